/*
 * Carries one feature of System_Module.xml through JAXB field binding. id, code and featureName
 * map to elements of the same names, and each privilege is a repeated privilege element with no
 * wrapper.
 */
package in.oblaro.sm.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureDTO {

	private Long id;

	private String code;

	private String featureName;

	/**
	 * The list starts empty, so a feature with no privilege elements yields an empty list, not
	 * null.
	 */
	@XmlElement(name = "privilege")
	private List<PrivilegeDTO> privileges = new ArrayList<PrivilegeDTO>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public List<PrivilegeDTO> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<PrivilegeDTO> privileges) {
		this.privileges = privileges;
	}
}
