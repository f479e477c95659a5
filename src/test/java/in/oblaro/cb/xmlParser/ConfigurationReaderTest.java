package in.oblaro.cb.xmlParser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConfigurationReaderTest {

	/**
	 * A view definition that cannot be found reaches JAXB as null and throws; one that cannot be
	 * read is reported on the error stream.
	 */
	@Test
	public void readsTheShippedViewDefinition() {
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Captured so any report on the error stream fails the test; restored in finally.
		System.setErr(new PrintStream(errors, true));
		try {
			ConfigurationReader.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		assertEquals("", errors.toString());
	}
}
