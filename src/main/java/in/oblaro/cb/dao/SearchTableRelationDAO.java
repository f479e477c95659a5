/*
 * Data access for search table relations keyed by Long, plus a list-all lookup.
 */
package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SearchTableRelation;

import java.util.List;

public interface SearchTableRelationDAO extends CBGenericDAO<SearchTableRelation, Long> {

	List<SearchTableRelation> findAllSearchTableRelations();
}
