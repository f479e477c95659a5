/*
 * JPA entity holding one UI text entry: an object name and key name, a default value, a
 * customer-defined value and one value per language field. It declares a sequence generator named
 * generator backed by ui_translation_seq and has no id field of its own, so its identity comes
 * from BaseEntity. The fields carry no mapping annotations, so JPA maps each one by default naming
 * under the access type inherited from BaseEntity.
 */
package in.oblaro.cb.entity;

import in.oblaro.sm.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@SequenceGenerator(name = "generator", sequenceName = "ui_translation_seq")
@Entity
@Table(name = "ui_translation")
public class UITranslation extends BaseEntity {

	private String objectName;
	private String keyName;
	private String defaultValue;
	private String customerDefineValue;
	private String russLanguage;
	private String vietLanguage;
	private String afriLanguage;
	private String frenLanguage;
	private String spanLanguage;
	/**
	 * Its getter and setter sit between the objectName accessors; the order of accessors has no
	 * effect on the mapping.
	 */
	private String georgeLanguage;

	public String getObjectName() {
		return objectName;
	}
	
	public String getGeorgeLanguage() {
		return georgeLanguage;
	}

	public void setGeorgeLanguage(String georgeLanguage) {
		this.georgeLanguage = georgeLanguage;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getCustomerDefineValue() {
		return customerDefineValue;
	}

	public void setCustomerDefineValue(String customerDefineValue) {
		this.customerDefineValue = customerDefineValue;
	}

	public String getRussLanguage() {
		return russLanguage;
	}

	public void setRussLanguage(String russLanguage) {
		this.russLanguage = russLanguage;
	}

	public String getVietLanguage() {
		return vietLanguage;
	}

	public void setVietLanguage(String vietLanguage) {
		this.vietLanguage = vietLanguage;
	}

	public String getAfriLanguage() {
		return afriLanguage;
	}

	public void setAfriLanguage(String afriLanguage) {
		this.afriLanguage = afriLanguage;
	}

	public String getFrenLanguage() {
		return frenLanguage;
	}

	public void setFrenLanguage(String frenLanguage) {
		this.frenLanguage = frenLanguage;
	}

	public String getSpanLanguage() {
		return spanLanguage;
	}

	public void setSpanLanguage(String spanLanguage) {
		this.spanLanguage = spanLanguage;
	}

}
