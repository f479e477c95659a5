package in.oblaro.sm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A privilege of a feature, by privilege name, with the fixed id of its feature_privilege row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrivilegeDTO {

	/**
	 * Becomes the feature_privilege id, so it must not repeat anywhere in the file.
	 */
	private Long featurePrivilegeId;

	/**
	 * Names a stored Privilege by its privilegeName.
	 */
	private String privilegeName;

	public Long getFeaturePrivilegeId() {
		return featurePrivilegeId;
	}

	public void setFeaturePrivilegeId(Long featurePrivilegeId) {
		this.featurePrivilegeId = featurePrivilegeId;
	}

	public String getPrivilegeName() {
		return privilegeName;
	}

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}
}
