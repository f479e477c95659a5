package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchTableRelationDAO;
import in.oblaro.cb.entity.SearchTableRelation;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository(value="searchTableRelationDAO")
public class SearchTableRelationDAOImpl extends CBGenericDAOImpl<SearchTableRelation, Long> implements SearchTableRelationDAO {

	public SearchTableRelationDAOImpl() {
		super(SearchTableRelation.class);
	}

	@Override
	public List<SearchTableRelation> findAllSearchTableRelations() {
		Criteria criteria = getCriteria();
		// The eager tables bring their eager column sets, which repeat each relation.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
