/*
 * Service that saves a system module through SystemModuleDAO inside a writable Spring transaction,
 * which joins the caller's transaction or starts one.
 */
package in.oblaro.sm.service.impl;

import in.oblaro.sm.dao.SystemModuleDAO;
import in.oblaro.sm.entity.SystemModule;
import in.oblaro.sm.service.SystemModuleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name systemModuleServie, so any lookup by name must use that exact
 * spelling.
 */
@Service("systemModuleServie")
public class SystemModuleServiceImpl implements SystemModuleService {

	@Autowired
	SystemModuleDAO systemModuleDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void create(SystemModule systemModule) {
		systemModuleDAO.create(systemModule);
	}
}
