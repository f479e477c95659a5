/*
 * Data access for search table columns keyed by Long, adding lookups by ids, by table and by
 * column name, and a custom field update.
 */
package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.model.CustomField;

import java.util.List;

public interface SearchTableColumnDAO extends CBGenericDAO<SearchTableColumn, Long> {

	List<SearchTableColumn> findSearchTableColumns(List<Long> ids);

	Long findSearchTableColumnIdByColumnName(Long searchTableId, String columnName);

	void updateCBCustomField(CustomField customField);

	List<SearchTableColumn> findBySearchTableId(Long id);
}
