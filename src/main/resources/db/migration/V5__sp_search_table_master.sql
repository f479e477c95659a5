-- sp_search_table_master(dbName, timeDiff), called by the metadata filler at the start of every
-- data configuration run:
-- 1. removes the previous search configuration data (saved searches and everything under
--    search_config; the run rebuilds them from the XML files and the saved-search backup), and the
--    search tables that are not base tables of the schema (view definitions of a previous run)
--    with their columns and relations, and resets the columns' custom field values;
-- 2. adds to search_table every base table of the schema that is missing there;
-- 3. returns one row per base table of the schema: its search_table id and its name, by name.
-- The tables of the metadata filler's skip set (the criteria builder's own tables) are left out
-- of 2 and 3. timeDiff is not used.

DELIMITER $$

CREATE PROCEDURE sp_search_table_master(IN dbName VARCHAR(100), IN timeDiff BIGINT)
BEGIN
	-- Links between the rows to delete go first, so that every delete below passes the
	-- foreign key checks.
	UPDATE search_config SET defaultSearchResultViewId = NULL, rootSearchConfigTableId = NULL;
	UPDATE search_config_table SET parentSearchConfigTableId = NULL;
	UPDATE saved_search_criteria SET parentSavedSearchCriteriaId = NULL;

	DELETE FROM saved_search_sort_criteria;
	DELETE FROM saved_search_criteria;
	DELETE FROM saved_search;
	DELETE FROM search_result_view_sort;
	DELETE FROM search_sql_groupby;
	DELETE FROM search_result_view_column;
	DELETE FROM search_sql_group;
	DELETE FROM search_aggregation_column;
	DELETE FROM search_result_formatter_params;
	DELETE FROM search_result_view;
	DELETE FROM basic_search_config_param;
	DELETE FROM basic_search_config;
	DELETE FROM default_search_criterias;
	DELETE FROM search_implicit_criteria;
	DELETE FROM search_result_enhancer;
	DELETE FROM search_config_table;
	DELETE FROM search_config;

	-- Search tables that are not base tables of the schema.
	DROP TEMPORARY TABLE IF EXISTS tmp_old_search_table;
	CREATE TEMPORARY TABLE tmp_old_search_table (id BIGINT PRIMARY KEY);
	INSERT INTO tmp_old_search_table (id)
		SELECT st.id FROM search_table st
		WHERE NOT EXISTS (SELECT 1 FROM information_schema.tables it
			WHERE it.table_schema = dbName AND it.table_type = 'BASE TABLE'
			AND it.table_name = st.dbTableName);

	UPDATE search_table_column_custom_category SET searchTableColumnId = NULL
		WHERE searchTableColumnId IN (SELECT c.id FROM search_table_column c
			INNER JOIN tmp_old_search_table o ON o.id = c.searchTableId);
	UPDATE search_table_column_custom_category SET searchTableId = NULL
		WHERE searchTableId IN (SELECT o.id FROM tmp_old_search_table o);
	DELETE FROM search_table_relation WHERE fromTableId IN (SELECT o.id FROM tmp_old_search_table o);
	DELETE FROM search_table_relation WHERE toTableId IN (SELECT o.id FROM tmp_old_search_table o);
	DELETE FROM search_table_column WHERE searchTableId IN (SELECT o.id FROM tmp_old_search_table o);
	DELETE FROM search_table WHERE id IN (SELECT o.id FROM tmp_old_search_table o);
	DROP TEMPORARY TABLE tmp_old_search_table;

	-- Columns go back to the values the metadata filler registers, so that it finds them again;
	-- the run applies the custom fields and standard masters anew.
	UPDATE search_table_column c INNER JOIN search_table st ON st.id = c.searchTableId
		SET c.displayCode = CONCAT('cb.', st.dbTableName, '.', c.columnName),
			c.whetherOccupied = (st.dbTableName NOT LIKE '%\_cd'),
			c.tableColumnReff = NULL, c.customFieldConfigId = NULL,
			c.whetherSimpleCatagory = FALSE, c.whetherStandardMaster = FALSE;

	-- Base tables not registered yet.
	INSERT INTO search_table (dbTableName, i18nDisplayCode)
		SELECT it.table_name, CONCAT('cb.', it.table_name)
		FROM information_schema.tables it
		WHERE it.table_schema = dbName AND it.table_type = 'BASE TABLE'
		AND LOWER(it.table_name) NOT IN ('basic_search_config', 'basic_search_config_param',
			'default_search_criterias', 'saved_search', 'saved_search_criteria',
			'saved_search_sort_criteria', 'search_aggregation_column', 'search_config',
			'search_config_table', 'search_implicit_criteria', 'search_result_enhancer',
			'search_result_view', 'search_result_view_column', 'search_result_view_sort',
			'search_sql_group', 'search_sql_groupby', 'search_result_formatter_params',
			'search_table', 'search_table_column', 'search_table_relation',
			'search_criteria_operator')
		AND NOT EXISTS (SELECT 1 FROM search_table st WHERE st.dbTableName = it.table_name)
		ORDER BY it.table_name;

	SELECT MIN(st.id) AS id, it.table_name AS tableName
		FROM information_schema.tables it
		LEFT JOIN search_table st ON st.dbTableName = it.table_name
		WHERE it.table_schema = dbName AND it.table_type = 'BASE TABLE'
		AND LOWER(it.table_name) NOT IN ('basic_search_config', 'basic_search_config_param',
			'default_search_criterias', 'saved_search', 'saved_search_criteria',
			'saved_search_sort_criteria', 'search_aggregation_column', 'search_config',
			'search_config_table', 'search_implicit_criteria', 'search_result_enhancer',
			'search_result_view', 'search_result_view_column', 'search_result_view_sort',
			'search_sql_group', 'search_sql_groupby', 'search_result_formatter_params',
			'search_table', 'search_table_column', 'search_table_relation',
			'search_criteria_operator')
		GROUP BY it.table_name
		ORDER BY it.table_name;
END $$

DELIMITER ;
