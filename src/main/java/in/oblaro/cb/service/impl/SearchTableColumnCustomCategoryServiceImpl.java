/*
 * Implements the custom category service as Spring-managed pass-throughs to
 * SearchTableColumnCustomCategoryDAO. Reads run in a read-only transaction and the update in a
 * writable one, each joining the caller's transaction when one is already open.
 */
package in.oblaro.cb.service.impl;

import in.oblaro.cb.dao.SearchTableColumnCustomCategoryDAO;
import in.oblaro.cb.entity.SearchTableColumnCustomCategory;
import in.oblaro.cb.service.SearchTableColumnCustomCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SearchTableColumnCustomCategoryServiceImpl implements SearchTableColumnCustomCategoryService {

	/**
	 * Field-injected by Spring; it is package-private, so code in the same package can replace it.
	 */
	@Autowired
	SearchTableColumnCustomCategoryDAO searchTableColumnCustomCategoryDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SearchTableColumnCustomCategory> findAllUserTypeCategory() {
		return searchTableColumnCustomCategoryDAO.findAll();
	}

	/**
	 * With REQUIRED propagation the update joins an outer transaction, so it commits or rolls back
	 * together with the caller's other work.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateCustomCategory(SearchTableColumnCustomCategory searchTableColumnCustomCategory) {
		searchTableColumnCustomCategoryDAO.update(searchTableColumnCustomCategory);
	}
}
