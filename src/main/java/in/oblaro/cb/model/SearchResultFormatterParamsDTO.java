/*
 * A single formatter parameter of a result view column, bound from XML by field name: a key, a
 * flag and a value whose meaning the flag selects.
 */
package in.oblaro.cb.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultFormatterParamsDTO {

	@XmlElement
	private String formatterParamskey;

	/**
	 * Boxed: a missing element reads as null, a third state beside true and false that callers
	 * must decide how to treat.
	 */
	@XmlElement
	private Boolean whetherResultColumn;

	/** The parameter value; a result key when whetherResultColumn is true. */
	@XmlElement
	private String resultColumnResultKey;

	public String getFormatterParamskey() {
		return formatterParamskey;
	}

	public void setFormatterParamskey(String formatterParamskey) {
		this.formatterParamskey = formatterParamskey;
	}

	public Boolean getWhetherResultColumn() {
		return whetherResultColumn;
	}

	public void setWhetherResultColumn(Boolean whetherResultColumn) {
		this.whetherResultColumn = whetherResultColumn;
	}

	public String getResultColumnResultKey() {
		return resultColumnResultKey;
	}

	public void setResultColumnResultKey(String resultColumnResultKey) {
		this.resultColumnResultKey = resultColumnResultKey;
	}

}
