package in.oblaro.sm.dao;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.sm.entity.Feature;

/**
 * Adds a lookup by code to the generic Feature DAO.
 */
public interface FeatureDAO extends CBGenericDAO<Feature, Long> {

	/**
	 * The feature with this code, or null when there is none.
	 */
	Feature findByCode(String code);
}
