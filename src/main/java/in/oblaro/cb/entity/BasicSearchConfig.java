/*
 * JPA entity for a row of basic_search_config, mapped through its getters: it belongs lazily to
 * one SearchConfig through searchConfigId and owns a set of BasicSearchConfigParam rows, to which
 * every persistence operation cascades. The param side owns the link through its
 * basicSearchConfiguration field, so a param gets the foreign key only when that field is set, not
 * merely by being added to the set.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A basic (simple form) search of a configuration, made of its params.
 */
@Entity
@Table(name = "basic_search_config")
public class BasicSearchConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchConfig searchConfiguration;
	private String configCode;
	/**
	 * Starts empty rather than null, so callers can add params to a new instance; the setter
	 * replaces the whole set.
	 */
	private Set<BasicSearchConfigParam> basicSearchConfigurationParams = new HashSet<BasicSearchConfigParam>(0);

	@SequenceGenerator(name = "generator", sequenceName = "basic_search_config_seq")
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
	 * Lazy, so reading its fields outside an open session can fail on the proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchConfigId")
	public SearchConfig getSearchConfiguration() {
		return searchConfiguration;
	}

	public void setSearchConfiguration(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	@Column(name = "configCode", length = 100)
	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "basicSearchConfiguration", cascade = CascadeType.ALL)
	public Set<BasicSearchConfigParam> getBasicSearchConfigurationParams() {
		return basicSearchConfigurationParams;
	}

	public void setBasicSearchConfigurationParams(Set<BasicSearchConfigParam> basicSearchConfigurationParams) {
		this.basicSearchConfigurationParams = basicSearchConfigurationParams;
	}

}
