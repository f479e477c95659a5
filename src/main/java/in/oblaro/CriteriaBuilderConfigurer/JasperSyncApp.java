/*
 * Copies .jasper and .jrxml templates from the jasperTemplates classpath resource into a
 * jasperTemplates directory. That resource may be a plain directory or a folder inside a JAR. The
 * target sits beside the path held in the ACADEMIA_PROPERTIES environment variable. First it
 * creates the destination and records the names of the files already there. It then walks the
 * source and copies only files whose names are not yet recorded. Templates that already exist are
 * left unchanged.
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
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JasperSyncApp {

	private static final String CODEBASE_DIRECTORY = "jasperTemplates";
	/**
	 * As an example, ACADEMIA_PROPERTIES=/opt/app/conf/app.properties gives
	 * /opt/app/conf/jasperTemplates. If the variable is unset, Paths.get receives null and class
	 * initialization fails.
	 */
	private static final Path DESTINATION_DIRECTORY = Paths.get(System.getenv("ACADEMIA_PROPERTIES"))
			.resolveSibling("jasperTemplates");

	public static void main(String[] args) throws IOException {
		File outputDir = DESTINATION_DIRECTORY.toFile();

		System.out.println("DESTINATION_DIRECTORY for Jasper templates: " + DESTINATION_DIRECTORY);
		if (!outputDir.exists()) {
			Files.createDirectories(DESTINATION_DIRECTORY);
			System.out.println("Created destination directory: " + DESTINATION_DIRECTORY);
		}

		Set<String> existingFiles;
		// Names are collected from every subdirectory, and only the bare file name is kept. A
		// template is therefore skipped if a file with the same name exists at any depth under the
		// destination.
		try (Stream<Path> files = Files.walk(DESTINATION_DIRECTORY)) {
			existingFiles = files.filter(Files::isRegularFile)
				.map(Path::getFileName).map(Path::toString).collect(Collectors.toSet());
		}
		
		Path sourceDirectory = getSourceDirPath(CODEBASE_DIRECTORY);

		if (sourceDirectory != null) {
			processFiles(sourceDirectory, existingFiles);
		} else {
			System.out.println("Source directory not found.");
		}

	}
	
	/**
	 * Returns null when the resource is missing or its URL is not a valid URI. In that case main
	 * prints a message and copies nothing.
	 */
	private static Path getSourceDirPath(String sourceDir) throws IOException {
	    ClassLoader classLoader = JasperSyncApp.class.getClassLoader();
	    URL url = classLoader.getResource(sourceDir);

	    if (url == null) {
	        return null;
	    }

	    try {
	        URI uri = url.toURI();
	        if ("jar".equals(uri.getScheme())) {
	            return getJarPath(uri, sourceDir);
	        } else {
	            return Paths.get(uri);
	        }
	    } catch (URISyntaxException e) {
	        e.printStackTrace();
	        return null;
	    }
	}

	private static Path getJarPath(URI jarUri, String sourceDir) throws IOException {
	    if (!"jar".equals(jarUri.getScheme()) && !"file".equals(jarUri.getScheme())) {
	        throw new IllegalArgumentException("URI scheme must be 'jar' or 'file'");
	    }

	    String jarUriStr = jarUri.toString();
	    if (jarUriStr.startsWith("jar:file:")) {
	        jarUriStr = jarUriStr.substring("jar:".length());
	    }

	    // The zip filesystem for this URI is reused if one is already open; otherwise it is
	    // created. The returned path is an absolute "/jasperTemplates" inside that JAR.
	    URI fileSystemUri = URI.create("jar:" + jarUriStr);
	    FileSystem fs;
	    try {
	        fs = FileSystems.getFileSystem(fileSystemUri);
	    } catch (FileSystemNotFoundException e) {
	        fs = FileSystems.newFileSystem(fileSystemUri, Collections.emptyMap());
	    }

	    return fs.getPath("/"+sourceDir);
	}

	private static void processFiles(Path sourceDirectory, Set<String> existingFiles) {
		try (Stream<Path> files = Files.walk(sourceDirectory)) {
			files.filter(Files::isRegularFile).filter(
					file -> isJasperOrJrxmlFile(file) && !existingFiles.contains(file.getFileName().toString()))
					.forEach(file -> {
						try (InputStream inputStream = Files.newInputStream(file)) {
							// Only the file name is kept, so templates from nested source folders
							// land flat in the destination. If two source files share a name, both
							// pass the filter and the later copy replaces the earlier one.
							Path destinationFile = DESTINATION_DIRECTORY.resolve(file.getFileName().toString());
							copyFile(inputStream, destinationFile);
							System.out.println("Copied: " + file.getFileName());
						} catch (IOException e) {
							// A failure on one file is logged, and the walk carries on with the
							// remaining files.
							System.err.println("Failed to copy: " + file.getFileName() + " due to " + e.getMessage());
						}
					});
		} catch (IOException e) {
			System.err.println("Failed to process files: " + e.getMessage());
			e.printStackTrace();
		}
	}

	private static void copyFile(InputStream inputStream, Path destinationFile) throws IOException {
		// CREATE with TRUNCATE_EXISTING makes a new file or empties an existing one before
		// writing. The loop copies in 8192-byte chunks until read returns -1.
		try (OutputStream outputStream = Files.newOutputStream(destinationFile, StandardOpenOption.CREATE,
				StandardOpenOption.TRUNCATE_EXISTING)) {
			byte[] buffer = new byte[8192]; // Use a buffer
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		}
	}

	/**
	 * The suffix match is case-sensitive, so a name such as report.JRXML is not copied.
	 */
	private static boolean isJasperOrJrxmlFile(Path file) {
		// Specify the file types you want to check (e.g., .jasper, .jrxml)
		return file.toString().endsWith(".jasper") || file.toString().endsWith(".jrxml");
	}
}
