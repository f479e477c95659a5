/*
 * Service that stores system menus and looks up a feature by code and a menu by name, passing each
 * call straight to the matching DAO. Each method runs inside a Spring transaction that joins the
 * caller's transaction or starts one. The create path is writable and both lookups are read-only.
 */
package in.oblaro.sm.service.impl;

import in.oblaro.sm.dao.FeatureDAO;
import in.oblaro.sm.dao.SystemMenuDAO;
import in.oblaro.sm.entity.Feature;
import in.oblaro.sm.entity.SystemMenu;
import in.oblaro.sm.service.SystemMenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("systemMenuService")
public class SystemMenuServiceImpl implements SystemMenuService {

	@Autowired
	SystemMenuDAO systemMenuDAO;

	@Autowired
	FeatureDAO featureDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void create(SystemMenu systemMenu) {
		systemMenuDAO.create(systemMenu);
	}

	/**
	 * Read-only only marks the transaction. The result is whatever featureDAO.findByCode returns
	 * for the code, unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Feature findFeatureByCode(String code) {
		return featureDAO.findByCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemMenu findSystemMenuByMenuName(String menuName) {
		return systemMenuDAO.findByMenuName(menuName);
	}
}
