/*
 * Integration tests for DataConfigurerApp against a reset database and reset folders. They cover
 * storing the shipped search configurations and saved searches, and check that a second run adds
 * nothing. They also cover reporting a broken configuration file while the others are still
 * stored, and a new table relation that outlives the failed configuration which created it. A last
 * test covers how custom field configs and custom categories end up on person_cd's search table
 * columns. Each test starts from the state built in setUp, and counts() compares row totals across
 * the search tables.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.count;
import static in.oblaro.TestSupport.jdbc;
import static in.oblaro.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.TestSupport;
import in.oblaro.cb.MetadataFiller.Dao;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.helper.ConfigurationHelper;
import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.service.SearchConfiguratonService;
import in.oblaro.cb.xmlParser.ConfigurationReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class DataConfigurerAppTest {

	/**
	 * The tables whose row counts make up the before/after snapshot in counts(). Any table a run
	 * writes to should be listed here, or the rerun check cannot see changes to it.
	 */
	private static final List<String> TABLES = Arrays.asList("search_config", "search_config_table",
			"search_result_view", "search_result_view_column", "saved_search", "saved_search_criteria",
			"search_table", "search_table_column", "search_table_relation");

	@Before
	public void setUp() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		// dbSavedSearchList is static on SavedSearchConfigurationApp. Clearing it stops saved
		// searches collected by an earlier test from leaking into this one.
		SavedSearchConfigurationApp.dbSavedSearchList.clear();
	}

	@Test
	public void mainStoresTheShippedConfigurationsAndARerunChangesNothing() throws Exception {
		DataConfigurerApp.main(new String[0]);

		// Exactly two configurations are shipped, and the list is sorted by configCode so the
		// comparison does not depend on insert order.
		assertEquals(Arrays.asList("FEE_DO_MAPPING_LISTING", "STUDENT_ID_GENERATOR"),
				jdbc().queryForList("SELECT configCode FROM search_config ORDER BY configCode", String.class));
		assertEquals(3, count("SELECT COUNT(*) FROM search_config_table t JOIN search_config c ON c.id = t.searchConfigId"
				+ " WHERE c.configCode = 'FEE_DO_MAPPING_LISTING'"));
		// Both configurations must have a default view that belongs to the configuration itself,
		// so the count is 2.
		assertEquals(2, count("SELECT COUNT(*) FROM search_config c JOIN search_result_view v"
				+ " ON v.id = c.defaultSearchResultViewId AND v.searchConfigId = c.id"));
		// Nine result columns of the fee view must resolve to a table column. A column left
		// unresolved has a null searchTableColumnId and is not counted.
		assertEquals(9, count("SELECT COUNT(*) FROM search_result_view_column rc JOIN search_result_view v"
				+ " ON v.id = rc.searchResultViewId WHERE v.viewCode = 'FEE_DO_MAPPING_LISTING_VIEW'"
				+ " AND rc.searchTableColumnId IS NOT NULL"));
		// The shipped saved search must point to its own configuration and to a view of that same
		// configuration.
		assertEquals(1, count("SELECT COUNT(*) FROM saved_search s JOIN search_config c ON c.id = s.searchConfigId"
				+ " JOIN search_result_view v ON v.id = s.searchResultViewId AND v.searchConfigId = c.id"
				+ " WHERE s.searchName = 'Unpaid Fees' AND v.viewCode = 'FEE_DO_MAPPING_LISTING_VIEW'"));
		assertEquals(5, count("SELECT COUNT(*) FROM saved_search_criteria"));
		// Snapshot taken after the first run. The second run must leave every listed table with
		// the same row count.
		Map<String, Integer> first = counts();

		DataConfigurerApp.main(new String[0]);

		assertEquals(first, counts());
	}

	@Test
	public void aBrokenConfigurationIsReportedAndTheOthersAreStored() throws Exception {
		// The broken file goes into the shipped source folder, so the finally block must delete it
		// or later tests would also read it.
		Path broken = PropertiesFileManager.getSourceDirPath("XMLParser/cbxml").resolve("BROKEN_T2.xml");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		try {
			// Truncated XML that cannot be unmarshalled.
			Files.write(broken, "<searchConfig><configCode>BROKEN".getBytes());
			// Stdout is captured with autoflush so the error report printed by main can be
			// inspected. It is restored before deleting the file, even if main throws.
			System.setOut(new PrintStream(out, true));
			DataConfigurerApp.main(new String[0]);
		} finally {
			System.setOut(stdout);
			Files.delete(broken);
		}

		String printed = out.toString();
		// The file name must appear after the ERROR CB XML FILES heading, not merely anywhere in
		// the output. If the heading is missing, indexOf gives -1 and substring throws.
		assertTrue(printed, printed.substring(printed.indexOf("ERROR CB XML FILES")).contains("BROKEN_T2.xml"));
		// The two good configurations are still stored despite the broken one.
		assertEquals(2, count("SELECT COUNT(*) FROM search_config"));
	}

	/**
	 * A relation that a failing configuration creates first stays for the next configuration that
	 * shares it.
	 */
	@Test
	public void aNewRelationOutlivesTheFailedConfigurationThatCreatedIt() throws Exception {
		// The context is closed in finally so the database connection is released even when an
		// assertion or the expected failure escapes.
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			// Runs before the table and relation lookups below, so those lookups read whatever it
			// writes.
			new Dao(context.getBean(DBProperties.class)).updateTableDetails();
			SearchConfiguratonService service = context.getBean(SearchConfiguratonService.class);
			Map<String, SearchTable> searchTablesMap = ConfigurationHelper.getSearchTablesMap(service.findAllSearchTables());
			List<SearchTableRelation> searchTableRelations = service.findAllSearchTableRelations();
			// The same searchTableRelations list is passed to both configureAll calls. That shared
			// list lets a relation created during the failing call be reused by the good one.
			try {
				service.configureAll(staffStudents("BROKEN", "NO_SUCH_OPERATOR"), searchTablesMap, searchTableRelations);
				// Reaching this line means the unknown operator was accepted, which the test
				// rejects.
				fail("an unknown operator must fail the conversion");
			} catch (IllegalArgumentException e) {
			}
			service.createSearchConfig(service.configureAll(staffStudents("GOOD", "STRING_CONTAINS"), searchTablesMap,
					searchTableRelations));
		} finally {
			context.close();
		}

		// Exactly one of GOOD's configuration tables must link to the staffs-to-students relation,
		// identified by its join clause.
		assertEquals(1, count("SELECT COUNT(*) FROM search_config c JOIN search_config_table t ON t.searchConfigId = c.id"
				+ " JOIN search_table_relation r ON r.id = t.searchTableRelationId"
				+ " WHERE c.configCode = 'GOOD' AND r.joinClause = 'FROMTABLE.userId = TOTABLE.userId'"));
	}

	/**
	 * Builds and parses a minimal configuration with two tables: staffs as root (alias st) and
	 * students (alias s) joined on userId. It has one view with one column and one basic search
	 * parameter on students.firstName that uses the given operator. For example,
	 * staffStudents("GOOD", "STRING_CONTAINS") yields configCode GOOD, view GOOD_VIEW and basic
	 * config GOOD_BASIC.
	 */
	private static SearchConfigDTO staffStudents(String configCode, String operator) {
		// Placeholders are alias, table name, root flag (1 or 0) and extra join elements. Only the
		// non-root table gets the join elements.
		String table = "<searchConfigTable><alias>%s</alias><searchTableName>%s</searchTableName><root>%d</root>%s</searchConfigTable>";
		String xml = "<searchConfig><configCode>" + configCode + "</configCode><searchConfigTables>"
				+ String.format(table, "st", "staffs", 1, "")
				+ String.format(table, "s", "students", 0, "<tableSequenceIdentifier>st</tableSequenceIdentifier>"
						+ "<fromTableName>staffs</fromTableName><toTableName>students</toTableName>"
						+ "<joinClause>FROMTABLE.userId = TOTABLE.userId</joinClause>")
				+ "</searchConfigTables><searchResultViews><searchResultView><viewCode>" + configCode + "_VIEW</viewCode>"
				+ "<defaultView>1</defaultView><searchResultViewColumns><searchResultViewColumn><resultKey>firstName</resultKey>"
				+ "<searchConfigTableAlias>s</searchConfigTableAlias><searchTableColumnName>firstName</searchTableColumnName>"
				+ "</searchResultViewColumn></searchResultViewColumns></searchResultView></searchResultViews>"
				+ "<basicSearchConfigs><basicSearchConfig><configCode>" + configCode + "_BASIC</configCode>"
				+ "<basicSearchConfigParams><basicSearchConfigParam><paramCode>firstName</paramCode>"
				+ "<searchConfigTableAlias>s</searchConfigTableAlias><searchTableColumnName>firstName</searchTableColumnName>"
				+ "<searchCriteriaOperatorName>" + operator + "</searchCriteriaOperatorName></basicSearchConfigParam>"
				+ "</basicSearchConfigParams></basicSearchConfig></basicSearchConfigs></searchConfig>";
		return ConfigurationReader.readXmlFile(new ByteArrayInputStream(xml.getBytes()));
	}

	/**
	 * updateCustomFields: a standard master never is a simple category, a simple category refers to
	 * categories_info, a plain field keeps neither reference nor config id. Categories are tied to
	 * their person_cd column; one naming no column stays as it was.
	 */
	@Test
	public void customFieldsAndCategoriesAreApplied() throws Exception {
		// Three configs cover the cases: id 1 is both standard master and simple category, id 2 is
		// a simple category with no reference, and id 3 is neither but carries a reference.
		jdbc().update("INSERT INTO custom_field_config (id, tableName, columnName, displayName, tableColumnReff,"
				+ " whetherStandardMaster, whetherSimpleCatagory) VALUES"
				+ " (1, 'person_cd', 'customData1', 'Blood group', 'fee_head#feeHeadName', TRUE, TRUE),"
				+ " (2, 'person_cd', 'customData2', 'House', NULL, FALSE, TRUE),"
				+ " (3, 'person_cd', 'customData3', 'Nickname', 'fee_head#feeHeadName', FALSE, FALSE)");
		// Lost names customData9, a column the assertions treat as having no matching search table
		// column. House names customData2, which is configured above.
		jdbc().update("INSERT INTO search_table_column_custom_category (categoryName, userType, columnName)"
				+ " VALUES ('Lost', 'STAFF', 'customData9'), ('House', 'STUDENT', 'customData2')");
		DataConfigurerApp.main(new String[0]);

		// Keyed by column name so each custom column can be looked up directly.
		Map<String, Map<String, Object>> columns = new LinkedHashMap<>();
		for (Map<String, Object> row : rows("SELECT c.* FROM search_table_column c JOIN search_table t"
				+ " ON t.id = c.searchTableId WHERE t.dbTableName = 'person_cd' ORDER BY c.columnName")) {
			columns.put((String) row.get("columnName"), row);
		}
		// customData1 keeps its own reference, and its simple-category flag comes out false
		// because it is a standard master.
		assertColumn(columns.get("customData1"), "Blood group", "fee_head#feeHeadName", 1L, false, true);
		// customData2 gets the categories_info#subCategoryName reference in place of its null one.
		assertColumn(columns.get("customData2"), "House", "categories_info#subCategoryName", 2L, true, false);
		// customData3 loses both its reference and its config id.
		assertColumn(columns.get("customData3"), "Nickname", null, null, false, false);
		// customData4 has no config, so it must stay unoccupied.
		assertEquals(false, columns.get("customData4").get("whetherOccupied"));

		Map<String, Object> house = rows("SELECT * FROM search_table_column_custom_category WHERE columnName = 'customData2'").get(0);
		// Ids are compared as long values because the driver may return a different numeric type
		// in each column.
		assertEquals(((Number) columns.get("customData2").get("id")).longValue(), ((Number) house.get("searchTableColumnId")).longValue());
		assertEquals(columns.get("customData2").get("searchTableId"), house.get("searchTableId"));
		// Lost names no existing column, so both of its links stay null.
		Map<String, Object> lost = rows("SELECT * FROM search_table_column_custom_category WHERE columnName = 'customData9'").get(0);
		assertNull(lost.get("searchTableColumnId"));
		assertNull(lost.get("searchTableId"));

		// The convertor marks every column sortable; the run takes it back from aggregates.
		assertEquals(0, count("SELECT COUNT(*) FROM search_result_view_column WHERE searchAggregateColumnId IS NOT NULL"
				+ " AND sortable"));
	}

	/**
	 * Checks one occupied custom column against the expected label, reference, config id and
	 * flags. The config id is turned into a Long only when present, so an expected null matches a
	 * null column.
	 */
	private static void assertColumn(Map<String, Object> column, String displayCode, String reference, Long configId,
			boolean simpleCategory, boolean standardMaster) {
		assertEquals(displayCode, column.get("displayCode"));
		assertEquals(true, column.get("whetherOccupied"));
		assertEquals(reference, column.get("tableColumnReff"));
		assertEquals(configId, column.get("customFieldConfigId") == null ? null
				: ((Number) column.get("customFieldConfigId")).longValue());
		assertEquals(simpleCategory, column.get("whetherSimpleCatagory"));
		assertEquals(standardMaster, column.get("whetherStandardMaster"));
	}

	/**
	 * Row count per table in TABLES order. A LinkedHashMap keeps equal snapshots equal and makes a
	 * mismatch easy to read.
	 */
	private static Map<String, Integer> counts() {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (String table : TABLES) {
			counts.put(table, count("SELECT COUNT(*) FROM " + table));
		}
		return counts;
	}
}
