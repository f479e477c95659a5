/*
 * Declares generation of the login page content file, which can fail with an IOException.
 */
package in.oblaro.sm.service;

import java.io.IOException;

public interface LoginPageContentUtilityService {

	public void generateContentFile() throws IOException;

}
