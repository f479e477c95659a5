/*
 * Root JAXB binding in which each module child element becomes a SystemModuleDTO, kept in document
 * order.
 */
package in.oblaro.sm.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of System_Module.xml: one module element per top-level module.
 */
@XmlRootElement(name = "systemModules")
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemModulesListDTO {

	/**
	 * Starts empty, so a file with no module elements yields an empty list.
	 */
	@XmlElement(name = "module")
	private List<SystemModuleDTO> module = new ArrayList<SystemModuleDTO>();

	public List<SystemModuleDTO> getModule() {
		return module;
	}

	public void setModule(List<SystemModuleDTO> module) {
		this.module = module;
	}
}
