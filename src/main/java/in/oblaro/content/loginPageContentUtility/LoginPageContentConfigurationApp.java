/*
 * Command-line entry point that gets the Spring application context from ConfigUtil, fetches the
 * LoginPageContentUtilityService bean by type, asks it to write the login page content file, and
 * then closes the context.
 */
package in.oblaro.content.loginPageContentUtility;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;
import in.oblaro.sm.service.LoginPageContentUtilityService;

import java.io.IOException;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class LoginPageContentConfigurationApp {
	public static void main(final String[] args) throws IOException {
		ApplicationContext appContext = ConfigUtil.getApplicationContext();

		LoginPageContentUtilityService loginPageService = appContext.getBean(LoginPageContentUtilityService.class);

		loginPageService.generateContentFile();
		((ConfigurableApplicationContext) appContext).close();
	}
}
