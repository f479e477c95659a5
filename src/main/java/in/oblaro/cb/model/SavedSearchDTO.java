/*
 * A saved search as JAXB binds it, one element per field: the owner, its name and module, whether
 * it is predefined, the configuration and view codes it refers to, an optional user view and the
 * root criteria node whose children hold the rest of the tree.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A saved search, referring to its configuration and view by code. A view code containing
 * USER_SAVED_VIEW names a view of the user's own, carried in searchResultView.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedSearchDTO {

	/**
	 * Boxed so that an absent element reads as null rather than 0.
	 */
	@XmlElement
	private Long id;

	@XmlElement
	private Long userId;

	@XmlElement
	private String searchName;

	@XmlElement
	private String moduleName;

	/**
	 * A Boolean object: leaving the element out gives null, which is neither true nor false.
	 */
	@XmlElement
	private Boolean whetherPredefined;

	@XmlElement
	private String configCode;

	/**
	 * Matched by containment, so a code with USER_SAVED_VIEW anywhere in it counts as a user view;
	 * any other code names a view of the configuration by its viewCode.
	 */
	@XmlElement
	private String viewCode;

	@XmlElement
	private SearchResultViewDTO searchResultView;

	/** The root of the criteria tree. */
	@XmlElement(name = "savedSearchCriteria")
	private SavedSearchCriteriaDTO savedSearchCriteriaDTO;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Boolean getWhetherPredefined() {
		return whetherPredefined;
	}

	public void setWhetherPredefined(Boolean whetherPredefined) {
		this.whetherPredefined = whetherPredefined;
	}

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	public SearchResultViewDTO getSearchResultView() {
		return searchResultView;
	}

	public void setSearchResultView(SearchResultViewDTO searchResultView) {
		this.searchResultView = searchResultView;
	}

	public SavedSearchCriteriaDTO getSavedSearchCriteriaDTO() {
		return savedSearchCriteriaDTO;
	}

	public void setSavedSearchCriteriaDTO(SavedSearchCriteriaDTO savedSearchCriteriaDTO) {
		this.savedSearchCriteriaDTO = savedSearchCriteriaDTO;
	}

}
