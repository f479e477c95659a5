/*
 * Maps feature_privilege. Each row links one Feature to one Privilege through featureId and
 * privilegeId, and it is the owning side of Feature's featurePrivileges set.
 */
package in.oblaro.sm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Grants a privilege on a feature. The id is assigned from System_Module.xml; version is an
 * ordinary column.
 */
@Entity
@Table(name = "feature_privilege")
public class FeaturePrivilege implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long version;
	private Privilege privilege;
	private Feature feature;

	/**
	 * No generator is declared, so Hibernate expects the id to be assigned, and saving with a null
	 * id fails.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "version")
	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "privilegeId")
	public Privilege getPrivilege() {
		return privilege;
	}

	public void setPrivilege(Privilege privilege) {
		this.privilege = privilege;
	}

	/**
	 * Setting this is what writes featureId. Feature.featurePrivileges only mirrors it, and adding
	 * to that set alone does not link the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "featureId")
	public Feature getFeature() {
		return feature;
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}
}
