package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchResultViewDAO;
import in.oblaro.cb.entity.SearchResultView;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value="searchResultViewDAO")
public class SearchResultViewDAOImpl extends CBGenericDAOImpl<SearchResultView, Long> implements SearchResultViewDAO {

	public SearchResultViewDAOImpl() {
		super(SearchResultView.class);
	}

	@Override
	public SearchResultView findByViewCode(String viewCode) {
		// The id is looked up first, as a row limit does not combine with the eagerly joined
		// columns and groups.
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.max("id"));
		criteria.add(Restrictions.eq("viewCode", viewCode));
		Long id = (Long) criteria.uniqueResult();
		return id == null ? null : get(id);
	}

	@Override
	public List<SearchResultView> findIdGeneratorSearchResultView() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.like("viewCode", "ID_GENERATOR", MatchMode.ANYWHERE));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
