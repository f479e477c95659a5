/*
 * Maps one search_result_enhancer row, holding the SQL query as text together with the key to
 * merge its rows on and the aliases of its result columns. Each row is attached lazily to one
 * configuration.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * An extra query whose result columns are merged into the search result rows by mergeKey.
 */
@Entity
@Table(name = "search_result_enhancer")
public class SearchResultEnhancer implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private SearchConfig searchConfiguration;
	private String mergeKey;
	private String resultColumnsAlias;
	private String sqlQuery;

	@SequenceGenerator(name = "generator", sequenceName = "search_result_enhancer_seq")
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
	 * Lazy, so the configuration may come back as an uninitialized proxy that needs an open
	 * persistence context to read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "searchConfigId")
	public SearchConfig getSearchConfiguration() {
		return searchConfiguration;
	}

	public void setSearchConfiguration(SearchConfig searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	@Column(name = "mergeKey", length = 100)
	public String getMergeKey() {
		return mergeKey;
	}

	public void setMergeKey(String mergeKey) {
		this.mergeKey = mergeKey;
	}

	/**
	 * The aliases share one text value of up to 1000 characters; this class does no parsing of it.
	 */
	@Column(name = "resultColumnsAlias", length = 1000)
	public String getResultColumnsAlias() {
		return resultColumnsAlias;
	}

	public void setResultColumnsAlias(String resultColumnsAlias) {
		this.resultColumnsAlias = resultColumnsAlias;
	}

	/**
	 * Length 65535 only shapes generated schema; the query text is stored as given, and nothing
	 * here runs or checks it.
	 */
	@Column(name = "sqlQuery", length = 65535)
	public String getSqlQuery() {
		return sqlQuery;
	}

	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}

}
