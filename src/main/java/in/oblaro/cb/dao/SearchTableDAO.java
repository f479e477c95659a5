package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SearchTable;

import java.util.List;

/**
 * Search tables keyed by Long id; a table name may be registered more than once.
 */
public interface SearchTableDAO extends CBGenericDAO<SearchTable, Long> {

	/**
	 * Every search table once, with its columns.
	 */
	List<SearchTable> findAllSearchTables();

	/**
	 * The id of the table registered under dbTableName (the oldest when several are), or null.
	 */
	Long findSearchTableIdByTableName(String dbTableName);
}
