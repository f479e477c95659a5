/*
 * A default criterion of a search configuration, bound to XML field by field: a named comparison
 * of one column, picked by configuration-table alias and column name, against operandValue using
 * an operator given by name.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultSearchCriteriasDTO {

	@XmlElement
	private String criteriaName;

	@XmlElement
	private String searchConfigTableAlias;

	@XmlElement
	private String searchTableColumnName;

	/** An OperatorEnum constant name. */
	@XmlElement
	private String searchCriteriaOperatorName;

	/**
	 * Held as text whatever the column's type, so turning it into a number, date or boolean falls
	 * to the code that applies the criterion.
	 */
	@XmlElement
	private String operandValue;

	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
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

	public String getOperandValue() {
		return operandValue;
	}

	public void setOperandValue(String operandValue) {
		this.operandValue = operandValue;
	}

}
