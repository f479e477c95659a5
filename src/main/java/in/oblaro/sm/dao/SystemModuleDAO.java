/*
 * A Long-keyed DAO for SystemModule; it adds nothing to CBGenericDAO.
 */
package in.oblaro.sm.dao;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.sm.entity.SystemModule;

public interface SystemModuleDAO extends CBGenericDAO<SystemModule, Long> {

}
