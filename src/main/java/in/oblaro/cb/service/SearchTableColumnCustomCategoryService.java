/*
 * Declares reading all custom category rows and updating a single one;
 * SearchTableColumnCustomCategoryServiceImpl implements both through its DAO.
 */
package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchTableColumnCustomCategory;

import java.util.List;

public interface SearchTableColumnCustomCategoryService {

	/**
	 * Every row of search_table_column_custom_category.
	 */
	List<SearchTableColumnCustomCategory> findAllUserTypeCategory();

	void updateCustomCategory(SearchTableColumnCustomCategory searchTableColumnCustomCategory);
}
