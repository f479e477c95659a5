/*
 * One column of a registered view: its name in the view and its criteria builder type as text,
 * both read from child elements named after the fields.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SQLViewColumnDTO {

	@XmlElement
	private String columnName;

	/** Criteria builder type: STRING, NUMBER, DATE, BOOLEAN, IDENTITY or REF_IDENTITY. */
	@XmlElement
	private String dataType;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
