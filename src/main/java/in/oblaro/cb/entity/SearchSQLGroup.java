/*
 * JPA entity for a named SQL group inside a search result view. It owns its group-by entries,
 * which are cascaded and removed as orphans, while result view columns point to it through their
 * required searchSQLGroup link. Like the column entity, it doubles as a Comparator that orders
 * groups by their order value.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "search_sql_group")
public class SearchSQLGroup implements Comparator<SearchSQLGroup>,Serializable{
	
	private static final long serialVersionUID = 1L;
	private Long id;
	private String groupName;
	private SearchResultView searchResultView;
	/**
	 * Stored in the column groupOrder; it is the sort key for compare and is mapped as
	 * non-nullable.
	 */
	private Integer order;
	//search sql group by's.
	private Set<SearchSQLGroupBy> searchSQLGroupBies = new HashSet<SearchSQLGroupBy>(0);
	
	//search result view columns.
	private Set<SearchResultViewColumn> searchResultViewColumns = new HashSet<>(0);
	
	public SearchSQLGroup() {
		
	}

	/**
	 * Ids come from the search_sql_group_seq sequence through the generator named generator.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "search_sql_group_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name = "groupName", length = 50)
	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Column(name = "groupOrder", nullable = false)
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	/**
	 * Loaded eagerly with the group; with orphanRemoval, removing an entry from this set deletes
	 * its row on flush, and persisting or deleting the group cascades to every entry.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchSQLGroup", cascade = CascadeType.ALL,orphanRemoval=true)
	public Set<SearchSQLGroupBy> getSearchSQLGroupBies() {
		return searchSQLGroupBies;
	}

	public void setSearchSQLGroupBies(Set<SearchSQLGroupBy> searchSQLGroupBies) {
		this.searchSQLGroupBies = searchSQLGroupBies;
	}
	
	/**
	 * Lazy inverse side: the columns' searchSQLGroup field owns the link, so changing only this
	 * set does not move a column between groups.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "searchSQLGroup")
	public Set<SearchResultViewColumn> getSearchResultViewColumns() {
		return searchResultViewColumns;
	}

	public void setSearchResultViewColumns(Set<SearchResultViewColumn> searchResultViewColumns) {
		this.searchResultViewColumns = searchResultViewColumns;
	}
	
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchResultViewId", nullable = false)
	public SearchResultView getSearchResultView() {
		return searchResultView;
	}

	public void setSearchResultView(SearchResultView searchResultView) {
		this.searchResultView = searchResultView;
	}
	
	@Override
	public int compare(SearchSQLGroup o1, SearchSQLGroup o2) {
		// Ascending by order, e.g. groups with orders 1 and 3 sort 1 first; a null order throws
		// NullPointerException during unboxing.
		return Integer.compare(o1.getOrder(), o2.getOrder());
	}
}
