/*
 * Maps the privilege table, with ids drawn from privilege_seq through BaseEntity's generator.
 * privilegeName is required and is the key by which PrivilegeServiceImpl.findAll indexes
 * privileges.
 */
package in.oblaro.sm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "privilege")
@SequenceGenerator(name = "generator", sequenceName = "privilege_seq")
public class Privilege extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String privilegeName;

	@Column(name = "privilegeName", nullable = false, length = 100)
	public String getPrivilegeName() {
		return privilegeName;
	}

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}
}
