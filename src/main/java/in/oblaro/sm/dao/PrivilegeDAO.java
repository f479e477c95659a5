/*
 * A Long-keyed DAO for Privilege; it adds nothing to CBGenericDAO.
 */
package in.oblaro.sm.dao;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.sm.entity.Privilege;

public interface PrivilegeDAO extends CBGenericDAO<Privilege, Long> {

}
