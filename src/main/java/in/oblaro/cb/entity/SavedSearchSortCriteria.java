/*
 * Maps one saved_search_sort_criteria row, linking a saved search eagerly to the result-view
 * column it sorts by. SavedSearch keeps no collection of these rows, so they are written and
 * removed on their own, never by cascade from the search.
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
 * A sort that a saved search applies to a result-view column.
 */
@Entity
@Table(name = "saved_search_sort_criteria")
public class SavedSearchSortCriteria implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SavedSearch savedSearch;
	private SearchResultViewColumn searchResultViewColumn;
	private String sortOrder;
	private Integer sortSequence;

	@SequenceGenerator(name = "generator", sequenceName = "saved_search_sort_criteria_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "savedSearchId")
	public SavedSearch getSavedSearch() {
		return savedSearch;
	}

	public void setSavedSearch(SavedSearch savedSearch) {
		this.savedSearch = savedSearch;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchResultViewColumnId")
	public SearchResultViewColumn getSearchResultViewColumn() {
		return searchResultViewColumn;
	}

	public void setSearchResultViewColumn(SearchResultViewColumn searchResultViewColumn) {
		this.searchResultViewColumn = searchResultViewColumn;
	}

	/**
	 * Direction as free text of up to 20 characters; nothing here limits it to particular values.
	 */
	@Column(name = "sortOrder", length = 20)
	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Position of this sort among the search's sorts; an Integer, so it is null when unset, and
	 * unboxing it then throws NullPointerException.
	 */
	@Column(name = "sortSequence")
	public Integer getSortSequence() {
		return sortSequence;
	}

	public void setSortSequence(Integer sortSequence) {
		this.sortSequence = sortSequence;
	}

}
