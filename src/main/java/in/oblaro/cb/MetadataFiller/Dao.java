/*
 * Reads table, column and foreign key metadata from the live database through a stored procedure
 * and INFORMATION_SCHEMA, and adds whatever rows are not yet present to the search_table_relation
 * and search_table_column configuration tables. updateTableDetails drives the run. It first loads
 * the candidate tables, the search_table ids, and the existing relation and column rows, the last
 * two as dash-joined string keys. It then queues one thread-pool job per table, and each job
 * appends new models to shared concurrent lists. After the pool has terminated, each list is
 * written with one multi-row INSERT. The existence checks only work while the key format built
 * when reading rows matches the format built when generating them. truncateFeaturePrivilege is
 * independent: it empties four feature tables in one batch.
 */
package in.oblaro.cb.MetadataFiller;

import in.oblaro.CriteriaBuilderConfigurer.DBProperties;
import in.oblaro.cb.util.threadPool.ThreadJob;
import in.oblaro.cb.util.threadPool.ThreadPool;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Instances keep the connection settings, while the type map, skip set, enum map and primary key
 * map are static and shared by all instances.
 */
public class Dao {

	String url;
	String dbName;
	String driver;
	String userName;
	String password;
	String SCHEMA_NAME;
	/**
	 * Passed as the second argument of sp_search_table_master; the constructor sets it to 2.
	 */
	Long timeDiffForDCA;
	// table name IDENTIFIER map
	static Map<String, String> tablePKMap = new HashMap<String, String>();

	// loading IDENTIFIER mapping
	private void loadPKTable() {
		// For these two tables the userId column is typed IDENTITY. The table name must match
		// exactly, but the column name is compared ignoring case. Repeated calls only overwrite
		// the same entries.
		tablePKMap.put("students", "userId");
		tablePKMap.put("staffs", "userId");
	}

	// reading connection properties
	public Dao(DBProperties dbProperties) throws IOException {
		url = dbProperties.getUrl();
		dbName = url.substring(url.lastIndexOf('/') + 1, url.contains("?") ? url.lastIndexOf('?') : url.length());
		driver = dbProperties.getDriver();
		userName = dbProperties.getUserName();
		password = dbProperties.getPassword();
		SCHEMA_NAME = "${" + dbName + "}";
		timeDiffForDCA = 2l;
	}

	// map data type of cb and RDBMS

	static Map<String, String> dataTypeMap = new HashMap<String, String>();
	static Set<String> skipTablesSet = new HashSet<String>();
	/**
	 * Keys are "table#column" and values are enum type names; a hit forces the column's type to
	 * ENUM.
	 */
	static Map<String, String> enumTableColumnMap = EnumColumns.enumTableColumnMap;

	static {
		// Keys are lowercase INFORMATION_SCHEMA DATA_TYPE values, and lookups lowercase the type
		// first. A type missing from this map yields a null dataType.
		dataTypeMap.put("varchar", "STRING");
		dataTypeMap.put("bigint", "NUMBER");
		dataTypeMap.put("int", "NUMBER");
		dataTypeMap.put("tinyint", "NUMBER");
		dataTypeMap.put("smallint", "NUMBER");
		dataTypeMap.put("char", "STRING");
		dataTypeMap.put("float", "NUMBER");
		dataTypeMap.put("double", "NUMBER");
		dataTypeMap.put("decimal", "NUMBER");
		dataTypeMap.put("timestamp", "DATE");
		dataTypeMap.put("date", "DATE");
		dataTypeMap.put("datetime", "DATE");
		dataTypeMap.put("time", "DATE");
		dataTypeMap.put("longtext", "STRING");
		dataTypeMap.put("text", "STRING");
		dataTypeMap.put("bit", "BOOLEAN");
		dataTypeMap.put("blob", "BLOB");
		dataTypeMap.put("varbinary", "STRING");
		dataTypeMap.put("set", "STRING");
		dataTypeMap.put("mediumtext", "STRING");
		dataTypeMap.put("mediumblob", "BLOB");
		dataTypeMap.put("longblob", "BLOB");
		dataTypeMap.put("json", "STRING");
		dataTypeMap.put("enum", "STRING");
		dataTypeMap.put("binary", "STRING");

		// The search configuration tables themselves, in lowercase; table names are lowercased
		// before the check, so they match in any case.
		skipTablesSet.add("basic_search_config");
		skipTablesSet.add("basic_search_config_param");
		skipTablesSet.add("default_search_criterias");
		skipTablesSet.add("saved_search");
		skipTablesSet.add("saved_search_criteria");
		skipTablesSet.add("saved_search_sort_criteria");
		skipTablesSet.add("search_aggregation_column");
		skipTablesSet.add("search_config");
		skipTablesSet.add("search_config_table");
		skipTablesSet.add("search_implicit_criteria");
		skipTablesSet.add("search_result_enhancer");
		skipTablesSet.add("search_result_view");
		skipTablesSet.add("search_result_view_column");
		skipTablesSet.add("search_result_view_sort");
		skipTablesSet.add("search_sql_group");
		skipTablesSet.add("search_sql_groupby");
		skipTablesSet.add("search_result_formatter_params");
		skipTablesSet.add("search_table");
		skipTablesSet.add("search_table_column");
		skipTablesSet.add("search_table_relation");
		skipTablesSet.add("search_criteria_operator");
	}

	// find Search Table data from RDBMS creating model for search_table table
	private List<SearchTableModel> findSearchTableModels(Connection conn, Set<Integer> searchTableSelectedIds)
			throws Exception {
		// Names already returned by the procedure, used to detect a repeated table.
		List<String> tableList = new ArrayList<String>(2000);
		List<SearchTableModel> searchTableModels = new ArrayList<SearchTableModel>();
		String query = "call sp_search_table_master(?,?)";
		CallableStatement callStatement = conn.prepareCall(query);
		callStatement.setString(1, this.dbName);
		callStatement.setLong(2, this.timeDiffForDCA);
		ResultSet result = callStatement.executeQuery();
		// The loop stops completely at the first row whose table name was already collected, so no
		// rows after that one are read.
		while (result.next() && !tableList.contains(result.getString(2))) {
			tableList.add(result.getString(2));
			String tableName = result.getString(2);
			// Skipped tables have already been recorded in tableList above, so they still count as
			// seen.
			if (skipTablesSet.contains(tableName.toLowerCase()))
				continue;
			SearchTableModel searchTableModel = new SearchTableModel();
			searchTableModel.setDbTableName(tableName);
			searchTableModel.setI18nDisplayCode("cb." + tableName);
			// A zero id in column 1 is stored as a null model id and kept out of
			// searchTableSelectedIds. Any other id is also added to the caller's set, which later
			// limits the relation and column queries.
			if (result.getInt(1) == 0)
				searchTableModel.setId(null);
			else {
				searchTableModel.setId(result.getInt(1));
				// maintained to get relation ids
				searchTableSelectedIds.add(result.getInt(1));
			}
			searchTableModels.add(searchTableModel);
		} // end of the while loop
		result.close();
		callStatement.close();
		return searchTableModels;
	}

	// build the table name to search table id map from search_table
	private Map<String, Integer> buildSearchTableIdMap(Connection conn) throws SQLException {
		Statement statement = null;
		ResultSet resultSet = null;
		Map<String, Integer> searchTableMap = new HashMap<String, Integer>();
		try {
			statement = conn.createStatement();
			String sql = "select id,dbTableName from search_table";
			resultSet = statement.executeQuery(sql);
			while (resultSet.next()) {
				// Keyed by the exact dbTableName. Jobs look up both their own table's id and the
				// ids of referenced tables here, including upper- and lower-case variants of the
				// name.
				searchTableMap.put(resultSet.getString(2), resultSet.getInt(1));
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			// The error is printed and rethrown; the finally block still closes the statement and
			// result set.
			throw exc;
		} finally {
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		}
		return searchTableMap;
	}

	// get the search table relation list from RDBMS for searchTableSelectedIds
	private Set<String> buildSearchTableRelationIdSet(Connection conn, Set<Integer> collection) throws SQLException {
		// Returning early avoids building "in ()", which is not valid SQL. It also means a run
		// with no registered ids compares against an empty set.
		if (collection == null || collection.isEmpty()) {
			return new HashSet<String>();
		}
		Statement statement = null;
		ResultSet resultSet = null;
		Set<String> searchTableRelationSet = null;
		StringBuilder stringBuilder = new StringBuilder();
		int count = 1;
		// The first id opens the query and each later id adds a comma first. For example, ids
		// {3,7} give "... where fromTableId in (3,7);".
		for (Integer id : collection) {
			if (count == 1) {
				stringBuilder.append(
						"select fromTableId,toTableId,joinClause " + "from search_table_relation where fromTableId in (");
			} else {
				stringBuilder.append(",");
			}
			stringBuilder.append(id);
			count += 1;
		}
		stringBuilder.append(");");
		try {
			statement = conn.createStatement();
			resultSet = statement.executeQuery(stringBuilder.toString());
			searchTableRelationSet = new HashSet<String>();
			while (resultSet.next()) {
				// Key format "fromId-toId-joinClause", e.g. "5-3-FROMTABLE.id = TOTABLE.classId",
				// which is the same shape buildSearchTableRelationModel checks against.
				searchTableRelationSet
						.add(resultSet.getLong(1) + "-" + resultSet.getLong(2) + "-" + resultSet.getString(3));
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			throw exc;
		} finally {
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		}
		return searchTableRelationSet;
	}

	// get the search column list from RDBMS for searchTableSelectedIds
	private Set<String> buildSearchTableColumnIdSet(Connection conn, Collection<Integer> collection) throws SQLException {
		if (collection == null || collection.isEmpty()) {
			return new HashSet<String>();
		}
		Statement statement = null;
		ResultSet resultSet = null;
		Set<String> searchTableColumnSet = null;
		StringBuilder stringBuilder = new StringBuilder();
		int count = 1;
		for (Integer id : collection) {
			if (count == 1) {
				stringBuilder.append(
						"select searchTableId, columnName, criteriaPrivilegeLevel, displayCode, dataType, ");
				stringBuilder.append("virtualField, enumType, whetherOccupied ");
				stringBuilder.append("from search_table_column where searchTableId in(");
			} else {
				stringBuilder.append(",");
			}
			stringBuilder.append(id);
			count += 1;
		}
		stringBuilder.append(");");
		try {
			statement = conn.createStatement();
			resultSet = statement.executeQuery(stringBuilder.toString());
			searchTableColumnSet = new HashSet<String>();
			while (resultSet.next()) {
				// The key order here (table id, name, privilege, display code, type, virtual flag,
				// enum, occupied) is what buildSearchTableColumnModel reproduces for its existence
				// check, where the enum type is already quoted.
				String enumType = resultSet.getString(7) == null ? null : "'" + resultSet.getString(7) + "'";
				searchTableColumnSet.add(resultSet.getLong(1) + "-" + resultSet.getString(2) + "-" + resultSet.getString(3)
						+ "-" + resultSet.getString(4) + "-" + resultSet.getString(5) + "-" + resultSet.getString(6) + "-"
						+ enumType + "-" + resultSet.getBoolean(8));
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			throw exc;
		} finally {
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		}
		return searchTableColumnSet;
	}

	// truncate feature tables
	public void truncateFeaturePrivilege() {
		System.out.println("Feature tables truncate start.");
		Statement stmt = null;
		Connection conn = null;
		try {
			// Loads the driver class reflectively before DriverManager opens the connection.
			Class.forName(this.driver).newInstance();
			conn = DriverManager.getConnection(this.url, this.userName, this.password);
			stmt = conn.createStatement();
			// Foreign key checks are turned off first and on again last, so the truncates are not
			// refused because of references between these tables. All steps run in one batch on
			// the same connection, so they share that session setting.
			String query1 = "SET FOREIGN_KEY_CHECKS=0;";
			String query2 = "TRUNCATE TABLE `system_menu`;";
			String query3 = "TRUNCATE TABLE `feature_privilege`;";
			String query4 = "TRUNCATE TABLE `feature`;";
			String query5 = "TRUNCATE TABLE `system_modules`;";
			String query6 = "SET FOREIGN_KEY_CHECKS=1;";
			conn.setAutoCommit(false);
			stmt.addBatch(query1);
			stmt.addBatch(query2);
			stmt.addBatch(query3);
			stmt.addBatch(query4);
			stmt.addBatch(query5);
			stmt.addBatch(query6);
			stmt.executeBatch();
			conn.commit();
			System.out.println("Feature tables truncate done.");
		} catch (Exception e) {
			// Failures are only printed, not rethrown, so the caller sees a normal return either
			// way.
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	// start the update of table details
	public void updateTableDetails() throws Exception {
		// Fills the static primary key map before any job reads it.
		loadPKTable();
		Class.forName(this.driver).newInstance();
		// One connection serves the loading queries, every pool job and both inserts, and it is
		// closed only after the inserts.
		try (Connection conn = DriverManager.getConnection(this.url, this.userName, this.password)) {

			// get search table details START
			System.out.println("searchTable model START- " + new Date());
			Set<Integer> searchTableSelectedIds = new HashSet<Integer>();
			// As a side effect this fills searchTableSelectedIds, so it must run before the
			// relation and column queries, which use that set.
			List<SearchTableModel> searchTableModels = findSearchTableModels(conn, searchTableSelectedIds);
			Map<String, Integer> searchTableMap = buildSearchTableIdMap(conn);
			System.out.println("searchTable model END- " + new Date());
			// get search table details END

			// get search table relation details START
			Set<String> searchTableRelationSet = buildSearchTableRelationIdSet(conn,
					searchTableSelectedIds);
			System.out.println("searchTable relation model START- " + new Date());
			// Copy-on-write lists, because several pool jobs add to them at the same time.
			List<SearchTableRelationModel> searchTableRelations = new CopyOnWriteArrayList<SearchTableRelationModel>();
			// get search table relation details END

			// get search table column details START
			Set<String> searchTableColumnSet = buildSearchTableColumnIdSet(conn,
					searchTableSelectedIds);
			// The set is no longer needed once both existence sets are loaded; the jobs do not use
			// it.
			searchTableSelectedIds = null;
			List<SearchTableColumnModel> searchTableColumnModels = new CopyOnWriteArrayList<SearchTableColumnModel>();
			// get search table column details END


			ExecutorService executor = ThreadPool.getExecutor();
			// Each job gets a descending number; with 40 tables they are 40, 39, … down to 1.
			int counter = searchTableModels.size();
			System.out.println("Total updated table count is: " + counter);
			for (SearchTableModel stRecord : searchTableModels) {
				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							// fill search table relation list model
							Set<String> foriegnKeySet = new HashSet<String>();
							// Relations are built first because that step fills foriegnKeySet with
							// this table's foreign key columns, which the column step then types
							// as REF_IDENTITY.
							buildSearchTableRelationModel(conn, searchTableMap, searchTableRelationSet,
									searchTableRelations, foriegnKeySet, stRecord);

							// fill search table column list model
							buildSearchTableColumnModel(foriegnKeySet, searchTableColumnSet, searchTableColumnModels,
									stRecord, conn);
						} catch (Exception e) {
							// A failing table is printed and skipped, and the other jobs carry on.
							e.printStackTrace();
						}
					}

				};
				executor.execute(newJob);
			}
			try {
				// shutdown followed by awaitTermination blocks until every queued job has
				// finished, so the lists are complete before they are inserted.
				executor.shutdown();
				executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			searchTableModels.clear();
			searchTableMap.clear();

			System.out.println("searchTable relation model END- " + new Date());

			System.out.println("searchTable relation Insert START- " + new Date());
			// Skipping empty lists avoids executing an empty SQL string, since the insert methods
			// append nothing when there are no models.
			if (searchTableRelations != null && !searchTableRelations.isEmpty()) {
				insertStatmentOfSearchTableRelation(conn, searchTableRelations);
			}
			System.out.println("searchTable relation Insert END- " + new Date());

			System.out.println("searchTable column Insert START- " + new Date());
			if (searchTableColumnModels != null && !searchTableColumnModels.isEmpty()) {
				insertSearchTableColumn(conn, searchTableColumnModels);
			}
			System.out.println("searchTable column Insert END- " + new Date());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	// insert search_table_column rows with a single multi-row statement
	private void insertSearchTableColumn(Connection conn, List<SearchTableColumnModel> searchTableColumnModels)
			throws SQLException {
		// Builds a single INSERT covering every model. The first row opens the statement, middle
		// rows end with "),", and the last row ends with ");". With three models the text is
		// "insert into … values('a',…),('b',…),('c',…);". A single model goes through the else
		// branch and becomes a complete statement by itself.
		StringBuilder sql = new StringBuilder();
		int count = 1;
		Statement statement = conn.createStatement();
		for (SearchTableColumnModel searchtableColumnModel : searchTableColumnModels) {
			// The list size decides the layout. count tracks the position only when there is more
			// than one model.
			if (searchTableColumnModels.size() > 1) {
				if (count == 1) {
					sql.append(
							"insert into search_table_column(columnName,criteriaPrivilegeLevel,dataType,displayCode,virtualField,");
					sql.append("searchTableId,enumType,whetherOccupied) values('");
					sql.append(searchtableColumnModel.getColumnName());
					sql.append("','");
					sql.append(searchtableColumnModel.getCriterisPrivilegeLevel());
					sql.append("','");
					sql.append(searchtableColumnModel.getDataType());
					sql.append("','");
					sql.append(searchtableColumnModel.getDisplayCode());
					sql.append("','");
					sql.append(searchtableColumnModel.getVirtualField());
					sql.append("',");
					// searchTableId, enumType and whetherOccupied are written without quotes.
					// enumType already carries its quotes when set, and a null one becomes the SQL
					// literal null.
					sql.append(searchtableColumnModel.searchTableId);
					sql.append(",");
					sql.append(searchtableColumnModel.enumType);
					sql.append(",");
					sql.append(searchtableColumnModel.whetherOccupied);
					sql.append("),");
				} else if (count == searchTableColumnModels.size()) {
					sql.append("('");
					sql.append(searchtableColumnModel.getColumnName());
					sql.append("','");
					sql.append(searchtableColumnModel.getCriterisPrivilegeLevel());
					sql.append("','");
					sql.append(searchtableColumnModel.getDataType());
					sql.append("','");
					sql.append(searchtableColumnModel.getDisplayCode());
					sql.append("','");
					sql.append(searchtableColumnModel.getVirtualField());
					sql.append("',");
					sql.append(searchtableColumnModel.searchTableId);
					sql.append(",");
					sql.append(searchtableColumnModel.enumType);
					sql.append(",");
					sql.append(searchtableColumnModel.whetherOccupied);
					sql.append(");");
				} else {
					sql.append("('");
					sql.append(searchtableColumnModel.getColumnName());
					sql.append("','");
					sql.append(searchtableColumnModel.getCriterisPrivilegeLevel());
					sql.append("','");
					sql.append(searchtableColumnModel.getDataType());
					sql.append("','");
					sql.append(searchtableColumnModel.getDisplayCode());
					sql.append("','");
					sql.append(searchtableColumnModel.getVirtualField());
					sql.append("',");
					sql.append(searchtableColumnModel.searchTableId);
					sql.append(",");
					sql.append(searchtableColumnModel.enumType);
					sql.append(",");
					sql.append(searchtableColumnModel.whetherOccupied + "),");
				}
				count += 1;
			} else{
				sql.append(
						"insert into search_table_column(columnName,criteriaPrivilegeLevel,dataType,displayCode,virtualField,");
				sql.append("searchTableId,enumType,whetherOccupied) values('");
				sql.append(searchtableColumnModel.getColumnName());
				sql.append("','");
				sql.append(searchtableColumnModel.getCriterisPrivilegeLevel());
				sql.append("','");
				sql.append(searchtableColumnModel.getDataType());
				sql.append("','");
				sql.append(searchtableColumnModel.getDisplayCode());
				sql.append("','");
				sql.append(searchtableColumnModel.getVirtualField());
				sql.append("',");
				sql.append(searchtableColumnModel.searchTableId);
				sql.append(",");
				sql.append(searchtableColumnModel.enumType);
				sql.append(",");
				sql.append(searchtableColumnModel.whetherOccupied);
				sql.append(");");
			}
		}
		try {
			statement.executeUpdate(sql.toString());
		} catch (Exception e) {
			// The full generated SQL is printed before the exception is rethrown; the finally
			// block closes the statement.
			System.out.println("Error in: " + sql.toString());
			e.printStackTrace();
			throw e;
		} finally {
			statement.close();
			sql = null;
			searchTableColumnModels = null;
		}
	}

	// update list of search table column model
	private void buildSearchTableColumnModel(Set<String> refColumns, Set<String> searchTableColumnSet,
			List<SearchTableColumnModel> searchTableColumnModels, SearchTableModel stRecord,
			Connection conn) {
		try {
			String columnName = null;
			String sqlDataType = null;
			String dataType = null;
			String enumType = null;
			Boolean whetherOccupied = true;
			// Lists every column of the job's table in the configured schema, together with its
			// DATA_TYPE.
			PreparedStatement preparedStatement = conn.prepareStatement(
					"SELECT COLUMN_NAME, DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? and TABLE_NAME=?;");
			preparedStatement.setString(1, this.dbName);
			preparedStatement.setString(2, stRecord.getDbTableName());
			ResultSet columns = preparedStatement.executeQuery();
			while (columns.next()) {
				sqlDataType = columns.getString(2);
				columnName = columns.getString(1);
				dataType = null;
				// Types are chosen in this order: configured primary key is IDENTITY, a column in
				// refColumns is REF_IDENTITY, a column named id is IDENTITY, a column named
				// version is skipped, and anything else is mapped from its SQL type. For example,
				// students.userId and students.id both become IDENTITY.
				if (columnName.equalsIgnoreCase(tablePKMap.get(stRecord.getDbTableName()))) {
					dataType = "IDENTITY";
				} else if (refColumns != null && refColumns.contains(columnName)) {
					if (refColumns.contains(columnName))
						dataType = "REF_IDENTITY";
				} else if ("id".equalsIgnoreCase(columnName))
					dataType = "IDENTITY";
				else {
					// A version column gets no model at all.
					if ("version".equalsIgnoreCase(columnName))
						continue;
					dataType = dataTypeMap.get(sqlDataType.toLowerCase());
				}
				// An enum mapping overrides any type chosen above, even IDENTITY. The enum name is
				// quoted here so it serves both as the SQL literal and in the existence key.
				enumType = enumTableColumnMap.get(stRecord.getDbTableName() + '#' + columnName);
				if (enumType != null) {
					dataType = "ENUM";
					enumType = "'" + enumType + "'";
				}
				whetherOccupied = true;
				// Tables whose names end in "_cd" get whetherOccupied false; all others get true.
				if (stRecord.getDbTableName().endsWith("_cd")) {
					whetherOccupied = false;
				}
				// Mirrors the key built when reading search_table_column. For id 3, table
				// students, column name, type STRING and no enum, the key is
				// "3-name-1-cb.students.name-STRING-0-null-true". Any field that differs, such as
				// a changed type, makes a new row rather than matching the old one.
				if (!searchTableColumnSet.contains(stRecord.getId() + "-" + columnName + "-" + 1 + "-"
						+ "cb." + stRecord.getDbTableName() + '.' + columnName + "-" + dataType + "-" + 0 + "-"
						+ enumType + "-" + whetherOccupied)) {
					SearchTableColumnModel searchTableColumnModel = new SearchTableColumnModel();
					searchTableColumnModel.setColumnName(columnName);
					searchTableColumnModel.setSearchTableId(stRecord.getId());
					searchTableColumnModel.setCriterisPrivilegeLevel("1");
					searchTableColumnModel
							.setDisplayCode("cb." + stRecord.getDbTableName() + '.' + columnName);
					searchTableColumnModel.setDataType(dataType);
					searchTableColumnModel.setVirtualField("0");
					searchTableColumnModel.setEnumType(enumType);
					searchTableColumnModel.setWhetherOccupied(whetherOccupied);
					searchTableColumnModels.add(searchTableColumnModel);
				}
			}
			columns.close();
			preparedStatement.close();
		} catch (Exception exc) {
			// Errors are printed and the method returns, so models added before the failure stay
			// in the shared list.
			exc.printStackTrace();
		}
	}

	// insert search_table_relation rows with a single multi-row statement
	private void insertStatmentOfSearchTableRelation(Connection conn,
			List<SearchTableRelationModel> searchTableRelations) throws SQLException {
		// Uses the same multi-row layout as insertSearchTableColumn. For two relations the text is
		// "insert into search_table_relation(joinClause,fromTableId,toTableId)
		// values('FROMTABLE.id = TOTABLE.a',5,3),('FROMTABLE.id = TOTABLE.b',6,3);".
		Statement statement = conn.createStatement();
		StringBuilder sql = new StringBuilder();
		int count = 1;
		for (SearchTableRelationModel searchTableRelation : searchTableRelations) {
			if (searchTableRelations.size() > 1) {
				if (count == 1) {
					sql.append("insert into search_table_relation(joinClause,fromTableId,toTableId) values('");
					sql.append(searchTableRelation.getJoinCondition());
					sql.append("',");
					sql.append(searchTableRelation.getFromTableId());
					sql.append(",");
					sql.append(searchTableRelation.getToTableId());
					sql.append("),");
				} else if (count == searchTableRelations.size()) {
					sql.append("('");
					sql.append(searchTableRelation.getJoinCondition());
					sql.append("',");
					sql.append(searchTableRelation.getFromTableId());
					sql.append(",");
					sql.append(searchTableRelation.getToTableId());
					sql.append(");");
				} else {
					sql.append("('");
					sql.append(searchTableRelation.getJoinCondition());
					sql.append("',");
					sql.append(searchTableRelation.getFromTableId());
					sql.append(",");
					sql.append(searchTableRelation.getToTableId());
					sql.append("),");
				}
				count += 1;
			} else {
				sql.append("insert into search_table_relation(joinClause,fromTableId,toTableId) values('");
				sql.append(searchTableRelation.getJoinCondition());
				sql.append("',");
				sql.append(searchTableRelation.getFromTableId());
				sql.append(",");
				sql.append(searchTableRelation.getToTableId());
				sql.append(");");
			}
		}
		try {
			statement.executeUpdate(sql.toString());
		} catch (Exception e) {
			System.out.println("Error in: " + sql.toString());
			e.printStackTrace();
			throw e;
		} finally {
			statement.close();
			searchTableRelations = null;
		}
	}

	// build list of search table relation model
	private void buildSearchTableRelationModel(Connection conn, Map<String, Integer> searchTableMap,
			Set<String> searchTableRelationSet, List<SearchTableRelationModel> searchTableRelations,
			Set<String> toTableRefColumns, SearchTableModel stRecord) throws SQLException {
		// The table being processed is the "to" side of every relation it owns. If its name is
		// absent from searchTableMap, unboxing throws NullPointerException, which propagates to
		// the calling job.
		int toTableId = searchTableMap.get(stRecord.getDbTableName());
		// Returns one row for each foreign key column of this table whose referenced table lies in
		// the configured schema, together with the name of that referenced table.
		PreparedStatement preparedStatement = conn
				.prepareStatement("SELECT REFERENCED_TABLE_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE "
						+ "REFERENCED_TABLE_SCHEMA  = ? AND TABLE_NAME  = ?;");
		preparedStatement.setString(1, this.dbName);
		preparedStatement.setString(2, stRecord.getDbTableName());
		// fetch references table
		boolean isUpperCase;
		boolean isLowerCase;
		String fromTableName = null;
		String toTableColumnName;
		ResultSet refResult = preparedStatement.executeQuery();
		while (refResult.next()) {
			isUpperCase = false;
			isLowerCase = false;
			// preparing fromTableName and toTableColumnName
			fromTableName = refResult.getString(1);
			toTableColumnName = refResult.getString(2);
			// Tries the exact name first, then upper case, then lower case. If none of them
			// matches, the row is logged and fromTableId stays null.
			if (!searchTableMap.containsKey(fromTableName)) {
				if (searchTableMap.containsKey(fromTableName.toUpperCase())) {
					isUpperCase = true;
				} else if (searchTableMap.containsKey(fromTableName.toLowerCase())) {
					isLowerCase = true;
				} else {
					System.out.println("Null record in search table fromTableName: " + fromTableName
							+ ", toTableColumnName: " + toTableColumnName);
				}
			}

			// finding fromTableId for the search_table_relaion
			Integer fromTableId;
			if (isUpperCase)
				fromTableId = searchTableMap.get(fromTableName.toUpperCase());
			else if (isLowerCase)
				fromTableId = searchTableMap.get(fromTableName.toLowerCase());
			else
				fromTableId = searchTableMap.get(fromTableName);

			// preparing join condition and toTableColumnName list for the search table relation
			// and search table column configuration
			toTableRefColumns.add(toTableColumnName);
			// The join always uses the referenced table's id column. For a column classId this
			// gives "FROMTABLE.id = TOTABLE.classId".
			String joinCondition = "FROMTABLE.id = TOTABLE." + toTableColumnName;

			// preparing list of model if data is not exist in database
			if ((fromTableId != null) && !searchTableRelationSet.contains(
					fromTableId + "-" + toTableId + "-" + joinCondition)) {
				SearchTableRelationModel searchTableRelationModel = new SearchTableRelationModel();
				searchTableRelationModel.setFromTableId(fromTableId);
				searchTableRelationModel.setToTableId(toTableId);
				searchTableRelationModel.setJoinCondition(joinCondition);
				searchTableRelations.add(searchTableRelationModel);
			}
		}
		refResult.close();
		preparedStatement.close();
	}
}
