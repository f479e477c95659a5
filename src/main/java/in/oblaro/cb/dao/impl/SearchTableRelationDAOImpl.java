package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.SearchTableRelation;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository(value="searchTableRelationDAO")
public class SearchTableRelationDAOImpl extends CBGenericDAOImpl<SearchTableRelation, Long> implements SearchTableRelationDAO {

	public SearchTableRelationDAOImpl() {
		super(SearchTableRelation.class);
	}

	/**
	 * Commits the new relation on its own, so that it stays for every configuration that shares
	 * it even when the configuration that needed it first fails.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long create(SearchTableRelation searchTableRelation) {
		// REQUIRES_NEW suspends the caller's transaction. Only calls that go through the Spring
		// proxy get it, so a call from inside this class would join the caller's transaction.
		return super.create(searchTableRelation);
	}

	@Override
	public List<SearchTableRelation> findAllSearchTableRelations() {
		Criteria criteria = getCriteria();
		// The eager tables bring their eager column sets, which repeat each relation.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
