/*
 * Maps one search_aggregation_column row through JPA property access. It names the aggregate as
 * text and points eagerly at both a table definition and one of its columns. Loading it therefore
 * also loads that SearchTable, whose own columns are fetched eagerly in turn.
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
 * The aggregate (e.g. SUM) that a result-view column shows over a table column.
 */
@Entity
@Table(name = "search_aggregation_column")
public class SearchAggregationColumn implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String aliasName;
	private String aggregateFunction;
	private SearchTable searchTable;
	private SearchTableColumn searchTableColumn;

	@SequenceGenerator(name = "generator", sequenceName = "search_aggregation_column_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "aliasName", length = 100)
	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * The function is kept as plain text of at most 50 characters; nothing here checks it against
	 * a known set.
	 */
	@Column(name = "aggregateFunction", length = 50)
	public String getAggregateFunction() {
		return aggregateFunction;
	}

	public void setAggregateFunction(String aggregateFunction) {
		this.aggregateFunction = aggregateFunction;
	}

	/**
	 * References the table definition itself, not a table placed in a search configuration, so it
	 * carries no join alias of its own.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableId")
	public SearchTable getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(SearchTable searchTable) {
		this.searchTable = searchTable;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableColumnId")
	public SearchTableColumn getSearchTableColumn() {
		return searchTableColumn;
	}

	public void setSearchTableColumn(SearchTableColumn searchTableColumn) {
		this.searchTableColumn = searchTableColumn;
	}

}
