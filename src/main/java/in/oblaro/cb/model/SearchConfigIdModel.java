package in.oblaro.cb.model;

/**
 * Ids of a configuration about to be replaced (searchConfigId) and of its replacement
 * (newSearchConfigId).
 */
public class SearchConfigIdModel {

	/**
	 * Both ids are Long objects and are null until set. Nothing here ties newSearchConfigId to
	 * searchConfigId.
	 */
	private Long searchConfigId;

	private Long newSearchConfigId;

	public Long getSearchConfigId() {
		return searchConfigId;
	}

	public void setSearchConfigId(Long searchConfigId) {
		this.searchConfigId = searchConfigId;
	}

	public Long getNewSearchConfigId() {
		return newSearchConfigId;
	}

	public void setNewSearchConfigId(Long newSearchConfigId) {
		this.newSearchConfigId = newSearchConfigId;
	}

}
