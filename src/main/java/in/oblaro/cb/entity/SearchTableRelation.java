/*
 * JPA entity for search_table_relation: two eager many-to-one links to SearchTable, one through
 * fromTableId and one through toTableId, plus the join clause text.
 * ConfigurationHelper.getSearchTableRelation reuses a stored relation only when its clause and
 * both table ids match. Otherwise it creates and stores a new one.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A join between two search tables. The from table is the referenced one, the to table holds the
 * foreign key; joinClause reads e.g. "FROMTABLE.id = TOTABLE.studentId".
 */
@Entity
@Table(name = "search_table_relation")
public class SearchTableRelation implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchTable searchTableByFromTableId;
	private SearchTable searchTableByToTableId;
	private String joinClause;

	@SequenceGenerator(name = "generator", sequenceName = "search_table_relation_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "fromTableId")
	public SearchTable getSearchTableByFromTableId() {
		return searchTableByFromTableId;
	}

	public void setSearchTableByFromTableId(SearchTable searchTableByFromTableId) {
		this.searchTableByFromTableId = searchTableByFromTableId;
	}

	/**
	 * Both links are eager, so loading one relation loads both of its tables with it.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "toTableId")
	public SearchTable getSearchTableByToTableId() {
		return searchTableByToTableId;
	}

	public void setSearchTableByToTableId(SearchTable searchTableByToTableId) {
		this.searchTableByToTableId = searchTableByToTableId;
	}

	/**
	 * The clause is stored as written and matched by exact string equality, so a clause that
	 * differs only in spacing or case yields a separate relation. Generated schema limits it to
	 * 500 characters.
	 */
	@Column(name = "joinClause", length = 500)
	public String getJoinClause() {
		return joinClause;
	}

	public void setJoinClause(String joinClause) {
		this.joinClause = joinClause;
	}

}
