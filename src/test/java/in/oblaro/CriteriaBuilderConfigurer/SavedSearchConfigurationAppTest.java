/*
 * Integration tests for saved search backup and restore, each running DataConfigurerApp on a reset
 * database and reset folders. They cover a user's saved search surviving a rerun with the same
 * criteria tree and view, a backup overriding the shipped default of the same file name, a broken
 * backup being named while the rest are restored, and a backup the database refuses failing the
 * run. criteria() and userViewColumns() render the stored rows by names instead of ids, so runs
 * that recreate rows can be compared as values.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.ACADEMIA;
import static in.oblaro.TestSupport.count;
import static in.oblaro.TestSupport.jdbc;
import static in.oblaro.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.TestSupport;
import in.oblaro.cb.exception.CriteriaBuilderException;
import in.oblaro.cb.model.SavedSearchCriteriaDTO;
import in.oblaro.cb.model.SavedSearchDTO;
import in.oblaro.cb.model.SavedSearchesDTO;
import in.oblaro.cb.model.SearchResultViewColumnDTO;
import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.cb.service.SearchConfiguratonService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Saved searches go out through backup and come back through restore (backup files first, then
 * the shipped defaults whose file names were not restored) on every DataConfigurerApp run.
 */
public class SavedSearchConfigurationAppTest {

	/**
	 * The user's own view code, shared by the view and the saved search that uses it.
	 */
	private static final String USER_VIEW = "FEE_DO_MAPPING_LISTING_USER_SAVED_VIEW_7";

	private Path backup;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		// The static dbSavedSearchList is cleared so saved searches from an earlier test do not
		// carry over.
		SavedSearchConfigurationApp.dbSavedSearchList.clear();
		// The backup folder is created up front so tests can drop backup files into it before the
		// run.
		backup = Files.createDirectories(ACADEMIA.resolve("XMLParser/savedSearches"));
	}

	@Test
	public void aUserSavedSearchSurvivesARerun() throws Exception {
		standardMasterFeeHead();
		DataConfigurerApp.main(new String[0]);
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			// Stored straight through the service after the first run, as a user's own saved
			// search would be.
			context.getBean(SearchConfiguratonService.class).configureSavedSearch(userSavedSearch());
		} finally {
			context.close();
		}
		Map<String, String> criteria = criteria();
		List<Map<String, Object>> view = userViewColumns();
		// feeHeadId is a standard master, so its EQUAL_TO criterion is stored as ENUM_EQUAL_TO
		// with operand 1.
		assertTrue(criteria.toString(), criteria.get("My Fees").contains("fdm.feeHeadId ENUM_EQUAL_TO 1"));
		assertEquals(2, view.size());
		// Column count before the rerun, used below to catch the custom field's column being
		// registered twice.
		int columns = count("SELECT COUNT(*) FROM search_table_column");

		DataConfigurerApp.main(new String[0]);

		// The backup file name comes from the search name with its space replaced: "My Fees" gives
		// My_Fees.xml.
		assertTrue(Files.exists(backup.resolve("My_Fees.xml")));
		assertEquals(criteria, criteria());
		assertEquals(view, userViewColumns());
		assertEquals("a rerun must not register the custom field's column again", columns,
				count("SELECT COUNT(*) FROM search_table_column"));
	}

	@Test
	public void aBackupWinsOverTheShippedDefaultOfTheSameName() throws Exception {
		// Same file name as the shipped default but with operand PARTIAL, so the stored operand
		// shows which file was restored.
		Files.write(backup.resolve("Unpaid_Fees.xml"), shipped().replace(">UNPAID<", ">PARTIAL<").getBytes());

		DataConfigurerApp.main(new String[0]);

		// Only one saved search exists, so the default was not added a second time next to the
		// backup.
		assertEquals(Collections.singletonList("Unpaid Fees"),
				jdbc().queryForList("SELECT searchName FROM saved_search", String.class));
		assertEquals(1, count("SELECT COUNT(*) FROM saved_search_criteria WHERE operandValue = 'PARTIAL'"));
		assertEquals(0, count("SELECT COUNT(*) FROM saved_search_criteria WHERE operandValue = 'UNPAID'"));
	}

	/** A broken backup is named; its default and the other backups are still restored. */
	@Test
	public void aBrokenBackupIsReportedAndTheRestAreRestored() throws Exception {
		// Truncated XML under the shipped default's file name.
		Files.write(backup.resolve("Unpaid_Fees.xml"), "<savedSearches><savedSearch>".getBytes());
		Files.write(backup.resolve("Partial_Fees.xml"), shipped().replace(">UNPAID<", ">PARTIAL<")
				.replace("Unpaid Fees", "Partial Fees").getBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		try {
			System.setOut(new PrintStream(out, true));
			DataConfigurerApp.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}

		assertTrue(out.toString().contains("Error in file during saved search restore: Unpaid_Fees.xml"));
		// Unpaid Fees still appears because the broken backup was skipped and the shipped default
		// of that name was restored instead.
		assertEquals(Arrays.asList("Partial Fees", "Unpaid Fees"),
				jdbc().queryForList("SELECT searchName FROM saved_search ORDER BY searchName", String.class));
		// Each of the two searches brings the five criteria of the shipped file, giving ten.
		assertEquals(10, count("SELECT COUNT(*) FROM saved_search_criteria"));
	}

	/** A backup that the database refuses fails the run with the failed insert as its cause. */
	@Test
	public void aBackupThatCannotBeStoredFailsTheRun() throws Exception {
		// A module name of 101 M characters, which the database refuses.
		String module = String.join("", Collections.nCopies(101, "M"));
		Files.write(backup.resolve("Long_Module.xml"), shipped().replace("Unpaid Fees", "Long Module")
				.replace("<moduleName>FEES</moduleName>", "<moduleName>" + module + "</moduleName>").getBytes());
		try {
			DataConfigurerApp.main(new String[0]);
			fail("the refused saved search must fail the run");
		} catch (CriteriaBuilderException expected) {
			// The refused search leaves no saved_search rows behind.
			assertEquals(0, count("SELECT COUNT(*) FROM saved_search"));
		}
	}

	/** Makes fee_do_mapping.feeHeadId a standard master, so its criteria compare as ENUM. */
	static void standardMasterFeeHead() {
		jdbc().update("INSERT INTO custom_field_config (tableName, columnName, displayName, whetherStandardMaster)"
				+ " VALUES ('fee_do_mapping', 'feeHeadId', 'Fee head', TRUE)");
	}

	/** A user's saved search over FEE_DO_MAPPING_LISTING with a view of its own (needs the above). */
	static SavedSearchesDTO userSavedSearch() {
		SearchResultViewDTO view = new SearchResultViewDTO();
		view.setViewCode(USER_VIEW);
		// firstName comes from the students alias s and amount from the fee alias fdm.
		SearchResultViewColumnDTO firstName = column("firstName", "s", 1);
		// A formatter without params, as the backup writes it.
		firstName.setFormatter("upperCase");
		view.setSearchResultViewColumns(Arrays.asList(firstName, column("amount", "fdm", 2)));

		SavedSearchCriteriaDTO root = new SavedSearchCriteriaDTO();
		root.setLogicalOperator("AND");
		root.setCriteriaType("LOGICAL");
		// Two SQL criteria on fdm under one logical AND root.
		root.setChildSavedSearchCriteriaDTOs(Arrays.asList(criterion("feeHeadId", "EQUAL_TO", "1"),
				criterion("dueDate", "IS_AFTER", "2024-01-01")));

		SavedSearchDTO savedSearch = new SavedSearchDTO();
		savedSearch.setUserId(7L);
		savedSearch.setSearchName("My Fees");
		savedSearch.setModuleName("FEES");
		savedSearch.setWhetherPredefined(false);
		savedSearch.setConfigCode("FEE_DO_MAPPING_LISTING");
		savedSearch.setViewCode(USER_VIEW);
		savedSearch.setSearchResultView(view);
		savedSearch.setSavedSearchCriteriaDTO(root);
		SavedSearchesDTO savedSearches = new SavedSearchesDTO();
		savedSearches.setSavedSearchDTOs(Collections.singletonList(savedSearch));
		return savedSearches;
	}

	/**
	 * Builds a visible view column whose display code is the name with a "cb." prefix. For
	 * example, column("amount", "fdm", 2) gives display code cb.amount at order 2.
	 */
	private static SearchResultViewColumnDTO column(String name, String alias, int order) {
		SearchResultViewColumnDTO column = new SearchResultViewColumnDTO();
		column.setResultKey(name);
		column.setDisplayCode("cb." + name);
		column.setDisplayOrder(order);
		column.setVisibility(true);
		column.setSearchConfigTableAlias(alias);
		column.setSearchTableColumnName(name);
		return column;
	}

	/**
	 * Builds one SQL criterion on the fdm alias, joined to its siblings with AND.
	 */
	private static SavedSearchCriteriaDTO criterion(String column, String operator, String operand) {
		SavedSearchCriteriaDTO criterion = new SavedSearchCriteriaDTO();
		criterion.setLogicalOperator("AND");
		criterion.setCriteriaType("SQL");
		criterion.setTableName("fdm");
		criterion.setColumnName(column);
		criterion.setOperatorCode(operator);
		criterion.setOperandValue(operand);
		return criterion;
	}

	/**
	 * The shipped Unpaid_Fees.xml, read from the source folder so tests can derive backups from
	 * it.
	 */
	private static String shipped() throws Exception {
		return new String(Files.readAllBytes(PropertiesFileManager.getSourceDirPath("XMLParser/savedSearches")
				.resolve("Unpaid_Fees.xml")));
	}

	/** Each saved search (name, owner, view) with its criteria tree, children in a fixed order. */
	private static Map<String, String> criteria() {
		// One label per criterion row. CONCAT_WS skips nulls, so a logical node has no column
		// part, while CONCAT gives null whenever the alias or the column is missing.
		List<Map<String, Object>> nodes = rows("SELECT c.id, c.savedSearchId, c.parentSavedSearchCriteriaId,"
				+ " CONCAT_WS(' ', c.logicalOperator, c.criteriaType, CONCAT(t.alias, '.', tc.columnName),"
				+ " o.operatorCode, c.operandValue) AS node FROM saved_search_criteria c"
				+ " LEFT JOIN search_config_table t ON t.id = c.searchConfigTableId"
				+ " LEFT JOIN search_table_column tc ON tc.id = c.searchTableColumnId"
				+ " LEFT JOIN search_criteria_operator o ON o.id = c.searchCriteriaOperatorId");
		// A TreeMap keyed by search name, so equality does not depend on the order rows come back
		// in.
		Map<String, String> trees = new TreeMap<>();
		for (Map<String, Object> search : rows("SELECT s.id, s.searchName, CONCAT_WS(' ', s.userId, s.moduleName,"
				+ " s.whetherPredefined, c.configCode, v.viewCode) AS label FROM saved_search s"
				+ " JOIN search_config c ON c.id = s.searchConfigId JOIN search_result_view v ON v.id = s.searchResultViewId")) {
			StringBuilder tree = new StringBuilder((String) search.get("label"));
			for (Map<String, Object> node : nodes) {
				if (search.get("id").equals(node.get("savedSearchId"))) {
					tree.append(tree(node, nodes));
				}
			}
			trees.put((String) search.get("searchName"), tree.toString());
		}
		return trees;
	}

	/**
	 * Renders a node and, recursively, its children in a bracketed form. For example, an AND root
	 * with two children becomes "(AND LOGICAL [(...), (...)])".
	 */
	private static String tree(Map<String, Object> node, List<Map<String, Object>> nodes) {
		List<String> children = new ArrayList<>();
		for (Map<String, Object> child : nodes) {
			if (node.get("id").equals(child.get("parentSavedSearchCriteriaId"))) {
				children.add(tree(child, nodes));
			}
		}
		// Children are sorted by their text, so the rendering does not depend on row ids or insert
		// order.
		Collections.sort(children);
		return "(" + node.get("node") + " " + children + ")";
	}

	/**
	 * The user view's columns with ids replaced by config code, alias and column name, ordered by
	 * result key, so a rerun that creates new ids still compares equal.
	 */
	private static List<Map<String, Object>> userViewColumns() {
		return rows("SELECT c.configCode, rc.resultKey, rc.displayCode, rc.displayOrder, rc.visibility, t.alias,"
				+ " tc.columnName FROM search_result_view_column rc JOIN search_result_view v ON v.id = rc.searchResultViewId"
				+ " JOIN search_config c ON c.id = v.searchConfigId JOIN search_config_table t ON t.id = rc.searchConfigTableId"
				+ " AND t.searchConfigId = c.id JOIN search_table_column tc ON tc.id = rc.searchTableColumnId"
				+ " WHERE v.viewCode = ? ORDER BY rc.resultKey", USER_VIEW);
	}
}
