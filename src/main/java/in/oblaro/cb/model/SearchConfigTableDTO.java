/*
 * Maps one searchConfigTable element to fields of the same names; every field is a String or a
 * boxed number or flag, so an absent element reads as null. Other DTOs of the configuration point
 * back to an entry through its alias.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One table of a search configuration, known by its alias. A table other than the root names
 * the alias it hangs under in tableSequenceIdentifier and the search_table_relation it joins by
 * (fromTableName, toTableName, joinClause, e.g. "FROMTABLE.id = TOTABLE.studentId").
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConfigTableDTO {

	/**
	 * The key other entries use: child tables name it in tableSequenceIdentifier, and result view
	 * columns and criteria name it in searchConfigTableAlias, so changing it means changing each
	 * of those references.
	 */
	@XmlElement
	private String alias;

	/**
	 * Name of the search table itself, as opposed to alias, which is the name used within this
	 * configuration.
	 */
	@XmlElement
	private String searchTableName;

	@XmlElement
	private String displayCode;

	/**
	 * A boxed Integer, so null when absent; sorting entries by it needs a rule for null.
	 */
	@XmlElement
	private Integer displayOrder;

	@XmlElement
	private Boolean availableForCriteriaSearch;

	@XmlElement
	private Boolean whetherSubQuery;

	/**
	 * Stored as text; nothing here restricts it to particular join kinds.
	 */
	@XmlElement
	private String joinType;

	/** 1 for the root table of the configuration, 0 for the others. */
	@XmlElement
	private Integer root;

	/**
	 * Holds another entry's alias, not a table name; for example an entry with alias FD and
	 * tableSequenceIdentifier ST hangs under the entry whose alias is ST.
	 */
	@XmlElement
	private String tableSequenceIdentifier;

	@XmlElement
	private String fromTableName;

	@XmlElement
	private String toTableName;

	@XmlElement
	private String joinClause;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getSearchTableName() {
		return searchTableName;
	}

	public void setSearchTableName(String searchTableName) {
		this.searchTableName = searchTableName;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Boolean getAvailableForCriteriaSearch() {
		return availableForCriteriaSearch;
	}

	public void setAvailableForCriteriaSearch(Boolean availableForCriteriaSearch) {
		this.availableForCriteriaSearch = availableForCriteriaSearch;
	}

	public Boolean getWhetherSubQuery() {
		return whetherSubQuery;
	}

	public void setWhetherSubQuery(Boolean whetherSubQuery) {
		this.whetherSubQuery = whetherSubQuery;
	}

	public String getJoinType() {
		return joinType;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

	public Integer getRoot() {
		return root;
	}

	public void setRoot(Integer root) {
		this.root = root;
	}

	public String getTableSequenceIdentifier() {
		return tableSequenceIdentifier;
	}

	public void setTableSequenceIdentifier(String tableSequenceIdentifier) {
		this.tableSequenceIdentifier = tableSequenceIdentifier;
	}

	public String getFromTableName() {
		return fromTableName;
	}

	public void setFromTableName(String fromTableName) {
		this.fromTableName = fromTableName;
	}

	public String getToTableName() {
		return toTableName;
	}

	public void setToTableName(String toTableName) {
		this.toTableName = toTableName;
	}

	public String getJoinClause() {
		return joinClause;
	}

	public void setJoinClause(String joinClause) {
		this.joinClause = joinClause;
	}

}
