/*
 * Copies the .properties files bundled under the classpath folder "config" into the directory
 * named by the ACADEMIA_PROPERTIES environment variable, merging each one into any file of the
 * same name already there. main checks that the target directory exists. getSourceDirPath turns a
 * classpath folder into a Path that works both from an unpacked classes directory and from inside
 * a jar. copyPropertiesFiles walks that Path and hands each file to
 * copyPropertiesWithImmutability. Keys already in a target file keep their values, except
 * "appenders" and "bypass-api-list", which take the bundled value whenever the bundled file has
 * them.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Properties;
import java.util.stream.Stream;

public class PropertiesFileManager {

	private static final String CODEBASE_DIRECTORY = "config";
	/**
	 * Read once at class load and null when the variable is unset; new File(null) in main then
	 * throws NullPointerException before the existence check.
	 */
	public static final String OUTPUT_DIRECTORY = System.getenv("ACADEMIA_PROPERTIES");

	public static void main(String[] args) throws IOException {
		File outputDir = new File(OUTPUT_DIRECTORY);
		System.out.println("OUTPUT_DIRECTORY for properties file: "+ OUTPUT_DIRECTORY);

		// The directory is not created here, so it has to exist before the run.
		if (!outputDir.exists()) {
			throw new IOException("The OUTPUT_DIRECTORY environment variable for the properties file is not set yet. Please create a folder for it and set the folder's path as the value for the environment variable with the key ACADEMIA_PROPERTIES.");
		}

		Path sourceDirPath = getSourceDirPath(CODEBASE_DIRECTORY);
		copyPropertiesFiles(sourceDirPath, outputDir.toPath());
	}

	/**
	 * Returns null when the resource does not exist or any step fails, because every exception is
	 * printed rather than rethrown.
	 */
	public static Path getSourceDirPath(String sourceDir) {
		Path sourceDirPath = null;

		ClassLoader classLoader = PropertiesFileManager.class.getClassLoader();

		// The stream is opened only to test that the resource exists; its content is never read,
		// and try-with-resources closes it.
		try (InputStream is = classLoader.getResourceAsStream(sourceDir)) {
		    if (is != null) {
		        URI uri = null;
		        try {
		            URL resourceUrl = classLoader.getResource(sourceDir);
		            if(resourceUrl!=null) {
		            	uri = resourceUrl.toURI();
		            }
		        } catch (URISyntaxException e) {
		            e.printStackTrace();
		        }
		        if(uri!=null) {
		        	// Paths.get cannot open a jar: URI until the jar's zip file system exists, so
		        	// that file system is looked up first; "/"+sourceDir addresses the folder from
		        	// the jar root, e.g. "config" becomes "/config".
		        	if (uri.getScheme().equals("jar")) {
		               try {
		            	   FileSystem fileSystem = FileSystems.getFileSystem(uri);
		            	   sourceDirPath = fileSystem.getPath("/"+sourceDir);
		               }catch(FileSystemNotFoundException e) {
		            	   // The new file system is left open, so later calls for the same jar
		            	   // find it through getFileSystem and do not try to create it again.
		            	   FileSystem fileSystem = FileSystems.newFileSystem(uri, Collections.<String, Object>emptyMap());
		            	   sourceDirPath = fileSystem.getPath("/"+sourceDir);
		               }
		            } else {
		            	// From an unpacked build the URI uses the file scheme and maps directly to
		            	// a local Path.
		            	sourceDirPath = Paths.get(uri);
		            }
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sourceDirPath;
	}

	private static void copyPropertiesFiles(Path sourceDir, Path targetDir) throws IOException {

		// Files.walk descends into subfolders but only the file name is kept, so same-named files
		// in different subfolders merge into one target file in walk order.
		try (Stream<Path> files = Files.walk(sourceDir)) {
			files
				.filter(Files::isRegularFile)
				.filter(s -> s.toString().endsWith(".properties"))
				.forEach(s -> {
					try {
						String targetFileName = s.getFileName().toString();

						Path targetFile = targetDir.resolve(targetFileName);
						copyPropertiesWithImmutability(s, targetFile);

					} catch (IOException e) {
						// A failure on one file is printed and the walk goes on with the next
						// file.
						e.printStackTrace();
					}
				});
		}
	}

	private static void copyPropertiesWithImmutability(Path sourceFile, Path targetFile) throws IOException {
		Properties sourceProps = new Properties();
		try(InputStream sourceStream = Files.newInputStream(sourceFile)) {
		   sourceProps.load(sourceStream);
		}
		Properties targetProps = new Properties();

		if (Files.exists(targetFile)) {
			try(InputStream targetStream = Files.newInputStream(targetFile)) {
				targetProps.load(targetStream);
			}
		}

		// Merge example: source {a=1, appenders=X, n=5} and target {a=2, appenders=Y} give {a=2,
		// appenders=X, n=5}.
		sourceProps.forEach((key, value) -> {
	        if (!targetProps.containsKey(key)) {
	            targetProps.setProperty(key.toString(), value.toString());
	        }
	        if(key.toString().equals("appenders")) {
	        	targetProps.replace(key.toString(), value.toString());
	        }
	        if(key.toString().equals("bypass-api-list")) {
	        	targetProps.replace(key.toString(), value.toString());
	        }
	    });
		
		// The target is rewritten whole; Properties.store writes keys in no fixed order and adds a
		// date comment line, so earlier comments and ordering are lost.
		try(OutputStream targetStream = Files.newOutputStream(targetFile)) {
			targetProps.store(targetStream, null);
		}
	}

}
