/*
 * Checks that SearchConfigurationApp swaps the FEE_DO_MAPPING_LISTING search configuration for a
 * row with a new id, and carries saved searches, their criteria and a user's own view over to it.
 * The test builds its starting state from the fee-head fixture of SavedSearchConfigurationAppTest
 * and from DataConfigurerApp. It then stores a user saved search through the Spring service and
 * notes the configuration id. Finally it runs main and queries the linked tables against the new
 * id.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.count;
import static in.oblaro.TestSupport.jdbc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import in.oblaro.TestSupport;
import in.oblaro.cb.service.SearchConfiguratonService;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class SearchConfigurationAppTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		// dbSavedSearchList is static, so it is cleared here to keep saved searches gathered by an
		// earlier test in the same JVM out of this one.
		SavedSearchConfigurationApp.dbSavedSearchList.clear();
	}

	/**
	 * The shipped and a user's saved search outlive the configuration they were made on: they, the
	 * user's own view and its columns move to the new configuration.
	 */
	@Test
	public void mainReplacesTheConfigurationAndMovesItsSavedSearches() throws Exception {
		SavedSearchConfigurationAppTest.standardMasterFeeHead();
		DataConfigurerApp.main(new String[0]);
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			context.getBean(SearchConfiguratonService.class)
					.configureSavedSearch(SavedSearchConfigurationAppTest.userSavedSearch());
		} finally {
			// The context is closed in finally so its connections are released even when saving
			// the search throws, and before main runs.
			context.close();
		}
		// The id is looked up by configCode, so a configuration deleted and inserted again yields
		// a different value here.
		long old = id();

		SearchConfigurationApp.main(new String[0]);

		long fresh = id();
		assertNotEquals(old, fresh);
		assertEquals(2, count("SELECT COUNT(*) FROM search_config"));
		assertTrue(count("SELECT COUNT(*) FROM search_result_view_column rc JOIN search_result_view v"
				+ " ON v.id = rc.searchResultViewId WHERE v.searchConfigId = ? AND rc.searchAggregateColumnId IS NOT NULL", fresh) > 0);
		// The previous query finds at least one aggregate column on the new views, and this one
		// finds none of them marked sortable.
		assertEquals(0, count("SELECT COUNT(*) FROM search_result_view_column rc JOIN search_result_view v"
				+ " ON v.id = rc.searchResultViewId WHERE v.searchConfigId = ? AND rc.searchAggregateColumnId IS NOT NULL"
				+ " AND rc.sortable", fresh));
		assertEquals(1, count("SELECT COUNT(*) FROM saved_search s JOIN search_result_view v ON v.id = s.searchResultViewId"
				+ " WHERE s.searchName = 'Unpaid Fees' AND s.searchConfigId = ? AND v.searchConfigId = ?"
				+ " AND v.viewCode = 'FEE_DO_MAPPING_LISTING_VIEW'", fresh, fresh));
		assertEquals(1, count("SELECT COUNT(*) FROM saved_search s JOIN search_result_view v ON v.id = s.searchResultViewId"
				+ " WHERE s.searchName = 'My Fees' AND s.searchConfigId = ? AND v.searchConfigId = ?", fresh, fresh));
		// Eight criteria rows either have no table or point at a table of the new configuration,
		// so criteria still tied to old tables are not counted.
		assertEquals(8, count("SELECT COUNT(*) FROM saved_search_criteria WHERE searchConfigTableId IS NULL"
				+ " OR searchConfigTableId IN (SELECT id FROM search_config_table WHERE searchConfigId = ?)", fresh));
		// The user's own view is found by the USER_SAVED_VIEW part of its code, and two of its
		// columns must be bound to tables of the new configuration.
		assertEquals(2, count("SELECT COUNT(*) FROM search_result_view_column rc JOIN search_result_view v"
				+ " ON v.id = rc.searchResultViewId JOIN search_config_table t ON t.id = rc.searchConfigTableId"
				+ " WHERE v.viewCode LIKE '%USER_SAVED_VIEW%' AND t.searchConfigId = ?", fresh));
	}

	/**
	 * queryForObject throws unless exactly one row matches, so a missing or doubled fee listing
	 * configuration fails the test here.
	 */
	private static long id() {
		return jdbc().queryForObject("SELECT id FROM search_config WHERE configCode = 'FEE_DO_MAPPING_LISTING'", Long.class);
	}
}
