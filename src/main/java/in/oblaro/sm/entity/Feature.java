/*
 * Maps the feature table. A feature points to one module through systemModuleId and owns its
 * feature_privilege rows, which are saved, updated and deleted with it through cascade ALL. Unlike
 * the BaseEntity subclasses, the id declares no generator, so a caller must set it before
 * persisting. FeatureDAOImpl looks features up by code.
 */
package in.oblaro.sm.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A feature of a module. The id is assigned from System_Module.xml, so it stays the same on every
 * load; version is an ordinary column, not an optimistic lock.
 */
@Entity
@Table(name = "feature")
public class Feature implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String featureName;
	private String displayCode;
	private Long version;
	private SystemModule systemModule;
	/**
	 * Starts as an empty set, so privileges can be added to a new feature without a null check.
	 * Hibernate puts its own collection in place when it loads a feature.
	 */
	private Set<FeaturePrivilege> featurePrivileges = new HashSet<FeaturePrivilege>(0);

	@Id
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Required, and the value FeatureDAOImpl.findByCode matches on.
	 */
	@Column(name = "code", nullable = false, length = 100)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "featureName", length = 255)
	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	@Column(name = "displayCode", length = 255)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	@Column(name = "version")
	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	/**
	 * Lazy, so reading the module of a feature loaded in a closed session throws Hibernate's
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "systemModuleId")
	public SystemModule getSystemModule() {
		return systemModule;
	}

	public void setSystemModule(SystemModule systemModule) {
		this.systemModule = systemModule;
	}

	/**
	 * mappedBy makes FeaturePrivilege.feature the owning side. A privilege added here without its
	 * feature set is saved through the cascade with featureId left empty.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feature", cascade = CascadeType.ALL)
	public Set<FeaturePrivilege> getFeaturePrivileges() {
		return featurePrivileges;
	}

	public void setFeaturePrivileges(Set<FeaturePrivilege> featurePrivileges) {
		this.featurePrivileges = featurePrivileges;
	}
}
