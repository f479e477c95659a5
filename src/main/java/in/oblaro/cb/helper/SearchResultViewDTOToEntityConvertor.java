/*
 * Turns a SearchResultViewDTO into a SearchResultView entity graph of columns, SQL groups with
 * their group-by entries, and sorts, linking each child back to its parent. The public entry point
 * converts columns first and records each by result key in searchResultViewColumnMap, then
 * converts groups and records each by name in searchSQLGroupMap. Group-bys and sorts reach
 * columns, and columns reach groups, only through those two maps, so that order of steps is
 * required. Table columns are resolved through ConfigurationHelper against the searchTablesMap and
 * config-table map given to the constructor. The two lookup maps are instance fields that are
 * never cleared, so one instance keeps entries from earlier conversions.
 */
package in.oblaro.cb.helper;

import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.SearchAggregationColumn;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultFormatterParams;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchResultViewSort;
import in.oblaro.cb.entity.SearchSQLGroup;
import in.oblaro.cb.entity.SearchSQLGroupBy;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.model.SearchAggregateColumnDTO;
import in.oblaro.cb.model.SearchResultFormatterParamsDTO;
import in.oblaro.cb.model.SearchResultViewColumnDTO;
import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.cb.model.SearchResultViewSortDTO;
import in.oblaro.cb.model.SearchSQLGroupByDTO;
import in.oblaro.cb.model.SearchSQLGroupDTO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchResultViewDTOToEntityConvertor {
	

	Map<String,SearchTable>searchTablesMap;
	SearchTableRelationDAO searchTableRelationDAO;
	SearchTableColumnDAO searchTableColumnDAO;
	List<SearchTableRelation> searchTableRelations;
	/**
	 * Read by config table alias during column conversion; the constructor replaces this initial
	 * empty map with the caller's map.
	 */
	Map<String,SearchConfigTable> searchConfigTablesMap = new HashMap<String,SearchConfigTable>();
	/**
	 * Filled during column conversion and keyed by result key; a later column with the same key
	 * replaces the earlier one.
	 */
	Map<String, SearchResultViewColumn> searchResultViewColumnMap = new HashMap<String,SearchResultViewColumn>();
	/**
	 * Keyed by group name and read by fillSearchTableColumns to attach each column's group.
	 */
	Map<String, SearchSQLGroup> searchSQLGroupMap = new HashMap<String, SearchSQLGroup>();
	SearchConfigTable rootSearchConfigTable = new SearchConfigTable();
	SearchResultView defaultSearchResultView = new SearchResultView();
	
	/**
	 * Keeps the caller's maps and list as given rather than building its own.
	 */
	public SearchResultViewDTOToEntityConvertor(Map<String, SearchTable> searchTablesMap, List<SearchTableRelation> searchTableRelations, 
			SearchTableRelationDAO searchTableRelationDAO, SearchTableColumnDAO searchTableColumnDAO, 
			Map<String,SearchConfigTable> searchConfigTablesMap) {
		this.searchTablesMap = searchTablesMap;
		this.searchTableRelations = searchTableRelations;
		this.searchTableRelationDAO = searchTableRelationDAO;
		this.searchTableColumnDAO = searchTableColumnDAO;
		this.searchConfigTablesMap = searchConfigTablesMap;
	}
	/**
	 * Gives the same result as convertSearchResultViewDTOToSearchResultView, to which it only
	 * delegates.
	 */
	public SearchResultView convertSearchResultViewDTOToEntity(SearchResultViewDTO searchResultViewDTO) {
		return convertSearchResultViewDTOToSearchResultView(searchResultViewDTO);
	}
	
	public SearchResultView convertSearchResultViewDTOToSearchResultView(SearchResultViewDTO searchResultViewDTO){
		
		SearchResultView searchResultView = new SearchResultView();
		searchResultView.setViewCode(searchResultViewDTO.getViewCode());
		
		Set<SearchResultViewColumn> searchResultViewColumns = new HashSet<SearchResultViewColumn>();
		List<SearchResultViewColumnDTO> searchResultViewColumnsDTO = searchResultViewDTO.getSearchResultViewColumns();
		if(searchResultViewColumnsDTO != null) {
			// Each column is built with its config table already looked up, then tied back to the
			// view and indexed by result key so that the group-bys and sorts converted below can
			// find it.
			for(SearchResultViewColumnDTO searchResultViewColumnDTO : searchResultViewColumnsDTO) {
				SearchResultViewColumn searchResultViewColumn = convertSearchResultViewColumnDTOToSearchResultViewColumn(searchResultViewColumnDTO, searchResultView);
				
				searchResultViewColumn.setSearchResultView(searchResultView);
				searchResultViewColumns.add(searchResultViewColumn);
				searchResultViewColumnMap.put(searchResultViewColumn.getResultKey(), searchResultViewColumn);
			}
		}
		
		
		Set<SearchSQLGroup> searchSQLGroups = new HashSet<SearchSQLGroup>();
		List<SearchSQLGroupDTO> searchSQLGroupDTOs = searchResultViewDTO.getSearchSQLGroups();
		if(searchSQLGroupDTOs != null) {
			for(SearchSQLGroupDTO searchSQLGroupDTO : searchSQLGroupDTOs) {
				SearchSQLGroup searchSQLGroup = converSearchSQLGroupDTOtoSearchSQLGroup(searchSQLGroupDTO);
				// A group with an empty name comes back null and is skipped, so it is in neither
				// the set nor the map, and its group-by entries are discarded with it.
				if(searchSQLGroup != null) {
					searchSQLGroup.setSearchResultView(searchResultView);
					searchSQLGroups.add(searchSQLGroup);
					searchSQLGroupMap.put(searchSQLGroup.getGroupName(), searchSQLGroup);
				}
			}
			// The group set is only assigned when at least one group was kept; otherwise the
			// setter is never called and the entity keeps whatever it held when created.
			if(searchSQLGroups.size() > 0) {
				searchResultView.setSearchSQLGroups(searchSQLGroups);
			}
		}
		// Runs after groups are indexed because filling attaches groups by name. Columns without a
		// config table are left out of the stored set but stay in the column map, so a sort or
		// group-by can still point at one. When the DTO column list is null the set is empty and
		// that list is never iterated.
		searchResultView.setSearchResultViewColumns(fillSearchTableColumns(searchResultViewColumns, searchResultViewColumnsDTO));
		
		
		Set<SearchResultViewSort> searchResultViewSorts = new HashSet<SearchResultViewSort>();
		List<SearchResultViewSortDTO> searchResultViewSortDTOs = searchResultViewDTO.getSearchResultViewSorts();
		if(searchResultViewSortDTOs != null) {
			for(SearchResultViewSortDTO searchResultViewSortDTO : searchResultViewSortDTOs) {
				SearchResultViewSort searchResultViewSort = convertSearchResultViewSortDTOtoSearchResultViewSort(searchResultViewSortDTO);
				searchResultViewSort.setSearchResultView(searchResultView);
				searchResultViewSorts.add(searchResultViewSort);
			}
			// Unlike groups, the sort set is assigned even when empty, provided the DTO list was
			// non-null.
			searchResultView.setSearchResultViewSorts(searchResultViewSorts);
		}
		
		return searchResultView;
		
	}
	
	private SearchResultViewSort convertSearchResultViewSortDTOtoSearchResultViewSort(SearchResultViewSortDTO searchResultViewSortDTO) {
		
		SearchResultViewSort searchResultViewSort = new SearchResultViewSort();
		searchResultViewSort.setSortOrder(searchResultViewSortDTO.getSortOrder());
		searchResultViewSort.setSortSequence(searchResultViewSortDTO.getSortSequence());
		// The DTO carries the column's result key string; a key with no converted column leaves
		// the sort with a null column.
		searchResultViewSort.setSearchResultViewColumn(searchResultViewColumnMap.get(searchResultViewSortDTO.getSearchResultViewColumn()));
		
		return searchResultViewSort;
	}
	
	// Converting SearchSQLGroupDTO to SearchSQLGroup; returns null for an empty group name.
	private SearchSQLGroup converSearchSQLGroupDTOtoSearchSQLGroup(SearchSQLGroupDTO searchSQLGroupDTO) {
		
		if(!searchSQLGroupDTO.getGroupName().equals("")) {
			SearchSQLGroup sqlGroup = new SearchSQLGroup();
			
			sqlGroup.setId(null);
			sqlGroup.setGroupName(searchSQLGroupDTO.getGroupName());
			sqlGroup.setOrder(searchSQLGroupDTO.getGroupOrder());
			
			Set<SearchSQLGroupBy> searchSQLGroupBies = new HashSet<SearchSQLGroupBy>();
			List<SearchSQLGroupByDTO> searchSQLGroupByDTOs = searchSQLGroupDTO.getSearchSQLGroupBies();
			// The group-by list is iterated without a null check, so each group with a non-empty
			// name needs one, though it may be empty.
			for(SearchSQLGroupByDTO searchSQLGroupByDTO : searchSQLGroupByDTOs) {
				SearchSQLGroupBy searchSQLGroupBy = convertSearchSQLGroupByDTOToSearchSQLGroupBy(searchSQLGroupByDTO);
				searchSQLGroupBy.setSearchSQLGroup(sqlGroup);
				searchSQLGroupBies.add(searchSQLGroupBy);
			}
			sqlGroup.setSearchSQLGroupBies(searchSQLGroupBies);
			
			return sqlGroup;
		}
		
		return null;
		
	}
	
	// Converting SearchSQLGroupByDto to SearchSQLGroupBy.
	private SearchSQLGroupBy convertSearchSQLGroupByDTOToSearchSQLGroupBy(SearchSQLGroupByDTO searchSQLGroupByDTO) {
		
		SearchSQLGroupBy searchSQLGroupBy = new SearchSQLGroupBy();
		
		searchSQLGroupBy.setId(null);
		searchSQLGroupBy.setOrder(searchSQLGroupByDTO.getGroupByOrder());
		// Resolves the column from the map filled earlier in this conversion, or in a prior one on
		// this instance; an unknown key yields a null column.
		searchSQLGroupBy.setSearchResultViewColumn(searchResultViewColumnMap.get(searchSQLGroupByDTO.getSearchResultViewColumn()));
		
		return searchSQLGroupBy;
		
	}
	
	// Resolves the table column and SQL group of each column that has a configuration table; other columns are dropped.
	private Set<SearchResultViewColumn> fillSearchTableColumns(Set<SearchResultViewColumn> searchResultViewColumns, List<SearchResultViewColumnDTO> searchResultViewColumnsDTO) {
		
		Set<SearchResultViewColumn> filledSearchResultViewColumns = new HashSet<SearchResultViewColumn>();
		for(SearchResultViewColumn searchResultViewColumn : searchResultViewColumns) {
			
			// With duplicate result keys, for example two DTOs keyed amt naming columns A then B,
			// both column entities get A, because the first match wins.
			String columnName = findColumnName(searchResultViewColumn.getResultKey(), searchResultViewColumnsDTO);
			
			if(searchResultViewColumn.getSearchConfigurationTable() != null) {
				
				// The database table name of the config table's search table, paired with the
				// DTO's column name, selects the SearchTableColumn from searchTablesMap through
				// ConfigurationHelper.
				String tableName = searchResultViewColumn.getSearchConfigurationTable().getSearchTableBySearchTableId().getDbTableName();
				
				SearchTableColumn searchTableColumn = ConfigurationHelper.getSearchTableColumn(tableName, columnName, searchTablesMap);
				
				searchResultViewColumn.setSearchTableColumn(searchTableColumn);
				
				String groupName = findGroupName(searchResultViewColumn.getResultKey(), searchResultViewColumnsDTO);
				// Only a non-empty group name attaches a group; a name absent from
				// searchSQLGroupMap attaches null.
				if(groupName != null && !groupName.equals("")) {
					searchResultViewColumn.setSearchSQLGroup(searchSQLGroupMap.get(groupName));
				}
				
				filledSearchResultViewColumns.add(searchResultViewColumn);
			}
		}
		
		return filledSearchResultViewColumns;
		
	}

	/**
	 * Linear scan returning the column name of the first DTO with this result key, or null when
	 * none matches; each DTO's result key must be non-null because equals is called on it.
	 */
	private String findColumnName(String resultKey, List<SearchResultViewColumnDTO> searchResultViewColumnsDTO) {
		
		for(SearchResultViewColumnDTO searchResultViewColumnDTO : searchResultViewColumnsDTO) {
			if(searchResultViewColumnDTO.getResultKey().equals(resultKey)) {
				return searchResultViewColumnDTO.getSearchTableColumnName();
			}
		}
		
		return null;
		
	}

	/**
	 * Returns the group name of the first DTO whose result key matches and whose group name is
	 * non-null, passing over matches without a group; null when none qualifies.
	 */
	private String findGroupName(String resultKey, List<SearchResultViewColumnDTO> searchResultViewColumnsDTO) {
		
		for(SearchResultViewColumnDTO searchResultViewColumnDTO : searchResultViewColumnsDTO) {
			if(searchResultViewColumnDTO.getResultKey().equals(resultKey)) {
				if(searchResultViewColumnDTO.getSearchSQLGroupName() != null && searchResultViewColumnDTO.getSearchSQLGroupName() != null) {
					return searchResultViewColumnDTO.getSearchSQLGroupName();
				}
			}
		}
		
		return null;
		
	}
	/**
	 * Copies the scalar fields, turns a null sortable flag into false, and looks up the config
	 * table by the DTO's alias. An alias missing from the map leaves the table null, which later
	 * makes fillSearchTableColumns drop the column. The link back to the view is set by the
	 * caller.
	 */
	public SearchResultViewColumn convertSearchResultViewColumnDTOToSearchResultViewColumn(SearchResultViewColumnDTO searchResultViewColumnDTO,
		SearchResultView searchResultView) {

		SearchResultViewColumn searchResultViewColumn = new SearchResultViewColumn();
		
		searchResultViewColumn.setId(null);
		searchResultViewColumn.setDisplayOrder(searchResultViewColumnDTO.getDisplayOrder());
		searchResultViewColumn.setDisplayCode(searchResultViewColumnDTO.getDisplayCode());
		searchResultViewColumn.setResultKey(searchResultViewColumnDTO.getResultKey());
		searchResultViewColumn.setVisibility(searchResultViewColumnDTO.getVisibility());
		if(searchResultViewColumnDTO.getSortable() == null) {
			searchResultViewColumn.setSortable(false);
		}else {
			searchResultViewColumn.setSortable(searchResultViewColumnDTO.getSortable());
		}
		searchResultViewColumn.setWhetherHyperlink(searchResultViewColumnDTO.getWhetherHyperlink());
		//SQL function of the result view column is set here.
		if(searchResultViewColumnDTO.getSqlFunction() != null) {
			// Only a non-null function is copied, so a null leaves the entity's value untouched.
			searchResultViewColumn.setSqlFunction(searchResultViewColumnDTO.getSqlFunction());
		}
		
		//setting AggregateColumn to the ResultViewColumn
		if(searchResultViewColumnDTO.getSearchAggregateColumn()!=null) {
			// Can return null when either id is empty, leaving the column with no aggregation.
			SearchAggregationColumn searchAggregationColumn = converSearchAggregateColumnDTOtoSearchAggregateColumn(searchResultViewColumnDTO.getSearchAggregateColumn());
			searchResultViewColumn.setSearchAggregationColumn(searchAggregationColumn);
		}
		
		// Formatter params are only read inside this branch, so params sent without a formatter
		// are ignored.
		if(searchResultViewColumnDTO.getFormatter()!=null) {
			searchResultViewColumn.setFormatter(searchResultViewColumnDTO.getFormatter());
			
			
			//convert to formatterParms; a formatter may come without them
			SearchResultFormatterParamsDTO searchResultFormatterParamsDTO = searchResultViewColumnDTO.getSearchResultFormatterParams();
			if(searchResultFormatterParamsDTO != null) {
				SearchResultFormatterParams searchResultFormatterParams = new SearchResultFormatterParams();
				
				
				searchResultFormatterParams.setKey(searchResultFormatterParamsDTO.getFormatterParamskey());
				searchResultFormatterParams.setWhetherResultColumn(searchResultFormatterParamsDTO.getWhetherResultColumn());
				// Stores the referenced column's result key string as is, without resolving it
				// against the column map.
				searchResultFormatterParams.setParam(searchResultFormatterParamsDTO.getResultColumnResultKey());
				searchResultViewColumn.setSearchResultFormatterParams(searchResultFormatterParams);
			}
			
		}
		
		

		
		searchResultViewColumn.setSearchConfigurationTable(searchConfigTablesMap.get(searchResultViewColumnDTO.getSearchConfigTableAlias()));

		return searchResultViewColumn;
	}
	//convert DTO to Entity; returns null when the table or column id is empty
	
	private SearchAggregationColumn converSearchAggregateColumnDTOtoSearchAggregateColumn(SearchAggregateColumnDTO searchAggregateColumn) {
		
		// equals is called on both ids, so each must be non-null.
		if(!searchAggregateColumn.getSearchTableId().equals("") && !searchAggregateColumn.getSearchTableColumnId().equals("")) {
			
			SearchAggregationColumn searchAggregationColumn=new SearchAggregationColumn();
			searchAggregationColumn.setId(null);
			searchAggregationColumn.setAliasName(searchAggregateColumn.getAliasName());
			searchAggregationColumn.setAggregateFunction(searchAggregateColumn.getAggregateFunction());
			// The table comes from searchTablesMap under the DTO's table id; an unknown id leaves
			// it null.
			searchAggregationColumn.setSearchTable(searchTablesMap.get(searchAggregateColumn.getSearchTableId()));
			
			// ConfigurationHelper resolves the column from the same table id together with the
			// column id.
			searchAggregationColumn.setSearchTableColumn(ConfigurationHelper.getSearchTableColumn(searchAggregateColumn.getSearchTableId(), searchAggregateColumn.getSearchTableColumnId(), searchTablesMap));

			
			return searchAggregationColumn;
		}
			
		return null;
	}

}
