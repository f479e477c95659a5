/*
 * Holds one named, ordered group of group-by entries for XML exchange through JAXB. Binding is by
 * field, so the field names groupName and groupOrder become the element names, and the getters
 * play no part in the XML.
 */
package in.oblaro.cb.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class SearchSQLGroupDTO {

	@XmlElement
	private String groupName;

	@XmlElement
	private Integer groupOrder;

	/**
	 * Marshalled as one searchSQLGroupBies element that wraps one searchSQLGroupBy element per
	 * list item, in list order.
	 */
	@XmlElementWrapper(name = "searchSQLGroupBies")
	@XmlElement(name = "searchSQLGroupBy")
	private List<SearchSQLGroupByDTO> searchSQLGroupBies;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getGroupOrder() {
		return groupOrder;
	}

	public void setGroupOrder(Integer groupOrder) {
		this.groupOrder = groupOrder;
	}

	public List<SearchSQLGroupByDTO> getSearchSQLGroupBies() {
		return searchSQLGroupBies;
	}

	public void setSearchSQLGroupBies(List<SearchSQLGroupByDTO> searchSQLGroupBies) {
		this.searchSQLGroupBies = searchSQLGroupBies;
	}

}
