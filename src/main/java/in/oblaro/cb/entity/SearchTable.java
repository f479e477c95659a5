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
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A database table or view definition known to the criteria builder, with its columns.
 */
@Entity
@Table(name = "search_table")
public class SearchTable implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * The name that queries read from, up to 255 characters.
	 */
	private String dbTableName;
	private String i18nDisplayCode;
	/**
	 * Starts empty rather than null, so columns can be added straight away unless the setter has
	 * replaced the set.
	 */
	private Set<SearchTableColumn> searchTableColumns = new HashSet<SearchTableColumn>(0);

	@SequenceGenerator(name = "generator", sequenceName = "search_table_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "dbTableName", length = 255)
	public String getDbTableName() {
		return dbTableName;
	}

	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	@Column(name = "i18nDisplayCode", length = 255)
	public String getI18nDisplayCode() {
		return i18nDisplayCode;
	}

	public void setI18nDisplayCode(String i18nDisplayCode) {
		this.i18nDisplayCode = i18nDisplayCode;
	}

	/**
	 * EAGER, so tables read in one session can be used after it closes; cascaded, so a view
	 * definition is saved together with its columns.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "searchTable", cascade = CascadeType.ALL)
	public Set<SearchTableColumn> getSearchTableColumns() {
		return searchTableColumns;
	}

	/**
	 * Replacing the set does not relink the columns. Each column's searchTable is the side that
	 * stores the link.
	 */
	public void setSearchTableColumns(Set<SearchTableColumn> searchTableColumns) {
		this.searchTableColumns = searchTableColumns;
	}

}
