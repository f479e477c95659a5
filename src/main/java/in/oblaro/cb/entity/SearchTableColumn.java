/*
 * JPA entity for one row of search_table_column: a named, typed column of a SearchTable, with a
 * display code, a privilege level and flags. The mapping annotations sit on the getters, so the
 * provider reads and writes state through the getter and setter pairs, and each pair's property
 * name decides its mapping. ConfigurationHelper and SavedSearchConfigurationHelper find a column
 * by comparing columnName ignoring case, and ViewDTOToEntityConvertor builds new instances with
 * fixed defaults.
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
 * One column of a SearchTable. Rows are also inserted with plain SQL by the metadata filler.
 */
@Entity
@Table(name = "search_table_column")
public class SearchTableColumn implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchTable searchTable;
	private String columnName;
	private Integer criteriaPrivilegeLevel;
	private String displayCode;
	private String dataType;
	private Integer virtualField;
	private String enumType;
	private Boolean whetherOccupied;
	private String tableColumnReff;
	private Long customFieldConfigId;
	// Both flags are NOT NULL in the database, so new columns start as false.
	private Boolean whetherSimpleCatagory = Boolean.FALSE;
	private Boolean whetherStandardMaster = Boolean.FALSE;

	/**
	 * The id comes from the search_table_column_seq sequence through the generator named here. It
	 * stays null on a new instance until the provider persists it, so code that compares columns
	 * by id must not rely on it before then.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "search_table_column_seq")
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
	 * The fetch is eager, so every loaded column brings its SearchTable along. searchTableId holds
	 * that table's id and, with no nullable setting, may be null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "searchTableId")
	public SearchTable getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(SearchTable searchTable) {
		this.searchTable = searchTable;
	}

	/**
	 * Generated schema limits column names to 100 characters. The lookups in the helpers compare
	 * this value ignoring case.
	 */
	@Column(name = "columnName", length = 100)
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	@Column(name = "criteriaPrivilegeLevel")
	public Integer getCriteriaPrivilegeLevel() {
		return criteriaPrivilegeLevel;
	}

	public void setCriteriaPrivilegeLevel(Integer criteriaPrivilegeLevel) {
		this.criteriaPrivilegeLevel = criteriaPrivilegeLevel;
	}

	@Column(name = "displayCode", length = 255)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	@Column(name = "dataType", length = 50)
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * This is kept as an Integer, so an unset value maps to SQL NULL. ViewDTOToEntityConvertor
	 * writes 0 here.
	 */
	@Column(name = "virtualField")
	public Integer getVirtualField() {
		return virtualField;
	}

	public void setVirtualField(Integer virtualField) {
		this.virtualField = virtualField;
	}

	@Column(name = "enumType", length = 255)
	public String getEnumType() {
		return enumType;
	}

	public void setEnumType(String enumType) {
		this.enumType = enumType;
	}

	@Column(name = "whetherOccupied")
	public Boolean getWhetherOccupied() {
		return whetherOccupied;
	}

	public void setWhetherOccupied(Boolean whetherOccupied) {
		this.whetherOccupied = whetherOccupied;
	}

	@Column(name = "tableColumnReff", length = 255)
	public String getTableColumnReff() {
		return tableColumnReff;
	}

	public void setTableColumnReff(String tableColumnReff) {
		this.tableColumnReff = tableColumnReff;
	}

	@Column(name = "customFieldConfigId")
	public Long getCustomFieldConfigId() {
		return customFieldConfigId;
	}

	public void setCustomFieldConfigId(Long customFieldConfigId) {
		this.customFieldConfigId = customFieldConfigId;
	}

	/**
	 * This column is mapped NOT NULL, so calling the setter with null makes the next insert or
	 * update of this row fail. Pass Boolean.FALSE instead.
	 */
	@Column(name = "whetherSimpleCatagory", nullable = false)
	public Boolean getWhetherSimpleCatagory() {
		return whetherSimpleCatagory;
	}

	public void setWhetherSimpleCatagory(Boolean whetherSimpleCatagory) {
		this.whetherSimpleCatagory = whetherSimpleCatagory;
	}

	@Column(name = "whetherStandardMaster", nullable = false)
	public Boolean getWhetherStandardMaster() {
		return whetherStandardMaster;
	}

	public void setWhetherStandardMaster(Boolean whetherStandardMaster) {
		this.whetherStandardMaster = whetherStandardMaster;
	}

}
