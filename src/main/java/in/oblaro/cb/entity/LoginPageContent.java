/*
 * Maps one row of login_page_content: a page name and its HTML content, a captcha key pair, and
 * two flags that switch the captcha and the terms-and-conditions display on or off; the rest comes
 * from BaseEntity.
 */
package in.oblaro.cb.entity;

import in.oblaro.sm.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The class-level sequence generator is registered under the name generator and backed by
 * loginpagecontent_seq.
 */
@Entity
@Table(name = "login_page_content")
@SequenceGenerator(name = "generator", sequenceName = "loginpagecontent_seq")
public class LoginPageContent extends BaseEntity {

	private String pageName;
	
	private String htmlContent;
	
	
	private String captchaKey;
	
	private String captchaSecretKey;
	
	/**
	 * Both flags are Boolean wrappers, so they can hold null, and unboxing a null flag to boolean
	 * throws a NullPointerException.
	 */
	private Boolean isCaptchaVisible;
	
	private Boolean isTermsAndConditionsVisible;

	@Column(name = "pageName")
	public String getPageName() {
		return pageName;
	}
	
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	@Column(name = "htmlContent")
	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	
	public String getCaptchaKey() {
		return captchaKey;
	}

	public void setCaptchaKey(String captchaKey) {
		this.captchaKey = captchaKey;
	}
	
	public String getCaptchaSecretKey() {
		return captchaSecretKey;
	}

	public void setCaptchaSecretKey(String captchaSecretKey) {
		this.captchaSecretKey = captchaSecretKey;
	}

	public Boolean getIsCaptchaVisible() {
		return isCaptchaVisible;
	}

	public void setIsCaptchaVisible(Boolean isCaptchaVisible) {
		this.isCaptchaVisible = isCaptchaVisible;
	}

	public Boolean getIsTermsAndConditionsVisible() {
		return isTermsAndConditionsVisible;
	}

	public void setIsTermsAndConditionsVisible(Boolean isTermsAndConditionsVisible) {
		this.isTermsAndConditionsVisible = isTermsAndConditionsVisible;
	}
	
	
}
