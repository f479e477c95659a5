/*
 * A result view read from or written as a searchResultView element, either as a document root or
 * nested inside a search configuration or a saved search. Its three lists each sit inside a plural
 * wrapper element, and each sort names a column of searchResultViewColumns by its result key
 * rather than holding the column itself.
 */
package in.oblaro.cb.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A result view: its columns, the SQL groups they form and the default sort.
 */
@XmlRootElement(name = "searchResultView")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultViewDTO {

	@XmlElement
	private String viewCode;

	/** 1 marks the default view of its configuration. */
	@XmlElement
	private Integer defaultView;

	/**
	 * Null rather than empty when its wrapper element is absent, as with the other two lists.
	 */
	@XmlElementWrapper(name = "searchResultViewColumns")
	@XmlElement(name = "searchResultViewColumn")
	private List<SearchResultViewColumnDTO> searchResultViewColumns;

	@XmlElementWrapper(name = "searchSQLGroups")
	@XmlElement(name = "searchSQLGroup")
	private List<SearchSQLGroupDTO> searchSQLGroups;

	/**
	 * Each entry names its column by resultKey, so that key has to match a column in
	 * searchResultViewColumns for the sort to mean anything.
	 */
	@XmlElementWrapper(name = "searchResultViewSorts")
	@XmlElement(name = "searchResultViewSort")
	private List<SearchResultViewSortDTO> searchResultViewSorts;

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	public Integer getDefaultView() {
		return defaultView;
	}

	public void setDefaultView(Integer defaultView) {
		this.defaultView = defaultView;
	}

	public List<SearchResultViewColumnDTO> getSearchResultViewColumns() {
		return searchResultViewColumns;
	}

	public void setSearchResultViewColumns(List<SearchResultViewColumnDTO> searchResultViewColumns) {
		this.searchResultViewColumns = searchResultViewColumns;
	}

	public List<SearchSQLGroupDTO> getSearchSQLGroups() {
		return searchSQLGroups;
	}

	public void setSearchSQLGroups(List<SearchSQLGroupDTO> searchSQLGroups) {
		this.searchSQLGroups = searchSQLGroups;
	}

	public List<SearchResultViewSortDTO> getSearchResultViewSorts() {
		return searchResultViewSorts;
	}

	public void setSearchResultViewSorts(List<SearchResultViewSortDTO> searchResultViewSorts) {
		this.searchResultViewSorts = searchResultViewSorts;
	}

}
