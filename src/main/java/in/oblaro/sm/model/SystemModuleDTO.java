package in.oblaro.sm.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A module or, nested in one, a submodule. The portal of a submodule is its parent's, so only a
 * top-level module needs portalId; features are read from submodules only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemModuleDTO {

	/**
	 * Needed on top-level modules only; a submodule takes its parent's portal.
	 */
	private Long portalId;

	private String moduleName;

	private String moduleDesc;

	/**
	 * The same type nested, as repeated submodule elements with no wrapper; the list is empty when
	 * there are none.
	 */
	@XmlElement(name = "submodule")
	private List<SystemModuleDTO> submodules = new ArrayList<SystemModuleDTO>();

	/**
	 * Read only on submodules; features on a top-level module are not read.
	 */
	@XmlElement(name = "feature")
	private List<FeatureDTO> features = new ArrayList<FeatureDTO>();

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleDesc() {
		return moduleDesc;
	}

	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	public List<SystemModuleDTO> getSubmodules() {
		return submodules;
	}

	public void setSubmodules(List<SystemModuleDTO> submodules) {
		this.submodules = submodules;
	}

	public List<FeatureDTO> getFeatures() {
		return features;
	}

	public void setFeatures(List<FeatureDTO> features) {
		this.features = features;
	}
}
