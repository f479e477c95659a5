/*
 * Plain mutable bean with no XML or persistence annotations, so it is filled only through its
 * setters; every field starts null and stays null until set.
 */
package in.oblaro.cb.model;

/**
 * A custom field of custom_field_config, applied to the search table column it occupies.
 */
public class CustomField {

	/**
	 * Together with columnName, names the table and column that hold the field's value; the class
	 * does not check that the column belongs to the table.
	 */
	private String tableName;

	private String columnName;

	private String displayName;

	private String tableColumnReff;

	/**
	 * Id of the custom_field_config row this field comes from, as a boxed Long that is null until
	 * set.
	 */
	private Long customFieldConfigId;

	/**
	 * Both flags are Boolean objects, so null is possible beside true and false; a test such as
	 * Boolean.TRUE.equals(getWhetherSimpleCatagory()) avoids an unboxing NullPointerException.
	 */
	private Boolean whetherSimpleCatagory;

	private Boolean whetherStandardMaster;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getTableColumnReff() {
		return tableColumnReff;
	}

	public void setTableColumnReff(String tableColumnReff) {
		this.tableColumnReff = tableColumnReff;
	}

	public Long getCustomFieldConfigId() {
		return customFieldConfigId;
	}

	public void setCustomFieldConfigId(Long customFieldConfigId) {
		this.customFieldConfigId = customFieldConfigId;
	}

	public Boolean getWhetherSimpleCatagory() {
		return whetherSimpleCatagory;
	}

	public void setWhetherSimpleCatagory(Boolean whetherSimpleCatagory) {
		this.whetherSimpleCatagory = whetherSimpleCatagory;
	}

	public Boolean getWhetherStandardMaster() {
		return whetherStandardMaster;
	}

	public void setWhetherStandardMaster(Boolean whetherStandardMaster) {
		this.whetherStandardMaster = whetherStandardMaster;
	}

}
