/*
 * Command-line entry that takes the shared Spring context from ConfigUtil, gets the
 * UITranslationService bean, runs its translation-file generation, then closes the context.
 */
package in.oblaro.ui.translation;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;
import in.oblaro.sm.service.UITranslationService;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class UITranslationConfigurationApp {
	public static void main(final String[] args) {
		ApplicationContext appContext = ConfigUtil.getApplicationContext();

		UITranslationService translationService = appContext.getBean(UITranslationService.class);

		translationService.generateTranslationFile();
		((ConfigurableApplicationContext) appContext).close();
	}
}
