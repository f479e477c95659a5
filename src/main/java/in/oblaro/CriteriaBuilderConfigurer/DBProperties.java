/*
 * Holds four connection settings that Spring injects from the database.url, database.driver,
 * database.username and database.password placeholders when it creates the bean; the getters only
 * return them.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Connection settings from database.properties, for the jobs that use plain JDBC.
 */
@Component
public class DBProperties {

	/**
	 * Stays null if the class is created outside Spring, since only field injection sets it.
	 */
	@Value("${database.url}")
	private String url;

	@Value("${database.driver}")
	private String driver;

	@Value("${database.username}")
	private String userName;

	@Value("${database.password}")
	private String password;

	public String getUrl() {
		return url;
	}

	public String getDriver() {
		return driver;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
