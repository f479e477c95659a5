/*
 * Hibernate DAO for search tables, registered as searchTableDAO, adding a de-duplicated list of
 * all tables and an id lookup by database table name.
 */
package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchTableDAO;
import in.oblaro.cb.entity.SearchTable;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value="searchTableDAO")
public class SearchTableDAOImpl extends CBGenericDAOImpl<SearchTable, Long> implements SearchTableDAO {

	public SearchTableDAOImpl() {
		super(SearchTable.class);
	}

	@Override
	public List<SearchTable> findAllSearchTables() {
		Criteria criteria = getCriteria();
		// The eager column set is joined in, which repeats each table once per column.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Long findSearchTableIdByTableName(String dbTableName) {
		Criteria criteria = getCriteria();
		// Min over ids returns one value even when a table name is registered twice, so
		// uniqueResult never sees several rows; no match gives null.
		criteria.setProjection(Projections.min("id"));
		criteria.add(Restrictions.eq("dbTableName", dbTableName));
		return (Long) criteria.uniqueResult();
	}
}
