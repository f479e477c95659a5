/*
 * Maps one row of default_search_criterias through JPA property access: the annotations sit on the
 * getters, so the provider reads and writes state through these accessors rather than the fields.
 * Each row ties a criterion to its search configuration and to the configured table, column and
 * operator it applies to, with the operand kept as free text.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A criterion that a search configuration starts with: column, operator and operand value.
 */
@Entity
@Table(name = "default_search_criterias")
public class DefaultSearchCriterias implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchConfig searchConfig;
	private String criteriaName;
	private SearchConfigTable searchConfigurationTable;
	private SearchTableColumn searchTableColumn;
	private SearchCriteriaOperator searchCriteriaOperator;
	private String operandValue;

	/**
	 * The id stays null until the provider persists the row and draws a value from
	 * default_search_criterias_seq.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "default_search_criterias_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Lazy, unlike the other references here: the owning configuration may come back as an
	 * uninitialized proxy that needs an open persistence context before its state is read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchConfigId")
	public SearchConfig getSearchConfig() {
		return searchConfig;
	}

	public void setSearchConfig(SearchConfig searchConfig) {
		this.searchConfig = searchConfig;
	}

	@Column(name = "criteriaName", length = 100)
	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchConfigTableId")
	public SearchConfigTable getSearchConfigurationTable() {
		return searchConfigurationTable;
	}

	public void setSearchConfigurationTable(SearchConfigTable searchConfigurationTable) {
		this.searchConfigurationTable = searchConfigurationTable;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableColumnId")
	public SearchTableColumn getSearchTableColumn() {
		return searchTableColumn;
	}

	public void setSearchTableColumn(SearchTableColumn searchTableColumn) {
		this.searchTableColumn = searchTableColumn;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchCriteriaOperatorId")
	public SearchCriteriaOperator getSearchCriteriaOperator() {
		return searchCriteriaOperator;
	}

	public void setSearchCriteriaOperator(SearchCriteriaOperator searchCriteriaOperator) {
		this.searchCriteriaOperator = searchCriteriaOperator;
	}

	/**
	 * Stored as text whatever the column's type; the length of 1000 only shapes generated schema,
	 * so longer values are checked by the database, not by this class.
	 */
	@Column(name = "operandValue", length = 1000)
	public String getOperandValue() {
		return operandValue;
	}

	public void setOperandValue(String operandValue) {
		this.operandValue = operandValue;
	}

}
