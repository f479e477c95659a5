package in.oblaro.cb.helper;

import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.exception.CriteriaBuilderException;
import in.oblaro.cb.model.SearchConfigTableDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookups of search tables, their columns and relations for the search configuration convertors.
 */
public class ConfigurationHelper {

	/**
	 * Only static lookups; never instantiated.
	 */
	private ConfigurationHelper() {
	}

	/**
	 * Keys the tables by database table name; a repeated name keeps the later table.
	 */
	public static Map<String, SearchTable> getSearchTablesMap(List<SearchTable> searchTables) {
		Map<String, SearchTable> searchTablesMap = new HashMap<String, SearchTable>();
		for (SearchTable searchTable : searchTables) {
			// Keys are the exact table names. Column lookups ignore case, but this map does not;
			// findSearchTable only adds a lower-case retry.
			searchTablesMap.put(searchTable.getDbTableName(), searchTable);
		}
		return searchTablesMap;
	}

	/**
	 * The column of that name among the columns of the mapped table, or null when the table or
	 * the column is unknown. Names compare ignoring case, as column names do in the database.
	 */
	public static SearchTableColumn getSearchTableColumn(String tableName, String columnName, Map<String, SearchTable> searchTablesMap) {
		SearchTable searchTable = searchTablesMap.get(tableName);
		// A table whose column set was never filled counts as having no columns.
		if (searchTable == null || columnName == null || searchTable.getSearchTableColumns() == null) {
			return null;
		}
		for (SearchTableColumn searchTableColumn : searchTable.getSearchTableColumns()) {
			if (columnName.equalsIgnoreCase(searchTableColumn.getColumnName())) {
				return searchTableColumn;
			}
		}
		return null;
	}

	/**
	 * As getSearchTableColumn(tableName, columnName, map), but a column that the mapped table does
	 * not hold (one registered after the map was loaded) is read through the DAO. The mapped table
	 * is left unchanged, since the map is shared between threads.
	 */
	public static SearchTableColumn getSearchTableColumn(SearchTableColumnDAO searchTableColumnDAO, String tableName, String columnName,
			Map<String, SearchTable> searchTablesMap) {
		SearchTableColumn searchTableColumn = getSearchTableColumn(tableName, columnName, searchTablesMap);
		SearchTable searchTable = searchTablesMap.get(tableName);
		if (searchTableColumn != null || searchTable == null || columnName == null) {
			return searchTableColumn;
		}
		// The database is queried only for a mapped table. An unknown table returns null with no
		// query.
		Long searchTableColumnId = searchTableColumnDAO.findSearchTableColumnIdByColumnName(searchTable.getId(), columnName);
		if (searchTableColumnId == null) {
			return null;
		}
		return searchTableColumnDAO.get(searchTableColumnId);
	}

	/**
	 * The relation a config table joins its parent by: null when the DTO names no join clause,
	 * else the known relation with the same from table, to table and join clause, else a new
	 * relation created and committed through the DAO and added to the list. Several threads convert
	 * configurations with the same list at once, so the list is searched and extended under its
	 * own lock, and a relation missing from the database is created only once.
	 */
	public static SearchTableRelation getSearchTableRelation(SearchConfigTableDTO searchConfigTableDTO, List<SearchTableRelation> searchTableRelations,
			SearchTableRelationDAO searchTableRelationDAO, Map<String, SearchTable> searchTablesMap) {
		String joinClause = searchConfigTableDTO.getJoinClause();
		// A clause of only whitespace also counts as none. The clause is stored untrimmed.
		if (joinClause == null || joinClause.trim().isEmpty()) {
			return null;
		}
		SearchTable fromTable = findSearchTable(searchConfigTableDTO.getFromTableName(), searchTablesMap);
		SearchTable toTable = findSearchTable(searchConfigTableDTO.getToTableName(), searchTablesMap);
		// Checked before taking the lock, so an unknown table leaves the list and the database
		// untouched.
		if (fromTable == null || toTable == null) {
			throw new CriteriaBuilderException("Unknown table in relation " + searchConfigTableDTO.getFromTableName() + " -> "
					+ searchConfigTableDTO.getToTableName() + " of config table " + searchConfigTableDTO.getAlias());
		}
		// The lock only holds if every caller passes the same list instance and nothing else
		// changes the list without locking on it. The DAO create runs under this lock, so other
		// threads wait for it.
		synchronized (searchTableRelations) {
			for (SearchTableRelation searchTableRelation : searchTableRelations) {
				if (joinClause.equals(searchTableRelation.getJoinClause())
						&& isSameTable(fromTable, searchTableRelation.getSearchTableByFromTableId())
						&& isSameTable(toTable, searchTableRelation.getSearchTableByToTableId())) {
					return searchTableRelation;
				}
			}
			SearchTableRelation searchTableRelation = new SearchTableRelation();
			searchTableRelation.setSearchTableByFromTableId(fromTable);
			searchTableRelation.setSearchTableByToTableId(toTable);
			searchTableRelation.setJoinClause(joinClause);
			// Created before it is added, so a failed create leaves the list unchanged and a later
			// call tries again.
			searchTableRelationDAO.create(searchTableRelation);
			searchTableRelations.add(searchTableRelation);
			return searchTableRelation;
		}
	}

	/**
	 * The table of that name, or of its lower-case form, as the config table conversion looks it up.
	 */
	private static SearchTable findSearchTable(String tableName, Map<String, SearchTable> searchTablesMap) {
		if (tableName == null) {
			return null;
		}
		SearchTable searchTable = searchTablesMap.get(tableName);
		if (searchTable == null) {
			searchTable = searchTablesMap.get(tableName.toLowerCase());
		}
		return searchTable;
	}

	/**
	 * Compares by id, which a lazy proxy of a relation loaded in an earlier session gives without
	 * being initialised.
	 */
	private static boolean isSameTable(SearchTable searchTable, SearchTable relationTable) {
		// A table without an id matches nothing, so it always leads to a new relation.
		return relationTable != null && searchTable.getId() != null && searchTable.getId().equals(relationTable.getId());
	}
}
