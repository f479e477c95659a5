/*
 * Copies the .xsd files bundled under the xsdFiles classpath folder into an xsdFiles folder under
 * the directory named by ACADEMIA_PROPERTIES, without overwriting anything. main first creates the
 * destination if needed and records the file names already there. It then resolves the bundled
 * folder to a Path, through a zip file system when it sits inside a jar. processFiles then walks
 * that folder and copies each .xsd whose name is not yet present. Each file is copied on its own,
 * so one failed copy does not stop the others.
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XsdSyncApp {

    private static final String CODEBASE_DIRECTORY = "xsdFiles";
    /**
     * ACADEMIA_PROPERTIES must be set, since Paths.get rejects a null first element and class
     * initialisation would fail.
     */
    private static final Path DESTINATION_DIRECTORY = Paths.get(System.getenv("ACADEMIA_PROPERTIES"), "xsdFiles");
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    public static void main(String[] args) throws IOException {
        File outputDir = DESTINATION_DIRECTORY.toFile();
        System.out.println("DESTINATION_DIRECTORY for XSDs: " + DESTINATION_DIRECTORY);
        if (!outputDir.exists()) {
            Files.createDirectories(DESTINATION_DIRECTORY);
            System.out.println("Created destination directory: " + DESTINATION_DIRECTORY);
        }

        // Names only, collected from the whole destination tree: a file with the same name in any
        // subfolder there keeps the bundled XSD from being copied.
        Set<String> existingFiles;
        try (Stream<Path> files = Files.walk(DESTINATION_DIRECTORY)) {
            existingFiles = files
                    .filter(Files::isRegularFile)
                    .map(Path::getFileName)
                    .map(Path::toString)
                    .collect(Collectors.toSet());
        }

        Path sourceDirectory = getSourceDirPath(CODEBASE_DIRECTORY);

        if (sourceDirectory != null) {
            processFiles(sourceDirectory, existingFiles);
        } else {
            System.out.println("Source directory not found.");
        }
    }

    /**
     * Returns null when the classpath has no such folder or its URL can't be turned into a URI,
     * and main then reports that the source was not found.
     */
    private static Path getSourceDirPath(final String sourceDir) throws IOException {
        ClassLoader classLoader = XsdSyncApp.class.getClassLoader();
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
            PROGRAMANDCOURSEMODULELOGGER.error(e);
            return null;
        }
    }

    /**
     * Turns a jar: URI such as jar:file:/x/app.jar!/xsdFiles into a path inside that jar's zip
     * file system; /xsdFiles is absolute within the jar.
     */
    private static Path getJarPath(final URI jarUri, final String sourceDir) throws IOException {
        if (!"jar".equals(jarUri.getScheme()) && !"file".equals(jarUri.getScheme())) {
            throw new IllegalArgumentException("URI scheme must be 'jar' or 'file'");
        }

        String jarUriStr = jarUri.toString();

        if (jarUriStr.startsWith("jar:file:")) {
            jarUriStr = jarUriStr.substring(4); // Remove "jar:"
        }

        URI fileSystemUri = URI.create("jar:" + jarUriStr);
        FileSystem fs;

        // An already open file system for this jar is reused; only when none exists is a new one
        // opened.
        try {
            fs = FileSystems.getFileSystem(fileSystemUri);
        } catch (FileSystemNotFoundException e) {
            fs = FileSystems.newFileSystem(fileSystemUri, Collections.emptyMap());
        }

        return fs.getPath("/" + sourceDir);
    }

    /**
     * Copied files land flat in the destination, so bundled files with the same name in different
     * subfolders overwrite one another, the last one walked winning.
     */
    private static void processFiles(final Path sourceDirectory, final Set<String> existingFiles) {
        try (Stream<Path> files = Files.walk(sourceDirectory)) {
            files
                    .filter(Files::isRegularFile)
                    .filter(file -> file.toString().endsWith(".xsd"))
                    .filter(file -> !existingFiles.contains(file.getFileName().toString()))
                    .forEach(file -> {
                        try (InputStream inputStream = Files.newInputStream(file)) {
                            Path destinationFile = DESTINATION_DIRECTORY.resolve(file.getFileName().toString());
                            copyFile(inputStream, destinationFile);
                            System.out.println("Copied: " + file.getFileName());
                        } catch (IOException copyFailure) {
                            System.err.println("Failed to copy: " + file.getFileName() + " due to " + copyFailure.getMessage());
                        }
                    });
        } catch (IOException e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        }
    }

    /**
     * The caller owns and closes inputStream; the destination is created, or truncated if present,
     * and filled in 8 KB chunks.
     */
    private static void copyFile(final InputStream inputStream, final Path destinationFile) throws IOException {
        try (OutputStream outputStream = Files.newOutputStream(destinationFile, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
    }
}
