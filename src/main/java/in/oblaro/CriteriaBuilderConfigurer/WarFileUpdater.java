/*
 * Rewrites every .war archive under the webapps folder beside the output directory so that its
 * scripts match the generated ones in the jsFiles folder. warFileUpdater gathers the replacement
 * scripts once, then passes each archive to replaceFileInWar. That method streams the archive into
 * a sibling .new file and holds back the entries to be replaced. It writes their new contents
 * after the untouched entries, adds scripts the archive lacked, then swaps the .new file in for
 * the original. Any I/O failure ends the process with status 1.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

public class WarFileUpdater {

    /**
     * Any entry whose name ends with this path, at any depth, gets the contents of constants.js
     * from sourceJSPath; that file is kept out of allJsFiles by the filters below.
     */
    private static final String constantsWarTargetPath = "resources/js/constants.js";
    private static final String sourceJSFilePath = "constants.js";
    /**
     * Must exist, since Files.walk on a missing folder throws and the updater then exits.
     */
    private static final Path sourceJSPath = Paths.get(PropertiesFileManager.OUTPUT_DIRECTORY, "jsFiles");

    public static void main(String[] args) {
        warFileUpdater();
    }

    public static void warFileUpdater() {

        // For an output directory of /opt/app/output this resolves to /opt/app/webapps, which is
        // searched recursively below.
        String folderPath = Paths.get(PropertiesFileManager.OUTPUT_DIRECTORY).resolveSibling("webapps").toAbsolutePath().toString();

        Map<String, Path> allJsFiles = new HashMap<>();
        try {
            try (Stream<Path> files = Files.walk(sourceJSPath)) {
                // Keys are bare file names, so two scripts with the same name in different
                // subfolders collapse into one map entry and the one walked later wins.
                files.filter(file -> Files.isRegularFile(file))
                        .filter(file -> file.toString().endsWith(".js")).filter(file -> !file.getFileName().toString().equals("constants.js"))
                        .filter(file -> !file.getFileName().toString().equals("constantscopy.js")).forEach((file) -> {
                    allJsFiles.put(file.getFileName().toString(), file);
                    System.out.println("Files to replace in the war file:" + file);
                });
            }
            try (Stream<Path> files = Files.walk(Paths.get(folderPath))) {
                files
                        .filter(file -> Files.isRegularFile(file))
                        .forEach(file -> {
                            // Each war gets its own copy, since entries are removed while processing
                            if (file.toString().endsWith(".war"))
                                replaceFileInWar(file, new HashMap<>(allJsFiles));
                        });
            }

            System.out.println("File replacement completed.");

        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * The map is consumed: each key matched by an existing entry is removed, and whatever is left
     * is added as a new entry.
     */
    private static void replaceFileInWar(Path warFilePath, Map<String, Path> allJsFiles) {
        System.out.println("War file Name:" + warFilePath);
        String tempWarFile = warFilePath + ".new";

        // JarInputStream reads the manifest itself and never returns it as an entry, so it is
        // handed to the output stream, which writes it first.
        try (JarInputStream jarInput = new JarInputStream(new FileInputStream(warFilePath.toString()));
             JarOutputStream jarOutput = jarInput.getManifest() == null
                     ? new JarOutputStream(new FileOutputStream(tempWarFile))
                     : new JarOutputStream(new FileOutputStream(tempWarFile), jarInput.getManifest())) {

            // Only the headers of held-back entries are kept; their old bytes are never read,
            // because getNextJarEntry skips what remains of the current entry.
            List<JarEntry> entriesToReplace = new ArrayList<>();
            JarEntry entry;
            while ((entry = jarInput.getNextJarEntry()) != null) {
                String entryName = entry.getName();

                // Since allJsFiles is keyed by file name, it matches only entries at the archive
                // root (app.js, not js/app.js); directory entries are always copied.
                if (!entry.isDirectory() && (entryName.endsWith(constantsWarTargetPath) || allJsFiles.containsKey(entryName))) {
                    entriesToReplace.add(entry);
                    System.out.println("Skip:" + entry.getName());
                } else {
                    // The fresh entry keeps only the name, so the original entry's time, comment
                    // and extra fields are not carried over.
                    jarOutput.putNextEntry(new JarEntry(entryName));
                    // Copy the rest of the file contents
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = jarInput.read(buffer)) != -1) {
                        jarOutput.write(buffer, 0, bytesRead);
                    }

                    jarOutput.closeEntry();
                }
            }

            for (JarEntry jarEntry : entriesToReplace) {
                // Replacements are written after every copied entry, so they move to the end of
                // the rewritten archive in the order they were met.
                if (jarEntry.getName().contains(constantsWarTargetPath)) {

                    InputStream sourceInput = Files.newInputStream(sourceJSPath.resolve(sourceJSFilePath));
                    JarEntry data = new JarEntry(jarEntry.getName());
                    jarOutput.putNextEntry(data);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = sourceInput.read(buffer)) != -1) {
                        jarOutput.write(buffer, 0, bytesRead);
                    }
                    System.out.println("Add1:" + jarEntry.getName());
                    // Close the source input stream
                    sourceInput.close();
                    jarOutput.closeEntry();
                } else if (allJsFiles != null && allJsFiles.containsKey(jarEntry.getName())) {
                    InputStream sourceInput = Files.newInputStream(allJsFiles.get(jarEntry.getName()));
                    JarEntry data = new JarEntry(jarEntry.getName());
                    jarOutput.putNextEntry(data);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = sourceInput.read(buffer)) != -1) {
                        jarOutput.write(buffer, 0, bytesRead);
                    }
                    System.out.println("Add2:" + jarEntry.getName());
                    sourceInput.close();
                    jarOutput.closeEntry();
                }
                // What stays in the map afterwards is the set of scripts this archive did not
                // contain.
                allJsFiles.remove(jarEntry.getName());
            }

            // Leftover scripts become new root-level entries named by their file name, so
            // jsFiles/sub/extra.js is added as extra.js.
            if (allJsFiles != null && !allJsFiles.isEmpty()) {
                for (Map.Entry<String, Path> file : allJsFiles.entrySet()) {
                    InputStream sourceInput = Files.newInputStream(file.getValue());
                    JarEntry newEntry = new JarEntry(file.getKey());
                    jarOutput.putNextEntry(newEntry);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = sourceInput.read(buffer)) != -1) {
                        jarOutput.write(buffer, 0, bytesRead);
                    }
                    System.out.println("Add3:" + newEntry.getName());
                    sourceInput.close();
                    jarOutput.closeEntry();
                }
            }
        } catch (IOException e) {
            // Exiting here skips the delete and rename below, so the original war stays as it was.
            e.printStackTrace();
            System.exit(1);
        }

        // Delete the original war file
        try {
            // Reached only once the rewritten archive has been fully written and closed by the
            // try-with-resources above.
            Files.deleteIfExists(warFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }

        // Rename the temporary file to the original war file name
        try {
            Files.move(Paths.get(tempWarFile), warFilePath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
