/*
 * JAXB reads an sqlView document into this class field by field: the view's name, an i18n display
 * code and the column list, each column a column element under a columns wrapper.
 */
package in.oblaro.cb.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A view definition: a database view registered as a search table with the columns listed.
 */
@XmlRootElement(name = "sqlView")
@XmlAccessorType(XmlAccessType.FIELD)
public class SQLViewDTO {

	@XmlElement
	private String viewName;

	@XmlElement
	private String i18nDisplayCode;

	/**
	 * Left null rather than empty when the columns wrapper is missing, so code iterating it must
	 * check for null first.
	 */
	@XmlElementWrapper(name = "columns")
	@XmlElement(name = "column")
	private List<SQLViewColumnDTO> columns;

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getI18nDisplayCode() {
		return i18nDisplayCode;
	}

	public void setI18nDisplayCode(String i18nDisplayCode) {
		this.i18nDisplayCode = i18nDisplayCode;
	}

	public List<SQLViewColumnDTO> getColumns() {
		return columns;
	}

	public void setColumns(List<SQLViewColumnDTO> columns) {
		this.columns = columns;
	}

}
