/*
 * Applies SQL view definitions read from XML files under the classpath folder
 * XMLParser/viewDefinition. main opens a Spring context, runs inserViewDefinitions with the
 * service bean and closes the context. inserViewDefinitions can also be called on its own with a
 * service the caller already holds. Each .xml file is parsed and passed to configureSQLView, and
 * the names of files whose configuration failed are returned.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.cb.model.SQLViewDTO;
import in.oblaro.cb.service.SearchConfiguratonService;
import in.oblaro.cb.xmlParser.ConfigurationReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class ViewDefinitionConfigurationApp {
	public static void main(String[] args) {
		ApplicationContext applicationContext = ConfigUtil.getApplicationContext();
        SearchConfiguratonService searchConfiguratonService =(SearchConfiguratonService) applicationContext.getBean("searchConfiguratonService");
        inserViewDefinitions(searchConfiguratonService);
        ((ConfigurableApplicationContext) applicationContext).close();
	}
	
	/**
	 * Returns bare file names, in walk order, of files whose configureSQLView call threw; an
	 * exception from readSQLViewXmlFile happens before the inner try and so never adds a name.
	 */
	public static List<String> inserViewDefinitions(SearchConfiguratonService searchConfiguratonService) {
		List<String> nonExecutedXmls = new ArrayList<>();
		try {
			String viewDefinitionsResourcesFolder = "XMLParser/viewDefinition";
	        Path viewDefinitionsPath = PropertiesFileManager.getSourceDirPath(viewDefinitionsResourcesFolder);
	        
	        try (Stream<Path> files = Files.walk(viewDefinitionsPath)) {
	        	files
		        	.filter(Files::isRegularFile)
		        	.filter(s-> s.toString().endsWith(".xml"))
		        	.forEach((file)-> {
		        		try {
		        			InputStream inputStream = Files.newInputStream(file);
		        			if(inputStream!=null) {
		        				SQLViewDTO sqlViewDTO = ConfigurationReader.readSQLViewXmlFile(inputStream);
			        			// Only configureSQLView is guarded here, so a failed view is
			        			// recorded by file name and processing continues with the next
			        			// file.
			        			try{
			        				searchConfiguratonService.configureSQLView(sqlViewDTO);
		        				}catch (Exception e) {
		        					nonExecutedXmls.add(file.getFileName().toString());
								}finally {
			        				inputStream.close();
								}
		        			}else {
		        				nonExecutedXmls.add(file.getFileName().toString());
		        			}
						} catch (IOException e) {
							e.printStackTrace();
						}
		        	});
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nonExecutedXmls;
	}
}
