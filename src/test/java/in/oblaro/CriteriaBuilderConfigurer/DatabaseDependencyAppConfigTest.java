/*
 * End-to-end test that runs DatabaseDependencyAppConfig in a separate JVM against a prepared
 * database and a fake war. It then checks the outcome of the whole run: properties, Jasper and XSD
 * files are copied, migrations and search configurations are in the database, and translation and
 * constants scripts are generated and placed into the war. Entries the run does not touch must
 * keep their old content.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.ACADEMIA;
import static in.oblaro.TestSupport.WEBAPPS;
import static in.oblaro.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.TestSupport;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class DatabaseDependencyAppConfigTest {

	/**
	 * Path inside the war where the generated constants.js must be written.
	 */
	private static final String CONSTANTS_ENTRY = "app/resources/js/constants.js";

	@Test
	public void theWholeRunPreparesDatabaseFolderAndWar() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		// One extra language with one translated key, so the run produces french_translations.js
		// containing Connexion.
		TestSupport.jdbc().update("INSERT INTO multi_language (code) VALUES ('french')");
		TestSupport.jdbc().update("INSERT INTO ui_translation (objectName, keyName, defaultValue, frenLanguage) VALUES ('login', 'title', 'Login', 'Connexion')");
		Path war = WEBAPPS.resolve("erp.war");
		// Fake war with two entries, both holding "old". The constants entry must be replaced and
		// web.xml must stay.
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(war))) {
			for (String entry : new String[] { CONSTANTS_ENTRY, "WEB-INF/web.xml" }) {
				out.putNextEntry(new ZipEntry(entry));
				out.write("old".getBytes());
				out.closeEntry();
			}
		}

		// The child JVM uses this JVM's java binary and class path. Each database property is
		// passed as a -D system property so the child reaches the same database.
		List<String> command = new ArrayList<>();
		command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		Properties database = TestSupport.database();
		for (String key : database.stringPropertyNames()) {
			command.add("-D" + key + "=" + database.getProperty(key));
		}
		command.add(DatabaseDependencyAppConfig.class.getName());
		File log = File.createTempFile("run", ".log");
		// Stdout and stderr go to one temp file, so the whole log can serve as the failure
		// message.
		Process child = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		try {
			// The run is capped at five minutes.
			if (!child.waitFor(5, TimeUnit.MINUTES)) {
				fail("the run did not end within 5 minutes");
			}
			String output = new String(Files.readAllBytes(log.toPath()));
			// The log is the message, so a non-zero exit shows what the child printed.
			assertEquals(output, 0, child.exitValue());
			assertTrue(output, output.contains("DatabaseDependencyAppConfig End"));
		} finally {
			// Kills the child if it is still running after a timeout or failure, then removes the
			// log.
			child.destroyForcibly();
			log.delete();
		}

		assertTrue(Files.exists(ACADEMIA.resolve("database.properties")));
		// Jasper templates live in a folder beside ACADEMIA, not inside it.
		assertTrue(Files.exists(ACADEMIA.resolveSibling("jasperTemplates").resolve("fee_receipt.jrxml")));
		assertTrue(Files.exists(ACADEMIA.resolve("xsdFiles/student.xsd")));
		assertTrue(count("SELECT COUNT(*) FROM schema_version") > 0);
		assertTrue(count("SELECT COUNT(*) FROM search_config") > 0);
		assertTrue(count("SELECT COUNT(*) FROM system_modules") > 0);
		Path jsFiles = ACADEMIA.resolve("jsFiles");
		assertTrue(new String(Files.readAllBytes(jsFiles.resolve("french_translations.js"))).contains("\"Connexion\""));
		try (ZipFile zip = new ZipFile(war.toFile())) {
			String constants = new String(Files.readAllBytes(jsFiles.resolve("constants.js")));
			// The generated constants must contain a homePage entry on its own line.
			assertTrue(constants, constants.contains("\nhomePage:'"));
			assertEquals(constants, read(zip, CONSTANTS_ENTRY));
			// The translations file lands at the war's root, byte-for-byte the same as the
			// generated one.
			assertEquals(new String(Files.readAllBytes(jsFiles.resolve("french_translations.js"))), read(zip, "french_translations.js"));
			assertEquals("old", read(zip, "WEB-INF/web.xml"));
		}
		assertTrue(Files.exists(ACADEMIA.resolve("XMLParser/searchResultViews/STUDENT_ID_GENERATOR_VIEW.xml")));
	}

	/**
	 * Reads one war entry as text. zip.getEntry returns null for a missing name, so an absent
	 * entry makes the read fail.
	 */
	private static String read(ZipFile zip, String entry) throws Exception {
		try (InputStream in = zip.getInputStream(zip.getEntry(entry))) {
			return new String(in.readAllBytes());
		}
	}
}
