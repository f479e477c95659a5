/*
 * Maps system_menu, with ids from system_menu_seq. Each row may point to a Feature through
 * featureId and to a parent in the same table through parentMenuId, so the menus form a tree.
 * SystemMenuDtoTOEntityConverter fills it from a menu DTO, and SystemMenuDAOImpl finds it by
 * menuName.
 */
package in.oblaro.sm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A menu entry. A group entry has no feature and no URL; an entry under a group names the group
 * as its systemMenu.
 */
@Entity
@Table(name = "system_menu")
@SequenceGenerator(name = "generator", sequenceName = "system_menu_seq")
public class SystemMenu extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String menuName;
	private String displayCode;
	private String menuUrl;
	private Integer displayOrder;
	private Feature feature;
	private SystemMenu systemMenu;

	/**
	 * Required but not declared unique. findByMenuName uses uniqueResult, which throws when two
	 * menus share a name.
	 */
	@Column(name = "menuName", nullable = false, length = 255)
	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	@Column(name = "displayCode", length = 255)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	/**
	 * Allows up to 500 characters, longer than the 255 allowed for the name and display code.
	 */
	@Column(name = "menuUrl", length = 500)
	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	@Column(name = "displayOrder")
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * Lazy, like the parent link below, so either one must be read while the session that loaded
	 * the menu is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "featureId")
	public Feature getFeature() {
		return feature;
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}

	/**
	 * The parent menu; null for a top-level entry.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentMenuId")
	public SystemMenu getSystemMenu() {
		return systemMenu;
	}

	public void setSystemMenu(SystemMenu systemMenu) {
		this.systemMenu = systemMenu;
	}
}
