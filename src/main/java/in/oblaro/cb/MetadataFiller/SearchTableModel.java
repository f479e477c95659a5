/*
 * Holder for a search table's id, database table name and display code, with a getter and setter
 * for each and no logic.
 */
package in.oblaro.cb.MetadataFiller;

/**
 * A search_table row as Dao reads it from sp_search_table_master.
 */
public class SearchTableModel {

	/**
	 * Boxed, so null until a value is set.
	 */
	private Integer id;
	private String dbTableName;
	private String i18nDisplayCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDbTableName() {
		return dbTableName;
	}

	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	public String getI18nDisplayCode() {
		return i18nDisplayCode;
	}

	public void setI18nDisplayCode(String i18nDisplayCode) {
		this.i18nDisplayCode = i18nDisplayCode;
	}
}
