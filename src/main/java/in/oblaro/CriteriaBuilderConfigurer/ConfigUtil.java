package in.oblaro.CriteriaBuilderConfigurer;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the Spring context of the configurer from applicationContext.xml on the classpath.
 */
public class ConfigUtil {

	/**
	 * Every call starts a new context; the caller closes the one it got.
	 */
	public static ApplicationContext getApplicationContext() {
		// Nothing is cached: each call reads the file and builds every bean again.
		return new ClassPathXmlApplicationContext("applicationContext.xml");
	}
}
