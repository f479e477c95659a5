package in.oblaro.cb.xmlParser;

import org.junit.Test;

public class ConfigurationReaderTest {

	/** A view definition that cannot be found reaches JAXB as null and throws. */
	@Test
	public void readsTheShippedViewDefinition() {
		ConfigurationReader.main(new String[0]);
	}
}
