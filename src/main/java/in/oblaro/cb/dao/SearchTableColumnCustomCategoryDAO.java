/*
 * Data access for SearchTableColumnCustomCategory keyed by Long, with only the generic operations.
 */
package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SearchTableColumnCustomCategory;

public interface SearchTableColumnCustomCategoryDAO extends CBGenericDAO<SearchTableColumnCustomCategory, Long> {

}
