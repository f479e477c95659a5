/*
 * Binds one menu element by field name through JAXB. SystemMenuDtoTOEntityConverter copies
 * menuName, displayCode, menuUrl and displayOrder straight onto a SystemMenu. It resolves
 * featureCode and parentMenuName by lookup.
 */
package in.oblaro.sm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A menu entry of menu.xml. featureCode names a feature of System_Module.xml and parentMenuName
 * the menuName of an earlier entry; both are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemMenuDTO {

	private String menuName;

	private String displayCode;

	private String menuUrl;

	/**
	 * An Integer, so a menu without this element keeps null, and the converter passes that null
	 * on.
	 */
	private Integer displayOrder;

	/**
	 * A null code skips the feature lookup. A code that matches no feature is logged and leaves
	 * the menu's feature null.
	 */
	private String featureCode;

	/**
	 * Looked up by name at conversion time, so the parent must already be stored, or the menu is
	 * created with no parent.
	 */
	private String parentMenuName;

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}

	public String getParentMenuName() {
		return parentMenuName;
	}

	public void setParentMenuName(String parentMenuName) {
		this.parentMenuName = parentMenuName;
	}
}
