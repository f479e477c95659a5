package in.oblaro.cb.entity;

import in.oblaro.sm.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A language the UI is translated into. Its code (e.g. "french") selects the UITranslation
 * property whose name contains the code's first four characters, so a code must have at least four.
 */
@Entity
@Table(name = "multi_language")
@SequenceGenerator(name = "generator", sequenceName = "multi_language_seq")
public class MultiLanguage extends BaseEntity {

	private String code;

	/**
	 * No length is given, so the generated column takes the provider's default string length.
	 */
	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
