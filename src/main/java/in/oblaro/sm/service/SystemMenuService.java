package in.oblaro.sm.service;

import in.oblaro.sm.entity.Feature;
import in.oblaro.sm.entity.SystemMenu;

public interface SystemMenuService {

	/**
	 * Create a parent before converting its children, because they look it up by name.
	 */
	void create(SystemMenu systemMenu);

	/**
	 * The feature with this code, or null when there is none.
	 */
	Feature findFeatureByCode(String code);

	/**
	 * The menu with this name, or null when there is none.
	 */
	SystemMenu findSystemMenuByMenuName(String menuName);
}
