/*
 * Implements the search table column service by handing each call to SearchTableColumnDAO inside a
 * Spring transaction. The custom field update runs in a writable transaction and the lookup by
 * search table id in a read-only one.
 */
package in.oblaro.cb.service.impl;

import in.oblaro.cb.dao.SearchTableColumnDAO;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.model.CustomField;
import in.oblaro.cb.service.SearchTableColumnService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SearchTableColumnServiceImpl implements SearchTableColumnService {

	@Autowired
	SearchTableColumnDAO searchTableColumnDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateCBCustomField(CustomField customField) {
		// The DAO call runs inside this transaction, so everything it writes in that call commits
		// or rolls back together.
		searchTableColumnDAO.updateCBCustomField(customField);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SearchTableColumn> findColumnBySearchTableId(Long searchTableId) {
		// Joins the caller's transaction if one is open; otherwise it opens a read-only one just
		// for this lookup.
		return searchTableColumnDAO.findBySearchTableId(searchTableId);
	}
}
