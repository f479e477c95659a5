/*
 * Hibernate DAO for Feature, registered as the featureDAO bean. It adds a lookup by code to the
 * generic operations inherited from the base class.
 */
package in.oblaro.sm.dao.impl;

import in.oblaro.cb.dao.impl.CBGenericDAOImpl;
import in.oblaro.sm.dao.FeatureDAO;
import in.oblaro.sm.entity.Feature;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "featureDAO")
public class FeatureDAOImpl extends CBGenericDAOImpl<Feature, Long> implements FeatureDAO {
	public FeatureDAOImpl() {
		super(Feature.class);
	}

	@Override
	public Feature findByCode(String code) {
		Criteria criteria = getCriteria(Feature.class);
		criteria.add(Restrictions.eq("code", code));
		// uniqueResult returns null when no row has this code, and throws Hibernate's
		// NonUniqueResultException when more than one row does.
		return (Feature) criteria.uniqueResult();
	}
}
