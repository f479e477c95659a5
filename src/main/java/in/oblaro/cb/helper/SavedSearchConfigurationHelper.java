package in.oblaro.cb.helper;

import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookup maps and finders that resolve the codes and names of a saved search against the stored
 * search configurations. In every map a repeated key keeps the later entry.
 */
public class SavedSearchConfigurationHelper {

	/**
	 * Only static helpers; never instantiated.
	 */
	private SavedSearchConfigurationHelper() {
	}

	public static Map<String, SearchConfig> buildSearchConfigMap(List<SearchConfig> searchConfigs) {
		Map<String, SearchConfig> searchConfigMap = new HashMap<String, SearchConfig>();
		for (SearchConfig searchConfig : searchConfigs) {
			// A null config code is a valid key in a HashMap.
			searchConfigMap.put(searchConfig.getConfigCode(), searchConfig);
		}
		return searchConfigMap;
	}

	public static Map<String, SearchResultView> buildSearchResultViewMap(List<SearchResultView> searchResultViews) {
		Map<String, SearchResultView> searchResultViewMap = new HashMap<String, SearchResultView>();
		for (SearchResultView searchResultView : searchResultViews) {
			searchResultViewMap.put(searchResultView.getViewCode(), searchResultView);
		}
		return searchResultViewMap;
	}

	/**
	 * Config code to table alias to config table.
	 */
	public static Map<String, Map<String, SearchConfigTable>> buildSearchConfigTablesMap(List<SearchConfig> searchConfigs) {
		Map<String, Map<String, SearchConfigTable>> searchConfigTablesMap = new HashMap<String, Map<String, SearchConfigTable>>();
		for (SearchConfig searchConfig : searchConfigs) {
			// A config with no tables still gets an empty alias map.
			Map<String, SearchConfigTable> aliasMap = new HashMap<String, SearchConfigTable>();
			if (searchConfig.getSearchConfigurationTables() != null) {
				for (SearchConfigTable searchConfigTable : searchConfig.getSearchConfigurationTables()) {
					aliasMap.put(searchConfigTable.getAlias(), searchConfigTable);
				}
			}
			searchConfigTablesMap.put(searchConfig.getConfigCode(), aliasMap);
		}
		return searchConfigTablesMap;
	}

	/**
	 * Null when the config code or the alias is unknown.
	 */
	public static SearchConfigTable findSearchConfigTable(String configCode, String alias,
			Map<String, Map<String, SearchConfigTable>> searchConfigTablesMap) {
		Map<String, SearchConfigTable> aliasMap = searchConfigTablesMap.get(configCode);
		if (aliasMap == null) {
			return null;
		}
		// Aliases match exactly, case included, unlike column names.
		return aliasMap.get(alias);
	}

	/**
	 * The column of that name in the config table's search table, or null.
	 */
	public static SearchTableColumn findSearchTableColumn(SearchConfigTable searchConfigTable, String columnName) {
		if (searchConfigTable == null || columnName == null) {
			return null;
		}
		SearchTable searchTable = searchConfigTable.getSearchTableBySearchTableId();
		if (searchTable == null || searchTable.getSearchTableColumns() == null) {
			return null;
		}
		for (SearchTableColumn searchTableColumn : searchTable.getSearchTableColumns()) {
			// Ignores case, like ConfigurationHelper.getSearchTableColumn.
			if (columnName.equalsIgnoreCase(searchTableColumn.getColumnName())) {
				return searchTableColumn;
			}
		}
		return null;
	}
}
