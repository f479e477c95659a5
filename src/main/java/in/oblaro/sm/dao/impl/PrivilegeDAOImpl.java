/*
 * Hibernate DAO for Privilege, registered as the privilegeDAO bean. It passes Privilege.class to
 * the generic base and adds nothing else.
 */
package in.oblaro.sm.dao.impl;

import in.oblaro.cb.dao.impl.CBGenericDAOImpl;
import in.oblaro.sm.dao.PrivilegeDAO;
import in.oblaro.sm.entity.Privilege;

import org.springframework.stereotype.Repository;

@Repository(value = "privilegeDAO")
public class PrivilegeDAOImpl extends CBGenericDAOImpl<Privilege, Long> implements PrivilegeDAO {
	public PrivilegeDAOImpl() {
		super(Privilege.class);
	}
}
