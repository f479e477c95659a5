package in.oblaro.sm.xmlparser;

import in.oblaro.sm.model.SystemMenusListDTO;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class SystemMenuDtoReader {

	/**
	 * Returns null when the stream is null or cannot be unmarshalled; the exception is only
	 * printed. The stream is not closed here.
	 */
	public static SystemMenusListDTO readXmlFile(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		// Stays null when unmarshalling throws a JAXBException, so callers must check for null.
		SystemMenusListDTO systemMenusListDTO = null;
		try {
			// A new context bound only to SystemMenusListDTO is built on every call.
			JAXBContext jaxbContext = JAXBContext.newInstance(SystemMenusListDTO.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			systemMenusListDTO = (SystemMenusListDTO) jaxbUnmarshaller.unmarshal(inputStream);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return systemMenusListDTO;
	}
}
