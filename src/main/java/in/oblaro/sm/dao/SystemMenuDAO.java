package in.oblaro.sm.dao;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.sm.entity.SystemMenu;

/**
 * Adds a lookup by menu name to the generic menu DAO.
 */
public interface SystemMenuDAO extends CBGenericDAO<SystemMenu, Long> {

	/**
	 * The menu with this name, or null when there is none.
	 */
	SystemMenu findByMenuName(String menuName);
}
