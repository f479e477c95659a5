/*
 * Tests Flyway migrations on the main and audit schemas and the sp_search_table_master procedure.
 * The first assertions read the database left by resetDatabase, and only the rerun calls
 * FlywayConfigurerApp.main directly.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.count;
import static in.oblaro.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import in.oblaro.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class FlywayConfigurerAppTest {

	@Before
	public void setUp() {
		TestSupport.resetDatabase();
	}

	@Test
	public void migratesBothSchemasAndASecondRunAppliesNothing() {
		String audit = TestSupport.database().getProperty("database.auditSchema");
		List<String> versions = new ArrayList<>();
		// Versions of successful migrations in applied order, which must be exactly 1 to 5.
		for (Map<String, Object> row : rows("select version from schema_version where success = 1 order by version_rank")) {
			versions.add((String) row.get("version"));
		}
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), versions);
		assertEquals(0, count("select count(*) from schema_version where success = 0"));
		// The audit schema name is taken from the database properties and quoted in backticks.
		assertEquals(1, count("select count(*) from `" + audit + "`.schema_version where version = '1' and success = 1"));
		assertEquals(0, count("select count(*) from `" + audit + "`.audit_log"));
		assertEquals(1, count("select count(*) from search_criteria_operator where id = 15 and operatorCode = 'NUMBER_GREATER_THAN'"));
		// Row counts before the second run. Equal counts afterwards show no migration was applied
		// twice.
		int main = count("select count(*) from schema_version");
		int auditRows = count("select count(*) from `" + audit + "`.schema_version");

		FlywayConfigurerApp.main();

		assertEquals(main, count("select count(*) from schema_version"));
		assertEquals(auditRows, count("select count(*) from `" + audit + "`.schema_version"));
	}

	@Test
	public void searchTableMasterRegistersEachTableOnceAndLeavesTheSkipSetOut() {
		String url = TestSupport.database().getProperty("database.url");
		String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('?'));
		Map<String, Long> first = callSearchTableMaster(name);

		// A second call must return the same table ids, so a table is not registered again.
		assertEquals(first, callSearchTableMaster(name));
		for (String table : new String[] { "students", "staffs", "person_cd", "categories_info", "fee_head",
				"fee_do_mapping", "student_attendance" }) {
			// Each listed table has exactly one search_table row, and its id is the one the
			// procedure returned.
			assertEquals(table, 1, count("select count(*) from search_table where dbTableName = ?", table));
			assertEquals(table, first.get(table), TestSupport.jdbc()
					.queryForObject("select id from search_table where dbTableName = ?", Long.class, table));
		}
		for (String skipped : new String[] { "search_config", "search_table", "saved_search", "search_criteria_operator" }) {
			// These tables must not be among those the procedure returns.
			assertFalse(skipped, first.containsKey(skipped));
		}
	}

	/**
	 * Maps each returned table name to its id, and fails if any name appears twice in one call.
	 */
	private static Map<String, Long> callSearchTableMaster(String database) {
		Map<String, Long> ids = new HashMap<>();
		for (Map<String, Object> row : rows("call sp_search_table_master(?, 2)", database)) {
			Long previous = ids.put((String) row.get("tableName"), ((Number) row.get("id")).longValue());
			assertEquals("returned twice: " + row, null, previous);
		}
		return ids;
	}
}
