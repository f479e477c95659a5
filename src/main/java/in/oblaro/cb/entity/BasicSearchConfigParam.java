/*
 * JPA entity for a row of basic_search_config_param, mapped through its getters, that ties one
 * basic search to a config table, a table column and a criteria operator, with a param code and a
 * logical group name. Its basicSearchConfiguration field holds the foreign key that
 * BasicSearchConfig's param set is mapped by, and it loads lazily, while the table, column and
 * operator load eagerly with each param.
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
 * One field of a basic search: a table column, its operator and the logical group it joins.
 */
@Entity
@Table(name = "basic_search_config_param")
public class BasicSearchConfigParam implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private BasicSearchConfig basicSearchConfiguration;
	private String paramCode;
	private SearchConfigTable searchConfigurationTable;
	private SearchTableColumn searchTableColumn;
	private SearchCriteriaOperator searchCriteriaOperator;
	private String logicalGroupName;

	@SequenceGenerator(name = "generator", sequenceName = "basic_search_config_param_seq")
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
	 * Setting this is what stores the link; adding the param to the parent's set alone leaves
	 * basicSearchConfigId unset.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "basicSearchConfigId")
	public BasicSearchConfig getBasicSearchConfiguration() {
		return basicSearchConfiguration;
	}

	public void setBasicSearchConfiguration(BasicSearchConfig basicSearchConfiguration) {
		this.basicSearchConfiguration = basicSearchConfiguration;
	}

	@Column(name = "paramCode", length = 100)
	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	/**
	 * Eager, like the column and operator below, so each loaded param pulls these three rows in
	 * too, and a search with many params loads them all.
	 */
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
	 * Mapped at most 50 characters long, half the length allowed for paramCode.
	 */
	@Column(name = "logicalGroupName", length = 50)
	public String getLogicalGroupName() {
		return logicalGroupName;
	}

	public void setLogicalGroupName(String logicalGroupName) {
		this.logicalGroupName = logicalGroupName;
	}

}
