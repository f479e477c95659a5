/*
 * Answers search table id lookups by passing the table name to SearchTableDAO in a read-only
 * Spring transaction. The null result for an unregistered table comes straight from the DAO.
 */
package in.oblaro.cb.service.impl;

import in.oblaro.cb.dao.SearchTableDAO;
import in.oblaro.cb.service.SearchTableService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SearchTableServiceImpl implements SearchTableService {

	@Autowired
	SearchTableDAO searchTableDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findSearchTableIdByTableName(String tableName) {
		return searchTableDAO.findSearchTableIdByTableName(tableName);
	}
}
