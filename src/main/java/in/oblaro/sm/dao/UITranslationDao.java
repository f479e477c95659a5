package in.oblaro.sm.dao;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.cb.entity.UITranslation;

import java.util.List;
import java.util.Map;

/**
 * Reads translations as script blocks per language and writes them back one value at a time.
 */
public interface UITranslationDao extends CBGenericDAO<UITranslation, Long> {

	/**
	 * Maps each language code to its "objectName={json};" blocks; the null key holds the
	 * customer-defined values.
	 */
	Map<String, List<String>> getTranslationData();

	/**
	 * Stores the one language value set on the given translation for its object and key.
	 */
	void updateTranslationFromFile(UITranslation translation);
}
