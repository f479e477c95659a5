/*
 * Hibernate DAO registered as the searchTableColumnCustomCategoryDAO bean, binding the generic
 * base to SearchTableColumnCustomCategory with no operations of its own.
 */
package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.SearchTableColumnCustomCategoryDAO;
import in.oblaro.cb.entity.SearchTableColumnCustomCategory;

import org.springframework.stereotype.Repository;

@Repository(value="searchTableColumnCustomCategoryDAO")
public class SearchTableColumnCustomCategoryDAOImpl extends CBGenericDAOImpl<SearchTableColumnCustomCategory, Long>
		implements SearchTableColumnCustomCategoryDAO {

	public SearchTableColumnCustomCategoryDAOImpl() {
		super(SearchTableColumnCustomCategory.class);
	}
}
