/*
 * Hibernate DAO for SystemModule, registered as the systemModuleDAO bean. It passes
 * SystemModule.class to the generic base and adds nothing else.
 */
package in.oblaro.sm.dao.impl;

import in.oblaro.cb.dao.impl.CBGenericDAOImpl;
import in.oblaro.sm.dao.SystemModuleDAO;
import in.oblaro.sm.entity.SystemModule;

import org.springframework.stereotype.Repository;

@Repository(value = "systemModuleDAO")
public class SystemModuleDAOImpl extends CBGenericDAOImpl<SystemModule, Long> implements SystemModuleDAO {
	public SystemModuleDAOImpl() {
		super(SystemModule.class);
	}
}
