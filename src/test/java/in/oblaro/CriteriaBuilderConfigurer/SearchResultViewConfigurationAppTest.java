/*
 * Tests SearchResultViewConfigurationApp, which moves search result views between the database and
 * XML files in the searchResultViews folder. Each test starts from empty folders and a database
 * filled by DataConfigurerApp. It runs main once so the view files exist, edits or adds files,
 * runs main again and checks the stored columns. The edits are made on the
 * STUDENT_ID_GENERATOR_VIEW file renamed to FEE_DO_MAPPING_LISTING_VIEW, so the content lands on a
 * view that main does not overwrite.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.ACADEMIA;
import static in.oblaro.TestSupport.count;
import static in.oblaro.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.oblaro.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class SearchResultViewConfigurationAppTest {

	private static final String VIEW = "STUDENT_ID_GENERATOR_VIEW";
	private static final String FEE_VIEW = "FEE_DO_MAPPING_LISTING_VIEW";
	/**
	 * Columns of one view by its code, ordered by id so two reads of an unchanged view compare
	 * equal as lists.
	 */
	private static final String VIEW_COLUMNS = "SELECT c.* FROM search_result_view_column c "
			+ "JOIN search_result_view v ON v.id = c.searchResultViewId WHERE v.viewCode = ? ORDER BY c.id";

	private final Path folder = ACADEMIA.resolve("XMLParser/searchResultViews");

	@Before
	public void setUp() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		DataConfigurerApp.main(new String[0]);
	}

	/**
	 * main writes the id-generator views from the database before it reads the folder back, so an
	 * operator's edit lives in the file of a view that main does not write: here the fee listing
	 * view, given the student columns (alias s exists in both configurations).
	 */
	@Test
	public void anOperatorsViewFileReplacesTheStoredColumns() throws Exception {
		SearchResultViewConfigurationApp.main(new String[0]);

		String xml = new String(Files.readAllBytes(folder.resolve(VIEW + ".xml")));
		assertTrue(xml.contains("<viewCode>" + VIEW + "</viewCode>"));
		assertEquals(5, rows(VIEW_COLUMNS, VIEW).size());
		// The (?s) flag lets .*? cross line ends, so only the first visibility after the lastName
		// result key turns from true to false, and $1 keeps the text matched before it.
		String edited = xml.replace(VIEW, FEE_VIEW)
				.replaceFirst("(?s)(<resultKey>lastName</resultKey>.*?<visibility>)true", "$1false")
				.replace("<displayCode>cb.students.firstName</displayCode>", "<displayCode>cb.students.givenName</displayCode>");
		Path file = folder.resolve(FEE_VIEW + ".xml");
		Files.write(file, edited.getBytes());
		// The group count is taken before the second run to show that replacing the columns adds
		// no search_sql_group rows.
		int allGroups = count("SELECT COUNT(*) FROM search_sql_group");

		SearchResultViewConfigurationApp.main(new String[0]);

		List<Map<String, Object>> columns = rows(VIEW_COLUMNS, FEE_VIEW);
		assertEquals(5, columns.size());
		for (Map<String, Object> column : columns) {
			if ("lastName".equals(column.get("resultKey"))) {
				assertEquals(Boolean.FALSE, column.get("visibility"));
			}
			if ("firstName".equals(column.get("resultKey"))) {
				assertEquals("cb.students.givenName", column.get("displayCode"));
			}
		}
		// The id-generator view still has its 5 columns, so loading the copied file into the fee
		// view leaves its source untouched.
		assertEquals(5, rows(VIEW_COLUMNS, VIEW).size());
		assertEquals(allGroups, count("SELECT COUNT(*) FROM search_sql_group"));
		// The file is compared with what was written, which shows main read the edited file
		// without writing it back.
		assertEquals(edited, new String(Files.readAllBytes(file)));
	}

	/** A formatter may come without parameters; a view that cannot be converted is named and kept as stored. */
	@Test
	public void aFormatterNeedsNoParametersAndAViewThatFailsIsNamed() throws Exception {
		SearchResultViewConfigurationApp.main(new String[0]);
		String xml = new String(Files.readAllBytes(folder.resolve(VIEW + ".xml"))).replace(VIEW, FEE_VIEW);
		Path file = folder.resolve(FEE_VIEW + ".xml");
		Files.write(file, xml.replace("<displayCode>cb.students.firstName</displayCode>",
				"<displayCode>cb.students.firstName</displayCode><formatter>upperCase</formatter>").getBytes());

		// notReplaced runs main itself; the fee view must be missing from the error section, so a
		// formatter element with no parameters converts.
		assertFalse(notReplaced().contains(FEE_VIEW));
		List<Map<String, Object>> columns = rows(VIEW_COLUMNS, FEE_VIEW);
		assertTrue(columns.toString(), columns.stream().anyMatch(c -> "upperCase".equals(c.get("formatter"))));

		// Removing the searchSQLGroupBies block gives a view that cannot be converted.
		Files.write(file, xml.replaceFirst("(?s)<searchSQLGroupBies>.*?</searchSQLGroupBies>", "").getBytes());

		assertTrue(notReplaced().contains(FEE_VIEW));
		// The columns equal those stored by the previous run, ids included, so the failed view
		// keeps what was stored.
		assertEquals(columns, rows(VIEW_COLUMNS, FEE_VIEW));
	}

	/** Runs main and returns what it prints under the heading of the views it did not replace. */
	private static String notReplaced() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		try {
			System.setOut(new PrintStream(out, true));
			SearchResultViewConfigurationApp.main(new String[0]);
		} finally {
			// System.out is restored in finally so a failing main does not leave later output
			// captured.
			System.setOut(stdout);
		}
		String printed = out.toString();
		// If the heading is missing, indexOf returns -1 and substring throws, so a run that prints
		// no heading fails the test.
		return printed.substring(printed.indexOf("########## ERROR SEARCH RESULT VIEWS ##########"));
	}

	@Test
	public void filesOfUnknownViewsAndUnreadableFilesAreSkipped() throws Exception {
		SearchResultViewConfigurationApp.main(new String[0]);
		String xml = new String(Files.readAllBytes(folder.resolve(VIEW + ".xml")));
		Files.write(folder.resolve("OTHER_ID_GENERATOR_VIEW.xml"), xml.replace(VIEW, "OTHER_ID_GENERATOR_VIEW").getBytes());
		// broken.xml stops after an open viewCode element, so it is not well-formed XML.
		Files.write(folder.resolve("broken.xml"), "<searchResultView><viewCode>".getBytes());
		int allColumns = count("SELECT COUNT(*) FROM search_result_view_column");
		Object firstId = rows(VIEW_COLUMNS, VIEW).get(0).get("id");

		SearchResultViewConfigurationApp.main(new String[0]);

		assertEquals(0, count("SELECT COUNT(*) FROM search_result_view WHERE viewCode = 'OTHER_ID_GENERATOR_VIEW'"));
		// The column total is unchanged: the unknown view gets no rows and the known view is
		// rewritten with the same number.
		assertEquals(allColumns, count("SELECT COUNT(*) FROM search_result_view_column"));
		List<Map<String, Object>> columns = rows(VIEW_COLUMNS, VIEW);
		assertEquals(5, columns.size());
		// A different first id shows the known view's columns were deleted and inserted again
		// rather than left in place.
		assertFalse("the known view is replaced", columns.get(0).get("id").equals(firstId));
	}
}
