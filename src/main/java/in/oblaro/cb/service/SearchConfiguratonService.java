/*
 * Declares the operations only; the implementation decides how each works. The tables and
 * relations that configureAll and insertSearchConfig take can come from findAllSearchTables and
 * findAllSearchTableRelations. The SearchConfigIdModel that configure and
 * deleteOldSearchConfigData take is the type getSearchConfigModel returns for a config code.
 */
package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.model.CustomField;
import in.oblaro.cb.model.SQLViewDTO;
import in.oblaro.cb.model.SavedSearchesDTO;
import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.model.SearchConfigIdModel;
import in.oblaro.cb.model.SearchResultViewDTO;

import java.util.List;
import java.util.Map;

/**
 * Imports, exports and maintains the criteria builder's search configurations, saved searches and
 * result views.
 */
public interface SearchConfiguratonService {

	List<SearchTable> findAllSearchTables();

	List<SearchTableRelation> findAllSearchTableRelations();

	Long createSearchConfig(SearchConfig searchConfig);

	SearchConfig configureAll(SearchConfigDTO searchConfigDTO, Map<String, SearchTable> searchTablesMap,
			List<SearchTableRelation> searchTableRelations);

	/**
	 * Takes the same model type that getSearchConfigModel returns, so a caller can look the config
	 * up by code first and then pass that model here.
	 */
	void configure(SearchConfigDTO searchConfigDTO, SearchConfigIdModel searchConfigIdModel);

	SavedSearchesDTO readSavedSearches();

	List<SearchResultViewDTO> readSearchResultViews();

	void insertSearchConfig(SearchConfigDTO searchConfigDTO, List<SearchTable> searchTables,
			Map<String, SearchTable> searchTablesMap, List<SearchTableRelation> searchTableRelations);

	void configureSQLView(SQLViewDTO sqlViewDTO);

	void configureSavedSearch(SavedSearchesDTO savedSearchesDTO);

	List<String> updateSearchResultViews(List<SearchResultViewDTO> searchResultViewDTOs);

	List<CustomField> findAllCustomFields();

	void updateStandardMasterColumns();

	void disableSortingForAggregateColumns();

	/**
	 * Overload of the no-argument form that takes a view code.
	 */
	void disableSortingForAggregateColumns(String viewCode);

	SearchConfigIdModel getSearchConfigModel(String configCode);

	void deleteOldSearchConfigData(SearchConfigIdModel searchConfigIdModel);
}
