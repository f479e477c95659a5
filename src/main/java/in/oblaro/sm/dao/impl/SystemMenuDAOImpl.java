/*
 * Hibernate DAO for SystemMenu, registered as the systemMenuDAO bean, that adds a lookup by menu
 * name to the generic operations.
 */
package in.oblaro.sm.dao.impl;

import in.oblaro.cb.dao.impl.CBGenericDAOImpl;
import in.oblaro.sm.dao.SystemMenuDAO;
import in.oblaro.sm.entity.SystemMenu;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "systemMenuDAO")
public class SystemMenuDAOImpl extends CBGenericDAOImpl<SystemMenu, Long> implements SystemMenuDAO {
	public SystemMenuDAOImpl() {
		super(SystemMenu.class);
	}

	@Override
	public SystemMenu findByMenuName(String menuName) {
		Criteria criteria = getCriteria(SystemMenu.class);
		criteria.add(Restrictions.eq("menuName", menuName));
		// The menuName column is not declared unique, so two menus with the same name make
		// uniqueResult throw rather than pick one. No match returns null.
		return (SystemMenu) criteria.uniqueResult();
	}
}
