/*
 * LicenseGenUtil.main must refuse with an IllegalStateException whose message says licences are
 * issued by the product's maker.
 */
package in.oblaro.licensegen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LicenseGenUtilTest {

	@Test
	public void refusesToGenerateALicence() throws Exception {
		try {
			LicenseGenUtil.main(new String[0]);
			fail("a licence must not be generated here");
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("issued by the product's maker"));
		}
	}
}
