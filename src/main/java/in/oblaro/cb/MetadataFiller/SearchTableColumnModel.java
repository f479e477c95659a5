/*
 * Holder for one column's metadata: setters fill every field, but getters exist only for name,
 * privilege level, display code, data type and virtual field.
 */
package in.oblaro.cb.MetadataFiller;

/**
 * A search_table_column row that Dao is about to insert. Dao reads searchTableId, enumType and
 * whetherOccupied directly.
 */
public class SearchTableColumnModel {

	/**
	 * Package-private with no getter, like enumType and whetherOccupied, so only code in the same
	 * package reads these three.
	 */
	Integer searchTableId;
	String columnName;
	String criterisPrivilegeLevel;
	String displayCode;
	String dataType;
	String virtualField;
	String enumType;
	/**
	 * Boxed, so it stays null when never set, which is not the same as false.
	 */
	Boolean whetherOccupied;

	public void setSearchTableId(Integer searchTableId) {
		this.searchTableId = searchTableId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getCriterisPrivilegeLevel() {
		return criterisPrivilegeLevel;
	}

	public void setCriterisPrivilegeLevel(String criterisPrivilegeLevel) {
		this.criterisPrivilegeLevel = criterisPrivilegeLevel;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getVirtualField() {
		return virtualField;
	}

	public void setVirtualField(String virtualField) {
		this.virtualField = virtualField;
	}

	public void setEnumType(String enumType) {
		this.enumType = enumType;
	}

	public void setWhetherOccupied(Boolean whetherOccupied) {
		this.whetherOccupied = whetherOccupied;
	}
}
