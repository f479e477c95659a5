/*
 * Collects default .properties files from application jars and merges them into the
 * ACADEMIA_PROPERTIES directory. main searches the webapps folder beside that directory, picks
 * every .jar whose path contains the prefix in its filter, and passes each one to
 * copyPropertiesFilesFromJar. That method reads every properties entry except pom.properties and
 * adds only the keys missing from the same-named file in the output folder, so existing values are
 * never overwritten. Jars are merged in walk order, so when two jars carry the same file and key,
 * the first jar processed wins.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

public class ServerPropertiesFileGenerator {
	private static final String SYSTEM_ENV_KEY = "ACADEMIA_PROPERTIES";

    /**
     * resolveSibling gives the folder beside the configured one, e.g. /opt/app/props gives
     * /opt/app/webapps; Files.walk searches it recursively, so jars inside unpacked webapp folders
     * are found too.
     */
    public static void main(String[] args) throws IOException {
        // Get path to webapps folder based on ACADEMIA_PROPERTIES environment variable
    	String webappsFolder = Paths.get(System.getenv(SYSTEM_ENV_KEY)).resolveSibling("webapps").toAbsolutePath().toString();

        // Find all jar files in the webapps folder
        try (Stream<Path> files = Files.walk(Paths.get(webappsFolder))) {
            // The prefix test is on the whole path string, so a matching folder name also selects
            // every jar beneath it.
            files
                .filter(Files::isRegularFile)
                .filter(s -> s.toString().endsWith(".jar"))
                .filter(s-> s.toString().contains("oblaro-"))
                .forEach((jarFile)-> copyPropertiesFilesFromJar(jarFile.toString(), System.getenv(SYSTEM_ENV_KEY)));
        }

        System.out.println("Properties files copied to: " + System.getenv(SYSTEM_ENV_KEY) );
    }

    private static void copyPropertiesFilesFromJar(String jarFile, String outputFolder) {
    	// Copy properties files from jar file to the output folder
    	try (ZipFile zip = new ZipFile(jarFile)) {
    		// Entries from any folder of the jar are taken, and only the last path segment is kept
    		// as the output name, so same-named files from different folders merge into one output
    		// file.
    		zip.stream()
	    		.filter(z-> z.getName().endsWith(".properties"))
	    		.filter(z-> !z.getName().endsWith("/pom.properties"))
	    		.forEach(c->{
	    			String propertiesFileName = Paths.get(c.getName()).getFileName().toString();
	    	    		try(InputStream inputStream = zip.getInputStream(c);
	    					ByteArrayOutputStream outputStream = new ByteArrayOutputStream()){
	    	    			byte[] buffer = new byte[1024];
	    	    			int bytesRead;
	    	    			while ((bytesRead = inputStream.read(buffer)) > 0) {
	    	    				outputStream.write(buffer, 0, bytesRead);
	    	    			}
	    	    			// The entry is read fully into memory before parsing.
	    	    			Properties newProperties = new Properties();
	    	    			newProperties.load(new ByteArrayInputStream(outputStream.toByteArray()));
	    	    			
	    	    			File outputFile = new File(outputFolder, propertiesFileName);
	    	    			Properties existingProperties = new Properties();
	    	    			if(outputFile.exists()) {
	    	    				try (FileReader reader = new FileReader(outputFile)) {
	    	    					existingProperties.load(reader);
	    	    				}
	    	    			}

	    	    	        // Copy the properties from the new properties file to the existing properties
	    	    			newProperties.forEach((key, value) -> existingProperties.putIfAbsent(key, value));

	    	    	        // Save the updated properties to the output file
	    	    	        try (FileWriter writer = new FileWriter(outputFile)) {
	    	    	        	// Existing keys keep their values, e.g. jar a=1,b=2 merged into
	    	    	        	// file a=9 stores a=9,b=2; the file is rewritten in full with a
	    	    	        	// date comment line and in no fixed key order.
	    	    	        	existingProperties.store(writer, null);
	    	    	        }
	    	    			System.out.println("Copied properties file: " + jarFile + c.toString());
	    	    		} catch (IOException e) {
	    	    			// A failure on one entry is printed and the next entry is still
	    	    			// processed.
	    	    			System.out.println("Error while copying properties file: " + jarFile + c.toString());
	    	    			e.printStackTrace();
	    	    		}
	    	});
    	}  catch (IOException e) {
			// An unreadable jar is reported, and main goes on with the next jar.
			System.out.println("Unable to read jar file: " + jarFile);
			e.printStackTrace();
		}
    }
}
