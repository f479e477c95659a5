/*
 * Tests for the file-copying jobs, each run through its main against reset folders. They cover the
 * properties file manager (copying, merging with local values, refreshing appenders and failing
 * without the folder), the Jasper and XSD syncs that keep files already present, the war updater
 * and the server properties generator that merges jar properties. Folders are reset before and
 * after each test so no generated file survives into another test.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import static in.oblaro.TestSupport.ACADEMIA;
import static in.oblaro.TestSupport.WEBAPPS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.TestSupport;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FileJobsTest {

	@Before
	@After
	public void setUp() throws IOException {
		TestSupport.resetFolders();
	}

	@Test
	public void propertiesFileManagerCopiesTheShippedFiles() throws IOException {
		PropertiesFileManager.main(new String[0]);

		// oblaro is the shipped username, read from the copied database.properties.
		assertEquals("oblaro", load(ACADEMIA.resolve("database.properties")).getProperty("database.username"));
		assertTrue(Files.exists(ACADEMIA.resolve("log4j2.properties")));
	}

	@Test
	public void propertiesFileManagerKeepsLocalValuesAndRefreshesAppenders() throws IOException {
		Path database = ACADEMIA.resolve("database.properties");
		Path log4j = ACADEMIA.resolve("log4j2.properties");
		// The local file sets only the username, so any other key found after the run came from
		// the shipped file.
		Files.write(database, "database.username=operator\n".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(log4j, "appenders=old\n".getBytes(StandardCharsets.ISO_8859_1));

		PropertiesFileManager.main(new String[0]);

		Properties merged = load(database);
		// Local values win over shipped ones.
		assertEquals("operator", merged.getProperty("database.username"));
		// Keys missing locally are added from the shipped file.
		assertEquals("oblaro_audit", merged.getProperty("database.auditSchema"));
		// appenders is overwritten with the shipped value rather than kept.
		assertEquals("console", load(log4j).getProperty("appenders"));
	}

	@Test
	public void propertiesFileManagerNeedsAnExistingFolder() throws IOException {
		// Deleting ACADEMIA must make main throw an IOException whose message names the
		// ACADEMIA_PROPERTIES setting.
		Files.delete(ACADEMIA);
		try {
			PropertiesFileManager.main(new String[0]);
			fail("a missing folder must be reported");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("ACADEMIA_PROPERTIES"));
		}
	}

	@Test
	public void jasperSyncKeepsPresentTemplates() throws IOException {
		// Templates live in the jasperTemplates folder beside ACADEMIA.
		Path template = ACADEMIA.resolveSibling("jasperTemplates").resolve("fee_receipt.jrxml");
		Files.write(template, "mine".getBytes());

		JasperSyncApp.main(new String[0]);

		assertEquals("mine", new String(Files.readAllBytes(template)));
	}

	@Test
	public void xsdSyncSkipsNamesAlreadyPresent() throws IOException {
		Path xsdFiles = Files.createDirectories(ACADEMIA.resolve("xsdFiles"));
		Files.write(xsdFiles.resolve("student.xsd"), "mine".getBytes());

		XsdSyncApp.main(new String[0]);

		// The content stays "mine", and the file count of 1 shows nothing else was written into
		// the folder.
		assertEquals("mine", new String(Files.readAllBytes(xsdFiles.resolve("student.xsd"))));
		try (Stream<Path> files = Files.list(xsdFiles)) {
			assertEquals(1, files.count());
		}
	}

	@Test
	public void warFileUpdaterReplacesAndAddsTheGeneratedScripts() throws IOException {
		// Three scripts are generated. constants.js and translations.js already exist in the war,
		// and extra.js does not.
		Path jsFiles = Files.createDirectories(ACADEMIA.resolve("jsFiles"));
		Files.write(jsFiles.resolve("constants.js"), "new constants".getBytes());
		Files.write(jsFiles.resolve("translations.js"), "new translations".getBytes());
		Files.write(jsFiles.resolve("extra.js"), "extra".getBytes());
		Path war = WEBAPPS.resolve("erp.war");
		Map<String, String> entries = new HashMap<>();
		entries.put("app/resources/js/constants.js", "old constants");
		entries.put("translations.js", "old translations");
		entries.put("WEB-INF/web.xml", "<web-app/>");
		zip(war, entries);

		WarFileUpdater.main(new String[0]);

		Map<String, String> updated = unzip(war);
		// constants.js is matched to its nested war path, while the others sit at the war root.
		assertEquals("new constants", updated.get("app/resources/js/constants.js"));
		assertEquals("new translations", updated.get("translations.js"));
		assertEquals("extra", updated.get("extra.js"));
		assertEquals("<web-app/>", updated.get("WEB-INF/web.xml"));
		// Three original entries plus the new extra.js make four. No entry is duplicated or
		// dropped.
		assertEquals(4, updated.size());
		// No working copy or backup of the war may be left in WEBAPPS.
		try (Stream<Path> files = Files.list(WEBAPPS)) {
			assertEquals(1, files.count());
		}
	}

	@Test
	public void serverPropertiesFileGeneratorMergesJarPropertiesKeepingExistingKeys() throws IOException {
		Map<String, String> entries = new HashMap<>();
		entries.put("a.properties", "shared=jar\nadded=jar\n");
		// The pom.properties under META-INF/maven must not be copied out of the jar.
		entries.put("META-INF/maven/in.oblaro/x/pom.properties", "version=1\n");
		zip(WEBAPPS.resolve("oblaro-x.jar"), entries);
		Files.write(ACADEMIA.resolve("a.properties"), "shared=local\n".getBytes());

		ServerPropertiesFileGenerator.main(new String[0]);

		Properties merged = load(ACADEMIA.resolve("a.properties"));
		// A key already in the local file keeps its local value, and a key only in the jar is
		// added.
		assertEquals("local", merged.getProperty("shared"));
		assertEquals("jar", merged.getProperty("added"));
		assertFalse(Files.exists(ACADEMIA.resolve("pom.properties")));
	}

	private static Properties load(Path file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * Writes each map entry as one zip entry. HashMap order means entry order is not fixed.
	 */
	private static void zip(Path file, Map<String, String> entries) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file))) {
			for (Map.Entry<String, String> entry : entries.entrySet()) {
				out.putNextEntry(new ZipEntry(entry.getKey()));
				out.write(entry.getValue().getBytes());
				out.closeEntry();
			}
		}
	}

	/**
	 * Reads every entry of the zip into a name-to-text map.
	 */
	private static Map<String, String> unzip(Path file) throws IOException {
		Map<String, String> entries = new HashMap<>();
		try (ZipFile zip = new ZipFile(file.toFile())) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				try (InputStream in = zip.getInputStream(entry)) {
					entries.put(entry.getName(), new String(in.readAllBytes()));
				}
			}
		}
		return entries;
	}
}
