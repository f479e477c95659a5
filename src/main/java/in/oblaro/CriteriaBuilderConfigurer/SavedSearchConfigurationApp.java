/*
 * Moves saved searches between the database, reached through SearchConfiguratonService in a Spring
 * context from ConfigUtil, and XML files. backup writes each saved search to its own file. restore
 * and restoreDefault read XML files back and hand all parsed searches to configureSavedSearch in a
 * single call. The static set dbSavedSearchList records the file names restoringXml has parsed, so
 * running restore before restoreDefault in the same JVM stops restoreDefault from loading a file
 * with the same name again. Each of backup, restore and restoreDefault opens its own application
 * context and closes it at the end.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.cb.model.SavedSearchDTO;
import in.oblaro.cb.model.SavedSearchesDTO;
import in.oblaro.cb.service.SearchConfiguratonService;
import in.oblaro.cb.xmlParser.ConfigurationReader;
import in.oblaro.cb.xmlParser.DBSchemaReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class SavedSearchConfigurationApp {
	/**
	 * Shared by every call and never cleared; it holds bare file names, not paths, so a name match
	 * from any folder counts.
	 */
	static Set<String> dbSavedSearchList = new HashSet<>();
	public static void main(String[] args) {
		// The target folder is the classpath resource XMLParser/savedSearches; backup resolves
		// each file name against it.
		Path filename = PropertiesFileManager.getSourceDirPath("XMLParser"+"/"+"savedSearches");
		backup(filename);
	}

	public static void backup(Path path) {
		ApplicationContext applicationContext = ConfigUtil.getApplicationContext();
		SearchConfiguratonService searchConfiguratonService = applicationContext.getBean(SearchConfiguratonService.class);
		SavedSearchesDTO savedSearchDTOs = searchConfiguratonService.readSavedSearches();
		SavedSearchesDTO searchesDTO;
		// A null list from the service means no files are written.
		if(savedSearchDTOs.getSavedSearchDTOs()!=null) {
			for (SavedSearchDTO s : savedSearchDTOs.getSavedSearchDTOs()) {
				try {
					// Each search is wrapped in its own one-element SavedSearchesDTO, so every
					// file holds exactly one saved search.
					searchesDTO = new SavedSearchesDTO();
					List<SavedSearchDTO> dtos = new ArrayList<>();
					dtos.add(s);
					searchesDTO.setSavedSearchDTOs(dtos);
					// Spaces, slashes and the characters - + . ^ : , become underscores, e.g. "Fee
					// v1.2/Due" becomes "Fee_v1_2_Due"; names that differ only in those characters
					// map to the same file, and the later search overwrites the earlier one.
					String filename = s.getSearchName().replace(" ", "_").replace("/", "_").replaceAll("[-+.^:,]","_");
					Path savedSearchFilePath = path.resolve(filename+".xml");
					Files.deleteIfExists(savedSearchFilePath);
					DBSchemaReader.readSchemaToWriteXmlFile(searchesDTO,
							Files.newOutputStream(savedSearchFilePath));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		((ConfigurableApplicationContext) applicationContext).close();
	}
	
	/**
	 * Unlike restoreDefault, this takes an explicit list of paths and does not skip names already
	 * in dbSavedSearchList; each file it parses is added to the set afterwards.
	 * configureSavedSearch is called even when no file was read.
	 */
	public static void restore(List<Path> dbSavedSearchPaths) {
		ApplicationContext applicationContext = ConfigUtil.getApplicationContext();
		SearchConfiguratonService searchConfiguratonService = applicationContext.getBean(SearchConfiguratonService.class);
		SavedSearchesDTO mainSavedSearcheDTO = new SavedSearchesDTO();
		List<SavedSearchDTO> dtos = new ArrayList<>();
		
		dbSavedSearchPaths
			.stream()
			.filter(Files::isRegularFile)
			.filter(s -> s.toString().endsWith(".xml"))
			.forEach((file)->{
				restoringXml(dtos, file, dbSavedSearchList);
		});
		mainSavedSearcheDTO.setSavedSearchDTOs(dtos);
		searchConfiguratonService.configureSavedSearch(mainSavedSearcheDTO);
		((ConfigurableApplicationContext) applicationContext).close();
	}

	public static void restoreDefault(Path savedSearchesPath) {
		ApplicationContext applicationContext = ConfigUtil.getApplicationContext();
		SearchConfiguratonService searchConfiguratonService = applicationContext.getBean(SearchConfiguratonService.class);
		SavedSearchesDTO mainSavedSearcheDTO = new SavedSearchesDTO();
		List<SavedSearchDTO> dtos = new ArrayList<>();
		try (Stream<Path> files = Files.walk(savedSearchesPath)) {
			files
				.filter(Files::isRegularFile).filter(s -> s.toString().endsWith(".xml"))
				.filter((path)->!dbSavedSearchList.contains(path.getFileName().toString()))
				.forEach((file)->{
					restoringXml(dtos, file, dbSavedSearchList);
			});
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainSavedSearcheDTO.setSavedSearchDTOs(dtos);
		searchConfiguratonService.configureSavedSearch(mainSavedSearcheDTO);
		((ConfigurableApplicationContext) applicationContext).close();
	}
	
	/**
	 * Adds one file's searches to dtos and records the file name in the set only after parsing
	 * succeeds, so a bad file is reported by name and stays eligible for a later pass.
	 */
	private static void restoringXml(List<SavedSearchDTO> dtos, Path file,
			Set<String> dbSavedSearchList) {
		try {
			InputStream resultViewInputStream = Files.newInputStream(file);
			if(resultViewInputStream!=null) {
				try {
					SavedSearchesDTO savedSearcheDTO = ConfigurationReader.readSavedSearchXmlFile(resultViewInputStream);
					dtos.addAll(savedSearcheDTO.getSavedSearchDTOs());
					dbSavedSearchList.add(file.getFileName().toString());
				}catch (Exception e) {
					System.out.println("Error in file during saved search restore: "+file.getFileName().toString());
					e.printStackTrace();
				}finally {
					resultViewInputStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
