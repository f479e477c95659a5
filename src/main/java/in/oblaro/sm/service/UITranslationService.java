package in.oblaro.sm.service;

/**
 * Writes the UI translation scripts and reads translated values back from an uploaded script.
 */
public interface UITranslationService {

	public void generateTranslationFile();

	public void updateTranslationFromFile(String code);

}
