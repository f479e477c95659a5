/*
 * Maps one result view of a search configuration, labelled by an optional viewCode of up to 200
 * characters. Each view belongs to one SearchConfig through a required foreign key. It owns its
 * sort entries, columns and SQL groups, which cascade with it. Saved searches, and configs that
 * name it as their default, only refer to it.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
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
@Table(name = "search_result_view")
public class SearchResultView implements Serializable {



	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchConfig searchConfiguration;
	private String viewCode;
	private Set<SearchResultViewSort> searchResultViewSorts = new HashSet<SearchResultViewSort>(0);
	private Set<SearchResultViewColumn> searchResultViewColumns = new HashSet<SearchResultViewColumn>(0);
	private Set<SavedSearch> savedSearches = new HashSet<SavedSearch>(0);
	private Set<SearchConfig> searchConfigurations = new HashSet<SearchConfig>(0);
	private Set<SearchSQLGroup> searchSQLGroups = new HashSet<SearchSQLGroup>(0);

	/**
	 * Hibernate needs this no-argument constructor to create the entity before it fills in the
	 * properties.
	 */
	public SearchResultView() {
	}

	/**
	 * Sets only the owning config; it does not add this view to that config's searchResultViews
	 * set.
	 */
	public SearchResultView(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	
	@SequenceGenerator(name = "generator", sequenceName = "search_result_view_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The owning config is lazy, so reading it after the session closes raises a
	 * LazyInitializationException unless it was already initialized.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "searchConfigId", nullable = false)
	public SearchConfig getSearchConfiguration() {
		return this.searchConfiguration;
	}

	public void setSearchConfiguration(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	@Column(name = "viewCode", length = 200)
	public String getViewCode() {
		return this.viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	/**
	 * Cascade ALL without orphanRemoval: sorts, columns and SQL groups are saved and deleted with
	 * the view, but one removed from its set is only unlinked in memory and its row stays.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchResultView", cascade = CascadeType.ALL)
	public Set<SearchResultViewSort> getSearchResultViewSorts() {
		return this.searchResultViewSorts;
	}

	public void setSearchResultViewSorts(Set<SearchResultViewSort> searchResultViewSorts) {
		this.searchResultViewSorts = searchResultViewSorts;
	}

	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchResultView", cascade = CascadeType.ALL)
	public Set<SearchResultViewColumn> getSearchResultViewColumns() {
		return this.searchResultViewColumns;
	}

	public void setSearchResultViewColumns(Set<SearchResultViewColumn> searchResultViewColumns) {
		this.searchResultViewColumns = searchResultViewColumns;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchResultView")
	public Set<SavedSearch> getSavedSearches() {
		return this.savedSearches;
	}

	public void setSavedSearches(Set<SavedSearch> savedSearches) {
		this.savedSearches = savedSearches;
	}

	/**
	 * This is the inverse side of SearchConfig's default-view link, listing the configs whose
	 * defaultSearchResultViewId points here; changing it writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchResultView")
	public Set<SearchConfig> getSearchConfigurations() {
		return this.searchConfigurations;
	}

	public void setSearchConfigurations(Set<SearchConfig> searchConfigurations) {
		this.searchConfigurations = searchConfigurations;
	}

	/**
	 * Columns and SQL groups load eagerly with the view, while sorts and saved searches load when
	 * first accessed.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchResultView", cascade = CascadeType.ALL)
	public Set<SearchSQLGroup> getSearchSQLGroups() {
		return searchSQLGroups;
	}

	public void setSearchSQLGroups(Set<SearchSQLGroup> searchSQLGroups) {
		this.searchSQLGroups = searchSQLGroups;
	}

	
}
