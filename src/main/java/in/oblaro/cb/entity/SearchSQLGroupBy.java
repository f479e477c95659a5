/*
 * Maps one search_sql_groupby row through JPA property access, pairing a SearchSQLGroup with a
 * result-view column and a position. The group is lazy and the column eager, so the column is at
 * hand after loading while the group may need an open persistence context.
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
 * A result-view column that the subquery of a SearchSQLGroup groups by, in the given order.
 */
@Entity
@Table(name = "search_sql_groupby")
public class SearchSQLGroupBy implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchSQLGroup searchSQLGroup;
	private SearchResultViewColumn searchResultViewColumn;
	private Integer order;

	@SequenceGenerator(name = "generator", sequenceName = "search_sql_groupby_seq")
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
	 * May be an uninitialized proxy until read inside an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchSQLGroupId")
	public SearchSQLGroup getSearchSQLGroup() {
		return searchSQLGroup;
	}

	public void setSearchSQLGroup(SearchSQLGroup searchSQLGroup) {
		this.searchSQLGroup = searchSQLGroup;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchResultViewColumnId")
	public SearchResultViewColumn getSearchResultViewColumn() {
		return searchResultViewColumn;
	}

	public void setSearchResultViewColumn(SearchResultViewColumn searchResultViewColumn) {
		this.searchResultViewColumn = searchResultViewColumn;
	}

	/**
	 * Stored as groupByOrder, ORDER being a reserved SQL word.
	 */
	@Column(name = "groupByOrder")
	public Integer getOrder() {
		return order;
	}

	/**
	 * Integer, so null when unset; if two rows of one group hold the same value, this class fixes
	 * no order between them.
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}

}
