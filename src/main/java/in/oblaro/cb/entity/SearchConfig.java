/*
 * Holds one search configuration under a required configCode of at most 100 characters. It points
 * to a default result view and a root config table. It owns child collections of config tables,
 * result views, implicit criteria, basic configs, default criteria and result enhancers. Each
 * child refers back to the config, so the child row holds the foreign key. Saved searches are
 * linked the same way but are never cascaded.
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
 * This is the Root entity in the search configuration data model.
 * This is parent to mainly below items 
 * 1. SearchConfigTable 
 * 2. SearchImplicitCriteria
 * 3. SearchResultView
 * 4. SavedSearch
 */
@Entity
@Table(name = "search_config")
public class SearchConfig implements Serializable {
	

	private static final long serialVersionUID = 1L;

	private Long id;
	private SearchResultView searchResultView;
	private SearchConfigTable searchConfigurationTable;
	private String configCode;
	/**
	 * Each collection starts as an empty set, so the getters of a new instance do not return null
	 * unless a setter is given null.
	 */
	private Set<SearchConfigTable> searchConfigurationTables = new HashSet<SearchConfigTable>(0);
	private Set<SearchResultView> searchResultViews = new HashSet<SearchResultView>(0);
	private Set<SavedSearch> savedSearches = new HashSet<SavedSearch>(0);
	private Set<SearchImplicitCriteria> searchImplicitCriterias = new HashSet<SearchImplicitCriteria>(0);
	private Set<BasicSearchConfig> basicSearchConfigurations = new HashSet<BasicSearchConfig>(0);
	private Set<DefaultSearchCriterias> defaultSearchCriterias = new HashSet<DefaultSearchCriterias>(0);
	private Set<SearchResultEnhancer> searchResultEnhancers = new HashSet<SearchResultEnhancer>(0);

	/**
	 * The id comes from search_config_seq through the generator named generator, which is declared
	 * on this getter.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "search_config_seq")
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
	 * The default view is loaded eagerly through defaultSearchResultViewId, which may be null.
	 * Because that column is nullable, a config row can be inserted before its views, whose
	 * searchConfigId column is required.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "defaultSearchResultViewId", nullable = true)
	public SearchResultView getSearchResultView() {
		return searchResultView;
	}

	public void setSearchResultView(SearchResultView searchResultView) {
		this.searchResultView = searchResultView;
	}

	/**
	 * The root table is also eager and optional, and it is held apart from the
	 * searchConfigurationTables set: setting it does not add it to that set.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "rootSearchConfigTableId", nullable = true)
	public SearchConfigTable getSearchConfigurationTable() {
		return searchConfigurationTable;
	}

	public void setSearchConfigurationTable(SearchConfigTable searchConfigurationTable) {
		this.searchConfigurationTable = searchConfigurationTable;
	}

	@Column(name = "configCode", nullable = false, length = 100)
	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	/**
	 * With cascade ALL and orphanRemoval, the tables are saved and deleted with the config, and a
	 * table removed from this set is deleted at flush. The child owns the link, so a table added
	 * here also needs its searchConfiguration set. On a managed entity, change the set's contents
	 * instead of passing a new set, because Hibernate rejects an all-delete-orphan collection that
	 * is no longer referenced.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchConfiguration", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<SearchConfigTable> getSearchConfigurationTables() {
		return searchConfigurationTables;
	}

	public void setSearchConfigurationTables(Set<SearchConfigTable> searchConfigurationTables) {
		this.searchConfigurationTables = searchConfigurationTables;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchConfiguration", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<SearchResultView> getSearchResultViews() {
		return searchResultViews;
	}

	public void setSearchResultViews(Set<SearchResultView> searchResultViews) {
		this.searchResultViews = searchResultViews;
	}

	/**
	 * Saved searches have no cascade or orphan removal, so they are neither saved nor deleted
	 * along with the config.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchConfiguration")
	public Set<SavedSearch> getSavedSearches() {
		return savedSearches;
	}

	public void setSavedSearches(Set<SavedSearch> savedSearches) {
		this.savedSearches = savedSearches;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchConfiguration", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<SearchImplicitCriteria> getSearchImplicitCriterias() {
		return searchImplicitCriterias;
	}

	public void setSearchImplicitCriterias(Set<SearchImplicitCriteria> searchImplicitCriterias) {
		this.searchImplicitCriterias = searchImplicitCriterias;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchConfiguration", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<BasicSearchConfig> getBasicSearchConfigurations() {
		return basicSearchConfigurations;
	}

	public void setBasicSearchConfigurations(Set<BasicSearchConfig> basicSearchConfigurations) {
		this.basicSearchConfigurations = basicSearchConfigurations;
	}

	/**
	 * Unlike the other children, default criteria refer back through a property named
	 * searchConfig.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchConfig", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<DefaultSearchCriterias> getDefaultSearchCriterias() {
		return defaultSearchCriterias;
	}

	public void setDefaultSearchCriterias(Set<DefaultSearchCriterias> defaultSearchCriterias) {
		this.defaultSearchCriterias = defaultSearchCriterias;
	}

	/**
	 * Result enhancers, like config tables and default criteria, load eagerly whenever a config
	 * loads.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchConfiguration", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<SearchResultEnhancer> getSearchResultEnhancers() {
		return searchResultEnhancers;
	}

	public void setSearchResultEnhancers(Set<SearchResultEnhancer> searchResultEnhancers) {
		this.searchResultEnhancers = searchResultEnhancers;
	}

}
