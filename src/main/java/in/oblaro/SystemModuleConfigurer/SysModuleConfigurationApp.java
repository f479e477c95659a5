/*
 * Seeds system modules from a bundled XML file into the database through Spring-managed services.
 * It loads all privileges once, reads the module list from the classpath, converts each module DTO
 * to an entity using that privilege map, and saves each entity separately. The Spring context is
 * closed when the loop ends.
 */
package in.oblaro.SystemModuleConfigurer;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;
import in.oblaro.CriteriaBuilderConfigurer.DBProperties;
import in.oblaro.sm.entity.Privilege;
import in.oblaro.sm.entity.SystemModule;
import in.oblaro.sm.helper.SystemModuleDtoTOEntityConverter;
import in.oblaro.sm.model.SystemModuleDTO;
import in.oblaro.sm.model.SystemModulesListDTO;
import in.oblaro.sm.service.PrivilegeService;
import in.oblaro.sm.service.SystemModuleService;
import in.oblaro.sm.xmlparser.XmlReader;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class SysModuleConfigurationApp {
	public static void main(String[] args) throws URISyntaxException {
		ApplicationContext appContext = ConfigUtil.getApplicationContext();
		DBProperties dbProperties = appContext.getBean(DBProperties.class);
		PrivilegeService privilegeService = (PrivilegeService) appContext.getBean("privilegeService");
		SystemModuleService systemModuleService=(SystemModuleService) appContext.getBean("systemModuleServie");
		// Loaded once before parsing, so every module conversion looks up privileges in the same
		// map.
		Map<String, Privilege> privilegeMap= privilegeService.findAll();
		
		// If the resource is absent, getResource returns null and toURI throws a
		// NullPointerException, ending the run here.
		Path fileName = Paths.get(SysModuleConfigurationApp.class.getClassLoader()
									.getResource("XMLParser/systemModule/System_Module.xml").toURI());
		SystemModulesListDTO sModuleListDTO=XmlReader.readXmlFile(fileName);
		if(sModuleListDTO!=null)
			System.out.println("Total size of System_Module: "+sModuleListDTO.getModule().size());
		else {
			System.out.println("System_Module is null. Please check codebase");
			// Exiting with status 1 means the code below only runs with a non-null list.
			System.exit(1);
		}
		
		List<SystemModuleDTO> systemmoduleList = sModuleListDTO.getModule();
		SystemModuleDtoTOEntityConverter systemModuleDtoTOEntity = new SystemModuleDtoTOEntityConverter();
		for(SystemModuleDTO systemModuleDTO:systemmoduleList) {
			SystemModule systemModule = systemModuleDtoTOEntity.convertsystemModuleDtotoEntity(systemModuleDTO, privilegeMap);
			// Every module gets the same literal display code, replacing any value the converter
			// set.
			systemModule.setDisplayCode("displayCode");	
			
		// Each save has its own try, so a failing module prints its stack trace and the loop goes
		// on with the next.
		try {	
			systemModuleService.create(systemModule);
		} catch (Exception e) {		
			e.printStackTrace();
		}			
	}
		((ConfigurableApplicationContext) appContext).close();
	}

}
