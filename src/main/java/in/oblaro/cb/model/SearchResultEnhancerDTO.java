/*
 * A result enhancer entry read from XML field by field: a SQL query held as text, a merge key and
 * an alias for the result columns, all strings that stay null when their elements are absent.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultEnhancerDTO {

	@XmlElement
	private String mergeKey;

	@XmlElement
	private String resultColumnsAlias;

	@XmlElement
	private String sqlQuery;

	public String getMergeKey() {
		return mergeKey;
	}

	public void setMergeKey(String mergeKey) {
		this.mergeKey = mergeKey;
	}

	public String getResultColumnsAlias() {
		return resultColumnsAlias;
	}

	public void setResultColumnsAlias(String resultColumnsAlias) {
		this.resultColumnsAlias = resultColumnsAlias;
	}

	public String getSqlQuery() {
		return sqlQuery;
	}

	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}

}
