/*
 * Data access for SearchTableColumn rows, built on the generic DAO so each query runs in the
 * thread's current session. Lookups use Criteria on the column entity, matched by ids, by owning
 * search table or by column name. The custom field update instead runs two native SQL updates that
 * copy a custom field's settings onto the matching column and its result view columns.
 */
package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.exception.CriteriaBuilderException;
import in.oblaro.cb.model.CustomField;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value="searchTableColumnDAO")
public class SearchTableColumnDAOImpl extends CBGenericDAOImpl<SearchTableColumn, Long> implements SearchTableColumnDAO {

	/**
	 * Binds the generic DAO to SearchTableColumn, so getCriteria() and findAll() target that
	 * entity.
	 */
	public SearchTableColumnDAOImpl() {
		super(SearchTableColumn.class);
	}

	@Override
	public List<SearchTableColumn> findSearchTableColumns(List<Long> ids) {
		// As in findAll(List), an empty or null ids list gives an empty list instead of an empty IN.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(SearchTableColumn.class);
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	/**
	 * Projects only the id, so a match returns its id (say 42 for column 'amount' in table 5) and
	 * no match returns null. uniqueResult throws a HibernateException when more than one row
	 * matches, and that exception is not wrapped here.
	 */
	@Override
	public Long findSearchTableColumnIdByColumnName(Long searchTableId, String columnName) {
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.property("id"));
		criteria.add(Restrictions.eq("searchTable.id", searchTableId));
		criteria.add(Restrictions.eq("columnName", columnName));
		return (Long)criteria.uniqueResult();
	}

	/**
	 * Updates the search table column and the result view columns that match the
	 * custom field's table and column name.
	 */
	@Override
	public void updateCBCustomField(CustomField customField) {
		try {
			// Matches column rows by their table's dbTableName and their columnName, and marks
			// them occupied. The config id and the two flags are written into the SQL text as
			// their string form, while the strings travel as named parameters.
			String sql = "UPDATE `search_table_column` INNER JOIN `search_table` ON `search_table`.id=`search_table_column`.`searchTableId` " + 
				"SET `search_table_column`.`displayCode`= :displayName," + 
				"`search_table_column`.`tableColumnReff`=:tableColumnReff," + 
				"`search_table_column`.`customFieldConfigId`=" + customField.getCustomFieldConfigId() + " , " + 
				"`search_table_column`.`whetherOccupied`=TRUE , " +
				"`search_table_column`.`whetherSimpleCatagory`=" + customField.getWhetherSimpleCatagory() + " , " + 
				"`search_table_column`.`whetherStandardMaster`=" + customField.getWhetherStandardMaster() + " " + 
				"WHERE `search_table`.`dbTableName`=:tableName AND `search_table_column`.`columnName`=:columnName";
			
			// A native query goes straight to the database, so column entities already loaded in
			// this session keep their old values until they are refreshed.
			Query query = getCrntSession().createSQLQuery(sql);
			query.setParameter("displayName", customField.getDisplayName());
			query.setParameter("tableColumnReff", customField.getTableColumnReff());
			query.setParameter("tableName", customField.getTableName());
			query.setParameter("columnName", customField.getColumnName());
			query.executeUpdate();
			
			// Matches by the same table and column name, which the first update leaves unchanged,
			// so the new display name reaches the result view columns of exactly those column
			// rows.
			sql = "UPDATE `search_result_view_column` INNER JOIN `search_table_column` " + 
					"ON `search_table_column`.id=`search_result_view_column`.`searchTableColumnId` " + 
					"INNER JOIN `search_table` ON `search_table`.id=`search_table_column`.`searchTableId` " + 
					"SET `search_result_view_column`.`displayCode`=:displayName " +
					"WHERE `search_table`.`dbTableName`=:tableName AND " + 
					"`search_table_column`.`columnName`=:columnName";
			
			query = getCrntSession().createSQLQuery(sql);
			query.setParameter("displayName", customField.getDisplayName());
			query.setParameter("tableName", customField.getTableName());
			query.setParameter("columnName", customField.getColumnName());
			query.executeUpdate();	
		} catch(Exception e) {
			e.printStackTrace();	
			// Any failure, runtime ones included, comes back as CriteriaBuilderException with the
			// column name. If the first update already ran, its changes stay unless the enclosing
			// transaction rolls back.
			throw new CriteriaBuilderException("Failed to update the custom field " + customField.getColumnName(), e);
		}	
	}

	@Override
	public List<SearchTableColumn> findBySearchTableId(Long id) {
		Criteria criteria = getCriteria(SearchTableColumn.class);
		criteria.add(Restrictions.eq("searchTable.id", id));
		return criteria.list();
	}

}
