/*
 * One parameter of a basic search configuration, mapped field by field to XML: it points at a
 * column by configuration-table alias and column name, and names an operator and a logical group.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class BasicSearchConfigParamsDTO {

	/**
	 * Element names come from the field names, so renaming any field here changes the XML this
	 * class reads and writes.
	 */
	@XmlElement
	private String paramCode;

	/**
	 * The alias the table has among the configuration's searchConfigTables, not the database table
	 * name.
	 */
	@XmlElement
	private String searchConfigTableAlias;

	@XmlElement
	private String searchTableColumnName;

	/** An OperatorEnum constant name. */
	@XmlElement
	private String searchCriteriaOperatorName;

	/**
	 * Kept as plain text, as is every field here; nothing in this class checks it against any list
	 * of groups.
	 */
	@XmlElement
	private String logicalGroupName;

	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public String getSearchConfigTableAlias() {
		return searchConfigTableAlias;
	}

	public void setSearchConfigTableAlias(String searchConfigTableAlias) {
		this.searchConfigTableAlias = searchConfigTableAlias;
	}

	public String getSearchTableColumnName() {
		return searchTableColumnName;
	}

	public void setSearchTableColumnName(String searchTableColumnName) {
		this.searchTableColumnName = searchTableColumnName;
	}

	public String getSearchCriteriaOperatorName() {
		return searchCriteriaOperatorName;
	}

	public void setSearchCriteriaOperatorName(String searchCriteriaOperatorName) {
		this.searchCriteriaOperatorName = searchCriteriaOperatorName;
	}

	public String getLogicalGroupName() {
		return logicalGroupName;
	}

	public void setLogicalGroupName(String logicalGroupName) {
		this.logicalGroupName = logicalGroupName;
	}

}
