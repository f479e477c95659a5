/*
 * Data access for SavedSearch entities keyed by Long, with only the generic operations.
 */
package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SavedSearch;

public interface SavedSearchDAO extends CBGenericDAO<SavedSearch, Long> {

}
