/*
 * Spring service that reads search metadata (tables, relations, configurations, saved searches,
 * result views) through injected DAOs, turns incoming DTOs into entities with helper convertors,
 * and persists them inside Spring transactions. Most write paths first load every search table and
 * relation, index the tables into a String-keyed map, and pass these together with the relation
 * and column DAOs to a convertor. configureSavedSearch also builds lookup maps of configurations,
 * result views and configuration tables before bulk-creating views and saved searches.
 * updateSearchResultViews converts each view DTO, moves the new columns and SQL groups onto the
 * stored view, and collects the codes of views whose update threw. Only the injected DAOs are
 * shared between methods; every other object is built per call.
 */
package in.oblaro.cb.service.impl;

import in.oblaro.cb.dao.SavedSearchDAO;
import in.oblaro.cb.dao.SearchConfigDAO;
import in.oblaro.cb.dao.SearchResultViewDAO;
import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.dao.SearchTableDAO;
import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.SavedSearch;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchSQLGroup;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.exception.CriteriaBuilderException;
import in.oblaro.cb.helper.ConfigurationHelper;
import in.oblaro.cb.helper.DTOToEntityConvertor;
import in.oblaro.cb.helper.SavedSearchConfigurationHelper;
import in.oblaro.cb.helper.SavedSearchDTOToEntityConvertor;
import in.oblaro.cb.helper.SavedSearchEntityToDTOConvertor;
import in.oblaro.cb.helper.SearchResultViewDTOToEntityConvertor;
import in.oblaro.cb.helper.SearchResultViewEntityToDTOConvertor;
import in.oblaro.cb.helper.ViewDTOToEntityConvertor;
import in.oblaro.cb.model.CustomField;
import in.oblaro.cb.model.SQLViewDTO;
import in.oblaro.cb.model.SavedSearchDTO;
import in.oblaro.cb.model.SavedSearchesDTO;
import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.model.SearchConfigIdModel;
import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.cb.service.SearchConfiguratonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The DAO fields below are field-injected, so this class only works when the Spring container
 * creates it.
 */
@Service("searchConfiguratonService")
public class SearchConfigurationServiceImpl implements SearchConfiguratonService {
	@Autowired
	SearchTableDAO searchTableDAO;

	@Autowired
	SearchTableColumnDAO searchTableColumnDAO;

	@Autowired
	SearchTableRelationDAO searchTableRelationDAO;

	@Autowired
	SearchConfigDAO searchConfigDAO;

	@Autowired
	SavedSearchDAO savedSearchDAO;

	@Autowired
	SearchResultViewDAO searchResultViewDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SearchTable> findAllSearchTables() {
		return searchTableDAO.findAllSearchTables();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SearchTableRelation> findAllSearchTableRelations() {
		return searchTableRelationDAO.findAllSearchTableRelations();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createSearchConfig(SearchConfig searchConfig) {
		// If create throws CriteriaBuilderException, the trace is printed and the exception
		// swallowed, so the caller gets null instead of an id.
		Long id = null;
		try {
			id = searchConfigDAO.create(searchConfig);
		}
		catch (CriteriaBuilderException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public SearchConfig configureAll(SearchConfigDTO searchConfigDTO,
			Map<String, SearchTable> searchTablesMap,
			List<SearchTableRelation> searchTableRelations) {
		// Unlike configure, this only converts and returns the entity; nothing is passed to a DAO
		// for saving, and the table map and relations come from the caller rather than being read
		// here.
		DTOToEntityConvertor dtoToEntityConvertor = new DTOToEntityConvertor(
				searchTablesMap, searchTableRelations, searchTableRelationDAO,
				searchTableColumnDAO);
		return dtoToEntityConvertor.convertSearchConfigDTOToSearchConfig(searchConfigDTO);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void configure(SearchConfigDTO searchConfigDTO,
			SearchConfigIdModel searchConfigIdModel) {
		// Every table and relation is loaded so the convertor has the full set available for its
		// lookups while converting this DTO.
		List<SearchTable> searchTables = searchTableDAO.findAllSearchTables();
		List<SearchTableRelation> searchTableRelations = searchTableRelationDAO
				.findAllSearchTableRelations();

		Map<String, SearchTable> searchTablesMap = ConfigurationHelper
				.getSearchTablesMap(searchTables);

		DTOToEntityConvertor dtoToEntityConvertor = new DTOToEntityConvertor(
				searchTablesMap, searchTableRelations, searchTableRelationDAO,
				searchTableColumnDAO);

		SearchConfig searchConfig = dtoToEntityConvertor.convertSearchConfigDTOToSearchConfig(searchConfigDTO);

		// The new id is reported through searchConfigIdModel instead of a return value; on
		// CriteriaBuilderException the trace is printed and the new id is left as it was.
		try {
			searchConfigIdModel.setNewSearchConfigId(searchConfigDAO.create(searchConfig));
		} 
		catch (CriteriaBuilderException e) {
			e.printStackTrace();
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public SavedSearchesDTO readSavedSearches() {
		SavedSearchesDTO savedSearchesDTO = new SavedSearchesDTO();

		// An empty findAll result gives a DTO holding an empty list, not null; otherwise the DTOs
		// keep the order in which findAll returned the entities.
		List<SavedSearchDTO> savedSearchDTOs = new ArrayList<SavedSearchDTO>();
		List<SavedSearch> savedSearches = savedSearchDAO.findAll();

		SavedSearchEntityToDTOConvertor entityToDTOConvertor = new SavedSearchEntityToDTOConvertor();

		for (SavedSearch savedSearch : savedSearches) {
			SavedSearchDTO savedSearchDTO = entityToDTOConvertor.convert(savedSearch);
			savedSearchDTOs.add(savedSearchDTO);
		}

		savedSearchesDTO.setSavedSearchDTOs(savedSearchDTOs);

		return savedSearchesDTO;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SearchResultViewDTO> readSearchResultViews() {
		List<SearchResultViewDTO> searchResultViewDTOs = new ArrayList<SearchResultViewDTO>();
		
		// Only views from findIdGeneratorSearchResultView are converted, a narrower query than the
		// findAll used by configureSavedSearch.
		List<SearchResultView> searchResultViews = searchResultViewDAO.findIdGeneratorSearchResultView(); 
		SearchResultViewEntityToDTOConvertor convertor = new SearchResultViewEntityToDTOConvertor();
		
		for (SearchResultView searchResultView : searchResultViews) {
			SearchResultViewDTO searchResultViewDTO = convertor.convert(searchResultView);
			searchResultViewDTOs.add(searchResultViewDTO);
		}
		
		return searchResultViewDTOs;
	}
	
	/**
	 * REQUIRES_NEW runs this in its own transaction, so it commits or rolls back independently of
	 * any caller's transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void insertSearchConfig(SearchConfigDTO searchConfigDTO,
			List<SearchTable> searchTables,
			Map<String, SearchTable> searchTablesMap,
			List<SearchTableRelation> searchTableRelations) {

		DTOToEntityConvertor dtoToEntityConvertor = new DTOToEntityConvertor(
				searchTablesMap, searchTableRelations, searchTableRelationDAO,
				searchTableColumnDAO);

		SearchConfig searchConfig = dtoToEntityConvertor.convertSearchConfigDTOToSearchConfig(searchConfigDTO);
		
		// create is not wrapped in a try here, so a failure propagates to the caller and rolls
		// back only this method's transaction.
		searchConfigDAO.create(searchConfig);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void configureSQLView(SQLViewDTO sqlViewDTO) {
		ViewDTOToEntityConvertor viewDTOToEntityConvertor = new ViewDTOToEntityConvertor();
		
		// A SQL view definition is stored as a SearchTable row.
		SearchTable searchTable = viewDTOToEntityConvertor.convertSQLViewDTOToSearchTable(sqlViewDTO);
		searchTableDAO.create(searchTable);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void configureSavedSearch(SavedSearchesDTO savedSearchesDTO) {
		// All lookup maps are built before conversion so the convertor can resolve each saved
		// search's configuration, result view and configuration tables by key.
		List<SearchConfig> searchConfigs = searchConfigDAO.findAll();
		Map<String, SearchConfig> searchConfigMap = SavedSearchConfigurationHelper.buildSearchConfigMap(searchConfigs);

		List<SearchResultView> searchResultViews = searchResultViewDAO.findAll();
		Map<String, SearchResultView> searchResultViewMap = SavedSearchConfigurationHelper.buildSearchResultViewMap(searchResultViews);

		Map<String, Map<String, SearchConfigTable>> searchConfigTablesMap = SavedSearchConfigurationHelper.buildSearchConfigTablesMap(searchConfigs);

		List<SearchTable> searchTables = searchTableDAO.findAllSearchTables();
		Map<String, SearchTable> searchTablesMap = ConfigurationHelper.getSearchTablesMap(searchTables);

		List<SearchTableRelation> searchTableRelations = searchTableRelationDAO.findAllSearchTableRelations();

		SavedSearchDTOToEntityConvertor searchDTOToEntityConvertor = new SavedSearchDTOToEntityConvertor(searchConfigMap, searchResultViewMap, searchConfigTablesMap,
				searchTablesMap, searchTableRelations, searchTableRelationDAO, searchTableColumnDAO);

		List<SavedSearch> savedSearches = searchDTOToEntityConvertor.covertSavedSearchesDTOToSavedSearch(savedSearchesDTO);

		List<SearchResultView> forBulkCreateViews = new ArrayList<SearchResultView>();
		List<SavedSearch> forBulkCreateSaveds = new ArrayList<SavedSearch>();
		// Every converted saved search is queued, but its view only when the view code contains
		// USER_SAVED_VIEW; for example codes USER_SAVED_VIEW_7 and DEFAULT_LIST queue two saved
		// searches and one view. A saved search whose getSearchResultView() is null throws here.
		for (SavedSearch savedSearch : savedSearches) {
			if(savedSearch.getSearchResultView().getViewCode().contains("USER_SAVED_VIEW"))
				forBulkCreateViews.add(savedSearch.getSearchResultView());
			
			forBulkCreateSaveds.add(savedSearch);
		}

		// Views are created before saved searches so the saved searches that reference them are
		// written after their views.
		if(!forBulkCreateViews.isEmpty())
			searchResultViewDAO.createAll(forBulkCreateViews);
		
		if(!forBulkCreateSaveds.isEmpty())
			savedSearchDAO.createAll(forBulkCreateSaveds);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<String> updateSearchResultViews(List<SearchResultViewDTO> searchResultViewDTOs) {
		List<SearchTable> searchTables = searchTableDAO.findAllSearchTables();
		Map<String, SearchTable> searchTablesMap = ConfigurationHelper.getSearchTablesMap(searchTables);
		List<SearchTableRelation> searchTableRelations = searchTableRelationDAO.findAllSearchTableRelations();
		
		List<String> nonExecutedViews = new ArrayList<String>();
		
		// Each DTO has its own try, so one failing view is recorded in nonExecutedViews and the
		// loop goes on; all updates still share the one surrounding transaction.
		for (SearchResultViewDTO searchResultViewDTO : searchResultViewDTOs) {
			try {
				// The stored view, which may be null, provides the configuration tables whose
				// aliases the convertor uses.
				SearchResultView savedSearchResultView = searchResultViewDAO.findByViewCode(searchResultViewDTO.getViewCode());
				Map<String, SearchConfigTable> searchConfigTablesMap = buldSearchConfigTablesMapForView(savedSearchResultView);
				
				SearchResultViewDTOToEntityConvertor dtoToEntityConvertor = new SearchResultViewDTOToEntityConvertor(
						searchTablesMap, searchTableRelations, searchTableRelationDAO,
						searchTableColumnDAO, searchConfigTablesMap);
				
				SearchResultView searchResultView = dtoToEntityConvertor.convertSearchResultViewDTOToEntity(searchResultViewDTO);
				
				// Columns are reparented before the null check; when no view exists for the code,
				// nothing is updated and the code is not added to nonExecutedViews.
				Set<SearchResultViewColumn> searchResultViewColumns = fillSearchResultViewColumnParents(searchResultView.getSearchResultViewColumns(), savedSearchResultView);
				
				// The stored entity is updated in place: its column and group sets are replaced by
				// the converted ones, so updateEntity writes the existing view with its new
				// children.
				if(searchResultViewColumns != null && savedSearchResultView != null) {
					savedSearchResultView.setSearchResultViewColumns(searchResultViewColumns);
					
					Set<SearchSQLGroup> searchSQLGroups = fillSearchSQLGroupParents(searchResultView.getSearchSQLGroups(), savedSearchResultView);
					savedSearchResultView.setSearchSQLGroups(searchSQLGroups);
					searchResultViewDAO.updateEntity(savedSearchResultView);
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				
				nonExecutedViews.add(searchResultViewDTO.getViewCode());
			}
		}
		return nonExecutedViews;
	}
	
	/**
	 * Points each group at the stored view rather than the freshly converted one, so the groups
	 * belong to the entity being updated; the same set is changed in place and returned.
	 */
	private Set<SearchSQLGroup> fillSearchSQLGroupParents(Set<SearchSQLGroup> searchSQLGroups, SearchResultView savedSearchResultView) {
		for (SearchSQLGroup searchSQLGroup : searchSQLGroups) {
			searchSQLGroup.setSearchResultView(savedSearchResultView);
		}
		
		return searchSQLGroups;
	}
	
	/**
	 * Same reparenting as for groups, applied to the converted columns; the input set itself is
	 * changed and returned.
	 */
	private Set<SearchResultViewColumn> fillSearchResultViewColumnParents(Set<SearchResultViewColumn> searchResultViewColumns, SearchResultView savedSearchResultView) {
		for (SearchResultViewColumn searchResultViewColumn : searchResultViewColumns) {
			searchResultViewColumn.setSearchResultView(savedSearchResultView);
		}
		
		return searchResultViewColumns;
	}
	
	/**
	 * Indexes the stored view's configuration tables by alias. Tables with a null alias are left
	 * out, a repeated alias keeps the table met last in set order, and a null view or
	 * configuration gives an empty map.
	 */
	private Map<String, SearchConfigTable> buldSearchConfigTablesMapForView(SearchResultView savedSearchResultView) {
		Map<String, SearchConfigTable> searchConfigTablesMap = new HashMap<String, SearchConfigTable>();
		
		System.out.println("========================buldSearchConfigTablesMapForView========================");
		
		if(savedSearchResultView != null && savedSearchResultView.getSearchConfiguration() != null) {
			Set<SearchConfigTable> searchConfigTables = savedSearchResultView.getSearchConfiguration().getSearchConfigurationTables();
			
			for (SearchConfigTable searchConfigTable : searchConfigTables) {
				
				if(searchConfigTable.getAlias() != null) {
				
				searchConfigTablesMap.put(searchConfigTable.getAlias(), searchConfigTable);
				}
			}
		}
		
		return searchConfigTablesMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CustomField> findAllCustomFields() {
		return searchConfigDAO.findAllCustomFields();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStandardMasterColumns() {
		searchConfigDAO.updateStandardMasterColumns();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void disableSortingForAggregateColumns() {
		searchConfigDAO.disableSortingForAggregateColumns();
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void disableSortingForAggregateColumns(String viewCode) {
		searchConfigDAO.disableSortingForAggregateColumns(viewCode);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SearchConfigIdModel getSearchConfigModel(String configCode) {
		// Only searchConfigId is filled here; newSearchConfigId on the same model type is set by
		// configure.
		SearchConfigIdModel model = new SearchConfigIdModel();
		
		model.setSearchConfigId(searchConfigDAO.findIdByConfigCode(configCode));

		return model;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteOldSearchConfigData(SearchConfigIdModel searchConfigIdModel) {
		// The model passed in carries the ids that this class sets in getSearchConfigModel and
		// configure; the DAO decides from it which rows to delete.
		searchConfigDAO.deleteOldSearchConfigData(searchConfigIdModel);
	}
}
