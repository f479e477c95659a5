/*
 * One group-by entry, read from XML by field name: the result key of a view column and an order
 * number, a boxed Integer that is null when absent.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SearchSQLGroupByDTO {

	/** Result key of the column grouped by. */
	@XmlElement
	private String searchResultViewColumn;

	@XmlElement
	private Integer groupByOrder;

	public String getSearchResultViewColumn() {
		return searchResultViewColumn;
	}

	public void setSearchResultViewColumn(String searchResultViewColumn) {
		this.searchResultViewColumn = searchResultViewColumn;
	}

	public Integer getGroupByOrder() {
		return groupByOrder;
	}

	public void setGroupByOrder(Integer groupByOrder) {
		this.groupByOrder = groupByOrder;
	}

}
