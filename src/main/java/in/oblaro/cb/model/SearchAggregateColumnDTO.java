package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The aggregate a result view column shows, e.g. SUM of fee_do_mapping.amount. The table and
 * the column are given by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchAggregateColumnDTO {

	/**
	 * Tables here are named by dbTableName, not by configuration alias as elsewhere. Two aliases
	 * of the same table therefore cannot be told apart by this column.
	 */
	@XmlElement
	private String aliasName;

	/**
	 * aggregateFunction is free text such as SUM. Nothing here limits it to known functions.
	 */
	@XmlElement
	private String aggregateFunction;

	/** The dbTableName of the search table. */
	@XmlElement
	private String searchTableId;

	/** The column name within that table. */
	@XmlElement
	private String searchTableColumnId;

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getAggregateFunction() {
		return aggregateFunction;
	}

	public void setAggregateFunction(String aggregateFunction) {
		this.aggregateFunction = aggregateFunction;
	}

	public String getSearchTableId() {
		return searchTableId;
	}

	public void setSearchTableId(String searchTableId) {
		this.searchTableId = searchTableId;
	}

	public String getSearchTableColumnId() {
		return searchTableColumnId;
	}

	public void setSearchTableColumnId(String searchTableColumnId) {
		this.searchTableColumnId = searchTableColumnId;
	}

}
