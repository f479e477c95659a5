/*
 * JAXB binds this class's fields directly, so each XML element takes its field's name: a basic
 * search configuration read as a configCode plus its parameters.
 */
package in.oblaro.cb.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class BasicSearchConfigDTO {

	@XmlElement
	private String configCode;

	/**
	 * Each parameter appears as a basicSearchConfigParam element inside the wrapper; when the
	 * wrapper is absent the list keeps its initial null.
	 */
	@XmlElementWrapper(name = "basicSearchConfigParams")
	@XmlElement(name = "basicSearchConfigParam")
	private List<BasicSearchConfigParamsDTO> basicSearchConfigParams;

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public List<BasicSearchConfigParamsDTO> getBasicSearchConfigParams() {
		return basicSearchConfigParams;
	}

	public void setBasicSearchConfigParams(List<BasicSearchConfigParamsDTO> basicSearchConfigParams) {
		this.basicSearchConfigParams = basicSearchConfigParams;
	}

}
