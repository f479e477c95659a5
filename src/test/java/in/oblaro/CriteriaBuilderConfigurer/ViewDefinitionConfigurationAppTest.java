/*
 * Tests ViewDefinitionConfigurationApp, which registers SQL views described in XML files as search
 * tables with typed columns. The first test runs main and checks that the attendance dashboard
 * view gets one search_table row and six columns. Each column's display code must be cb., the view
 * name and the column name joined by dots. The second test writes an unparseable file into the
 * viewDefinition folder and calls inserViewDefinitions with the Spring service. It checks that the
 * broken file name comes back while the shipped view still loads.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.count;
import static in.oblaro.TestSupport.rows;
import static org.junit.Assert.assertEquals;

import in.oblaro.TestSupport;
import in.oblaro.cb.service.SearchConfiguratonService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class ViewDefinitionConfigurationAppTest {

	private static final String VIEW = "STUDENT_ATTENDENCE_DASHBOARD_VIEW";

	@Before
	public void setUp() {
		TestSupport.resetDatabase();
	}

	@Test
	public void registersTheShippedViewWithItsColumns() {
		ViewDefinitionConfigurationApp.main(new String[0]);

		assertEquals(1, count("select count(*) from search_table where dbTableName = ? and i18nDisplayCode = ?",
				VIEW, "cb." + VIEW));
		// Names and types are collected into a map so they compare in one step regardless of row
		// order; a missing or extra column fails the equality.
		Map<String, String> types = new HashMap<>();
		for (Map<String, Object> row : rows("select c.columnName, c.dataType, c.displayCode from search_table_column c "
				+ "join search_table t on t.id = c.searchTableId where t.dbTableName = ?", VIEW)) {
			types.put((String) row.get("columnName"), (String) row.get("dataType"));
			assertEquals("cb." + VIEW + "." + row.get("columnName"), row.get("displayCode"));
		}
		Map<String, String> expected = new HashMap<>();
		expected.put("id", "IDENTITY");
		expected.put("studentId", "REF_IDENTITY");
		expected.put("firstName", "STRING");
		expected.put("lastName", "STRING");
		expected.put("attendanceDate", "DATE");
		expected.put("attendanceStatus", "STRING");
		assertEquals(expected, types);
	}

	@Test
	public void listsABrokenViewAndStillLoadsTheOthers() throws IOException {
		Path broken = PropertiesFileManager.getSourceDirPath("XMLParser/viewDefinition").resolve("BROKEN_VIEW.xml");
		// The file ends after viewName without closing sqlView, so it is not well-formed XML.
		Files.write(broken, "<sqlView><viewName>BROKEN</viewName>".getBytes());
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			List<String> rejected = ViewDefinitionConfigurationApp.inserViewDefinitions(
					(SearchConfiguratonService) context.getBean("searchConfiguratonService"));

			assertEquals(Collections.singletonList("BROKEN_VIEW.xml"), rejected);
			assertEquals(1, count("select count(*) from search_table where dbTableName = ?", VIEW));
			assertEquals(6, count("select count(*) from search_table_column c join search_table t "
					+ "on t.id = c.searchTableId where t.dbTableName = ?", VIEW));
		} finally {
			context.close();
			// The file is deleted in finally because resetDatabase leaves folders alone, and later
			// runs would otherwise read it.
			Files.delete(broken);
		}
	}
}
