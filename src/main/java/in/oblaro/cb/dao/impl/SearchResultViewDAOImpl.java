package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchResultViewDAO;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchSQLGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	/**
	 * Stores the view with the column and group sets it now holds, replacing the stored ones: the
	 * sorts on a replaced column move to the new column of the same result key (or go with it when
	 * there is none), and the replaced columns, their aggregation columns, formatter params and
	 * group-bys and the replaced groups are deleted.
	 */
	@Override
	public void updateEntity(Object newInstance) {
		SearchResultView view = (SearchResultView) newInstance;
		super.updateEntity(view);
		getCrntSession().flush();
		// -1 keeps the id lists valid SQL when a set is empty.
		List<Long> columnIds = new ArrayList<>();
		columnIds.add(-1L);
		for (SearchResultViewColumn column : view.getSearchResultViewColumns()) {
			columnIds.add(column.getId());
		}
		List<Long> groupIds = new ArrayList<>();
		groupIds.add(-1L);
		for (SearchSQLGroup group : view.getSearchSQLGroups()) {
			groupIds.add(group.getId());
		}
		String oldColumns = "(SELECT `id` FROM `search_result_view_column` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:columnIds))";
		for (String sortTable : new String[] { "search_result_view_sort", "saved_search_sort_criteria" }) {
			executeUpdate("UPDATE `" + sortTable + "` s INNER JOIN `search_result_view_column` oc ON oc.`id`=s.`searchResultViewColumnId` "
					+ "INNER JOIN `search_result_view_column` nc ON nc.`searchResultViewId`=oc.`searchResultViewId` AND nc.`resultKey`=oc.`resultKey` "
					+ "SET s.`searchResultViewColumnId`=nc.`id` WHERE oc.`searchResultViewId`=:viewId "
					+ "AND oc.`id` NOT IN (:columnIds) AND nc.`id` IN (:columnIds)", view.getId(), columnIds, groupIds);
			executeUpdate("DELETE FROM `" + sortTable + "` WHERE `searchResultViewColumnId` IN " + oldColumns, view.getId(), columnIds, groupIds);
		}
		Map<String, List<?>> detachedRows = new HashMap<>();
		detachedRows.put("search_aggregation_column", oldColumnLinks("searchAggregateColumnId", oldColumns, view.getId(), columnIds));
		detachedRows.put("search_result_formatter_params", oldColumnLinks("formatParams", oldColumns, view.getId(), columnIds));
		executeUpdate("DELETE FROM `search_sql_groupby` WHERE `searchResultViewColumnId` IN " + oldColumns
				+ " OR `searchSQLGroupId` IN (SELECT `id` FROM `search_sql_group` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:groupIds))",
				view.getId(), columnIds, groupIds);
		executeUpdate("DELETE FROM `search_result_view_column` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:columnIds)",
				view.getId(), columnIds, groupIds);
		executeUpdate("DELETE FROM `search_sql_group` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:groupIds)",
				view.getId(), columnIds, groupIds);
		detachedRows.forEach((table, ids) -> {
			if (!ids.isEmpty()) {
				getCrntSession().createSQLQuery("DELETE FROM `" + table + "` WHERE `id` IN (:ids)")
						.setParameterList("ids", ids).executeUpdate();
			}
		});
	}

	private List<?> oldColumnLinks(String linkColumn, String oldColumns, Long viewId, List<Long> columnIds) {
		return getCrntSession().createSQLQuery("SELECT `" + linkColumn + "` FROM `search_result_view_column` WHERE `id` IN "
				+ oldColumns + " AND `" + linkColumn + "` IS NOT NULL")
				.setParameter("viewId", viewId).setParameterList("columnIds", columnIds).list();
	}

	private void executeUpdate(String sql, Long viewId, List<Long> columnIds, List<Long> groupIds) {
		org.hibernate.query.NativeQuery<?> query = getCrntSession().createSQLQuery(sql);
		query.setParameter("viewId", viewId);
		if (sql.contains(":columnIds")) {
			query.setParameterList("columnIds", columnIds);
		}
		if (sql.contains(":groupIds")) {
			query.setParameterList("groupIds", groupIds);
		}
		query.executeUpdate();
	}
}
