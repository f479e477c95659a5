package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.model.CustomField;
import in.oblaro.cb.model.SearchConfigIdModel;

import java.util.List;

/**
 * Search configurations keyed by Long id. Several rows may share a code, so findIdByConfigCode
 * settles on one of them.
 */
public interface SearchConfigDAO extends CBGenericDAO<SearchConfig, Long> {

	/**
	 * The id of the configuration with this code (the oldest when several are), or null.
	 */
	Long findIdByConfigCode(String configCode);

	/**
	 * Moves the saved searches of configuration searchConfigId to newSearchConfigId and then
	 * deletes configuration searchConfigId with everything under it.
	 */
	void deleteOldSearchConfigData(SearchConfigIdModel searchConfigIdModel);

	/**
	 * The rows of custom_field_config.
	 */
	List<CustomField> findAllCustomFields();

	/**
	 * Flags as standard master the search table columns that custom_field_config marks so.
	 */
	void updateStandardMasterColumns();

	/**
	 * Makes every result view column that shows an aggregate unsortable.
	 */
	void disableSortingForAggregateColumns();

	/**
	 * As disableSortingForAggregateColumns(), limited to the views with this code.
	 */
	void disableSortingForAggregateColumns(String viewCode);
}
