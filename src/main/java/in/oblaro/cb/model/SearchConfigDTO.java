/*
 * JAXB maps a searchConfig document onto this class, one field per child element: the configCode
 * plus six lists, each written as a plural wrapper element holding singular item elements. The
 * nested DTOs link to one another by text, not by object reference: the table aliases defined in
 * searchConfigTables are named again by result view columns, basic search parameters, default
 * criteria and implicit criteria.
 */
package in.oblaro.cb.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a search configuration XML file: the tables it searches, its result views and its
 * criteria settings.
 */
@XmlRootElement(name = "searchConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConfigDTO {

	/**
	 * Saved searches refer to this configuration through a configCode of their own holding the
	 * same text.
	 */
	@XmlElement
	private String configCode;

	/**
	 * The entry with root = 1 is the root table; every other entry joins under another entry by
	 * naming that entry's alias in its tableSequenceIdentifier.
	 */
	@XmlElementWrapper(name = "searchConfigTables")
	@XmlElement(name = "searchConfigTable")
	private List<SearchConfigTableDTO> searchConfigTables;

	/**
	 * Each view is known by its viewCode, which is how a saved search picks one; defaultView = 1
	 * marks the default view.
	 */
	@XmlElementWrapper(name = "searchResultViews")
	@XmlElement(name = "searchResultView")
	private List<SearchResultViewDTO> searchResultViews;

	/**
	 * Like every wrapped list in this class, an absent wrapper element leaves the list null, so
	 * each list getter here can return null.
	 */
	@XmlElementWrapper(name = "basicSearchConfigs")
	@XmlElement(name = "basicSearchConfig")
	private List<BasicSearchConfigDTO> basicSearchConfigs;

	@XmlElementWrapper(name = "defaultSearchCriterias")
	@XmlElement(name = "defaultSearchCriteria")
	private List<DefaultSearchCriteriasDTO> defaultSearchCriterias;

	@XmlElementWrapper(name = "resultEnhancerConfigs")
	@XmlElement(name = "resultEnhancerConfig")
	private List<SearchResultEnhancerDTO> resultEnhancerConfigs;

	@XmlElementWrapper(name = "searchImplicitCriterias")
	@XmlElement(name = "searchImplicitCriteria")
	private List<SearchImplicitCriteriaDTO> searchImplicitCriterias;

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public List<SearchConfigTableDTO> getSearchConfigTables() {
		return searchConfigTables;
	}

	public void setSearchConfigTables(List<SearchConfigTableDTO> searchConfigTables) {
		this.searchConfigTables = searchConfigTables;
	}

	public List<SearchResultViewDTO> getSearchResultViews() {
		return searchResultViews;
	}

	public void setSearchResultViews(List<SearchResultViewDTO> searchResultViews) {
		this.searchResultViews = searchResultViews;
	}

	public List<BasicSearchConfigDTO> getBasicSearchConfigs() {
		return basicSearchConfigs;
	}

	public void setBasicSearchConfigs(List<BasicSearchConfigDTO> basicSearchConfigs) {
		this.basicSearchConfigs = basicSearchConfigs;
	}

	public List<DefaultSearchCriteriasDTO> getDefaultSearchCriterias() {
		return defaultSearchCriterias;
	}

	public void setDefaultSearchCriterias(List<DefaultSearchCriteriasDTO> defaultSearchCriterias) {
		this.defaultSearchCriterias = defaultSearchCriterias;
	}

	public List<SearchResultEnhancerDTO> getResultEnhancerConfigs() {
		return resultEnhancerConfigs;
	}

	public void setResultEnhancerConfigs(List<SearchResultEnhancerDTO> resultEnhancerConfigs) {
		this.resultEnhancerConfigs = resultEnhancerConfigs;
	}

	public List<SearchImplicitCriteriaDTO> getSearchImplicitCriterias() {
		return searchImplicitCriterias;
	}

	public void setSearchImplicitCriterias(List<SearchImplicitCriteriaDTO> searchImplicitCriterias) {
		this.searchImplicitCriterias = searchImplicitCriterias;
	}

}
