/*
 * An implicit criterion of a search configuration as JAXB reads it: a column, found by
 * configuration-table alias and column name, paired with a securityCode string.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SearchImplicitCriteriaDTO {

	@XmlElement
	private String searchConfigTableAlias;

	@XmlElement
	private String searchTableColumnName;

	/**
	 * Kept as plain text; this class neither interprets nor checks it.
	 */
	@XmlElement
	private String securityCode;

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

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

}
