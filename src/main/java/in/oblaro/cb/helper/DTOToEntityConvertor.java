/*
 * Builds a SearchConfig entity graph from a SearchConfigDTO tree, linking each child entity back
 * to its parent and resolving cross-references by name through lookup maps held on the instance.
 * convertSearchConfigDTOToSearchConfig drives the work. It converts the config tables first and
 * registers each one by alias, so that every later step (result views, basic search params,
 * default and implicit criteria, result view columns) can find its table. Within each result view,
 * columns are registered by result key before groups, group-bys and sorts resolve them, and groups
 * are registered by name before columns are linked to them. The lookup maps are never cleared, so
 * one instance keeps entries from every call it serves.
 */
package in.oblaro.cb.helper;

import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.BasicSearchConfig;
import in.oblaro.cb.entity.BasicSearchConfigParam;
import in.oblaro.cb.entity.DefaultSearchCriterias;
import in.oblaro.cb.entity.SearchAggregationColumn;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchCriteriaOperator;
import in.oblaro.cb.entity.SearchImplicitCriteria;
import in.oblaro.cb.entity.SearchResultEnhancer;
import in.oblaro.cb.entity.SearchResultFormatterParams;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchResultViewSort;
import in.oblaro.cb.entity.SearchSQLGroup;
import in.oblaro.cb.entity.SearchSQLGroupBy;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.enumeration.OperatorEnum;
import in.oblaro.cb.model.BasicSearchConfigDTO;
import in.oblaro.cb.model.BasicSearchConfigParamsDTO;
import in.oblaro.cb.model.DefaultSearchCriteriasDTO;
import in.oblaro.cb.model.SearchAggregateColumnDTO;
import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.model.SearchConfigTableDTO;
import in.oblaro.cb.model.SearchImplicitCriteriaDTO;
import in.oblaro.cb.model.SearchResultEnhancerDTO;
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

public class DTOToEntityConvertor {
	
	/**
	 * Passed through to ConfigurationHelper when a table's relation is resolved.
	 */
	SearchTableRelationDAO searchTableRelationDAO;
	
	/**
	 * Passed to the ConfigurationHelper.getSearchTableColumn overload that takes a DAO, used for
	 * basic params, default criteria and result view columns.
	 */
	SearchTableColumnDAO  searchTableColumnDAO;
	
	/**
	 * Keyed by table name, since config tables look themselves up by the DTO's search table name.
	 * The aggregate converter also looks entries up by a table id value.
	 */
	Map<String, SearchTable> searchTablesMap;
	
	/**
	 * Candidate relations handed to ConfigurationHelper.getSearchTableRelation for each converted
	 * config table.
	 */
	List<SearchTableRelation> searchTableRelations;
	
	/**
	 * Config tables keyed by alias, filled while tables are converted. Every alias lookup
	 * elsewhere in the class depends on this map, and a repeated alias keeps only the last table
	 * put.
	 */
	Map<String, SearchConfigTable> searchConfigTablesMap = new HashMap<>();  
	
	/**
	 * Result view columns keyed by result key, across all views converted so far. Sorts and
	 * group-bys resolve their column here, so if two views share a key, the one converted later
	 * wins.
	 */
	Map<String, SearchResultViewColumn> searchResultViewColumnMap = new HashMap<>(); 
	
	/**
	 * SQL groups keyed by group name, filled before the columns of the same view are linked to
	 * their group.
	 */
	Map<String, SearchSQLGroup> searchSQLGroupMap= new HashMap<>();
	
	/**
	 * Starts as an empty table, so a config with no DTO marked root gets this blank table instead
	 * of null.
	 */
	SearchConfigTable rootSearchConfigTable = new SearchConfigTable();
	
	/**
	 * Starts as an empty view, so a config with no view marked default still gets a non-null
	 * default view.
	 */
	SearchResultView defaultSearchResultView = new SearchResultView();
	
	/**
	 * Keeps the given map and list by reference, so changes the caller makes later are visible to
	 * every conversion.
	 */
	public DTOToEntityConvertor(Map<String, SearchTable> searchTablesMap, List<SearchTableRelation> searchTableRelations,SearchTableRelationDAO searchTableRelationDAO,SearchTableColumnDAO searchTableColumnDAO ) {
		
		this.searchTablesMap = searchTablesMap;
		this.searchTableRelations = searchTableRelations;
		this.searchTableRelationDAO = searchTableRelationDAO;
		this.searchTableColumnDAO=searchTableColumnDAO;
		
	}
	
	
	/**
	 * Order matters here: tables must be converted and registered by alias before anything that
	 * looks up a table alias. Result view columns must likewise exist before sorts and group-bys
	 * look them up.
	 */
	public SearchConfig convertSearchConfigDTOToSearchConfig(SearchConfigDTO searchConfigDTO) {
		
		SearchConfig searchConfig = new SearchConfig();
		
		searchConfig.setConfigCode(searchConfigDTO.getConfigCode());
		
		// Table and view DTO lists are iterated without a null check, so a DTO must supply both
		// lists, possibly empty.
		Set<SearchConfigTable> searchConfigTables = new HashSet<SearchConfigTable>();
		
		List<SearchConfigTableDTO> searchConfigTableDTOs = searchConfigDTO.getSearchConfigTables();
		
		
		for (SearchConfigTableDTO searchConfigTableDTO : searchConfigTableDTOs) {
			SearchConfigTable searchConfigTable =  convertSearchConfigTableDTOToSearchConfigTable(searchConfigTableDTO);
			searchConfigTable.setSearchConfiguration(searchConfig);
			searchConfigTables.add(searchConfigTable);
			searchConfigTablesMap.put(searchConfigTable.getAlias(), searchConfigTable);
			// When several DTOs are marked root, the last one in list order becomes the root,
			// because each match overwrites the field.
			if(searchConfigTableDTO.getRoot() == 1){
				rootSearchConfigTable = searchConfigTable;
			}
		}
		
		// Runs only after the loop, because a table's link may point to any table in the list,
		// including one that appears later.
		searchConfig.setSearchConfigurationTables(fillRelationLinks(searchConfigTables, searchConfigTableDTOs));
		
		Set<SearchResultView> searchResultViews = new HashSet<SearchResultView>();
		
		List<SearchResultViewDTO> searchResultViewDTOs = searchConfigDTO.getSearchResultViews();
		
		for (SearchResultViewDTO searchResultViewDTO : searchResultViewDTOs) {
			
			SearchResultView nextSearchResultView = convertSearchResultViewDTOToSearchResultView(searchResultViewDTO);
			
			nextSearchResultView.setSearchConfiguration(searchConfig);
			
			searchResultViews.add(nextSearchResultView);
			
			// The null check comes first because the default-view flag may be absent. As with the
			// root table, the last view marked 1 wins.
			if((searchResultViewDTO.getDefaultView()!=null) && searchResultViewDTO.getDefaultView() == 1){
				defaultSearchResultView = nextSearchResultView;
			}
			
			
		}
		
		searchConfig.setSearchResultViews(searchResultViews);
		
		
		List<BasicSearchConfigDTO> basicSearchConfigDTOs = searchConfigDTO.getBasicSearchConfigs();
		// Basic configs, default criteria, enhancers and implicit criteria are optional. When a
		// list is null, the matching setter is skipped and the entity keeps whatever it had,
		// rather than receiving an empty set.
		if(basicSearchConfigDTOs != null){
			Set<BasicSearchConfig> basicSearchConfigurations = new HashSet<BasicSearchConfig>();
			for (BasicSearchConfigDTO basicSearchConfigDTO : basicSearchConfigDTOs) {
				BasicSearchConfig basicSearchConfig = convertbasicSearchConfigDTOTobasicSearchConfig(basicSearchConfigDTO);

				basicSearchConfig.setSearchConfiguration(searchConfig);

				basicSearchConfigurations.add(basicSearchConfig);

			}
			
			searchConfig.setBasicSearchConfigurations(basicSearchConfigurations);
		}
		/* Making Default Search Criterias */
		List<DefaultSearchCriteriasDTO> defaultSearchCriterias = searchConfigDTO.getDefaultSearchCriterias();
		if(defaultSearchCriterias!=null) {
			Set<DefaultSearchCriterias> searchCriterias = new HashSet<DefaultSearchCriterias>();
			
			for (DefaultSearchCriteriasDTO searchCriteriaDTO : defaultSearchCriterias) {
				
				DefaultSearchCriterias searchCriteria = converDefaultSearchCriteriasDTOTODefaultSearchCriterias(searchCriteriaDTO);
				searchCriteria.setSearchConfig(searchConfig);
				searchCriterias.add(searchCriteria);
			}
			
			searchConfig.setDefaultSearchCriterias(searchCriterias);
		}
		/* Making Default Search Criterias End */
		
		/* Making Default Search Result Enhancer */
		List<SearchResultEnhancerDTO> resultEnhancerDTOs = searchConfigDTO.getResultEnhancerConfigs();
		if(resultEnhancerDTOs!=null) {
			Set<SearchResultEnhancer> searchResultEnhancers = new HashSet<SearchResultEnhancer>();
			
			for (SearchResultEnhancerDTO resultEnhancerDTO : resultEnhancerDTOs) {
				
				SearchResultEnhancer searchResultEnhancer = converDefaultSearchResultEnhancersDTOTOSearchResultEnhancer(resultEnhancerDTO);
				searchResultEnhancer.setSearchConfiguration(searchConfig);;
				searchResultEnhancers.add(searchResultEnhancer);
			}
			
			searchConfig.setSearchResultEnhancers(searchResultEnhancers);
		}
		/* Making Default Search Result Enhancer  END*/
		
		/* Making Implicit Search Criterias */
		List<SearchImplicitCriteriaDTO> searchImplicitCriteriaDTOs = searchConfigDTO.getSearchImplicitCriterias();
		if(searchImplicitCriteriaDTOs!=null) {
			Set<SearchImplicitCriteria> searchImplicitCriterias = new HashSet<SearchImplicitCriteria>();
			
			for (SearchImplicitCriteriaDTO searchImplicitCriteriaDTO : searchImplicitCriteriaDTOs) {
				
				SearchImplicitCriteria searchImplicitCriteria = converSearchImplicitCriteriasDTOTOSearchImplicitCriterias(searchImplicitCriteriaDTO);
				searchImplicitCriteria.setSearchConfiguration(searchConfig); ;
				searchImplicitCriterias.add(searchImplicitCriteria);
			}
			
			searchConfig.setSearchImplicitCriterias(searchImplicitCriterias);
		}
		/* Making Implicit Search Criterias End */
		
		searchConfig.setSearchConfigurationTable(rootSearchConfigTable);
		
		searchConfig.setSearchResultView(defaultSearchResultView);
		
		return searchConfig;
	}
	
	/* Make Implicit Search Criteria */
	private SearchImplicitCriteria converSearchImplicitCriteriasDTOTOSearchImplicitCriterias(SearchImplicitCriteriaDTO searchImplicitCriteriaDTO) {
		
		SearchImplicitCriteria searchImplicitCriteria = new SearchImplicitCriteria();
		
		// The alias must name a table converted earlier. An unknown alias gives null here, and the
		// next statement throws a NullPointerException on it.
		SearchConfigTable searchConfigurationTable = searchConfigTablesMap.get(searchImplicitCriteriaDTO.getSearchConfigTableAlias());
		
		searchImplicitCriteria.setSearchConfigurationTable(searchConfigurationTable);
		
		// Uses the getSearchTableColumn overload that takes no DAO, keyed by the table's database
		// table name and the DTO's column name.
		searchImplicitCriteria.setSearchTableColumn(ConfigurationHelper.getSearchTableColumn(searchConfigurationTable.getSearchTableBySearchTableId().getDbTableName(), searchImplicitCriteriaDTO.getSearchTableColumnName() ,searchTablesMap));
		
		searchImplicitCriteria.setSecurityCode(searchImplicitCriteriaDTO.getSecurityCode());
		
		return searchImplicitCriteria;
	}

	
	/* Make Search Result Enhancer */
	private SearchResultEnhancer converDefaultSearchResultEnhancersDTOTOSearchResultEnhancer(SearchResultEnhancerDTO resultEnhancerDTO) {

		// A straight field copy. The enhancer references no table or column, so it needs no
		// lookup.
		SearchResultEnhancer searchResultEnhancer = new SearchResultEnhancer();

		searchResultEnhancer.setMergeKey(resultEnhancerDTO.getMergeKey());

		searchResultEnhancer.setResultColumnsAlias(resultEnhancerDTO.getResultColumnsAlias());

		searchResultEnhancer.setSqlQuery(resultEnhancerDTO.getSqlQuery());
		
		return searchResultEnhancer;
	}
	
	
	/* Make Default Search Criteria */
	private DefaultSearchCriterias converDefaultSearchCriteriasDTOTODefaultSearchCriterias(DefaultSearchCriteriasDTO searchCriteriaDTO) {
		
		DefaultSearchCriterias defaultSearchCriterias = new DefaultSearchCriterias();
		
		defaultSearchCriterias.setCriteriaName(searchCriteriaDTO.getCriteriaName());
		
		// An unknown alias yields a null table, and the column lookup below then throws.
		SearchConfigTable searchConfigurationTable = searchConfigTablesMap.get(searchCriteriaDTO.getSearchConfigTableAlias());
		
		defaultSearchCriterias.setSearchConfigurationTable(searchConfigurationTable);
		
		defaultSearchCriterias.setSearchTableColumn(ConfigurationHelper.getSearchTableColumn(searchTableColumnDAO,searchConfigurationTable.getSearchTableBySearchTableId().getDbTableName(), searchCriteriaDTO.getSearchTableColumnName() ,searchTablesMap));
		
		SearchCriteriaOperator searchCriteriaOperator = new SearchCriteriaOperator();
		// Enum.valueOf needs an exact constant name. An unknown name throws
		// IllegalArgumentException and a null name throws NullPointerException. Only the operator
		// id is set on a new operator object, not a loaded one.
		searchCriteriaOperator.setId(OperatorEnum.valueOf(searchCriteriaDTO.getSearchCriteriaOperatorName()).getOperatorId());
		defaultSearchCriterias.setSearchCriteriaOperator(searchCriteriaOperator);
		
		defaultSearchCriterias.setOperandValue(searchCriteriaDTO.getOperandValue());
		
		return defaultSearchCriterias;
	}


	
	/**
	 * The param list is iterated without a null check, so a basic config DTO must carry a list,
	 * possibly empty.
	 */
	private BasicSearchConfig convertbasicSearchConfigDTOTobasicSearchConfig(BasicSearchConfigDTO basicSearchConfigDTO) {

		BasicSearchConfig basicSearchConfig = new BasicSearchConfig();

		basicSearchConfig.setConfigCode(basicSearchConfigDTO.getConfigCode());

		List<BasicSearchConfigParamsDTO> basicSearchConfigParamsDTOs = basicSearchConfigDTO.getBasicSearchConfigParams();

		Set<BasicSearchConfigParam> basicSearchConfigurationParams = new HashSet<BasicSearchConfigParam>();

		for (BasicSearchConfigParamsDTO basicSearchConfigParamsDTO : basicSearchConfigParamsDTOs) {
			BasicSearchConfigParam basicSearchConfigParam = convertBasicSearchConfigParamsDTOToBasicSearchConfigParams(basicSearchConfigParamsDTO);

			basicSearchConfigParam.setBasicSearchConfiguration(basicSearchConfig);
			
			basicSearchConfigurationParams.add(basicSearchConfigParam);
			
		}

		basicSearchConfig.setBasicSearchConfigurationParams(basicSearchConfigurationParams);

		return basicSearchConfig;
	}

	private BasicSearchConfigParam convertBasicSearchConfigParamsDTOToBasicSearchConfigParams(BasicSearchConfigParamsDTO basicSearchConfigParamsDTO) {
		
		BasicSearchConfigParam basicSearchConfigParam = new BasicSearchConfigParam();
		
		basicSearchConfigParam.setParamCode(basicSearchConfigParamsDTO.getParamCode());

		// The alias must match a converted table, because the column lookup further down
		// dereferences this result.
		SearchConfigTable searchConfigurationTable = searchConfigTablesMap.get(basicSearchConfigParamsDTO.getSearchConfigTableAlias());
		basicSearchConfigParam.setSearchConfigurationTable(searchConfigurationTable);
		
		SearchCriteriaOperator searchCriteriaOperator = new SearchCriteriaOperator();
		searchCriteriaOperator.setId(OperatorEnum.valueOf(basicSearchConfigParamsDTO.getSearchCriteriaOperatorName()).getOperatorId());
		
		basicSearchConfigParam.setSearchCriteriaOperator(searchCriteriaOperator);
		
		basicSearchConfigParam.setSearchTableColumn(ConfigurationHelper.getSearchTableColumn(searchTableColumnDAO,searchConfigurationTable.getSearchTableBySearchTableId().getDbTableName(), basicSearchConfigParamsDTO.getSearchTableColumnName() ,searchTablesMap));
		
		// A missing logical group name falls back to "AND_X". A non-null value, including an empty
		// one, is copied as given.
		if(basicSearchConfigParamsDTO.getLogicalGroupName()!=null)
			basicSearchConfigParam.setLogicalGroupName(basicSearchConfigParamsDTO.getLogicalGroupName());
		else
			
			basicSearchConfigParam.setLogicalGroupName("AND_X");
			
		return basicSearchConfigParam;
	}

	/**
	 * Returns a new set holding the same table objects, which are modified in place. For example,
	 * if table "b" has a DTO whose sequence identifier is "a", b's parent link becomes the table
	 * registered under alias "a".
	 */
	private Set<SearchConfigTable> fillRelationLinks(Set<SearchConfigTable> searchConfigTables, List<SearchConfigTableDTO> searchConfigTableDTOs) {
		
		Set<SearchConfigTable> linkedSearchConfigTables = new HashSet<SearchConfigTable>();
		
		for (SearchConfigTable searchConfigTable : searchConfigTables) {
			String relationLinkTableAlias = findAlias(searchConfigTable.getAlias(), searchConfigTableDTOs);
			// If no DTO matches, or its identifier names no registered alias, HashMap.get returns
			// null and the table is left without a link, as a root would be.
			searchConfigTable.setSearchConfigurationTable(searchConfigTablesMap.get(relationLinkTableAlias));
			linkedSearchConfigTables.add(searchConfigTable);
		}
		
		return linkedSearchConfigTables;
	}

	/**
	 * A linear scan of the DTO list that returns the first exact, case-sensitive alias match.
	 */
	private String findAlias(String alias, List<SearchConfigTableDTO> searchConfigTableDTOs) {
		for (SearchConfigTableDTO searchConfigTableDTO : searchConfigTableDTOs) {
			if(searchConfigTableDTO.getAlias().equals(alias)){
				return searchConfigTableDTO.getTableSequenceIdentifier();
			}
		}
		return null;
	}


	/**
	 * Reads searchTablesMap, so the map must be filled before tables are converted. The alias is
	 * not registered here; the caller does that.
	 */
	public SearchConfigTable convertSearchConfigTableDTOToSearchConfigTable(SearchConfigTableDTO searchConfigTableDTO) {
		SearchConfigTable searchConfigTable = new SearchConfigTable();

		searchConfigTable.setAlias(searchConfigTableDTO.getAlias());
		searchConfigTable.setAvailableForCriteriaSearch(searchConfigTableDTO.getAvailableForCriteriaSearch());
		searchConfigTable.setDisplayCode(searchConfigTableDTO.getDisplayCode());
		searchConfigTable.setDisplayOrder(searchConfigTableDTO.getDisplayOrder());
		searchConfigTable.setIsSubQuery(searchConfigTableDTO.getWhetherSubQuery());
		searchConfigTable.setJoinType(searchConfigTableDTO.getJoinType());
		
		// Tries the exact name first, then the lowercase name. For example, "Orders" missing but
		// "orders" present rewrites the DTO's name to "orders". The input DTO is changed, so the
		// relation lookup below also sees the lowercase name.
		if(searchTablesMap.get(searchConfigTableDTO.getSearchTableName()) == null){
			if(searchTablesMap.get(searchConfigTableDTO.getSearchTableName().toLowerCase())== null){
				// When neither spelling is found, only a message is printed. The table then
				// carries a null search table, and any later column lookup through it throws.
				System.out.println("**************searchConfigTableDTO is null for table name: "+searchConfigTableDTO.getSearchTableName());
			}else{
				searchConfigTableDTO.setSearchTableName(searchConfigTableDTO.getSearchTableName().toLowerCase());
			}
			
		}
	
	
		searchConfigTable.setSearchTableBySearchTableId(searchTablesMap.get(searchConfigTableDTO.getSearchTableName()));
		
		searchConfigTable.setSearchTableRelation(ConfigurationHelper.getSearchTableRelation(searchConfigTableDTO, searchTableRelations, searchTableRelationDAO, searchTablesMap));

		return searchConfigTable;
	}

	/**
	 * Steps run in dependency order. Columns are registered by result key, then groups by name,
	 * then columns are linked to tables and groups, then sorts resolve their columns.
	 */
	public SearchResultView convertSearchResultViewDTOToSearchResultView(SearchResultViewDTO searchResultViewDTO) {
		SearchResultView searchResultView = new SearchResultView();
		
		searchResultView.setViewCode(searchResultViewDTO.getViewCode());
		
		Set<SearchResultViewColumn> searchResultViewColumns = new HashSet<SearchResultViewColumn>();
		
		List<SearchResultViewColumnDTO> searchResultViewColumnsDTO = searchResultViewDTO.getSearchResultViewColumns();
		

		// A null or empty column list yields no columns. The view is still built, and a message is
		// printed only when it has a view code.
		if(searchResultViewColumnsDTO!=null && !searchResultViewColumnsDTO.isEmpty()){
			for (SearchResultViewColumnDTO searchResultViewColumnDTO : searchResultViewColumnsDTO) {
				SearchResultViewColumn searchResultViewColumn = convertSearchResultViewColumnDTOToSearchResultViewColumn(searchResultViewColumnDTO, searchResultView);
				// Repeats what the column converter does not do. The converter takes the view as
				// an argument but never uses it, so the parent link is set here.
				searchResultViewColumn.setSearchResultView(searchResultView);
				searchResultViewColumns.add(searchResultViewColumn);
				searchResultViewColumnMap.put(searchResultViewColumn.getResultKey(), searchResultViewColumn);
			}
		}else{
			if(searchResultViewDTO.getViewCode()!=null){
				System.out.println("**************searchResultViewColumnsDTO is Empty**********************"+searchResultViewDTO.getViewCode());
			}
		}
		Set<SearchSQLGroup> searchSQLGroups = new HashSet<SearchSQLGroup>();
		List<SearchSQLGroupDTO> searchSQLGroupDTOs = searchResultViewDTO.getSearchSQLGroups();
		if(searchSQLGroupDTOs!=null)
		{
			for(SearchSQLGroupDTO searchSQLGroupDTO:searchSQLGroupDTOs)
			{
				SearchSQLGroup searchSQLGroup=converSearchSQLGroupDTOtoSearchSQLGroup(searchSQLGroupDTO);
				// A null result marks a group with an empty name, which is dropped and never
				// registered.
				if(searchSQLGroup!=null)
				{
					searchSQLGroup.setSearchResultView(searchResultView);
					searchSQLGroups.add(searchSQLGroup);
					searchSQLGroupMap.put(searchSQLGroup.getGroupName(), searchSQLGroup);
				}
			}
			// With no usable groups, the view's group set is left unset rather than set to an
			// empty set.
			if(searchSQLGroups.size()>0)
			searchResultView.setSearchSQLGroups(searchSQLGroups);
		}
		// The result may be smaller than the converted set, because columns that cannot be
		// resolved to a table column are dropped.
		searchResultView.setSearchResultViewColumns(fillSearchTableColumns(searchResultViewColumns,searchResultViewColumnsDTO));
		
		Set<SearchResultViewSort> searchResultViewSorts = new HashSet<SearchResultViewSort>();
		List<SearchResultViewSortDTO> searchResultViewSortDTOs = searchResultViewDTO.getSearchResultViewSorts();
		if(searchResultViewSortDTOs!=null){
			for (SearchResultViewSortDTO searchResultViewSortDTO : searchResultViewSortDTOs) {
				SearchResultViewSort searchResultViewSort = convertSearchResultViewSortDTOtoSearchResultViewSort(searchResultViewSortDTO);
				searchResultViewSort.setSearchResultView(searchResultView);
				searchResultViewSorts.add(searchResultViewSort);
			}
			searchResultView.setSearchResultViewSorts(searchResultViewSorts);
		}
		
		return searchResultView;
	}
	

	/**
	 * The sort's column field holds a result key, resolved against every column converted so far.
	 * An unknown key leaves the sort with a null column.
	 */
	private SearchResultViewSort convertSearchResultViewSortDTOtoSearchResultViewSort(SearchResultViewSortDTO searchResultViewSortDTO) {
		SearchResultViewSort searchResultViewSort = new SearchResultViewSort();
		
		searchResultViewSort.setSortOrder(searchResultViewSortDTO.getSortOrder());
		searchResultViewSort.setSortSequence(searchResultViewSortDTO.getSortSequence());
		searchResultViewSort.setSearchResultViewColumn(searchResultViewColumnMap.get(searchResultViewSortDTO.getSearchResultViewColumn()));
		
		return searchResultViewSort;
	}


	private SearchSQLGroup converSearchSQLGroupDTOtoSearchSQLGroup(SearchSQLGroupDTO searchSQLGroupDTO) {
		// Only an empty name is rejected. A null name throws NullPointerException, and the
		// group-by list must be non-null because it is iterated directly.
		if(!searchSQLGroupDTO.getGroupName().equals(""))
		{
		SearchSQLGroup sqlGroup=new SearchSQLGroup();
		// Ids are cleared so each group and group-by is a new, unsaved entity.
		sqlGroup.setId(null);
		sqlGroup.setGroupName(searchSQLGroupDTO.getGroupName());
		sqlGroup.setOrder(searchSQLGroupDTO.getGroupOrder());
		Set<SearchSQLGroupBy> searchSQLGroupBies=new HashSet<SearchSQLGroupBy>();
		List<SearchSQLGroupByDTO> searchSQLGroupByDTOs = searchSQLGroupDTO.getSearchSQLGroupBies();
		for (SearchSQLGroupByDTO searchSQLGroupByDTO : searchSQLGroupByDTOs) {
			SearchSQLGroupBy searchSQLGroupBy = convertSearchSQLGroupByDTOToSearchSQLGroupBy(searchSQLGroupByDTO);
			searchSQLGroupBy.setSearchSQLGroup(sqlGroup);
			searchSQLGroupBies.add(searchSQLGroupBy);
		}
		sqlGroup.setSearchSQLGroupBies(searchSQLGroupBies);
		return sqlGroup;
		}
		return null;
	}


	private SearchSQLGroupBy convertSearchSQLGroupByDTOToSearchSQLGroupBy(SearchSQLGroupByDTO searchSQLGroupByDTO) {
		SearchSQLGroupBy searchSQLGroupBy=new SearchSQLGroupBy();
		searchSQLGroupBy.setId(null);
		searchSQLGroupBy.setOrder(searchSQLGroupByDTO.getGroupByOrder());
		// Resolved by result key, so the view's columns must already be registered. An unknown key
		// gives a null column.
		searchSQLGroupBy.setSearchResultViewColumn(searchResultViewColumnMap.get(searchSQLGroupByDTO.getSearchResultViewColumn()));
		return searchSQLGroupBy;
	}


	/**
	 * Runs inside the same try block as each column's table lookup. A column whose config table or
	 * search table is missing throws a NullPointerException, which is printed, and that column is
	 * left out.
	 */
	private Set<SearchResultViewColumn> fillSearchTableColumns(Set<SearchResultViewColumn> searchResultViewColumns, List<SearchResultViewColumnDTO> searchResultViewColumnsDTO) {
		
		Set<SearchResultViewColumn> filledSearchResultViewColumns = new HashSet<SearchResultViewColumn>();
		for (SearchResultViewColumn searchResultViewColumn : searchResultViewColumns) {
			// Runs outside the try block, so a DTO with a null result key makes this scan throw
			// out of the method.
			String columnName = findColumnName(searchResultViewColumn.getResultKey(), searchResultViewColumnsDTO);
			try{
				String tableName =  searchResultViewColumn.getSearchConfigurationTable().getSearchTableBySearchTableId().getDbTableName();
				// A column is kept only when both names are known. A null table column from the
				// helper is printed but still set, so the column is kept with no table column.
				if(tableName!=null && columnName!=null){
					SearchTableColumn searchTableColumn =ConfigurationHelper.getSearchTableColumn( searchTableColumnDAO,tableName, columnName, searchTablesMap);
					if(searchTableColumn==null){
						System.out.println("This column is null: "+columnName+" tableName: "+tableName);
					}
					searchResultViewColumn.setSearchTableColumn(searchTableColumn);
					String groupName=findGroupName(searchResultViewColumn.getResultKey(), searchResultViewColumnsDTO);
					// The group must already be in searchSQLGroupMap. An unknown name sets null.
					if(groupName!=null && !groupName.equals(""))
					{
						searchResultViewColumn.setSearchSQLGroup(searchSQLGroupMap.get(groupName));
					}
					filledSearchResultViewColumns.add(searchResultViewColumn);
				}
			}catch(Exception e){
				e.printStackTrace();
				System.out.println("Found execptions getResultKey: "+searchResultViewColumn.getResultKey()+"DisplayCode: "+searchResultViewColumn.getDisplayCode());
			}
			
		}
		
		return filledSearchResultViewColumns;
	}

	/**
	 * Matches result keys case-insensitively and returns the first DTO's column name, even when it
	 * is null.
	 */
	private String findColumnName(String resultKey, List<SearchResultViewColumnDTO> searchResultViewColumnsDTO) {
		for (SearchResultViewColumnDTO searchResultViewColumnDTO : searchResultViewColumnsDTO) {
			if(searchResultViewColumnDTO.getResultKey().equalsIgnoreCase(resultKey)){
				return searchResultViewColumnDTO.getSearchTableColumnName();
			}
			
		}
		return null;
	}	
	
	/**
	 * Unlike findColumnName, it keeps scanning past matching DTOs whose group name is null and
	 * returns the first non-null one. For example, two DTOs with key "amt" and groups null and
	 * "g1" give "g1".
	 */
	private String findGroupName(String resultKey, List<SearchResultViewColumnDTO> searchResultViewColumnsDTO) {
		for (SearchResultViewColumnDTO searchResultViewColumnDTO : searchResultViewColumnsDTO) {
			if(searchResultViewColumnDTO.getResultKey().equalsIgnoreCase(resultKey))
			{
				if(searchResultViewColumnDTO.getSearchSQLGroupName()!=null){
					return searchResultViewColumnDTO.getSearchSQLGroupName();
				}
			}
			
		}
		return null;
	}


	public SearchResultViewColumn convertSearchResultViewColumnDTOToSearchResultViewColumn(SearchResultViewColumnDTO searchResultViewColumnDTO, SearchResultView searchResultView) {
		
		SearchResultViewColumn searchResultViewColumn = new SearchResultViewColumn();
		
		searchResultViewColumn.setId(null);
		// Every converted column is made sortable, whatever the DTO says.
		searchResultViewColumn.setSortable(true);
		searchResultViewColumn.setDisplayOrder(searchResultViewColumnDTO.getDisplayOrder());
		searchResultViewColumn.setDisplayCode(searchResultViewColumnDTO.getDisplayCode());
		searchResultViewColumn.setResultKey(searchResultViewColumnDTO.getResultKey());
		searchResultViewColumn.setVisibility(searchResultViewColumnDTO.getVisibility());
		searchResultViewColumn.setWhetherHyperlink(searchResultViewColumnDTO.getWhetherHyperlink());
		searchResultViewColumn.setWhetherSchool(searchResultViewColumnDTO.getWhetherSchool());
		// Null boolean flags for colour format and total amount become false, so the entity never
		// holds null for them.
		if(searchResultViewColumnDTO.getWhetherColorFormat()!=null)
		{
			searchResultViewColumn.setWhetherColorFormat(searchResultViewColumnDTO.getWhetherColorFormat());
		}
		else if(searchResultViewColumnDTO.getWhetherColorFormat()==null)
		{
			searchResultViewColumn.setWhetherColorFormat(false);
		}
		if(searchResultViewColumnDTO.getWhetherTotalAmount()!=null)
		{
			searchResultViewColumn.setWhetherTotalAmount(searchResultViewColumnDTO.getWhetherTotalAmount());
		}
		else if(searchResultViewColumnDTO.getWhetherTotalAmount()==null)
		{
			searchResultViewColumn.setWhetherTotalAmount(false);
		}
		if(searchResultViewColumnDTO.getSqlFunction()!=null)
		{
			searchResultViewColumn.setSqlFunction(searchResultViewColumnDTO.getSqlFunction());
		}
		// The converter returns null when either aggregate id is empty, so the column may end up
		// with a null aggregation column.
		if(searchResultViewColumnDTO.getSearchAggregateColumn()!=null)
		{
			SearchAggregationColumn searchAggregationColumn=converSearchAggregateColumnDTOtoSearchAggregateColumn(searchResultViewColumnDTO.getSearchAggregateColumn());
			searchResultViewColumn.setSearchAggregationColumn(searchAggregationColumn);
		}
		// A formatter may come without formatter params, as a backup writes them only when present.
		if(searchResultViewColumnDTO.getFormatter()!=null)
		{
			searchResultViewColumn.setFormatter(searchResultViewColumnDTO.getFormatter());
			SearchResultFormatterParamsDTO searchResultFormatterParamsDTO=searchResultViewColumnDTO.getSearchResultFormatterParams();
			if(searchResultFormatterParamsDTO!=null)
			{
				SearchResultFormatterParams searchResultFormatterParams=new SearchResultFormatterParams();
				searchResultFormatterParams.setKey(searchResultFormatterParamsDTO.getFormatterParamskey());
				searchResultFormatterParams.setWhetherResultColumn(searchResultFormatterParamsDTO.getWhetherResultColumn());
				// The param value comes from the result column's result key, which the DTO exposes
				// under a different name than the entity.
				searchResultFormatterParams.setParam(searchResultFormatterParamsDTO.getResultColumnResultKey());
				searchResultViewColumn.setSearchResultFormatterParams(searchResultFormatterParams);
			}
		}
		// Set last and by alias. An unknown alias leaves it null, which causes the column to be
		// dropped later when its table is resolved.
		searchResultViewColumn.setSearchConfigurationTable(searchConfigTablesMap.get(searchResultViewColumnDTO.getSearchConfigTableAlias()));
		
		return searchResultViewColumn;
	}


	private SearchAggregationColumn converSearchAggregateColumnDTOtoSearchAggregateColumn(SearchAggregateColumnDTO searchAggregateColumn) {
		// Both ids must be non-empty for the aggregate to be built. Null ids throw
		// NullPointerException, because equals is called on them.
		if(!searchAggregateColumn.getSearchTableId().equals(""))
		{
			if(!searchAggregateColumn.getSearchTableColumnId().equals(""))
			{
				SearchAggregationColumn searchAggregationColumn=new SearchAggregationColumn();
				searchAggregationColumn.setId(null);
				searchAggregationColumn.setAliasName(searchAggregateColumn.getAliasName());
				searchAggregationColumn.setAggregateFunction(searchAggregateColumn.getAggregateFunction());
				// searchTablesMap is looked up here with the table id value as its key. Other
				// methods look up the same map by table name.
				searchAggregationColumn.setSearchTable(searchTablesMap.get(searchAggregateColumn.getSearchTableId()));
				searchAggregationColumn.setSearchTableColumn(ConfigurationHelper.getSearchTableColumn(searchAggregateColumn.getSearchTableId(),searchAggregateColumn.getSearchTableColumnId(),searchTablesMap));
				return searchAggregationColumn;
			}
		}
		return null;
	}

	/**
	 * A lowercase conversion that passes null through unchanged instead of throwing.
	 */
	private String toLowerCase(String tableName) {
	
		if(tableName!=null){
			return tableName.toLowerCase();
		}
		return tableName;
	}

}
