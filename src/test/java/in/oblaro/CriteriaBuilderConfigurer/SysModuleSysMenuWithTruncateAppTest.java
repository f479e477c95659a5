/*
 * Checks that SysModuleSysMenuWithTruncateApp loads system modules, features, feature privileges
 * and menus, and that a second run leaves the same rows instead of adding to them. Each query
 * flattens its rows to pipe-joined strings in a fixed order, so a whole table compares as one
 * list. The second test shows that a feature privilege naming an absent privilege is not stored,
 * and is stored once that privilege exists.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.count;
import static org.junit.Assert.assertEquals;

import in.oblaro.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SysModuleSysMenuWithTruncateAppTest {

	/**
	 * concat_ws skips NULL arguments, so a top module with no parent reads "Fee Management|2" with
	 * no empty middle field; rows are ordered by that string.
	 */
	private static final String MODULES = "select concat_ws('|', m.moduleName, p.moduleName, m.portalId) from system_modules m "
			+ "left join system_modules p on p.id = m.parentModuleId order by 1";
	private static final String FEATURES = "select concat_ws('|', f.id, f.code, m.moduleName) from feature f "
			+ "join system_modules m on m.id = f.systemModuleId order by f.id";
	private static final String PRIVILEGES = "select concat_ws('|', fp.id, fp.featureId, p.privilegeName) "
			+ "from feature_privilege fp join privilege p on p.id = fp.privilegeId order by fp.id";
	private static final String MENUS = "select concat_ws('|', m.menuName, f.code, p.menuName) from system_menu m "
			+ "left join feature f on f.id = m.featureId left join system_menu p on p.id = m.parentMenuId order by 1";

	@Before
	public void setUp() {
		TestSupport.resetDatabase();
	}

	@Test
	public void loadsModulesFeaturesPrivilegesAndMenusAndASecondRunReplacesThem() throws Exception {
		// Both runs must give the same lists, ids included, so the second run replaces rows rather
		// than duplicating them; the message names the run that failed.
		for (int run = 1; run <= 2; run++) {
			SysModuleSysMenuWithTruncateApp.main();

			assertEquals("run " + run, Arrays.asList("Attendance|Student Administration|1", "Fee Collection|Fee Management|2",
					"Fee Management|2", "Fee Setup|Fee Management|2", "Student Administration|1",
					"Student Records|Student Administration|1"), strings(MODULES));
			assertEquals("run " + run, Arrays.asList("101|STUDENT_LISTING|Student Records",
					"102|STUDENT_PROFILE|Student Records", "103|STUDENT_ATTENDANCE|Attendance",
					"104|STUDENT_ATTENDANCE_DASHBOARD|Attendance", "201|FEE_HEAD|Fee Setup",
					"202|FEE_DO_MAPPING_LISTING|Fee Collection"), strings(FEATURES));
			// Id 1009 is absent here, which the next test ties to the APPROVE privilege that does
			// not exist yet.
			assertEquals("run " + run, Arrays.asList("1001|101|VIEW", "1002|101|EXPORT", "1003|102|VIEW", "1004|102|ADD",
					"1005|102|EDIT", "1006|102|DELETE", "1007|103|VIEW", "1008|103|ADD", "1010|104|VIEW",
					"2001|201|VIEW", "2002|201|ADD", "2003|201|EDIT", "2004|202|VIEW", "2005|202|EXPORT"),
					strings(PRIVILEGES));
			assertEquals("run " + run, Arrays.asList("Attendance Dashboard|STUDENT_ATTENDANCE_DASHBOARD|Students",
					"Student Fees|FEE_DO_MAPPING_LISTING", "Student Listing|STUDENT_LISTING|Students", "Students"),
					strings(MENUS));
		}
	}

	@Test
	public void dropsAnUnknownPrivilegeAndStoresItOnceKnown() throws Exception {
		// Feature privilege 1009 needs the privilege named APPROVE, which the migrated database
		// lacks at first.
		String approve = "select count(*) from feature_privilege where id = 1009";
		SysModuleSysMenuWithTruncateApp.main();

		assertEquals(0, count(approve));
		assertEquals(2, count("select count(*) from feature_privilege where featureId = 103"));

		// Once the name exists, the next run can resolve privilegeId for 1009, and the assertion
		// checks it points at this new row.
		TestSupport.jdbc().update("insert into privilege (privilegeName) values ('APPROVE')");
		SysModuleSysMenuWithTruncateApp.main();

		assertEquals(1, count(approve + " and privilegeId = (select id from privilege where privilegeName = 'APPROVE')"));
		// Feature 103 goes from 2 privileges, VIEW and ADD, to 3.
		assertEquals(3, count("select count(*) from feature_privilege where featureId = 103"));
	}

	private static List<String> strings(String sql) {
		return TestSupport.jdbc().queryForList(sql, String.class);
	}
}
