package in.oblaro.cb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The parameter handed to a result-view column's formatter: a key and a value, the value being a
 * result key of another column when whetherResultColumn is true.
 */
@Entity
@Table(name = "search_result_formatter_params")
public class SearchResultFormatterParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String key;
	/**
	 * A Boolean wrapper that is null when the column is null. Unbox it only after a null check.
	 */
	private Boolean whetherResultColumn;
	/**
	 * Up to 255 characters. It is read as a literal unless whetherResultColumn is true.
	 */
	private String param;

	@SequenceGenerator(name = "generator", sequenceName = "search_result_formatter_params_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Stored as paramKey, KEY being a reserved SQL word.
	 */
	@Column(name = "paramKey", length = 100)
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Column(name = "whetherResultColumn")
	public Boolean getWhetherResultColumn() {
		return whetherResultColumn;
	}

	public void setWhetherResultColumn(Boolean whetherResultColumn) {
		this.whetherResultColumn = whetherResultColumn;
	}

	@Column(name = "param", length = 255)
	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

}
