/*
 * Maps one saved_search_criteria row; the rows of a saved search form a tree through the
 * self-referencing parent column, with the child set as the inverse side. Every association is
 * eager, so reading any node pulls in its parent, its children and, in turn, their relatives,
 * which loads the whole tree. The cascade on the child set carries persist, merge and remove down
 * from a node to its subtree, so removing a node deletes every descendant with it.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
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

/**
 * A node of a saved search's criteria tree. A "LOGICAL" node joins its children with its logical
 * operator; an "SQL" node is a condition on a table column. Only the root links to the saved
 * search; every other node links to its parent.
 */
@Entity
@Table(name = "saved_search_criteria")
public class SavedSearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SavedSearch savedSearch;
	private SavedSearchCriteria savedSearchCriteria;
	private Set<SavedSearchCriteria> savedSearchCriterias = new HashSet<SavedSearchCriteria>(0);
	private String logicalOperator;
	private String criteriaType;
	private SearchConfigTable searchConfigTable;
	private SearchTableColumn searchTableColumn;
	private SearchCriteriaOperator searchCriteriaOperator;
	private String operandValue;

	@SequenceGenerator(name = "generator", sequenceName = "saved_search_criteria_seq")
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
	 * Nullable because only the root carries this link; if a child also sets it, the child is
	 * listed in the search's criteria set as well, and that set is meant to hold the root alone.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "savedSearchId", nullable = true)
	public SavedSearch getSavedSearch() {
		return savedSearch;
	}

	public void setSavedSearch(SavedSearch savedSearch) {
		this.savedSearch = savedSearch;
	}

	/**
	 * The parent node; null on the root.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parentSavedSearchCriteriaId", nullable = true)
	public SavedSearchCriteria getSavedSearchCriteria() {
		return savedSearchCriteria;
	}

	public void setSavedSearchCriteria(SavedSearchCriteria savedSearchCriteria) {
		this.savedSearchCriteria = savedSearchCriteria;
	}

	/**
	 * Inverse side of the parent link: adding a child here persists it by cascade, but its
	 * parentSavedSearchCriteriaId is written only from the child's own parent field, so both must
	 * be set.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "savedSearchCriteria", cascade = CascadeType.ALL)
	public Set<SavedSearchCriteria> getSavedSearchCriterias() {
		return savedSearchCriterias;
	}

	public void setSavedSearchCriterias(Set<SavedSearchCriteria> savedSearchCriterias) {
		this.savedSearchCriterias = savedSearchCriterias;
	}

	@Column(name = "logicalOperator", length = 20)
	public String getLogicalOperator() {
		return logicalOperator;
	}

	public void setLogicalOperator(String logicalOperator) {
		this.logicalOperator = logicalOperator;
	}

	@Column(name = "criteriaType", length = 20)
	public String getCriteriaType() {
		return criteriaType;
	}

	public void setCriteriaType(String criteriaType) {
		this.criteriaType = criteriaType;
	}

	/**
	 * These three eager references resolve together on load, each through its own foreign key
	 * column; for an SQL node they name the configured table, the column and the operator.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchConfigTableId")
	public SearchConfigTable getSearchConfigTable() {
		return searchConfigTable;
	}

	public void setSearchConfigTable(SearchConfigTable searchConfigTable) {
		this.searchConfigTable = searchConfigTable;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableColumnId")
	public SearchTableColumn getSearchTableColumn() {
		return searchTableColumn;
	}

	public void setSearchTableColumn(SearchTableColumn searchTableColumn) {
		this.searchTableColumn = searchTableColumn;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchCriteriaOperatorId")
	public SearchCriteriaOperator getSearchCriteriaOperator() {
		return searchCriteriaOperator;
	}

	public void setSearchCriteriaOperator(SearchCriteriaOperator searchCriteriaOperator) {
		this.searchCriteriaOperator = searchCriteriaOperator;
	}

	/**
	 * The operand is stored as text of at most 1000 characters in generated schema, whatever the
	 * column's type.
	 */
	@Column(name = "operandValue", length = 1000)
	public String getOperandValue() {
		return operandValue;
	}

	public void setOperandValue(String operandValue) {
		this.operandValue = operandValue;
	}

}
