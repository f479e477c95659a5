/*
 * Turns saved-search DTOs into SavedSearch entities, resolving configuration, view, table and
 * column references through lookup maps and DAOs handed to the constructor. For each DTO,
 * covertSavedSearchesDTOToSavedSearch sets the plain fields and picks a result view. A view is
 * either looked up by code or, for user-saved views, built by a separate DTOToEntityConvertor. The
 * criteria DTO tree is then rebuilt recursively into a parent-linked entity tree. Each SQL leaf
 * gets its table, column and operator id, and the operator enum name is formed from the column's
 * data type plus the DTO's operator code.
 */
package in.oblaro.cb.helper;

import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.SavedSearch;
import in.oblaro.cb.entity.SavedSearchCriteria;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchCriteriaOperator;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.enumeration.OperatorEnum;
import in.oblaro.cb.model.SavedSearchCriteriaDTO;
import in.oblaro.cb.model.SavedSearchDTO;
import in.oblaro.cb.model.SavedSearchesDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SavedSearchDTOToEntityConvertor {

	/**
	 * Keyed first by config code, then by table name, as passed to
	 * SavedSearchConfigurationHelper.findSearchConfigTable.
	 */
	private Map<String, Map<String, SearchConfigTable>> searchConfigTablesMap;

	private Map<String, SearchConfig> searchConfigMap;

	private Map<String, SearchResultView> searchResultViewMap;

	private Map<String, SearchTable> searchTablesMap;

	private List<SearchTableRelation> searchTableRelations;

	private SearchTableRelationDAO searchTableRelationDAO;
	private SearchTableColumnDAO searchTableColumnDAO;

	public SavedSearchDTOToEntityConvertor(Map<String, SearchConfig> searchConfigMap,
			Map<String, SearchResultView> searchResultViewMap,
			Map<String, Map<String, SearchConfigTable>> searchConfigTablesMap, Map<String, SearchTable> searchTablesMap,
			List<SearchTableRelation> searchTableRelations, SearchTableRelationDAO searchTableRelationDAO,
			SearchTableColumnDAO searchTableColumnDAO) {
		super();
		this.searchConfigMap = searchConfigMap;
		this.searchResultViewMap = searchResultViewMap;
		this.searchConfigTablesMap = searchConfigTablesMap;
		this.searchTablesMap = searchTablesMap;
		this.searchTableRelations = searchTableRelations;
		this.searchTableRelationDAO = searchTableRelationDAO;
		this.searchTableColumnDAO = searchTableColumnDAO;
	}

	public List<SavedSearch> covertSavedSearchesDTOToSavedSearch(SavedSearchesDTO savedSearchesDTO) {

		List<SavedSearch> savedSearches = new ArrayList<SavedSearch>();
		List<SavedSearchDTO> savedSearchDTOs = savedSearchesDTO.getSavedSearchDTOs();
		for (SavedSearchDTO savedSearchDTO : savedSearchDTOs) {
			SavedSearch savedSearch = new SavedSearch();
			savedSearch.setId(savedSearchDTO.getId());
			// A missing user id defaults to 1.
			savedSearch.setUserId(savedSearchDTO.getUserId() != null ? savedSearchDTO.getUserId().longValue() : 1L);
			savedSearch.setSearchName(savedSearchDTO.getSearchName());
			savedSearch.setModuleName(savedSearchDTO.getModuleName());
			savedSearch.setWhetherPredefined(savedSearchDTO.getWhetherPredefined());
			savedSearch.setSearchConfiguration(searchConfigMap.get(savedSearchDTO.getConfigCode()));
			// A view code containing USER_SAVED_VIEW means the view is built from the DTO's own
			// view data instead of being looked up. A null view code throws NullPointerException
			// here.
			if (!savedSearchDTO.getViewCode().contains("USER_SAVED_VIEW")) {
				savedSearch.setSearchResultView(searchResultViewMap.get(savedSearchDTO.getViewCode()));
			} else {
				// A fresh convertor per DTO, so the alias entries added below apply only to this
				// saved search's view.
				DTOToEntityConvertor dtoToEntityConvertor = new DTOToEntityConvertor(searchTablesMap,
						searchTableRelations, searchTableRelationDAO, searchTableColumnDAO);
				SearchConfig searchConfig = searchConfigMap.get(savedSearchDTO.getConfigCode());
				if (searchConfig != null && searchConfig.getSearchConfigurationTables() != null) {
					for (SearchConfigTable searchConfigTable : searchConfig.getSearchConfigurationTables()) {
						dtoToEntityConvertor.searchConfigTablesMap.put(searchConfigTable.getAlias(), searchConfigTable);
					}
				}
				SearchResultView searchResultView = dtoToEntityConvertor
						.convertSearchResultViewDTOToSearchResultView(savedSearchDTO.getSearchResultView());
				// The view is attached to the same config the saved search uses. This may be null
				// if the config code is unknown.
				searchResultView.setSearchConfiguration(searchConfig);
				savedSearch.setSearchResultView(searchResultView);
			}
			SavedSearchCriteriaDTO savedSearchCriteriaDTO = savedSearchDTO.getSavedSearchCriteriaDTO();
			if (savedSearchCriteriaDTO != null) {
				Set<SavedSearchCriteria> savedSearchCriterias = buildSavedSearchCriterias(savedSearchCriteriaDTO,
						savedSearchDTO.getConfigCode(), savedSearch);
				savedSearch.setSavedSearchCriterias(savedSearchCriterias);
			}
			savedSearches.add(savedSearch);
		}

		return savedSearches;
	}

	/**
	 * Wraps the root criteria in a one-element set and links only the root back to the saved
	 * search. Nested criteria point to their parent criteria instead.
	 */
	private Set<SavedSearchCriteria> buildSavedSearchCriterias(SavedSearchCriteriaDTO savedSearchCriteriaDTO,
			String configCode, SavedSearch parentSavedSearch) {
		SavedSearchCriteria rootSavedSearchCriteria = buildSavedSearchCriteria(savedSearchCriteriaDTO, configCode,
				new SavedSearchCriteria());
		rootSavedSearchCriteria.setSavedSearch(parentSavedSearch);
		Set<SavedSearchCriteria> savedSearchCriterias = new HashSet<SavedSearchCriteria>();
		savedSearchCriterias.add(rootSavedSearchCriteria);
		return savedSearchCriterias;
	}

	/**
	 * Fills the given criteria from the DTO and recurses down the tree. SQL children become leaf
	 * conditions, and LOGICAL children become groups that are built the same way. Every child is
	 * linked back to savedSearchCriteria as its parent.
	 */
	private SavedSearchCriteria buildSavedSearchCriteria(SavedSearchCriteriaDTO savedSearchCriteriaDTO,
			String configCode, SavedSearchCriteria savedSearchCriteria) {

		System.out.println("Saved configCode" + configCode);
		savedSearchCriteria.setLogicalOperator(savedSearchCriteriaDTO.getLogicalOperator());
		savedSearchCriteria.setCriteriaType(savedSearchCriteriaDTO.getCriteriaType());

		Set<SavedSearchCriteria> childSavedSearchCriterias = new HashSet<SavedSearchCriteria>();
		List<SavedSearchCriteriaDTO> savedSearchCriteriaDTOs = savedSearchCriteriaDTO.getChildSavedSearchCriteriaDTOs();
		SavedSearchCriteria childSavedSearchCriteria = null;
		// A child whose type is neither SQL nor LOGICAL leaves childSavedSearchCriteria null, and
		// that null is still added to the set. A null child list or a null criteria type throws
		// NullPointerException.
		for (SavedSearchCriteriaDTO childSavedSearchCriteriaDTO : savedSearchCriteriaDTOs) {
			childSavedSearchCriteria = null;
			if (childSavedSearchCriteriaDTO.getCriteriaType().equals("SQL")) {
				childSavedSearchCriteria = convertSavedSearchCriteriaDTOToSavedSearchCriteria(
						childSavedSearchCriteriaDTO, configCode);
				childSavedSearchCriteria.setSavedSearchCriteria(savedSearchCriteria);
			} else if (childSavedSearchCriteriaDTO.getCriteriaType().equals("LOGICAL")) {
				childSavedSearchCriteria = buildSavedSearchCriteria(childSavedSearchCriteriaDTO, configCode,
						new SavedSearchCriteria());
				childSavedSearchCriteria.setSavedSearchCriteria(savedSearchCriteria);
			}
			childSavedSearchCriterias.add(childSavedSearchCriteria);
		}

		savedSearchCriteria.setSavedSearchCriterias(childSavedSearchCriterias);
		return savedSearchCriteria;
	}

	private SavedSearchCriteria convertSavedSearchCriteriaDTOToSavedSearchCriteria(
			SavedSearchCriteriaDTO childSavedSearchCriteriaDTO, String configCode) {
		SavedSearchCriteria savedSearchCriteria = new SavedSearchCriteria();
		savedSearchCriteria.setLogicalOperator(childSavedSearchCriteriaDTO.getLogicalOperator());
		savedSearchCriteria.setCriteriaType(childSavedSearchCriteriaDTO.getCriteriaType());

		// The table is resolved by config code and table name, and the column is resolved within
		// that table.
		SearchConfigTable searchConfigTable = SavedSearchConfigurationHelper.findSearchConfigTable(configCode,
				childSavedSearchCriteriaDTO.getTableName(), searchConfigTablesMap);
		savedSearchCriteria.setSearchConfigTable(searchConfigTable);
		SearchTableColumn searchTableColumn = SavedSearchConfigurationHelper.findSearchTableColumn(searchConfigTable,
				childSavedSearchCriteriaDTO.getColumnName());
		savedSearchCriteria.setSearchTableColumn(searchTableColumn);
		// For example, an IDENTITY column with operator code "less_than" gives "NUMBER_" +
		// "LESS_THAN" = NUMBER_LESS_THAN, which has id 13.
		savedSearchCriteria
				.setSearchCriteriaOperator(findSearchCriteriaOperator(getPrefix(searchTableColumn) + childSavedSearchCriteriaDTO.getOperatorCode().toUpperCase()));
		savedSearchCriteria.setOperandValue(childSavedSearchCriteriaDTO.getOperandValue());
		return savedSearchCriteria;
	}

	/**
	 * Builds the enum-name prefix from the column's data type. IDENTITY and REF_IDENTITY are
	 * treated as numbers, and a standard-master column is always ENUM whatever its data type. The
	 * returned prefix ends with an underscore.
	 */
	private String getPrefix(SearchTableColumn searchTableColumn) {

		String pref = searchTableColumn.getDataType();

		if (pref.equals("IDENTITY") || pref.equals("REF_IDENTITY")) {
			pref = "NUMBER";
		}

		if (searchTableColumn.getWhetherStandardMaster()) {
			pref = "ENUM";
		}

		return pref + "_";
	}

	/**
	 * Creates a SearchCriteriaOperator holding only the id, not a loaded entity. valueOf throws
	 * IllegalArgumentException when the combined name is not an OperatorEnum constant, for example
	 * a STRING_ prefix with an operator that only exists for numbers.
	 */
	private SearchCriteriaOperator findSearchCriteriaOperator(String operatorCode) {
		SearchCriteriaOperator searchCriteriaOperator = new SearchCriteriaOperator();
		searchCriteriaOperator.setId(OperatorEnum.valueOf(operatorCode).getOperatorId());
		return searchCriteriaOperator;
	}
}
