/*
 * Tests Dao.updateTableDetails, which reads the database's tables into search_table,
 * search_table_column and search_table_relation with column types and joins. The first test checks
 * the types of chosen columns and that no version column is stored. It also checks that only
 * person_cd columns have whetherOccupied 0, and that a second run adds no rows. The second test
 * gives Dao a URL with no query string. The third adds a table whose column name holds a quote, to
 * show a failed insert reaches the caller.
 */
package in.oblaro.cb.MetadataFiller;

import static in.oblaro.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;
import in.oblaro.CriteriaBuilderConfigurer.DBProperties;
import in.oblaro.TestSupport;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class DaoTest {

	/**
	 * Type and enum type of one column of one table; the column helper below requires exactly one
	 * match.
	 */
	private static final String COLUMN = "select c.dataType, c.enumType from search_table_column c "
			+ "join search_table t on t.id = c.searchTableId where t.dbTableName = ? and c.columnName = ?";

	@Before
	public void setUp() {
		TestSupport.resetDatabase();
	}

	@Test
	public void registersColumnsAndRelationsOnceWithTheirTypes() throws Exception {
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			DBProperties dbProperties = context.getBean(DBProperties.class);
			new Dao(dbProperties).updateTableDetails();

			assertEquals("IDENTITY", column("students", "id").get("dataType"));
			// userId in students is expected as IDENTITY, not REF_IDENTITY.
			assertEquals("IDENTITY", column("students", "userId").get("dataType"));
			assertEquals("REF_IDENTITY", column("fee_do_mapping", "studentId").get("dataType"));
			assertEquals("NUMBER", column("fee_do_mapping", "amount").get("dataType"));
			Map<String, Object> paymentStatus = column("fee_do_mapping", "paymentStatus");
			assertEquals("ENUM", paymentStatus.get("dataType"));
			assertEquals("PaymentStatus", paymentStatus.get("enumType"));
			assertEquals(0, count("select count(*) from search_table_column where columnName = 'version'"));
			assertEquals(6, count("select count(*) from search_table_column c join search_table t on t.id = c.searchTableId "
					+ "where t.dbTableName = 'person_cd' and c.whetherOccupied = 0"));
			// In MySQL the comparison gives 1 for person_cd and 0 otherwise, so equality with
			// whetherOccupied finds a person_cd column marked occupied or another table's column
			// marked free; none may exist.
			assertEquals(0, count("select count(*) from search_table_column c join search_table t on t.id = c.searchTableId "
					+ "where (t.dbTableName = 'person_cd') = c.whetherOccupied"));
			String relation = "select count(*) from search_table_relation r join search_table f on f.id = r.fromTableId "
					+ "join search_table t on t.id = r.toTableId where f.dbTableName = 'students' "
					+ "and t.dbTableName = 'fee_do_mapping' and r.joinClause = 'FROMTABLE.id = TOTABLE.studentId'";
			// One relation from students to fee_do_mapping whose join clause uses the FROMTABLE
			// and TOTABLE placeholders.
			assertEquals(1, count(relation));
			int columns = count("select count(*) from search_table_column");
			int relations = count("select count(*) from search_table_relation");

			// A second run on the same database must keep both counts, so nothing is registered
			// twice.
			new Dao(dbProperties).updateTableDetails();

			assertEquals(columns, count("select count(*) from search_table_column"));
			assertEquals(relations, count("select count(*) from search_table_relation"));
		} finally {
			context.close();
		}
	}

	@Test
	public void aUrlWithoutParametersStillNamesTheDatabase() throws Exception {
		String url = TestSupport.database().getProperty("database.url");
		// The anonymous DBProperties overrides four getters, all fed from the test's database
		// settings.
		DBProperties withoutParameters = new DBProperties() {
			@Override
			public String getUrl() {
				return url.substring(0, url.indexOf('?'));
			}

			@Override
			public String getDriver() {
				return TestSupport.database().getProperty("database.driver");
			}

			@Override
			public String getUserName() {
				return TestSupport.database().getProperty("database.username");
			}

			@Override
			public String getPassword() {
				return TestSupport.database().getProperty("database.password");
			}
		};

		new Dao(withoutParameters).updateTableDetails();

		assertEquals("IDENTITY", column("students", "userId").get("dataType"));
	}

	/** A column whose name breaks the bulk insert fails the run instead of leaving every table without columns. */
	@Test
	public void aFailedColumnInsertFailsTheRun() throws Exception {
		// The backtick-quoted column name holds an apostrophe.
		TestSupport.jdbc().execute("CREATE TABLE guardians (id BIGINT PRIMARY KEY, `father's name` VARCHAR(100))");
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			new Dao(context.getBean(DBProperties.class)).updateTableDetails();
			fail("the failed insert must reach the caller");
		} catch (SQLException expected) {
			// The SQLException reaches the test, and afterwards the column table holds no rows at
			// all.
			assertEquals(0, count("select count(*) from search_table_column"));
		} finally {
			context.close();
		}
	}

	private static Map<String, Object> column(String table, String column) {
		List<Map<String, Object>> rows = TestSupport.rows(COLUMN, table, column);
		// The message names table.column, so a missing or doubled column is easy to spot.
		assertEquals(table + "." + column, 1, rows.size());
		return rows.get(0);
	}
}
