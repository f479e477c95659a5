/*
 * JPA entity for one column of a configured search result view: the table column and config table
 * it reads, an aggregation column, its result key, display code, visibility, display order,
 * formatting flags and the SQL group it belongs to. Mapping annotations sit on the getters, so the
 * persistence provider uses property access and reads and writes every field through these getters
 * and setters. The class also implements Comparator, ordering columns by displayOrder, so any
 * instance, even one made with the no-argument constructor, can sort a list of columns. The saved
 * sort criteria, sort entries and group-by sets are inverse (mappedBy) sides whose rows are owned
 * by those other entities.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "search_result_view_column")
public class SearchResultViewColumn implements Comparator<SearchResultViewColumn>,Serializable{
	
	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchResultView searchResultView;
	private SearchTableColumn searchTableColumn;
	private SearchConfigTable searchConfigurationTable;
	private SearchAggregationColumn searchAggregationColumn;
	private String resultKey;
	private String displayCode;
	private Boolean visibility;
	/**
	 * Position of the column in the grid and the key that compare sorts on; it must be non-null
	 * there, because Integer.compare unboxes it.
	 */
	private Integer displayOrder;
	//flag used for whether to add hyperlink for the column or not.
	private Boolean whetherHyperlink;
	private SearchSQLGroup searchSQLGroup;
	/**
	 * Stored as free text of at most 50 characters; nothing in this class checks or applies it.
	 */
	private String sqlFunction;
	
	//search result view sort criterias for saved seach.
	private Set<SavedSearchSortCriteria> savedSearchSortCriterias = new HashSet<>(0);
	
	//search result view columns on which to perform sorting(single or multiple) on a search result grid.
	private Set<SearchResultViewSort> searchResultViewSorts=new HashSet<>(0);
	
	//search result view column group bys configured for use in search subquery with group by condition(s).
	private Set<SearchSQLGroupBy> searchSQLGroupBies = new HashSet<SearchSQLGroupBy>(0);
	
	private Boolean sortable;
	private String formatter;
	/**
	 * Optional link to formatter parameters; its join column is nullable by default, unlike the
	 * other many-to-one links here.
	 */
	private SearchResultFormatterParams searchResultFormatterParams;
	private Boolean whetherColorFormat;
	private Boolean whetherTotalAmount;
	
	
	
	private Boolean whetherSchool;
	
	public SearchResultViewColumn() {
		
	}
	
	/**
	 * Sets only the links, visibility and order; resultKey, displayCode, sortable,
	 * whetherHyperlink and searchSQLGroup stay null. Sortable, whetherHyperlink and the SQL group
	 * are mapped as non-nullable, so they must be set before the entity is persisted.
	 */
	public SearchResultViewColumn(SearchResultView searchResultView, SearchTableColumn searchTableColumn,
			SearchConfigTable searchConfigurationTable, SearchAggregationColumn searchAggregationColumn,
			Boolean visibility, Integer displayOrder) {
		this.searchResultView = searchResultView;
		this.searchTableColumn = searchTableColumn;
		this.searchConfigurationTable = searchConfigurationTable;
		this.searchAggregationColumn = searchAggregationColumn;
		this.visibility = visibility;
		this.displayOrder = displayOrder;
	}
	
	/**
	 * The two sets passed in replace the empty defaults by reference; passing null leaves that
	 * collection null instead of empty.
	 */
	public SearchResultViewColumn(SearchResultView searchResultView, SearchTableColumn searchTableColumn,
			SearchConfigTable searchConfigurationTable, SearchAggregationColumn searchAggregationColumn, String resultKey,
			String displayCode, Boolean visibility, Integer displayOrder,
			Set<SavedSearchSortCriteria> savedSearchSortCriterias, Set<SearchResultViewSort> searchResultViewSorts) {
		super();
		this.searchResultView = searchResultView;
		this.searchTableColumn = searchTableColumn;
		this.searchConfigurationTable = searchConfigurationTable;
		this.searchAggregationColumn = searchAggregationColumn;
		this.resultKey = resultKey;
		this.displayCode = displayCode;
		this.visibility = visibility;
		this.displayOrder = displayOrder;
		this.savedSearchSortCriterias = savedSearchSortCriterias;
		this.searchResultViewSorts = searchResultViewSorts;
	}
	
	/**
	 * The primary key is drawn from the search_result_view_column_seq sequence through the
	 * generator named generator, so callers normally leave id null for new rows.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "search_result_view_column_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name = "sortable", nullable = false)
	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}

	/**
	 * Lazy, so the view is fetched only on first access, which needs an open persistence session;
	 * the table column and config table below are eager and load together with this row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchResultViewId", nullable = false)
	public SearchResultView getSearchResultView() {
		return searchResultView;
	}

	public void setSearchResultView(SearchResultView searchResultView) {
		this.searchResultView = searchResultView;
	}
	
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableColumnId", nullable = false)
	public SearchTableColumn getSearchTableColumn() {
		return searchTableColumn;
	}

	public void setSearchTableColumn(SearchTableColumn searchTableColumn) {
		this.searchTableColumn = searchTableColumn;
	}
	
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchConfigTableId", nullable = false)
	public SearchConfigTable getSearchConfigurationTable() {
		return searchConfigurationTable;
	}

	public void setSearchConfigurationTable(SearchConfigTable searchConfigurationTable) {
		this.searchConfigurationTable = searchConfigurationTable;
	}

	/**
	 * CascadeType.ALL on a many-to-one means persist, merge and remove on this column also reach
	 * the aggregation column, so deleting a column deletes the aggregation row it points to.
	 */
	@ManyToOne(fetch = FetchType.EAGER,cascade=CascadeType.ALL)
	@JoinColumn(name = "searchAggregateColumnId", nullable = false)
	public SearchAggregationColumn getSearchAggregationColumn() {
		return searchAggregationColumn;
	}

	public void setSearchAggregationColumn(SearchAggregationColumn searchAggregationColumn) {
		this.searchAggregationColumn = searchAggregationColumn;
	}
	
	@Column(name = "resultKey", length = 50)
	public String getResultKey() {
		return resultKey;
	}
	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}
	
	@Column(name = "sqlFunction", length = 50)
	public String getSqlFunction() {
		return sqlFunction;
	}
	public void setSqlFunction(String sqlFunction) {
		this.sqlFunction = sqlFunction;
	}

	@Column(name = "displayCode", length = 255)
	public String getDisplayCode() {
		return displayCode;
	}
	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	@Column(name = "visibility", nullable = false)
	public Boolean getVisibility() {
		return visibility;
	}
	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}
	
	@Column(name = "whetherHyperlink", nullable = false)
	public Boolean getWhetherHyperlink() {
		return whetherHyperlink;
	}

	public void setWhetherHyperlink(Boolean whetherHyperlink) {
		this.whetherHyperlink = whetherHyperlink;
	}

	@Column(name = "displayOrder", nullable = false)
	public Integer getDisplayOrder() {
		return displayOrder;
	}
	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * Inverse side: adding an element to this set alone stores no link; the element's own
	 * searchResultViewColumn must be set for the row to point here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchResultViewColumn")
	public Set<SavedSearchSortCriteria> getSavedSearchSortCriterias() {
		return savedSearchSortCriterias;
	}

	public void setSavedSearchSortCriterias(Set<SavedSearchSortCriteria> savedSearchSortCriterias) {
		this.savedSearchSortCriterias = savedSearchSortCriterias;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchResultViewColumn")
	public Set<SearchResultViewSort> getSearchResultViewSorts() {
		return searchResultViewSorts;
	}

	public void setSearchResultViewSorts(Set<SearchResultViewSort> searchResultViewSorts) {
		this.searchResultViewSorts = searchResultViewSorts;
	}
	
	/**
	 * Every column is mapped to a required SQL group; SearchSQLGroup.getSearchResultViewColumns is
	 * the matching inverse collection.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchSQLGroupId", nullable = false)
	public SearchSQLGroup getSearchSQLGroup() {
		return searchSQLGroup;
	}

	public void setSearchSQLGroup(SearchSQLGroup searchSQLGroup) {
		this.searchSQLGroup = searchSQLGroup;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchResultViewColumn")
	public Set<SearchSQLGroupBy> getSearchSQLGroupBies() {
		return searchSQLGroupBies;
	}

	public void setSearchSQLGroupBies(Set<SearchSQLGroupBy> searchSQLGroupBies) {
		this.searchSQLGroupBies = searchSQLGroupBies;
	}
	
	@Override
	public int compare(SearchResultViewColumn o1, SearchResultViewColumn o2) {
		// Orders by displayOrder ascending: with orders 2 and 5 the result is negative, so the
		// column with 2 comes first; equal orders give 0, and a null order throws
		// NullPointerException during unboxing.
		return Integer.compare(o1.getDisplayOrder(), o2.getDisplayOrder());
	}
	
	@Column(name="formatter", length = 200)
	public String getFormatter() {
		return formatter;
	}

	public void setFormatter(String formatter) {
		this.formatter = formatter;
	}

	/**
	 * Cascade ALL here too, so saving or deleting the column also saves or deletes its formatter
	 * parameters.
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "formatParams")
	public SearchResultFormatterParams getSearchResultFormatterParams() {
		return searchResultFormatterParams;
	}

	public void setSearchResultFormatterParams(SearchResultFormatterParams searchResultFormatterParams) {
		this.searchResultFormatterParams = searchResultFormatterParams;
	}

	@Column(name = "whetherColorFormat", nullable = true)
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

	@Column(name = "whetherSchool", nullable = true)
	public Boolean getWhetherSchool() {
		return whetherSchool;
	}

	public void setWhetherSchool(Boolean whetherSchool) {
		this.whetherSchool = whetherSchool;
	}
	
	
	
}
