package in.oblaro;

import in.oblaro.CriteriaBuilderConfigurer.FlywayConfigurerApp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * Shared fixtures: the ACADEMIA_PROPERTIES folder that the build sets, and the database of
 * config/database.properties.
 */
public final class TestSupport {

	/**
	 * Paths.get throws at class load if ACADEMIA_PROPERTIES is not set.
	 */
	public static final Path ACADEMIA = Paths.get(System.getenv("ACADEMIA_PROPERTIES"));
	public static final Path WEBAPPS = ACADEMIA.resolveSibling("webapps");

	private static final Properties DATABASE = new Properties();
	private static final JdbcTemplate JDBC;

	static {
		try (InputStream in = TestSupport.class.getClassLoader().getResourceAsStream("config/database.properties")) {
			// A missing resource gives a null stream, and load then throws.
			DATABASE.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// A system property of the same name points the tests, and the jobs they start, elsewhere.
		for (String key : DATABASE.stringPropertyNames()) {
			DATABASE.setProperty(key, System.getProperty(key, DATABASE.getProperty(key)));
		}
		// The true flag keeps the single connection open across calls, so the USE in resetDatabase
		// lasts for later queries.
		JDBC = new JdbcTemplate(new SingleConnectionDataSource(DATABASE.getProperty("database.url"),
				DATABASE.getProperty("database.username"), DATABASE.getProperty("database.password"), true));
	}

	private TestSupport() {
	}

	/** Empties ACADEMIA_PROPERTIES and its siblings webapps/ and jasperTemplates/. */
	public static void resetFolders() throws IOException {
		for (Path dir : new Path[] { ACADEMIA, WEBAPPS, ACADEMIA.resolveSibling("jasperTemplates") }) {
			if (Files.exists(dir)) {
				try (Stream<Path> walk = Files.walk(dir)) {
					// Reverse order deletes files before their directories; a failed delete is
					// ignored.
					walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
			// Recreated so that each folder exists and is empty afterwards.
			Files.createDirectories(dir);
		}
	}

	/** Drops both schemas and migrates them again through FlywayConfigurerApp. */
	public static void resetDatabase() {
		String url = DATABASE.getProperty("database.url");
		// The name lies between the last '/' and the last '?': for ".../academia?useSSL=false" it
		// is "academia". A URL without '?' makes substring throw.
		String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('?'));
		// The audit schema is dropped too, so the migration recreates both.
		JDBC.execute("DROP DATABASE IF EXISTS `" + DATABASE.getProperty("database.auditSchema") + "`");
		JDBC.execute("DROP DATABASE IF EXISTS `" + name + "`");
		JDBC.execute("CREATE DATABASE `" + name + "`");
		// Selects the new schema on the shared connection, which has no default once its database
		// is dropped.
		JDBC.execute("USE `" + name + "`");
		FlywayConfigurerApp.main();
	}

	/** The database settings in force for the tests. */
	public static Properties database() {
		return DATABASE;
	}

	public static JdbcTemplate jdbc() {
		return JDBC;
	}

	public static int count(String sql, Object... args) {
		return JDBC.queryForObject(sql, Integer.class, args);
	}

	public static List<Map<String, Object>> rows(String sql, Object... args) {
		return JDBC.queryForList(sql, args);
	}
}
