/*
 * Root element savedSearches holding any number of saved searches, each a savedSearch element
 * directly under the root with no wrapper; the list stays null when none are present.
 */
package in.oblaro.cb.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "savedSearches")
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedSearchesDTO {

	@XmlElement(name = "savedSearch")
	private List<SavedSearchDTO> savedSearchDTOs;

	public List<SavedSearchDTO> getSavedSearchDTOs() {
		return savedSearchDTOs;
	}

	public void setSavedSearchDTOs(List<SavedSearchDTO> savedSearchDTOs) {
		this.savedSearchDTOs = savedSearchDTOs;
	}

}
