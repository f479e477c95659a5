package in.oblaro.sm.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of menu.xml. Menus are created in file order, so a parent menu must come before the menus
 * that name it.
 */
@XmlRootElement(name = "systemMenus")
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemMenusListDTO {

	/**
	 * Repeated menu elements with no wrapper, kept in document order, which is the order they are
	 * created in.
	 */
	@XmlElement(name = "menu")
	private List<SystemMenuDTO> menu = new ArrayList<SystemMenuDTO>();

	public List<SystemMenuDTO> getMenu() {
		return menu;
	}

	public void setMenu(List<SystemMenuDTO> menu) {
		this.menu = menu;
	}
}
