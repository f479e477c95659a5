package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.cb.MetadataFiller.Dao;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.entity.SearchTableColumnCustomCategory;
import in.oblaro.cb.entity.SearchTableRelation;
import in.oblaro.cb.model.CustomField;
import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.service.SearchConfiguratonService;
import in.oblaro.cb.service.SearchTableColumnCustomCategoryService;
import in.oblaro.cb.service.SearchTableColumnService;
import in.oblaro.cb.service.SearchTableService;
import in.oblaro.cb.util.threadPool.ThreadPool;
import in.oblaro.cb.xmlParser.ConfigurationReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Orchestrates one configuration run: back up saved searches, update table metadata, load view
 * definitions, import the XML search configs in parallel, persist them, then restore saved
 * searches and patch custom fields and categories.
 */
public class DataConfigurerApp {

	static Path dbSavedSearchPath;

	public static void main(String[] args) throws Exception {
		ApplicationContext appContext = ConfigUtil.getApplicationContext();
		DBProperties dbProperties = appContext.getBean(DBProperties.class);
		SearchConfiguratonService searchConfiguratonService = appContext.getBean(SearchConfiguratonService.class);

		// Must run before any table or config changes so the saved searches are backed up first;
		// it also sets dbSavedSearchPath, which postConfigure reads later.
		preConfigure();

		Dao cbdb = new Dao(dbProperties);
		cbdb.updateTableDetails();

		List<String> nonExecutedViewDefinitionXmls = ViewDefinitionConfigurationApp
				.inserViewDefinitions(searchConfiguratonService);

		List<Path> listofFiles = readFileNames();

		List<SearchTable> searchTables = searchConfiguratonService.findAllSearchTables();
		// Keyed by DB table name; when two tables share a name the later one wins instead of toMap
		// throwing.
		Map<String, SearchTable> searchTablesMap = searchTables.stream().collect(Collectors
				.toMap(SearchTable::getDbTableName, Function.identity(), (oldValue, newValue) -> newValue));

		List<SearchTableRelation> searchTableRelations = searchConfiguratonService.findAllSearchTableRelations();

		// Filled from several worker threads
		List<String> nonExecutedXmls = Collections.synchronizedList(new ArrayList<>());

		ExecutorService executor = ThreadPool.getExecutor();
		// Parallel processing of files using CompletableFuture
		List<CompletableFuture<SearchConfig>> futures = listofFiles.parallelStream()
				.filter(file -> Files.isRegularFile(file)).filter(path -> path.toString().endsWith(".xml"))
				.map(file -> CompletableFuture.supplyAsync(() -> {
					try (InputStream inputStream = Files.newInputStream(file)) {
						SearchConfigDTO searchConfigDTO = ConfigurationReader.readXmlFile(inputStream);

						return searchConfiguratonService.configureAll(searchConfigDTO, searchTablesMap,
								searchTableRelations);
					} catch (Exception e) {
						e.printStackTrace();
						nonExecutedXmls.add(file.getFileName().toString());
						return null;
					}
				}, executor)).collect(Collectors.toList());

		// Shutdown the executor service and wait for completion
		try {
			// After shutdown the pool takes no new work; awaitTermination returns after at most 10
			// minutes whether or not every task has finished, and join below then blocks until
			// each remaining future completes.
			executor.shutdown();
			executor.awaitTermination(10, TimeUnit.MINUTES); // Wait for all tasks to complete
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Null results are the files that failed and are already listed in nonExecutedXmls.
		List<SearchConfig> searchConfigs = futures.stream().map(CompletableFuture::join).filter(Objects::nonNull)
				.collect(Collectors.toList());

		// Configs are created one at a time on this thread after all parsing is done; a failed
		// create is reported by config code, not file name.
		for (SearchConfig searchConfig : searchConfigs) {
			try {
				searchConfiguratonService.createSearchConfig(searchConfig);
			} catch (Exception e) {
				e.printStackTrace();
				nonExecutedXmls.add("issue on create- " + searchConfig.getConfigCode());
			}
		}

		updateStandardMasterFields(searchConfiguratonService);

		// Runs after all search configs exist, since restoring saved searches reads from them.
		postConfigure();

		System.out.println("Disable sorting START- " + new Date());

		searchConfiguratonService.disableSortingForAggregateColumns();

		System.out.println(" END- " + new Date());

		updateCustomFields(searchConfiguratonService, appContext);

		System.out.println("########## ERROR VIEW DEFINITION XML FILES ##########");
		nonExecutedViewDefinitionXmls.forEach(System.out::println);
		System.out.println("########## ERROR CB XML FILES ##########");
		nonExecutedXmls.forEach(System.out::println);

		// A failure here is only printed so the context is still closed and the run still
		// finishes.
		try {
			updateSearchTableCustomCategory(appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("End data config END- " + new Date());

		((ConfigurableApplicationContext) appContext).close();
	}

	private static void updateStandardMasterFields(SearchConfiguratonService searchConfiguratonService) {
		searchConfiguratonService.updateStandardMasterColumns();
	}

	private static void updateCustomFields(SearchConfiguratonService searchConfiguratonService,
			ApplicationContext appContext) {
		SearchTableColumnService searchTableColumnService = appContext.getBean(SearchTableColumnService.class);
		List<CustomField> customFields = searchConfiguratonService.findAllCustomFields();

		customFields.forEach(customField -> {
			// Standard master fields are never simple categories; simple categories point at the
			// subcategory column; any other field loses both its column reference and its config
			// id.
			if (customField.getWhetherStandardMaster()) {
				customField.setWhetherSimpleCatagory(false);
			} else if (customField.getWhetherSimpleCatagory()) {
				customField.setTableColumnReff("categories_info#subCategoryName");
			} else {
				customField.setTableColumnReff(null);
				customField.setCustomFieldConfigId(null);
			}
			searchTableColumnService.updateCBCustomField(customField);
		});
	}

	/**
	 * Reads file paths from predefined XML directories.
	 *
	 * For each directory, it walks through all files within that directory and
	 * collects their paths into a list.
	 *
	 * The directories are: - "XMLParser/idGeneratorXML" - "XMLParser/cbxml" -
	 * "XMLParser/reportXML" - "XMLParser/msgxml"
	 *
	 * If you add any new XML directories, please update this method to include the
	 * new directory paths.
	 *
	 * @return A list of {@link Path} objects representing the paths of all files
	 *         found in the specified directories.
	 * @throws IOException If an I/O error occurs.
	 */
	private static List<Path> readFileNames() throws IOException {
		Path idGeneratorXMLfolderPath = PropertiesFileManager.getSourceDirPath("XMLParser/idGeneratorXML");
		Path cbxmlPath = PropertiesFileManager.getSourceDirPath("XMLParser/cbxml");
		Path reportXMLPath = PropertiesFileManager.getSourceDirPath("XMLParser/reportXML");
		Path msgxmlPath = PropertiesFileManager.getSourceDirPath("XMLParser/msgxml");

		// Collect all paths in a stream
		List<Path> listOfPaths = Stream.of(idGeneratorXMLfolderPath, cbxmlPath, reportXMLPath, msgxmlPath)
				.filter(Objects::nonNull).flatMap(path -> {
					try {
						return Files.walk(path).filter(Files::isRegularFile);
					} catch (IOException e) {
						e.printStackTrace();
						return Stream.empty();
					}
				})
				.collect(Collectors.toList());

		// Useful for debugging
		System.out.println("listofFiles:" + listOfPaths.size());

		return listOfPaths;
	}

	private static void postConfigure() {
		// Only the source folder is checked for null; the backup files themselves are read from
		// dbSavedSearchPath, which preConfigure must have set.
		Path savedSearchesPath = PropertiesFileManager.getSourceDirPath("XMLParser/savedSearches");
		if (savedSearchesPath != null) {
			int batchSize = 10;

			try (Stream<Path> files = Files.walk(dbSavedSearchPath)) {
				List<Path> fileList = files
                        .filter(Files::isRegularFile)
                        .collect(Collectors.toList());
                
				// Splits the backup files into batches of 10; e.g. 23 files give (23 + 9) / 10 = 3
				// batches of 10, 10 and 3. With no files there are no batches.
				List<List<Path>> batches = Stream.iterate(0, i -> i + batchSize)
	                    .limit((fileList.size() + batchSize - 1) / batchSize)
	                    .map(i -> fileList.subList(i, Math.min(i + batchSize, fileList.size())))
	                    .collect(Collectors.toList());


				int remainingCounter = batches.size();
				for (List<Path> list : batches) {
					
	                System.out.println(new Date()+" Saved search restore batch of: " + batchSize + " remaining count: " + remainingCounter--);
	                SavedSearchConfigurationApp.restore(list);
				}

				// after restored all saved search. add default saved searches
				SavedSearchConfigurationApp.restoreDefault(savedSearchesPath);
				
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.out.println("Saved search restored.");
		} else {
			System.out.println("Invalid file path for saved searches.");
		}
	}

	private static void preConfigure() throws IOException {
		String parent = PropertiesFileManager.OUTPUT_DIRECTORY;

		dbSavedSearchPath = createDir(parent, "XMLParser", "savedSearches");
		if (dbSavedSearchPath == null) {
			throw new IOException("The saved search backup folder cannot be created under " + parent);
		}
		
		System.out.println("saved Search Backup path: "+dbSavedSearchPath);
		SavedSearchConfigurationApp.backup(dbSavedSearchPath);

	}

	/**
	 * Creates a directory at the specified parent path.
	 *
	 * @param parent The path of the parent directory where the new directory should
	 *               be created. If the parent directory does not exist, it will be
	 *               created along with all necessary but nonexistent parent
	 *               directories.
	 * @param subDirectoryName  The name of the Sub Directory that will be created as a
	 *               child of the specified parent path.
	 * @return Path object representing the path of the newly created subDirectory, or null if
	 *         an error occurs during the subDirectory creation.
	 */
	public static Path createDir(String parent, String... subDirectoryName) {
		// Joins parent and each name as nested segments, e.g. ("out", "XMLParser",
		// "savedSearches") gives out/XMLParser/savedSearches.
		Path subDirectoryPath = Paths.get(parent, subDirectoryName); // Construct the full directory path
		try {
			return Files.exists(subDirectoryPath)
					? subDirectoryPath // Do not create directory if it already exists
					: Files.createDirectories(subDirectoryPath); // Create the directory and all necessary parent directories
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void updateSearchTableCustomCategory(ApplicationContext appContext) {

		SearchTableColumnCustomCategoryService categoryService = appContext
				.getBean(SearchTableColumnCustomCategoryService.class);
		SearchTableService searchTableService = appContext.getBean(SearchTableService.class);
		SearchTableColumnService searchTableColumnService = appContext.getBean(SearchTableColumnService.class);

		// Categories are linked only to columns of the person_cd search table; if that table is
		// missing nothing is updated.
		Long searchTableId = searchTableService.findSearchTableIdByTableName("person_cd");

		List<SearchTableColumnCustomCategory> searchTableColumnCustomCategories = categoryService
				.findAllUserTypeCategory();
		if (searchTableId != null) {
			List<SearchTableColumn> searchTableColumns = searchTableColumnService
					.findColumnBySearchTableId(searchTableId);
			Map<String, SearchTableColumn> ColNameAndSearchTableColumn = searchTableColumns
					.stream()
					.collect(Collectors.toMap(SearchTableColumn::getColumnName, Function.identity(),
							(oldValue, newValue) -> newValue));

			for (SearchTableColumnCustomCategory sCustomCategory : searchTableColumnCustomCategories) {
				// Categories whose column name is not among the table's columns are left
				// unchanged.
				if (ColNameAndSearchTableColumn.containsKey(sCustomCategory.getColumnName())) {
					sCustomCategory.setSearchTableColumnId(
							ColNameAndSearchTableColumn.get(sCustomCategory.getColumnName()).getId());
					sCustomCategory
							.setSearchTable(ColNameAndSearchTableColumn.get(sCustomCategory.getColumnName()).getSearchTable());
					categoryService.updateCustomCategory(sCustomCategory);
				}
			}

		}

	}

}
