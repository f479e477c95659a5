/*
 * Checks that LoginPageContentConfigurationApp writes jsFiles/constants.js from the
 * login_page_content table, along with an identical constantscopy.js. The homePage row is given
 * captcha keys. An aboutPage row is added whose HTML holds a newline, a tab and an apostrophe. The
 * file text is then checked and, where node is installed, run as JavaScript.
 */
package in.oblaro.content.loginPageContentUtility;

import static in.oblaro.TestSupport.ACADEMIA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.oblaro.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class LoginPageContentConfigurationAppTest {

	@Test
	public void constantsHoldTheHomePageKeysAndOnePageEntryPerRow() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		TestSupport.jdbc().update("UPDATE login_page_content SET captchaKey = 'site-key', captchaSecretKey = 'secret-key' WHERE pageName = 'homePage'");
		TestSupport.jdbc().update("INSERT INTO login_page_content (pageName, htmlContent) VALUES ('aboutPage', ?)",
				"<div>\n\tIt's us</div>");

		LoginPageContentConfigurationApp.main(new String[0]);

		Path constants = ACADEMIA.resolve("jsFiles/constants.js");
		String js = new String(Files.readAllBytes(constants));
		assertEquals(js.trim(), new String(Files.readAllBytes(ACADEMIA.resolve("jsFiles/constantscopy.js"))).trim());
		assertTrue(js, js.startsWith("var CONSTANTS = {\n\tAPP_NAME:'Oblaro ERP',"));
		assertTrue(js, js.contains("SK:'site-key',\n") && js.contains("SECK:'secret-key',\n"));
		// The newline and tab are removed and the apostrophe is escaped, so each page fits on one
		// single-quoted line; the Java text "\\'" is the two characters \'.
		assertTrue(js, js.contains("\naboutPage:'<div>It\\'s us</div>'"));
		assertTrue(js, js.matches("(?s).*\nhomePage:'<html><body><div class=\"loginPage\"></div><div class=\"alertForgotPasswordMask\".*</html>'.*"));
		assertTrue(js, js.trim().endsWith("\n}\n};"));

		// The node check runs only when an executable named node is on PATH; otherwise it is
		// skipped without failing.
		if (onPath("node")) {
			// The file is run in a fresh vm context so its var CONSTANTS becomes a property of c;
			// printing SK, SECK and the sorted PAGE keys proves it parses.
			Process node = new ProcessBuilder("node", "-e", "var c = {}; require('vm').runInNewContext("
					+ "require('fs').readFileSync(process.argv[1], 'utf8'), c); var k = c.CONSTANTS;"
					+ "console.log(k.SK + ' ' + k.SECK + ' ' + Object.keys(k.PAGE).sort())", constants.toString())
					.redirectErrorStream(true).start();
			String out = new String(node.getInputStream().readAllBytes()).trim();
			assertEquals(0, node.waitFor());
			assertEquals("site-key secret-key aboutPage,homePage", out);
		}
	}

	private static boolean onPath(String program) {
		// Looks for an executable file with exactly this name in each PATH entry, so node.exe
		// would not match.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			if (new File(dir, program).canExecute()) {
				return true;
			}
		}
		return false;
	}
}
