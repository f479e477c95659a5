package in.oblaro.cb.xmlParser;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Writes configuration DTOs as XML, in the form ConfigurationReader reads back.
 */
public class DBSchemaReader {

	/**
	 * Marshals the DTO with a JAXB context of its own class and closes the given stream, also when
	 * marshalling fails. A JAXB failure is reported as an IOException.
	 */
	public static void readSchemaToWriteXmlFile(Object dto, OutputStream outputStream) throws IOException {
		// Try-with-resources closes the caller's stream on every path, so the stream cannot be
		// used after this call.
		try (OutputStream out = outputStream) {
			// A new context is built for the DTO's runtime class on each call. A null dto throws
			// NullPointerException here.
			JAXBContext jaxbContext = JAXBContext.newInstance(dto.getClass());

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			jaxbMarshaller.marshal(dto, out);
		} catch (JAXBException e) {
			throw new IOException("Could not write " + dto.getClass().getSimpleName() + " as XML", e);
		}
	}

}
