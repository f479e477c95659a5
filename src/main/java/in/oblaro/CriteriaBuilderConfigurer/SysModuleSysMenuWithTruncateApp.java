/*
 * Calls truncateFeaturePrivilege on a Dao built from the DBProperties bean, then runs
 * SysModuleConfigurationApp.main and SystemMenuConfigurationApp.main in that order, passing on the
 * same arguments.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.SystemMenuConfigurer.SystemMenuConfigurationApp;
import in.oblaro.SystemModuleConfigurer.SysModuleConfigurationApp;
import in.oblaro.cb.MetadataFiller.Dao;

import java.io.IOException;
import java.net.URISyntaxException;

import org.springframework.context.ApplicationContext;

public class SysModuleSysMenuWithTruncateApp {

	public static void main(String... args) throws IOException, URISyntaxException {
		ApplicationContext applicationContext = ConfigUtil.getApplicationContext();

		DBProperties dbProperties = applicationContext.getBean(DBProperties.class);

        Dao dao = new Dao(dbProperties);
        dao.truncateFeaturePrivilege();
         
    	System.out.println("SysModuleConfigurationApp start.");
    	// Both steps run in this JVM one after the other, so an exception from the module step
    	// stops the run before the menu step starts.
    	SysModuleConfigurationApp.main(args);
    	System.out.println("SysModuleConfigurationApp done.");
    	
    	System.out.println("SystemMenuConfigurationApp start.");
    	SystemMenuConfigurationApp.main(args);
    	System.out.println("SystemMenuConfigurationApp done.");
        
	}
}
