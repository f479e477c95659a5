/*
 * Loads every privilege in one read-only transaction and indexes the privileges by name in a new
 * HashMap, which callers can change freely.
 */
package in.oblaro.sm.service.impl;

import in.oblaro.sm.dao.PrivilegeDAO;
import in.oblaro.sm.entity.Privilege;
import in.oblaro.sm.service.PrivilegeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("privilegeService")
public class PrivilegeServiceImpl implements PrivilegeService {

	@Autowired
	PrivilegeDAO privilegeDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Privilege> findAll() {
		List<Privilege> privileges = privilegeDAO.findAll();
		Map<String, Privilege> privilegeMap = new HashMap<String, Privilege>();
		// If two privileges share a name, the one findAll lists later replaces the earlier. For
		// example, with ids 3 and 7 both named "view", the map keeps id 7 if it comes second.
		for (Privilege privilege : privileges) {
			privilegeMap.put(privilege.getPrivilegeName(), privilege);
		}
		return privilegeMap;
	}
}
