/*
 * Hibernate DAO for saved searches, registered as the savedSearchDAO bean; it binds the generic
 * base to SavedSearch and overrides findAll to drop repeated roots.
 */
package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SavedSearchDAO;
import in.oblaro.cb.entity.SavedSearch;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository(value="savedSearchDAO")
public class SavedSearchDAOImpl extends CBGenericDAOImpl<SavedSearch, Long> implements SavedSearchDAO {

	public SavedSearchDAOImpl() {
		super(SavedSearch.class);
	}

	/**
	 * Each saved search once: the eagerly joined criteria would otherwise repeat it.
	 */
	@Override
	public <E> List<E> findAll() {
		Criteria criteria = getCriteria();
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
