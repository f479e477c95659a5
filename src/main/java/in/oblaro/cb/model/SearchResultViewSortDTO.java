/*
 * One sort key of a result view, read from XML by field name: which column, in which direction as
 * text, and its place in sortSequence.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultViewSortDTO {

	/** Result key of the sorted column. */
	@XmlElement
	private String searchResultViewColumn;

	/**
	 * Free text; nothing here limits it to particular direction values.
	 */
	@XmlElement
	private String sortOrder;

	/**
	 * A boxed Integer, so null when the element is absent.
	 */
	@XmlElement
	private Integer sortSequence;

	public String getSearchResultViewColumn() {
		return searchResultViewColumn;
	}

	public void setSearchResultViewColumn(String searchResultViewColumn) {
		this.searchResultViewColumn = searchResultViewColumn;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Integer getSortSequence() {
		return sortSequence;
	}

	public void setSortSequence(Integer sortSequence) {
		this.sortSequence = sortSequence;
	}

}
