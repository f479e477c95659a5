/*
 * Loads one search configuration from the classpath file
 * XMLParser/cbxml/FEE_DO_MAPPING_LISTING.xml and applies it to the database through
 * SearchConfiguratonService. In main, the id model is looked up by the file's config code before
 * configure runs. Sorting is then disabled for aggregate columns in each result view the XML
 * defines. deleteOldSearchConfigData runs last, with the model fetched at the start.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.model.SearchConfigIdModel;
import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.cb.service.SearchConfiguratonService;
import in.oblaro.cb.xmlParser.ConfigurationReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class SearchConfigurationApp {

	public static void main( String[] args )throws IOException
    {
        ApplicationContext applicationContext = ConfigUtil.getApplicationContext();

        SearchConfiguratonService searchConfiguratonService = 
        		(SearchConfiguratonService) applicationContext.getBean("searchConfiguratonService");

        // To configure another search, change this classpath-relative path; if it is missing,
        // getSourceDirPath returns null and Files.newInputStream throws.
        String file = "XMLParser/cbxml/FEE_DO_MAPPING_LISTING.xml";
        Path filePath = PropertiesFileManager.getSourceDirPath(file);
        InputStream inputStream = Files.newInputStream(filePath);
        SearchConfigDTO searchConfigDTO = ConfigurationReader.readXmlFile(inputStream);

        // Looked up before configure, and this same object is passed to deleteOldSearchConfigData
        // at the end.
        SearchConfigIdModel searchConfigIdModel = searchConfiguratonService.getSearchConfigModel(searchConfigDTO.getConfigCode());

        //configure search
        searchConfiguratonService.configure(searchConfigDTO, searchConfigIdModel);
        System.out.println("----Done----");
        disableSortingForAggregateColumns(searchConfiguratonService, searchConfigDTO.getSearchResultViews());
        searchConfiguratonService.deleteOldSearchConfigData(searchConfigIdModel);
        ((ConfigurableApplicationContext) applicationContext).close();
    }

    private static void disableSortingForAggregateColumns(SearchConfiguratonService searchConfiguratonService,
                                                     List<SearchResultViewDTO> searchResultViews) {
       // Called once per view code from the parsed XML; a null list throws NullPointerException.
       for (SearchResultViewDTO searchResultViewDTO:searchResultViews)
           searchConfiguratonService.disableSortingForAggregateColumns(searchResultViewDTO.getViewCode());
    }
}
