package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchResultViewDAO;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchSQLGroup;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.NativeQuery;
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
		// max(id) takes the newest view sharing the code. The aggregate yields one row, null when
		// nothing matches.
		criteria.setProjection(Projections.max("id"));
		criteria.add(Restrictions.eq("viewCode", viewCode));
		Long id = (Long) criteria.uniqueResult();
		return id == null ? null : get(id);
	}

	@Override
	public List<SearchResultView> findIdGeneratorSearchResultView() {
		Criteria criteria = getCriteria();
		// Becomes LIKE '%ID_GENERATOR%'. In LIKE, each underscore matches any single character.
		criteria.add(Restrictions.like("viewCode", "ID_GENERATOR", MatchMode.ANYWHERE));
		// The eagerly joined columns and groups would otherwise repeat each view.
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
		// The native statements below see only flushed rows, and the new columns and groups need
		// their ids before they are collected.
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
		// These are the columns still stored for the view but no longer in its set. Any query
		// using it binds :viewId and :columnIds.
		String oldColumns = "(SELECT `id` FROM `search_result_view_column` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:columnIds))";
		for (String sortTable : new String[] { "search_result_view_sort", "saved_search_sort_criteria" }) {
			// Re-pointing runs before the delete so a movable sort survives. E.g. a sort on
			// replaced column 10 with key "name" moves to kept column 15 with that key.
			viewQuery("UPDATE `" + sortTable + "` s INNER JOIN `search_result_view_column` oc ON oc.`id`=s.`searchResultViewColumnId` "
					+ "INNER JOIN `search_result_view_column` nc ON nc.`searchResultViewId`=oc.`searchResultViewId` AND nc.`resultKey`=oc.`resultKey` "
					+ "SET s.`searchResultViewColumnId`=nc.`id` WHERE oc.`searchResultViewId`=:viewId "
					+ "AND oc.`id` NOT IN (:columnIds) AND nc.`id` IN (:columnIds)", view.getId(), columnIds).executeUpdate();
			// Sorts left here have no kept column with their key and go with their column.
			viewQuery("DELETE FROM `" + sortTable + "` WHERE `searchResultViewColumnId` IN " + oldColumns, view.getId(), columnIds)
					.executeUpdate();
		}
		// Read before the old columns are deleted, since oldColumns then matches nothing.
		List<?> aggregationColumnIds = viewQuery("SELECT `searchAggregateColumnId` FROM `search_result_view_column` WHERE `id` IN "
				+ oldColumns + " AND `searchAggregateColumnId` IS NOT NULL", view.getId(), columnIds).list();
		List<?> formatterParamsIds = viewQuery("SELECT `formatParams` FROM `search_result_view_column` WHERE `id` IN "
				+ oldColumns + " AND `formatParams` IS NOT NULL", view.getId(), columnIds).list();
		// Goes before both columns and groups, as a group-by references each of them.
		viewQuery("DELETE FROM `search_sql_groupby` WHERE `searchResultViewColumnId` IN " + oldColumns
				+ " OR `searchSQLGroupId` IN (SELECT `id` FROM `search_sql_group` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:groupIds))",
				view.getId(), columnIds).setParameterList("groupIds", groupIds).executeUpdate();
		viewQuery("DELETE FROM `search_result_view_column` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:columnIds)",
				view.getId(), columnIds).executeUpdate();
		// viewQuery would bind :columnIds, which this statement lacks, so the query is built here.
		getCrntSession().createSQLQuery("DELETE FROM `search_sql_group` WHERE `searchResultViewId`=:viewId AND `id` NOT IN (:groupIds)")
				.setParameter("viewId", view.getId()).setParameterList("groupIds", groupIds).executeUpdate();
		deleteByIds("search_aggregation_column", aggregationColumnIds);
		deleteByIds("search_result_formatter_params", formatterParamsIds);
	}

	/**
	 * Every statement passed in must use both :viewId and :columnIds.
	 */
	private NativeQuery<?> viewQuery(String sql, Long viewId, List<Long> columnIds) {
		NativeQuery<?> query = getCrntSession().createSQLQuery(sql);
		query.setParameter("viewId", viewId);
		query.setParameterList("columnIds", columnIds);
		return query;
	}
}
