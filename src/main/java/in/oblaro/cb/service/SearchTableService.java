package in.oblaro.cb.service;

/**
 * Lookups of search tables by database table name.
 */
public interface SearchTableService {

	/**
	 * The id of the search table registered for this database table, or null.
	 */
	Long findSearchTableIdByTableName(String tableName);
}
