/*
 * Turns XML from an input stream into configuration objects with JAXB, using one static method per
 * root type: search configuration, SQL view, saved searches and search result views. Each method
 * builds its own context and unmarshaller on every call and casts the result to its type. On a
 * JAXB error it prints the stack trace instead of throwing. The caller then gets null, except from
 * the search-result reader, which returns an empty object. The main method loads one view
 * definition from the classpath, parses it and discards the result.
 */
package in.oblaro.cb.xmlParser;

import in.oblaro.cb.model.SQLViewDTO;
import in.oblaro.cb.model.SavedSearchesDTO;
import in.oblaro.cb.model.SearchConfigDTO;
import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.sm.xmlparser.XmlReader;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class ConfigurationReader {

	public static SearchConfigDTO readXmlFile(java.io.InputStream inputStream) {
		SearchConfigDTO searchConfig = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(SearchConfigDTO.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			searchConfig = (SearchConfigDTO) jaxbUnmarshaller.unmarshal(inputStream);

		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return searchConfig;
	}

	public static SQLViewDTO readSQLViewXmlFile(java.io.InputStream inputStream) {
		SQLViewDTO sqlViewDTO = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(SQLViewDTO.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			sqlViewDTO = (SQLViewDTO) jaxbUnmarshaller.unmarshal(inputStream);

		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return sqlViewDTO;
	}

	public static SavedSearchesDTO readSavedSearchXmlFile(java.io.InputStream inputStream) {
		SavedSearchesDTO savedSearchesDTO = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(SavedSearchesDTO.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			savedSearchesDTO = (SavedSearchesDTO) jaxbUnmarshaller.unmarshal(inputStream);

		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return savedSearchesDTO;
	}

	public static void main(String[] args) {
		// The leading slash makes the lookup absolute on the classpath.
		String fileName = "/XMLParser/viewDefinition/STUDENT_ATTENDENCE_DASHBOARD_VIEW.xml";
		// getResourceAsStream returns null when the resource is missing. Because the path is
		// absolute, XmlReader's package does not affect where the file is looked up.
		InputStream inputStream = XmlReader.class.getResourceAsStream(fileName);
		readSQLViewXmlFile(inputStream);
	}

	public static SearchResultViewDTO readSearchResultViewsXmlFile(java.io.InputStream inputStream) {
		// Starting from a new object rather than null means a parse failure gives the caller an
		// empty view object, where the other readers give null.
		SearchResultViewDTO searchResultView = new SearchResultViewDTO();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(SearchResultViewDTO.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			searchResultView = (SearchResultViewDTO) jaxbUnmarshaller.unmarshal(inputStream);

		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return searchResultView;
	}

}
