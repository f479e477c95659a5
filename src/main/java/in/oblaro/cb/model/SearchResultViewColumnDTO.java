/*
 * JAXB binds a searchResultViewColumn element to these fields by name. Besides its source column,
 * a view column carries display settings (code, order, visibility, sortability), Boolean display
 * flags, an optional SQL function, a formatter name with one parameter object, an optional
 * aggregate and the name of an SQL group. Sorts and group-bys of the view point to a column
 * through its resultKey.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One column of a result view, known by its result key. Its value comes from column
 * searchTableColumnName of the configuration table with alias searchConfigTableAlias.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultViewColumnDTO {

	/**
	 * The text that SearchResultViewSortDTO and SearchSQLGroupByDTO put in searchResultViewColumn
	 * to name this column, and that a formatter parameter holds when whetherResultColumn is true;
	 * renaming it means renaming those references.
	 */
	@XmlElement
	private String resultKey;

	@XmlElement
	private String displayCode;

	/**
	 * A boxed Integer: null when absent, so ordering columns by it must handle null.
	 */
	@XmlElement
	private Integer displayOrder;

	/**
	 * Every Boolean field here is an object and can be null besides true or false; a column whose
	 * XML omits sortable returns null from getSortable(), and unboxing that into a boolean throws
	 * a NullPointerException.
	 */
	@XmlElement
	private Boolean visibility;

	@XmlElement
	private Boolean sortable;

	@XmlElement
	private Boolean whetherHyperlink;

	@XmlElement
	private Boolean whetherSchool;

	@XmlElement
	private Boolean whetherColorFormat;

	@XmlElement
	private Boolean whetherTotalAmount;

	@XmlElement
	private String sqlFunction;

	@XmlElement
	private String formatter;

	/**
	 * At most one formatter parameter per column, since this is a single object rather than a
	 * list.
	 */
	@XmlElement
	private SearchResultFormatterParamsDTO searchResultFormatterParams;

	/**
	 * Names its table and column directly, unlike searchConfigTableAlias below, which goes through
	 * the configuration's table alias.
	 */
	@XmlElement
	private SearchAggregateColumnDTO searchAggregateColumn;

	@XmlElement
	private String searchConfigTableAlias;

	@XmlElement
	private String searchTableColumnName;

	@XmlElement
	private String searchSQLGroupName;

	public String getResultKey() {
		return resultKey;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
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

	public Boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}

	public Boolean getWhetherHyperlink() {
		return whetherHyperlink;
	}

	public void setWhetherHyperlink(Boolean whetherHyperlink) {
		this.whetherHyperlink = whetherHyperlink;
	}

	public Boolean getWhetherSchool() {
		return whetherSchool;
	}

	public void setWhetherSchool(Boolean whetherSchool) {
		this.whetherSchool = whetherSchool;
	}

	public Boolean getWhetherColorFormat() {
		return whetherColorFormat;
	}

	public void setWhetherColorFormat(Boolean whetherColorFormat) {
		this.whetherColorFormat = whetherColorFormat;
	}

	public Boolean getWhetherTotalAmount() {
		return whetherTotalAmount;
	}

	public void setWhetherTotalAmount(Boolean whetherTotalAmount) {
		this.whetherTotalAmount = whetherTotalAmount;
	}

	public String getSqlFunction() {
		return sqlFunction;
	}

	public void setSqlFunction(String sqlFunction) {
		this.sqlFunction = sqlFunction;
	}

	public String getFormatter() {
		return formatter;
	}

	public void setFormatter(String formatter) {
		this.formatter = formatter;
	}

	public SearchResultFormatterParamsDTO getSearchResultFormatterParams() {
		return searchResultFormatterParams;
	}

	public void setSearchResultFormatterParams(SearchResultFormatterParamsDTO searchResultFormatterParams) {
		this.searchResultFormatterParams = searchResultFormatterParams;
	}

	public SearchAggregateColumnDTO getSearchAggregateColumn() {
		return searchAggregateColumn;
	}

	public void setSearchAggregateColumn(SearchAggregateColumnDTO searchAggregateColumn) {
		this.searchAggregateColumn = searchAggregateColumn;
	}

	public String getSearchConfigTableAlias() {
		return searchConfigTableAlias;
	}

	public void setSearchConfigTableAlias(String searchConfigTableAlias) {
		this.searchConfigTableAlias = searchConfigTableAlias;
	}

	public String getSearchTableColumnName() {
		return searchTableColumnName;
	}

	public void setSearchTableColumnName(String searchTableColumnName) {
		this.searchTableColumnName = searchTableColumnName;
	}

	public String getSearchSQLGroupName() {
		return searchSQLGroupName;
	}

	public void setSearchSQLGroupName(String searchSQLGroupName) {
		this.searchSQLGroupName = searchSQLGroupName;
	}

}
