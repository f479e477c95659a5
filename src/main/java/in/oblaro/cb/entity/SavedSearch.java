/*
 * Maps one saved_search row through JPA property access, so mapping changes belong on the getters.
 * A saved search points eagerly at its configuration and result view and owns its criteria tree by
 * cascade. Persisting, merging or removing the search carries through to the root criterion, and
 * from there, through each node's own cascade, to its descendants.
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

/**
 * A search a user saved: its configuration, its result view and its criteria tree.
 */
@Entity
@Table(name = "saved_search")
public class SavedSearch implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private Long userId;
	private String searchName;
	private String moduleName;
	/**
	 * A Boolean wrapper, so it is null when the column is null; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Boolean whetherPredefined;
	private SearchConfig searchConfiguration;
	private SearchResultView searchResultView;
	/**
	 * Starts empty rather than null so criteria can be added to a new search at once; the setter
	 * swaps in the caller's set itself.
	 */
	private Set<SavedSearchCriteria> savedSearchCriterias = new HashSet<SavedSearchCriteria>(0);

	@SequenceGenerator(name = "generator", sequenceName = "saved_search_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "userId")
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Column(name = "searchName", length = 255)
	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	@Column(name = "moduleName", length = 100)
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "whetherPredefined")
	public Boolean getWhetherPredefined() {
		return whetherPredefined;
	}

	public void setWhetherPredefined(Boolean whetherPredefined) {
		this.whetherPredefined = whetherPredefined;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchConfigId")
	public SearchConfig getSearchConfiguration() {
		return searchConfiguration;
	}

	public void setSearchConfiguration(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchResultViewId")
	public SearchResultView getSearchResultView() {
		return searchResultView;
	}

	public void setSearchResultView(SearchResultView searchResultView) {
		this.searchResultView = searchResultView;
	}

	/**
	 * Holds only the root criterion; the others hang beneath it.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "savedSearch", cascade = CascadeType.ALL)
	public Set<SavedSearchCriteria> getSavedSearchCriterias() {
		return savedSearchCriterias;
	}

	/**
	 * The criterion side owns the foreign key through mappedBy, so a root added here is only
	 * linked once its savedSearch is set too. For example, saving a search whose root is an AND
	 * node with two SQL children writes savedSearchId on the root alone, and the children get only
	 * their parent id.
	 */
	public void setSavedSearchCriterias(Set<SavedSearchCriteria> savedSearchCriterias) {
		this.savedSearchCriterias = savedSearchCriterias;
	}

}
