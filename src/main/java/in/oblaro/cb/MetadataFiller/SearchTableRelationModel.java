/*
 * Holder for a relation between two search tables by id, with the join condition as a string;
 * getters and setters only.
 */
package in.oblaro.cb.MetadataFiller;

/**
 * A search_table_relation row that Dao is about to insert.
 */
public class SearchTableRelationModel {

	private Integer fromTableId;
	private Integer toTableId;
	/**
	 * Stored as given; nothing here checks it against the two ids.
	 */
	private String joinCondition;

	public Integer getFromTableId() {
		return fromTableId;
	}

	public void setFromTableId(Integer fromTableId) {
		this.fromTableId = fromTableId;
	}

	public Integer getToTableId() {
		return toTableId;
	}

	public void setToTableId(Integer toTableId) {
		this.toTableId = toTableId;
	}

	public String getJoinCondition() {
		return joinCondition;
	}

	public void setJoinCondition(String joinCondition) {
		this.joinCondition = joinCondition;
	}
}
