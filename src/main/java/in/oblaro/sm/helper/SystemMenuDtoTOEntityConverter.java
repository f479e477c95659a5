package in.oblaro.sm.helper;

import in.oblaro.sm.entity.Feature;
import in.oblaro.sm.entity.SystemMenu;
import in.oblaro.sm.model.SystemMenuDTO;
import in.oblaro.sm.service.SystemMenuService;

/**
 * Builds a SystemMenu from a menu DTO, looking up the feature by code and the parent menu by name.
 */
public class SystemMenuDtoTOEntityConverter {

	/**
	 * The parent must already be stored, so menus are converted and created one by one in file
	 * order. A feature code or parent name that is not found is reported and left unset.
	 */
	public SystemMenu convertSystemMenuDtoToEntity(SystemMenuDTO systemMenuDTO, SystemMenuService systemMenuService) {
		// A new entity on each call; nothing is saved here, and the caller creates it.
		SystemMenu systemMenu = new SystemMenu();
		systemMenu.setMenuName(systemMenuDTO.getMenuName());
		systemMenu.setDisplayCode(systemMenuDTO.getDisplayCode());
		systemMenu.setMenuUrl(systemMenuDTO.getMenuUrl());
		systemMenu.setDisplayOrder(systemMenuDTO.getDisplayOrder());
		// Only a given code is looked up. An unknown code is logged and leaves the menu without a
		// feature, as a group entry would be.
		if (systemMenuDTO.getFeatureCode() != null) {
			Feature feature = systemMenuService.findFeatureByCode(systemMenuDTO.getFeatureCode());
			if (feature == null) {
				System.out.println("Menu " + systemMenuDTO.getMenuName() + ": no feature with code " + systemMenuDTO.getFeatureCode());
			}
			systemMenu.setFeature(feature);
		}
		// The parent is found by name in the database, so it must already be created. If it is not
		// found, the menu is stored as top-level.
		if (systemMenuDTO.getParentMenuName() != null) {
			SystemMenu parentMenu = systemMenuService.findSystemMenuByMenuName(systemMenuDTO.getParentMenuName());
			if (parentMenu == null) {
				System.out.println("Menu " + systemMenuDTO.getMenuName() + ": no parent menu named " + systemMenuDTO.getParentMenuName());
			}
			systemMenu.setSystemMenu(parentMenu);
		}
		return systemMenu;
	}
}
