/*
 * Static lookup from "table#column" keys to enum type names, filled once when the class loads; an
 * unlisted column gets null from get.
 */
package in.oblaro.cb.MetadataFiller;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum types of the schema's enum columns, keyed "table#column".
 */
public class EnumColumns {

	public static Map<String, String> enumTableColumnMap = new HashMap<String, String>();

	static {
		enumTableColumnMap.put("students#gender", "Gender");
		enumTableColumnMap.put("fee_do_mapping#paymentStatus", "PaymentStatus");
		enumTableColumnMap.put("student_attendance#attendanceStatus", "AttendanceStatus");
	}
}
