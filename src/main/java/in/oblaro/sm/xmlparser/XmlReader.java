package in.oblaro.sm.xmlparser;

import in.oblaro.sm.model.SystemModulesListDTO;

import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class XmlReader {

	/**
	 * Returns null when the file cannot be read or unmarshalled; the exception is only printed.
	 */
	public static SystemModulesListDTO readXmlFile(Path path) {
		// Stays null on a JAXBException, so callers must check for null.
		SystemModulesListDTO systemModulesListDTO = null;
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(SystemModulesListDTO.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// Path.toFile works only for paths on the default file system; other paths throw
			// UnsupportedOperationException, which is not caught here.
			systemModulesListDTO = (SystemModulesListDTO) jaxbUnmarshaller.unmarshal(path.toFile());
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return systemModulesListDTO;
	}
}
