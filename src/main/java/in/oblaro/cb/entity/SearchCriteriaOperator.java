/*
 * Maps one search_criteria_operator row through JPA property access: a numeric id and a textual
 * operator code.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A criteria operator; the rows are seeded with the ids of OperatorEnum, and callers refer to
 * them by id only.
 */
@Entity
@Table(name = "search_criteria_operator")
public class SearchCriteriaOperator implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String operatorCode;

	/**
	 * Although a new row's id is drawn from search_criteria_operator_seq on persist, the seeded
	 * rows must keep the ids that callers use, and a reseeded row with a new id would no longer
	 * match them.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "search_criteria_operator_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Up to 100 characters in generated schema; nothing here checks the code's content.
	 */
	@Column(name = "operatorCode", length = 100)
	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

}
