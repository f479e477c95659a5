/*
 * Checks that the translation app writes one file per language code plus one file of customer
 * values. It seeds the database, runs main, then parses each generated file back into sorted maps
 * to compare them.
 */
package in.oblaro.ui.translation;

import static in.oblaro.TestSupport.ACADEMIA;
import static org.junit.Assert.assertEquals;

import in.oblaro.TestSupport;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class UITranslationConfigurationAppTest {

	@Test
	public void oneFilePerLanguageAndOneForCustomerValues() throws Exception {
		// Both resets run before seeding, so files or rows from earlier runs cannot leak into the
		// assertions.
		TestSupport.resetFolders();
		TestSupport.resetDatabase();
		TestSupport.jdbc().update("INSERT INTO multi_language (code) VALUES ('french'), ('spanish')");
		String insert = "INSERT INTO ui_translation (objectName, keyName, defaultValue, customerDefineValue, frenLanguage, spanLanguage) VALUES (?, ?, ?, ?, ?, ?)";
		TestSupport.jdbc().update(insert, "login", "title", "Login", "Sign in", "Connexion", "Acceso");
		// Null customer and French values here test the fallback: the assertions expect
		// submit=Submit in translations.js and in the French file.
		TestSupport.jdbc().update(insert, "login", "submit", "Submit", null, null, "Enviar");
		TestSupport.jdbc().update(insert, "menu", "home", "Home", null, "Accueil", "Inicio");

		UITranslationConfigurationApp.main(new String[0]);

		assertEquals("{login={submit=Enviar, title=Acceso}, menu={home=Inicio}}", read("spanish_translations.js"));
		assertEquals("{login={submit=Submit, title=Sign in}, menu={home=Home}}", read("translations.js"));
		// A row without a French value falls back to its default value.
		assertEquals("{login={submit=Submit, title=Connexion}, menu={home=Accueil}}", read("french_translations.js"));
	}

	/** The `objectName={json};` blocks of a translation file, as a sorted map of maps. */
	private static String read(String file) throws Exception {
		Map<String, Object> objects = new TreeMap<>();
		// The file is split on ";\n", and each block is read as name={json}. TreeMap sorting makes
		// the toString order stable.
		for (String block : new String(Files.readAllBytes(ACADEMIA.resolve("jsFiles").resolve(file))).split(";\n")) {
			int eq = block.indexOf('=');
			objects.put(block.substring(0, eq).trim(),
					new TreeMap<>(new ObjectMapper().readValue(block.substring(eq + 1), HashMap.class)));
		}
		return objects.toString();
	}
}
