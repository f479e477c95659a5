/*
 * Moves UI translations between the database and JavaScript files. generateTranslationFile writes
 * one translations file per DAO map key into the jsFiles output directory.
 * updateTranslationFromFile parses a fixed translations.js and sends one UITranslation update per
 * object key to the DAO. toJSONMap does that parsing, turning each name={...} section into a
 * JSONObject.
 */
package in.oblaro.sm.service.impl;

import in.oblaro.CriteriaBuilderConfigurer.DataConfigurerApp;
import in.oblaro.CriteriaBuilderConfigurer.PropertiesFileManager;
import in.oblaro.cb.entity.UITranslation;
import in.oblaro.sm.dao.UITranslationDao;
import in.oblaro.sm.service.UITranslationService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("UITranslationService")
public class UITranslationServiceImpl implements UITranslationService {

	@Autowired
	UITranslationDao uiTranslationDao;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void generateTranslationFile() {
		Map<String, List<String>> translationData = uiTranslationDao.getTranslationData();
		Path jsFilesPath = DataConfigurerApp.createDir(PropertiesFileManager.OUTPUT_DIRECTORY, "jsFiles");
			
		for (Map.Entry<String, List<String>> entry : translationData.entrySet()) {
			try {
				// A null key gives plain translations.js, and key en gives en_translations.js.
				String filePrefix = ((entry.getKey() == null) ? "" : entry.getKey() + "_");
				String fileName = filePrefix + "translations.js";
				System.out.println("transalation file name: " + fileName);
				List<String> values = entry.getValue();
				Path newFilePath = jsFilesPath.resolve(fileName);
				Files.deleteIfExists(newFilePath);
				
				try (OutputStream writer = Files.newOutputStream(newFilePath)) {
					for (String value : values) {
						// Each value's bytes are written back to back in the platform default
						// charset, with no separator added.
						writer.write(value.getBytes());
					}
					System.out.println(newFilePath.toString() + " Generated successfully.");
				} catch (IOException ex) {
					System.err.println("Error writing data to file: " + fileName);
					ex.printStackTrace();
					// Any failure ends the whole JVM with status 1 instead of returning to the
					// caller.
					System.exit(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
		System.out.println("completed");
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateTranslationFromFile(String code) {
		StringBuilder contentBuilder = new StringBuilder();
		String filePath = "/opt/oblaro/v2_uploads/converted/translations.js";
		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			String sCurrentLine;
			while ((sCurrentLine = br.readLine()) != null) {
				contentBuilder.append(sCurrentLine).append("\n");
			}
			// Splitting on "};" leaves each section without its closing brace, which toJSONMap
			// adds back.
			String[] parts = contentBuilder.toString().split("\\};");
			Map<String, JSONObject> map = toJSONMap(parts);
			for (Map.Entry<String, JSONObject> valueMap : map.entrySet()) {
				JSONObject o = valueMap.getValue();
				for (Object jsonKey : o.keySet()) {
					String objectName = valueMap.getKey();
					String keyName = jsonKey.toString();
					String value = o.get(jsonKey.toString()).toString();
					UITranslation uiTranslation = new UITranslation();
					// The value is the JSON value's text form, and the encoded apostrophe "&#39;"
					// is turned back into a plain apostrophe before storing.
					if (value.contains("&#39;")) {
						value = value.replace("&#39;", "'");
					}
					uiTranslation.setSpanLanguage(value);
					uiTranslation.setObjectName(objectName);
					uiTranslation.setKeyName(keyName);
					uiTranslationDao.updateTranslationFromFile(uiTranslation);
				}
			}
		} catch (Exception e) {
			// Rethrown so that the transaction rolls back and the caller learns of the failure.
			throw new IllegalStateException("Translations not updated from " + filePath, e);
		}

	}

	/*
	 * private function to cast the String[] to a Map data structure Take a String
	 * Array as an argument
	 */
	private static Map<String, JSONObject> toJSONMap(String[] sections) {
		Map<String, JSONObject> map = new HashMap<String, JSONObject>();
		for (int i = 0; i < sections.length; i++) {
			try {
				String withBrace = sections[i] + "}";
				JSONObject jsonObject;
				String objectKey;
				// Sections of one character or less, such as the newline left after the last "};",
				// are skipped.
				if (sections[i].length() > 1) {
					int indexLength = sections[i].indexOf("={");
					// For the section labels={"save":"Save" plus the added brace, indexOf gives 6,
					// so the key is "labels" and the JSON text starts at the opening brace. A
					// section with no "={" gives -1, and the substring then throws, which the
					// catch below logs before moving on.
					objectKey = withBrace.substring(0, indexLength);
					String value = withBrace.substring(indexLength + 1);
					// Parse errors and results that are not JSON objects are not caught here, so
					// they reach the caller's catch.
					jsonObject = (JSONObject) JSONSerializer.toJSON(value);
					map.put(objectKey.trim(), jsonObject);
				}
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		// Files.delete throws NoSuchFileException if the path is missing and
		// DirectoryNotEmptyException for a non-empty directory.
		Files.delete(path);
	}
}
