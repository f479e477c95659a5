/*
 * Hibernate DAO for search configurations, registered as searchConfigDAO, whose custom operations
 * run native SQL in MySQL dialect (backtick names, LOCATE, multi-table UPDATE with JOIN) on the
 * current session. deleteOldSearchConfigData runs re-pointing updates, link clearing and
 * child-first deletes for one old id in a fixed order, sharing the OLD_VIEWS and OLD_COLUMNS
 * subqueries and the private executeUpdate and selectIds helpers. The other methods read
 * custom_field_config into CustomField beans or set column flags in bulk.
 */
package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchConfigDAO;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.model.CustomField;
import in.oblaro.cb.model.SearchConfigIdModel;

import java.util.List;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

@Repository(value="searchConfigDAO")
public class SearchConfigDAOImpl extends CBGenericDAOImpl<SearchConfig, Long> implements SearchConfigDAO {

	/**
	 * Subquery for the ids of the old configuration's views; it carries :oldId, so any statement
	 * that embeds it must bind oldId.
	 */
	private static final String OLD_VIEWS = "(SELECT `id` FROM `search_result_view` WHERE `searchConfigId`=:oldId)";

	/**
	 * Column ids of those views, built on OLD_VIEWS and needing the same binding.
	 */
	private static final String OLD_COLUMNS = "(SELECT `id` FROM `search_result_view_column` WHERE `searchResultViewId` IN " + OLD_VIEWS + ")";

	public SearchConfigDAOImpl() {
		super(SearchConfig.class);
	}

	@Override
	public Long findIdByConfigCode(String configCode) {
		Criteria criteria = getCriteria();
		// Min over ids gives a single value even when several configurations share the code, so
		// uniqueResult cannot fail on duplicates; no match yields null.
		criteria.setProjection(Projections.min("id"));
		criteria.add(Restrictions.eq("configCode", configCode));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Whatever outlives the old configuration is first pointed at the new one: user-saved views
	 * move over, saved searches take the new view of the same code, their criteria the new config
	 * table of the same alias and their sort criteria the new column of the same result key. A
	 * saved search left with nothing to point at keeps its old reference, and the delete then fails
	 * on it. Nothing happens without both ids.
	 */
	@Override
	public void deleteOldSearchConfigData(SearchConfigIdModel searchConfigIdModel) {
		Long oldId = searchConfigIdModel.getSearchConfigId();
		Long newId = searchConfigIdModel.getNewSearchConfigId();
		// Either id missing makes the call a silent no-op, not an error.
		if (oldId == null || newId == null) {
			return;
		}

		// Runs before any delete, while the old config tables it joins on still exist; a row that
		// matches several new tables of one alias is still updated only once.
		executeUpdate("UPDATE `saved_search_criteria` " +
				"INNER JOIN `search_config_table` oct ON oct.`id`=`saved_search_criteria`.`searchConfigTableId` " +
				"INNER JOIN `search_config_table` nct ON nct.`searchConfigId`=:newId AND nct.`alias`=oct.`alias` " +
				"SET `saved_search_criteria`.`searchConfigTableId`=nct.`id` " +
				"WHERE oct.`searchConfigId`=:oldId", oldId, newId);

		// Only columns of user-saved views are re-pointed, as only those views survive by moving
		// at the next step; the views must still carry oldId here, so this has to come before that
		// move.
		executeUpdate("UPDATE `search_result_view_column` " +
				"INNER JOIN `search_result_view` v ON v.`id`=`search_result_view_column`.`searchResultViewId` " +
				"INNER JOIN `search_config_table` oct ON oct.`id`=`search_result_view_column`.`searchConfigTableId` " +
				"INNER JOIN `search_config_table` nct ON nct.`searchConfigId`=:newId AND nct.`alias`=oct.`alias` " +
				"SET `search_result_view_column`.`searchConfigTableId`=nct.`id` " +
				"WHERE v.`searchConfigId`=:oldId AND LOCATE('USER_SAVED_VIEW', v.`viewCode`)>0 " +
				"AND oct.`searchConfigId`=:oldId", oldId, newId);

		// LOCATE > 0 means the code contains USER_SAVED_VIEW anywhere, so MY_USER_SAVED_VIEW_2
		// qualifies; other views stay and are deleted below.
		executeUpdate("UPDATE `search_result_view` SET `searchConfigId`=:newId " +
				"WHERE `searchConfigId`=:oldId AND LOCATE('USER_SAVED_VIEW', `viewCode`)>0", oldId, newId);

		// Saved searches on user-saved views are skipped, since those views now carry newId and
		// fail ov.searchConfigId=:oldId, yet they already point at a surviving view.
		executeUpdate("UPDATE `saved_search` " +
				"INNER JOIN `search_result_view` ov ON ov.`id`=`saved_search`.`searchResultViewId` " +
				"INNER JOIN `search_result_view` nv ON nv.`searchConfigId`=:newId AND nv.`viewCode`=ov.`viewCode` " +
				"SET `saved_search`.`searchResultViewId`=nv.`id` " +
				"WHERE `saved_search`.`searchConfigId`=:oldId AND ov.`searchConfigId`=:oldId", oldId, newId);

		// Binds only oldId because the new column is found through the saved search's view, which
		// the previous step re-pointed; run before that step, it would match the old view's own
		// columns.
		executeUpdate("UPDATE `saved_search_sort_criteria` " +
				"INNER JOIN `search_result_view_column` oc ON oc.`id`=`saved_search_sort_criteria`.`searchResultViewColumnId` " +
				"INNER JOIN `search_result_view` ov ON ov.`id`=oc.`searchResultViewId` " +
				"INNER JOIN `saved_search` ss ON ss.`id`=`saved_search_sort_criteria`.`savedSearchId` " +
				"INNER JOIN `search_result_view_column` nc ON nc.`searchResultViewId`=ss.`searchResultViewId` AND nc.`resultKey`=oc.`resultKey` " +
				"SET `saved_search_sort_criteria`.`searchResultViewColumnId`=nc.`id` " +
				"WHERE ov.`searchConfigId`=:oldId", oldId);

		// Comes after the view re-pointing, which picks saved searches by their old configuration
		// id.
		executeUpdate("UPDATE `saved_search` SET `searchConfigId`=:newId WHERE `searchConfigId`=:oldId", oldId, newId);

		// The configuration and its tables point at their own children; those links go first.
		executeUpdate("UPDATE `search_config` SET `defaultSearchResultViewId`=NULL, `rootSearchConfigTableId`=NULL " +
				"WHERE `id`=:oldId", oldId);
		executeUpdate("UPDATE `search_config_table` SET `parentSearchConfigTableId`=NULL " +
				"WHERE `searchConfigId`=:oldId", oldId);

		// Aggregation columns and formatter params are referenced by the view columns, so their ids
		// are read before the columns go and deleted after.
		List<Long> aggregationColumnIds = selectIds("SELECT `searchAggregateColumnId` FROM `search_result_view_column` " +
				"WHERE `searchAggregateColumnId` IS NOT NULL AND `searchResultViewId` IN " + OLD_VIEWS, oldId);
		List<Long> formatterParamsIds = selectIds("SELECT `formatParams` FROM `search_result_view_column` " +
				"WHERE `formatParams` IS NOT NULL AND `searchResultViewId` IN " + OLD_VIEWS, oldId);

		executeUpdate("DELETE FROM `search_result_view_sort` WHERE `searchResultViewId` IN " + OLD_VIEWS
				+ " OR `searchResultViewColumnId` IN " + OLD_COLUMNS, oldId);
		// Group-bys go before their groups and columns, since they reference both.
		executeUpdate("DELETE FROM `search_sql_groupby` WHERE `searchSQLGroupId` IN " +
				"(SELECT `id` FROM `search_sql_group` WHERE `searchResultViewId` IN " + OLD_VIEWS + ")" +
				" OR `searchResultViewColumnId` IN " + OLD_COLUMNS, oldId);
		// Once this runs OLD_COLUMNS is empty, so every delete keyed on it must come earlier.
		executeUpdate("DELETE FROM `search_result_view_column` WHERE `searchResultViewId` IN " + OLD_VIEWS, oldId);
		executeUpdate("DELETE FROM `search_sql_group` WHERE `searchResultViewId` IN " + OLD_VIEWS, oldId);
		// Uses the ids captured before the columns went; they cannot be derived again now.
		deleteByIds("search_aggregation_column", aggregationColumnIds);
		deleteByIds("search_result_formatter_params", formatterParamsIds);
		// Views go after everything that references them and after search_config dropped its
		// default view link.
		executeUpdate("DELETE FROM `search_result_view` WHERE `searchConfigId`=:oldId", oldId);

		executeUpdate("DELETE FROM `basic_search_config_param` WHERE `basicSearchConfigId` IN " +
				"(SELECT `id` FROM `basic_search_config` WHERE `searchConfigId`=:oldId)", oldId);
		executeUpdate("DELETE FROM `basic_search_config` WHERE `searchConfigId`=:oldId", oldId);
		executeUpdate("DELETE FROM `default_search_criterias` WHERE `searchConfigId`=:oldId", oldId);
		executeUpdate("DELETE FROM `search_implicit_criteria` WHERE `searchConfigId`=:oldId", oldId);
		executeUpdate("DELETE FROM `search_result_enhancer` WHERE `searchConfigId`=:oldId", oldId);
		// Config tables go after every child that referenced them, with their parent links already
		// cleared above.
		executeUpdate("DELETE FROM `search_config_table` WHERE `searchConfigId`=:oldId", oldId);
		executeUpdate("DELETE FROM `search_config` WHERE `id`=:oldId", oldId);
	}

	@Override
	public List<CustomField> findAllCustomFields() {
		// Columns are aliased to CustomField property names so aliasToBean can set them; id
		// becomes customFieldConfigId.
		NativeQuery<?> query = getCrntSession().createSQLQuery("SELECT `id` AS customFieldConfigId, `tableName`, " +
				"`columnName`, `displayName`, `tableColumnReff`, `whetherSimpleCatagory`, `whetherStandardMaster` " +
				"FROM `custom_field_config`");
		// Each addScalar fixes the Java type of one alias, so whetherSimpleCatagory comes back as
		// a Boolean, for example.
		query.addScalar("customFieldConfigId", StandardBasicTypes.LONG);
		query.addScalar("tableName", StandardBasicTypes.STRING);
		query.addScalar("columnName", StandardBasicTypes.STRING);
		query.addScalar("displayName", StandardBasicTypes.STRING);
		query.addScalar("tableColumnReff", StandardBasicTypes.STRING);
		query.addScalar("whetherSimpleCatagory", StandardBasicTypes.BOOLEAN);
		query.addScalar("whetherStandardMaster", StandardBasicTypes.BOOLEAN);
		query.setResultTransformer(Transformers.aliasToBean(CustomField.class));
		return (List<CustomField>) query.list();
	}

	@Override
	public void updateStandardMasterColumns() {
		// Matches columns to custom_field_config by table and column name; it only ever sets TRUE,
		// so a column that is no longer marked keeps an earlier TRUE.
		getCrntSession().createSQLQuery("UPDATE `search_table_column` " +
				"INNER JOIN `search_table` ON `search_table`.`id`=`search_table_column`.`searchTableId` " +
				"INNER JOIN `custom_field_config` ON `custom_field_config`.`tableName`=`search_table`.`dbTableName` " +
				"AND `custom_field_config`.`columnName`=`search_table_column`.`columnName` " +
				"SET `search_table_column`.`whetherStandardMaster`=TRUE " +
				"WHERE `custom_field_config`.`whetherStandardMaster`=TRUE").executeUpdate();
	}

	@Override
	public void disableSortingForAggregateColumns() {
		getCrntSession().createSQLQuery("UPDATE `search_result_view_column` SET `sortable`=FALSE " +
				"WHERE `searchAggregateColumnId` IS NOT NULL").executeUpdate();
	}

	@Override
	public void disableSortingForAggregateColumns(String viewCode) {
		// The join limits the update to aggregate columns of views whose code equals viewCode
		// exactly.
		getCrntSession().createSQLQuery("UPDATE `search_result_view_column` " +
				"INNER JOIN `search_result_view` ON `search_result_view`.`id`=`search_result_view_column`.`searchResultViewId` " +
				"SET `search_result_view_column`.`sortable`=FALSE " +
				"WHERE `search_result_view_column`.`searchAggregateColumnId` IS NOT NULL " +
				"AND `search_result_view`.`viewCode`=:viewCode")
				.setParameter("viewCode", viewCode)
				.executeUpdate();
	}

	private void executeUpdate(String sql, Long oldId) {
		getCrntSession().createSQLQuery(sql)
				.setParameter("oldId", oldId)
				.executeUpdate();
	}

	private void executeUpdate(String sql, Long oldId, Long newId) {
		getCrntSession().createSQLQuery(sql)
				.setParameter("oldId", oldId)
				.setParameter("newId", newId)
				.executeUpdate();
	}

	private List<Long> selectIds(String sql, Long oldId) {
		NativeQuery<?> query = getCrntSession().createSQLQuery(sql);
		query.setParameter("oldId", oldId);
		// Native results arrive as whatever Number the driver picks, such as BigInteger, so each
		// is widened to Long.
		return ((List<Number>) query.list()).stream().map(Number::longValue).collect(Collectors.toList());
	}
}
