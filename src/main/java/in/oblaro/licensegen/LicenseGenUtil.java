/*
 * Command-line entry point that looks up the bean named licenseGenerator in the Spring context
 * from ConfigUtil, runs its license generation and then closes the context.
 */
package in.oblaro.licensegen;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class LicenseGenUtil {
	public static void main(String[] args) throws Exception {
		ApplicationContext appContext = ConfigUtil.getApplicationContext();
		LicenseGenerator licenseGenerator = (LicenseGenerator) appContext.getBean("licenseGenerator");
		licenseGenerator.generateLicense();
		((ConfigurableApplicationContext) appContext).close();
	}
}
