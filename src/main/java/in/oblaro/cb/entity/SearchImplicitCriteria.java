/*
 * Maps one search_implicit_criteria row, tying a configuration to a configured table and one of
 * its columns, plus a security code stored as text. The configuration is lazy while the table and
 * column are eager. A loaded criterion can therefore name its table and column after the
 * persistence context closes, but may not be able to reach its configuration then.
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
 * A criterion that a search configuration always applies, guarded by a security code.
 */
@Entity
@Table(name = "search_implicit_criteria")
public class SearchImplicitCriteria implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchConfig searchConfiguration;
	private SearchConfigTable searchConfigurationTable;
	private SearchTableColumn searchTableColumn;
	private String securityCode;

	@SequenceGenerator(name = "generator", sequenceName = "search_implicit_criteria_seq")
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
	 * May return an uninitialized proxy; read its state only inside an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchConfigId")
	public SearchConfig getSearchConfiguration() {
		return searchConfiguration;
	}

	public void setSearchConfiguration(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	/**
	 * Eager, and a SearchConfigTable eagerly loads its table definition, relation and ancestors,
	 * so this one reference can pull in a whole branch of the join tree.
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

	@Column(name = "securityCode", length = 100)
	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

}
