package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.model.CustomField;

import java.util.List;

public interface SearchTableColumnService {

	/**
	 * Applies a custom field to the search table column it names and to the result view columns
	 * that show it.
	 */
	void updateCBCustomField(CustomField customField);

	/**
	 * Columns of one search table, found by that table's id.
	 */
	List<SearchTableColumn> findColumnBySearchTableId(Long searchTableId);
}
