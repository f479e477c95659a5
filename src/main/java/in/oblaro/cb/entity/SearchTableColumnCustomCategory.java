/*
 * JPA entity for search_table_column_custom_category that ties a category name and a user type to
 * one column name. The search table is a mapped many-to-one, loaded eagerly through searchTableId.
 * The search table column is kept only as its raw id, so nothing loads or checks it and callers
 * resolve it themselves.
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
 * A custom category of a user type, stored in a column of person_cd; the configurer links it to
 * that column's search table and search table column.
 */
@Entity
@Table(name = "search_table_column_custom_category")
public class SearchTableColumnCustomCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String categoryName;
	private String userType;
	private String columnName;
	private Long searchTableColumnId;
	private SearchTable searchTable;

	/**
	 * Ids come from their own sequence, search_table_column_custom_category_seq, and are null
	 * until the row is persisted.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "search_table_column_custom_category_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "categoryName", length = 100)
	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Column(name = "userType", length = 50)
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Column(name = "columnName", length = 100)
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * This is a plain number, not an association, so JPA neither loads the referenced
	 * SearchTableColumn nor cascades to it. Look the column up by this id when the column itself
	 * is needed.
	 */
	@Column(name = "searchTableColumnId")
	public Long getSearchTableColumnId() {
		return searchTableColumnId;
	}

	public void setSearchTableColumnId(Long searchTableColumnId) {
		this.searchTableColumnId = searchTableColumnId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableId")
	public SearchTable getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(SearchTable searchTable) {
		this.searchTable = searchTable;
	}

}
