package in.oblaro.cb.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * A node of a saved search's criteria tree. A LOGICAL node joins its children with its
 * logicalOperator; an SQL node compares column columnName of the configuration table with alias
 * tableName to operandValue. operatorCode carries no type prefix (e.g. EQUAL_TO): the prefix
 * follows from the column's type when the search is restored.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedSearchCriteriaDTO {

	@XmlElement
	private String logicalOperator;

	/**
	 * criteriaType is plain text, LOGICAL or SQL. Another value is not rejected here, and the
	 * fields that apply depend on it.
	 */
	@XmlElement
	private String criteriaType;

	@XmlElement
	private String tableName;

	@XmlElement
	private String columnName;

	/**
	 * Only the bare code is stored, e.g. EQUAL_TO. Storing a typed operator name here would add a
	 * second prefix when the search is restored.
	 */
	@XmlElement
	private String operatorCode;

	@XmlElement
	private String operandValue;

	/**
	 * The child list starts empty rather than null, so a leaf node can be built and children added
	 * without a null check. setChildSavedSearchCriteriaDTOs(null) removes that guarantee. The
	 * nodes must form a tree: no node may appear within its own subtree. Each leaf is written with
	 * an empty childSavedSearchCriterias element.
	 */
	@XmlElementWrapper(name = "childSavedSearchCriterias")
	@XmlElement(name = "savedSearchCriteria")
	private List<SavedSearchCriteriaDTO> childSavedSearchCriteriaDTOs = new ArrayList<SavedSearchCriteriaDTO>();

	public String getLogicalOperator() {
		return logicalOperator;
	}

	public void setLogicalOperator(String logicalOperator) {
		this.logicalOperator = logicalOperator;
	}

	public String getCriteriaType() {
		return criteriaType;
	}

	public void setCriteriaType(String criteriaType) {
		this.criteriaType = criteriaType;
	}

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

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getOperandValue() {
		return operandValue;
	}

	public void setOperandValue(String operandValue) {
		this.operandValue = operandValue;
	}

	public List<SavedSearchCriteriaDTO> getChildSavedSearchCriteriaDTOs() {
		return childSavedSearchCriteriaDTOs;
	}

	public void setChildSavedSearchCriteriaDTOs(List<SavedSearchCriteriaDTO> childSavedSearchCriteriaDTOs) {
		this.childSavedSearchCriteriaDTOs = childSavedSearchCriteriaDTOs;
	}

}
