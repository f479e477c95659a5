/*
 * Round-trips search result views between the database and the XMLParser/searchResultViews folder
 * under the ACADEMIA_PROPERTIES directory. main runs backup, which writes one file per view named
 * after its view code, and then restore. restore reads every .xml file in that folder tree and
 * sends them all to updateSearchResultViews in one call, then prints the strings that call returns
 * under an error heading. Because restore reads the folder rather than backup's list, any other
 * .xml files placed there are applied too. backup and restore each open and close their own
 * application context.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.cb.service.SearchConfiguratonService;
import in.oblaro.cb.xmlParser.ConfigurationReader;
import in.oblaro.cb.xmlParser.DBSchemaReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class SearchResultViewConfigurationApp {

    public static void main( String[] args )throws IOException
    {
        // System.getenv returns null when the variable is unset, and building the Path then throws
        // NullPointerException.
        Path path = Paths.get(Paths.get(System.getenv("ACADEMIA_PROPERTIES")) + "/XMLParser/searchResultViews");
        backup(path);
        restore(path);
    }
    
    public static void backup(Path path) throws IOException {
    	 ApplicationContext applicationContext = ConfigUtil.getApplicationContext();
         SearchConfiguratonService searchConfiguratonService = applicationContext.getBean(SearchConfiguratonService.class);
         List<SearchResultViewDTO> searchResultViewDTOs = searchConfiguratonService.readSearchResultViews();
         for (SearchResultViewDTO s : searchResultViewDTOs) {
         	path.resolve(s.getViewCode()+".xml");
             
     		// The file location comes from ACADEMIA_PROPERTIES again rather than from the path
     		// argument; path is only used to create the folder.
     		String viewFilePath = Paths.get(System.getenv("ACADEMIA_PROPERTIES")) + "/XMLParser/searchResultViews" + "/"+ s.getViewCode()+".xml";
     		if (Files.deleteIfExists(Paths.get(viewFilePath))) {
     			Files.createDirectories(path);
     			Files.createFile(Paths.get(viewFilePath)).toFile().mkdirs();
     		} else {
     			Files.createDirectories(path);
     			Paths.get(viewFilePath).toFile();
     		}
             DBSchemaReader.readSchemaToWriteXmlFile(s, Files.newOutputStream(Paths.get(viewFilePath)));
 		}
         ((ConfigurableApplicationContext) applicationContext).close();
    }
    
    public static void restore(Path filepath) throws IOException{
		ApplicationContext applicationContext = ConfigUtil.getApplicationContext();
        SearchConfiguratonService searchConfiguratonService = applicationContext.getBean(SearchConfiguratonService.class);
        List<SearchResultViewDTO> searchResultViewDTOs = new ArrayList<>();
		// Files.walk descends into subfolders, so .xml files in nested folders are applied as
		// well.
		try (Stream<Path> files = Files.walk(filepath)) {
			files
				.filter(Files::isRegularFile)
				.filter(s -> s.toString().endsWith(".xml"))
				.forEach((file)->{
					try {
						InputStream resultViewInputStream = Files.newInputStream(file);
						if(resultViewInputStream!=null) {
							try {
								SearchResultViewDTO searchResultViewDTO = ConfigurationReader.readSearchResultViewsXmlFile(resultViewInputStream);
								searchResultViewDTOs.add(searchResultViewDTO);
							}catch (Exception e) {
								// unreadable view files are skipped
							}finally {
								resultViewInputStream.close();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
			});
		}
		// Every parsed view goes in this one call; a file that failed to parse is simply absent
		// from the list and does not show up in the printed report.
		List<String> nonUpdatedViews = searchConfiguratonService.updateSearchResultViews(searchResultViewDTOs);
		System.out.println("########## ERROR SEARCH RESULT VIEWS ##########");
		nonUpdatedViews.forEach(System.out::println);
		((ConfigurableApplicationContext) applicationContext).close();
	}
}
