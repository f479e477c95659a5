/*
 * Maps the portal table. Ids come from portal_seq through the generator named "generator" that
 * BaseEntity's id refers to, and portalName is its only other column.
 */
package in.oblaro.sm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "portal")
@SequenceGenerator(name = "generator", sequenceName = "portal_seq")
public class Portal extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String portalName;

	@Column(name = "portalName", length = 100)
	public String getPortalName() {
		return portalName;
	}

	public void setPortalName(String portalName) {
		this.portalName = portalName;
	}
}
