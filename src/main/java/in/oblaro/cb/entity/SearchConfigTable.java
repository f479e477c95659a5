/*
 * Maps one search_config_table row; the rows of one configuration form a join tree through the
 * self-referencing parent column. Every reference is eager, so loading a node also loads its
 * configuration, its table definition with all of that table's columns, its join relation and,
 * step by step, each ancestor up to the root. No child collection is mapped, so a table's children
 * are reached only by querying on the parent column.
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
 * A table taking part in one search configuration, under an alias, joined to its parent table
 * (searchConfigurationTable) by searchTableRelation. The root table has no parent.
 */
@Entity
@Table(name = "search_config_table")
public class SearchConfigTable implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchConfig searchConfiguration;
	private SearchConfigTable searchConfigurationTable;
	private SearchTable searchTableBySearchTableId;
	private SearchTableRelation searchTableRelation;
	private String alias;
	private Boolean availableForCriteriaSearch;
	private String displayCode;
	private Integer displayOrder;
	private Boolean isSubQuery;
	private String joinType;

	@SequenceGenerator(name = "generator", sequenceName = "search_config_table_seq")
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
	 * Eager, so the whole configuration is loaded with each of its tables.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchConfigId")
	public SearchConfig getSearchConfiguration() {
		return searchConfiguration;
	}

	public void setSearchConfiguration(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	/**
	 * The parent table in the join tree.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parentSearchConfigTableId")
	public SearchConfigTable getSearchConfigurationTable() {
		return searchConfigurationTable;
	}

	public void setSearchConfigurationTable(SearchConfigTable searchConfigurationTable) {
		this.searchConfigurationTable = searchConfigurationTable;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableId")
	public SearchTable getSearchTableBySearchTableId() {
		return searchTableBySearchTableId;
	}

	public void setSearchTableBySearchTableId(SearchTable searchTableBySearchTableId) {
		this.searchTableBySearchTableId = searchTableBySearchTableId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableRelationId")
	public SearchTableRelation getSearchTableRelation() {
		return searchTableRelation;
	}

	public void setSearchTableRelation(SearchTableRelation searchTableRelation) {
		this.searchTableRelation = searchTableRelation;
	}

	/**
	 * One table definition can appear several times in a configuration under different aliases,
	 * since each placement is its own row pointing at the same SearchTable.
	 */
	@Column(name = "alias", length = 100)
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * These Boolean flags map nullable columns, so each can be null; unboxing one without a check
	 * throws NullPointerException.
	 */
	@Column(name = "availableForCriteriaSearch")
	public Boolean getAvailableForCriteriaSearch() {
		return availableForCriteriaSearch;
	}

	public void setAvailableForCriteriaSearch(Boolean availableForCriteriaSearch) {
		this.availableForCriteriaSearch = availableForCriteriaSearch;
	}

	@Column(name = "displayCode", length = 255)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	/**
	 * Stored as an Integer and null when unset; anything sorting by it has to decide where nulls
	 * go.
	 */
	@Column(name = "displayOrder")
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Column(name = "isSubQuery")
	public Boolean getIsSubQuery() {
		return isSubQuery;
	}

	public void setIsSubQuery(Boolean isSubQuery) {
		this.isSubQuery = isSubQuery;
	}

	/**
	 * Join type as free text of up to 50 characters; nothing here restricts it to particular join
	 * keywords.
	 */
	@Column(name = "joinType", length = 50)
	public String getJoinType() {
		return joinType;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

}
