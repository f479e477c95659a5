/*
 * Tests UITranslationService.updateTranslationFromFile for Spanish, which reads translations.js
 * from the uploads folder under /opt/oblaro. Four rows are seeded and a script with two objects is
 * applied. A broken script must then fail. The final values show the first upload landed and
 * nothing of the second did.
 */
package in.oblaro.sm.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;
import in.oblaro.TestSupport;
import in.oblaro.sm.service.UITranslationService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class UITranslationServiceImplTest {

	@Test
	public void anUploadedScriptUpdatesTheSpanishValuesOfItsRows() throws Exception {
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		String insert = "INSERT INTO ui_translation (objectName, keyName, defaultValue, spanLanguage) VALUES (?, ?, ?, ?)";
		TestSupport.jdbc().update(insert, "login", "title", "Login", null);
		TestSupport.jdbc().update(insert, "login", "submit", "Submit", "old");
		TestSupport.jdbc().update(insert, "menu", "home", "Home", null);
		TestSupport.jdbc().update(insert, "menu", "help", "Help", "kept");

		Path root = Paths.get("/opt/oblaro");
		// Remembers whether /opt/oblaro already existed, so the finally block deletes the tree
		// only when this test created it.
		boolean created = !Files.exists(root);
		Path file = Files.createDirectories(Paths.get("/opt/oblaro/v2_uploads/converted")).resolve("translations.js");
		// The key missing has no row, and the final count of 4 shows it adds none; &#39; must come
		// out as an apostrophe.
		Files.write(file, ("login={\n  \"title\" : \"Acceso\",\n  \"submit\" : \"Enviar\"\n};\n"
				+ "menu={\n  \"home\" : \"L&#39;inicio\",\n  \"missing\" : \"x\"\n};\n").getBytes());
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) ConfigUtil.getApplicationContext();
		try {
			UITranslationService service = context.getBean(UITranslationService.class);
			service.updateTranslationFromFile("spanish");
			// A block that does not parse fails the call, and nothing of that upload is stored.
			Files.write(file, "login={\n  \"title\" : \"Otro\"\n};\nmenu={\n  \"home\" : \n};\n".getBytes());
			try {
				service.updateTranslationFromFile("spanish");
				fail("a broken upload must fail");
			} catch (IllegalStateException expected) {
			}
		} finally {
			context.close();
			Files.delete(file);
			if (created) {
				try (Stream<Path> walk = Files.walk(root)) {
					walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}

		// Rows are ordered by object, then key: login submit, login title, menu help, menu home.
		// help keeps its value because the file has no help key, and title stays Acceso rather
		// than Otro.
		assertEquals("[Enviar, Acceso, kept, L'inicio]", TestSupport.jdbc().queryForList(
				"SELECT spanLanguage FROM ui_translation ORDER BY objectName, keyName", String.class).toString());
		assertEquals(4, TestSupport.count("SELECT COUNT(*) FROM ui_translation"));
	}
}
