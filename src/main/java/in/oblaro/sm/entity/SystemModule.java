package in.oblaro.sm.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A module of a portal; a top-level module has no parent and holds its submodules.
 */
@Entity
@Table(name = "system_modules")
@SequenceGenerator(name = "generator", sequenceName = "system_modules_seq")
public class SystemModule extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Lazy: read the portal only while the session is open.
	 */
	private Portal portal;
	private String moduleName;
	private String moduleDesc;
	private String displayCode;
	/**
	 * Owning side of parentModuleId; this reference, not the parent's set, writes the column.
	 */
	private SystemModule systemModule;
	/**
	 * Starts empty rather than null, so submodules can be added before saving.
	 */
	private Set<SystemModule> systemModules = new HashSet<SystemModule>(0);
	/**
	 * Starts empty rather than null, so features can be added before saving.
	 */
	private Set<Feature> features = new HashSet<Feature>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "portalId")
	public Portal getPortal() {
		return portal;
	}

	public void setPortal(Portal portal) {
		this.portal = portal;
	}

	@Column(name = "moduleName", length = 255)
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "moduleDesc", length = 500)
	public String getModuleDesc() {
		return moduleDesc;
	}

	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	@Column(name = "displayCode", length = 255)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	/**
	 * The parent module; null for a top-level module.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentModuleId")
	public SystemModule getSystemModule() {
		return systemModule;
	}

	public void setSystemModule(SystemModule systemModule) {
		this.systemModule = systemModule;
	}

	/**
	 * Inverse side: cascade ALL saves and deletes submodules with this module, but each child's
	 * own systemModule must point here for parentModuleId to be written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "systemModule", cascade = CascadeType.ALL)
	public Set<SystemModule> getSystemModules() {
		return systemModules;
	}

	public void setSystemModules(Set<SystemModule> systemModules) {
		this.systemModules = systemModules;
	}

	/**
	 * Saving a module saves every feature in this set, but the row of each feature names the
	 * module in the feature's own systemModule, which the converter sets to a submodule of this
	 * one. When that submodule is not saved yet, Hibernate inserts the feature with no module and
	 * sets it at flush, so the feature's column stays nullable.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "systemModule", cascade = CascadeType.ALL)
	public Set<Feature> getFeatures() {
		return features;
	}

	public void setFeatures(Set<Feature> features) {
		this.features = features;
	}
}
