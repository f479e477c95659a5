-- Criteria builder tables: the known tables and their columns and relations, the search
-- configurations with their views, criteria and saved searches, the criteria operators, the
-- custom fields and the custom categories. Join columns stay NULL-able: Hibernate writes some of
-- them after the row itself.

CREATE TABLE custom_field_config (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	tableName VARCHAR(100),
	columnName VARCHAR(100),
	displayName VARCHAR(255),
	tableColumnReff VARCHAR(255),
	whetherStandardMaster BOOLEAN NOT NULL DEFAULT FALSE,
	whetherSimpleCatagory BOOLEAN NOT NULL DEFAULT FALSE
) ENGINE=InnoDB;

CREATE TABLE search_table (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	dbTableName VARCHAR(255),
	i18nDisplayCode VARCHAR(255)
) ENGINE=InnoDB;

-- criteriaPrivilegeLevel and virtualField are INT: the metadata filler reads them back as the
-- strings "1" and "0".
CREATE TABLE search_table_column (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchTableId BIGINT,
	columnName VARCHAR(100),
	criteriaPrivilegeLevel INT,
	displayCode VARCHAR(255),
	dataType VARCHAR(50),
	virtualField INT,
	enumType VARCHAR(255),
	whetherOccupied BOOLEAN,
	tableColumnReff VARCHAR(255),
	customFieldConfigId BIGINT,
	whetherSimpleCatagory BOOLEAN NOT NULL DEFAULT FALSE,
	whetherStandardMaster BOOLEAN NOT NULL DEFAULT FALSE,
	CONSTRAINT fk_search_table_column_table FOREIGN KEY (searchTableId) REFERENCES search_table (id),
	CONSTRAINT fk_search_table_column_custom_field FOREIGN KEY (customFieldConfigId) REFERENCES custom_field_config (id)
) ENGINE=InnoDB;

-- fromTableId is the referenced table, toTableId the table that holds the foreign key.
CREATE TABLE search_table_relation (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	fromTableId BIGINT,
	toTableId BIGINT,
	joinClause VARCHAR(500),
	CONSTRAINT fk_search_table_relation_from FOREIGN KEY (fromTableId) REFERENCES search_table (id),
	CONSTRAINT fk_search_table_relation_to FOREIGN KEY (toTableId) REFERENCES search_table (id)
) ENGINE=InnoDB;

CREATE TABLE search_criteria_operator (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	operatorCode VARCHAR(100)
) ENGINE=InnoDB;

-- One row per OperatorEnum id, named after the first constant that carries it.
INSERT INTO search_criteria_operator (id, operatorCode) VALUES
	(1, 'STRING_CONTAINS'),
	(2, 'STRING_ENDS_WITH'),
	(3, 'STRING_STARTS_WITH'),
	(4, 'STRING_MATCHES'),
	(5, 'STRING_DOES_NOT_STARTS_WITH'),
	(6, 'STRING_DOES_NOT_CONTAIN'),
	(7, 'STRING_IS_NOT_EQUAL_TO'),
	(8, 'STRING_IS_NULL'),
	(9, 'STRING_IS_IN_LIST'),
	(10, 'STRING_IS_NOT_IN_LIST'),
	(11, 'NUMBER_EQUAL'),
	(12, 'NUMBER_NOTEQUAL'),
	(13, 'NUMBER_LESS_THAN'),
	(14, 'NUMBER_LESS_THAN_OR_EQUAL_TO'),
	(15, 'NUMBER_GREATER_THAN'),
	(16, 'NUMBER_GREATER_THAN_OR_EQUAL_TO'),
	(17, 'NUMBER_IS_NULL'),
	(18, 'NUMBER_IS_IN_LIST'),
	(19, 'NUMBER_IS_BETWEEN'),
	(20, 'NUMBER_IS_NOT_BETWEEN'),
	(21, 'NUMBER_IS_NOT_IN_LIST'),
	(22, 'DATE_IS'),
	(23, 'DATE_IS_NOT'),
	(24, 'DATE_IS_BEFORE'),
	(25, 'DATE_IS_AFTER'),
	(26, 'DATE_IS_BETWEEN'),
	(27, 'DATE_IS_NULL'),
	(28, 'BOOLEAN_IS_TRUE'),
	(29, 'BOOLEAN_IS_NOT_TRUE'),
	(30, 'ENUM_EQUAL_TO'),
	(31, 'ENUM_NOT_EQUAL_TO'),
	(32, 'ENUM_IS_IN_LIST'),
	(33, 'ENUM_IS_NOT_IN_LIST'),
	(34, 'ENUM_IS_NULL'),
	(35, 'DATE_IS_LESS_OR_EQUAL'),
	(36, 'DATE_IS_GREATER_OR_EQUAL'),
	(37, 'STRING_IS_NOT_NULL'),
	(38, 'NUMBER_IS_NOT_NULL'),
	(39, 'DATE_IS_NOT_BETWEEN'),
	(40, 'ENUM_IS_NOT_NULL'),
	(41, 'DATE_IS_NOT_NULL');

-- The links to the default view and to the root table are added at the end, once those tables
-- exist.
CREATE TABLE search_config (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	defaultSearchResultViewId BIGINT,
	rootSearchConfigTableId BIGINT,
	configCode VARCHAR(100) NOT NULL
) ENGINE=InnoDB;

CREATE TABLE search_result_view (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchConfigId BIGINT,
	viewCode VARCHAR(200),
	CONSTRAINT fk_search_result_view_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id)
) ENGINE=InnoDB;

CREATE TABLE search_config_table (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchConfigId BIGINT,
	parentSearchConfigTableId BIGINT,
	searchTableId BIGINT,
	searchTableRelationId BIGINT,
	alias VARCHAR(100),
	availableForCriteriaSearch BOOLEAN,
	displayCode VARCHAR(255),
	displayOrder INT,
	isSubQuery BOOLEAN,
	joinType VARCHAR(50),
	CONSTRAINT fk_search_config_table_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id),
	CONSTRAINT fk_search_config_table_parent FOREIGN KEY (parentSearchConfigTableId) REFERENCES search_config_table (id),
	CONSTRAINT fk_search_config_table_table FOREIGN KEY (searchTableId) REFERENCES search_table (id),
	CONSTRAINT fk_search_config_table_relation FOREIGN KEY (searchTableRelationId) REFERENCES search_table_relation (id)
) ENGINE=InnoDB;

CREATE TABLE search_result_formatter_params (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	paramKey VARCHAR(100),
	whetherResultColumn BOOLEAN,
	param VARCHAR(255)
) ENGINE=InnoDB;

CREATE TABLE search_aggregation_column (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	aliasName VARCHAR(100),
	aggregateFunction VARCHAR(50),
	searchTableId BIGINT,
	searchTableColumnId BIGINT,
	CONSTRAINT fk_search_aggregation_column_table FOREIGN KEY (searchTableId) REFERENCES search_table (id),
	CONSTRAINT fk_search_aggregation_column_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id)
) ENGINE=InnoDB;

CREATE TABLE search_sql_group (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	groupName VARCHAR(50),
	groupOrder INT,
	searchResultViewId BIGINT,
	CONSTRAINT fk_search_sql_group_view FOREIGN KEY (searchResultViewId) REFERENCES search_result_view (id)
) ENGINE=InnoDB;

CREATE TABLE search_result_view_column (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchResultViewId BIGINT,
	searchTableColumnId BIGINT,
	searchConfigTableId BIGINT,
	searchAggregateColumnId BIGINT,
	searchSQLGroupId BIGINT,
	formatParams BIGINT,
	resultKey VARCHAR(50),
	sqlFunction VARCHAR(50),
	displayCode VARCHAR(255),
	visibility BOOLEAN,
	whetherHyperlink BOOLEAN,
	displayOrder INT,
	sortable BOOLEAN,
	formatter VARCHAR(200),
	whetherColorFormat BOOLEAN,
	whetherTotalAmount BOOLEAN,
	whetherSchool BOOLEAN,
	CONSTRAINT fk_search_result_view_column_view FOREIGN KEY (searchResultViewId) REFERENCES search_result_view (id),
	CONSTRAINT fk_search_result_view_column_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id),
	CONSTRAINT fk_search_result_view_column_config_table FOREIGN KEY (searchConfigTableId) REFERENCES search_config_table (id),
	CONSTRAINT fk_search_result_view_column_aggregate FOREIGN KEY (searchAggregateColumnId) REFERENCES search_aggregation_column (id),
	CONSTRAINT fk_search_result_view_column_sql_group FOREIGN KEY (searchSQLGroupId) REFERENCES search_sql_group (id),
	CONSTRAINT fk_search_result_view_column_format_params FOREIGN KEY (formatParams) REFERENCES search_result_formatter_params (id)
) ENGINE=InnoDB;

CREATE TABLE search_result_view_sort (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchResultViewId BIGINT,
	searchResultViewColumnId BIGINT,
	sortOrder VARCHAR(20),
	sortSequence INT,
	CONSTRAINT fk_search_result_view_sort_view FOREIGN KEY (searchResultViewId) REFERENCES search_result_view (id),
	CONSTRAINT fk_search_result_view_sort_column FOREIGN KEY (searchResultViewColumnId) REFERENCES search_result_view_column (id)
) ENGINE=InnoDB;

CREATE TABLE search_sql_groupby (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchSQLGroupId BIGINT,
	searchResultViewColumnId BIGINT,
	groupByOrder INT,
	CONSTRAINT fk_search_sql_groupby_group FOREIGN KEY (searchSQLGroupId) REFERENCES search_sql_group (id),
	CONSTRAINT fk_search_sql_groupby_column FOREIGN KEY (searchResultViewColumnId) REFERENCES search_result_view_column (id)
) ENGINE=InnoDB;

CREATE TABLE search_implicit_criteria (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchConfigId BIGINT,
	searchConfigTableId BIGINT,
	searchTableColumnId BIGINT,
	securityCode VARCHAR(100),
	CONSTRAINT fk_search_implicit_criteria_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id),
	CONSTRAINT fk_search_implicit_criteria_config_table FOREIGN KEY (searchConfigTableId) REFERENCES search_config_table (id),
	CONSTRAINT fk_search_implicit_criteria_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id)
) ENGINE=InnoDB;

CREATE TABLE basic_search_config (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchConfigId BIGINT,
	configCode VARCHAR(100),
	CONSTRAINT fk_basic_search_config_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id)
) ENGINE=InnoDB;

CREATE TABLE basic_search_config_param (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	basicSearchConfigId BIGINT,
	paramCode VARCHAR(100),
	searchConfigTableId BIGINT,
	searchTableColumnId BIGINT,
	searchCriteriaOperatorId BIGINT,
	logicalGroupName VARCHAR(50),
	CONSTRAINT fk_basic_search_config_param_basic FOREIGN KEY (basicSearchConfigId) REFERENCES basic_search_config (id),
	CONSTRAINT fk_basic_search_config_param_config_table FOREIGN KEY (searchConfigTableId) REFERENCES search_config_table (id),
	CONSTRAINT fk_basic_search_config_param_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id),
	CONSTRAINT fk_basic_search_config_param_operator FOREIGN KEY (searchCriteriaOperatorId) REFERENCES search_criteria_operator (id)
) ENGINE=InnoDB;

CREATE TABLE default_search_criterias (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchConfigId BIGINT,
	criteriaName VARCHAR(100),
	searchConfigTableId BIGINT,
	searchTableColumnId BIGINT,
	searchCriteriaOperatorId BIGINT,
	operandValue VARCHAR(1000),
	CONSTRAINT fk_default_search_criterias_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id),
	CONSTRAINT fk_default_search_criterias_config_table FOREIGN KEY (searchConfigTableId) REFERENCES search_config_table (id),
	CONSTRAINT fk_default_search_criterias_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id),
	CONSTRAINT fk_default_search_criterias_operator FOREIGN KEY (searchCriteriaOperatorId) REFERENCES search_criteria_operator (id)
) ENGINE=InnoDB;

CREATE TABLE search_result_enhancer (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	searchConfigId BIGINT,
	mergeKey VARCHAR(100),
	resultColumnsAlias VARCHAR(1000),
	sqlQuery TEXT,
	CONSTRAINT fk_search_result_enhancer_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id)
) ENGINE=InnoDB;

CREATE TABLE saved_search (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	userId BIGINT,
	searchName VARCHAR(255),
	moduleName VARCHAR(100),
	whetherPredefined BOOLEAN,
	searchConfigId BIGINT,
	searchResultViewId BIGINT,
	CONSTRAINT fk_saved_search_config FOREIGN KEY (searchConfigId) REFERENCES search_config (id),
	CONSTRAINT fk_saved_search_view FOREIGN KEY (searchResultViewId) REFERENCES search_result_view (id)
) ENGINE=InnoDB;

-- A tree: the root row carries savedSearchId, every other row its parent.
CREATE TABLE saved_search_criteria (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	savedSearchId BIGINT,
	parentSavedSearchCriteriaId BIGINT,
	logicalOperator VARCHAR(20),
	criteriaType VARCHAR(20),
	searchConfigTableId BIGINT,
	searchTableColumnId BIGINT,
	searchCriteriaOperatorId BIGINT,
	operandValue VARCHAR(1000),
	CONSTRAINT fk_saved_search_criteria_saved_search FOREIGN KEY (savedSearchId) REFERENCES saved_search (id),
	CONSTRAINT fk_saved_search_criteria_parent FOREIGN KEY (parentSavedSearchCriteriaId) REFERENCES saved_search_criteria (id),
	CONSTRAINT fk_saved_search_criteria_config_table FOREIGN KEY (searchConfigTableId) REFERENCES search_config_table (id),
	CONSTRAINT fk_saved_search_criteria_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id),
	CONSTRAINT fk_saved_search_criteria_operator FOREIGN KEY (searchCriteriaOperatorId) REFERENCES search_criteria_operator (id)
) ENGINE=InnoDB;

CREATE TABLE saved_search_sort_criteria (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	savedSearchId BIGINT,
	searchResultViewColumnId BIGINT,
	sortOrder VARCHAR(20),
	sortSequence INT,
	CONSTRAINT fk_saved_search_sort_criteria_saved_search FOREIGN KEY (savedSearchId) REFERENCES saved_search (id),
	CONSTRAINT fk_saved_search_sort_criteria_column FOREIGN KEY (searchResultViewColumnId) REFERENCES search_result_view_column (id)
) ENGINE=InnoDB;

CREATE TABLE search_table_column_custom_category (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	categoryName VARCHAR(100),
	userType VARCHAR(50),
	columnName VARCHAR(100),
	searchTableColumnId BIGINT,
	searchTableId BIGINT,
	CONSTRAINT fk_custom_category_column FOREIGN KEY (searchTableColumnId) REFERENCES search_table_column (id),
	CONSTRAINT fk_custom_category_table FOREIGN KEY (searchTableId) REFERENCES search_table (id)
) ENGINE=InnoDB;

ALTER TABLE search_config
	ADD CONSTRAINT fk_search_config_default_view FOREIGN KEY (defaultSearchResultViewId) REFERENCES search_result_view (id),
	ADD CONSTRAINT fk_search_config_root_table FOREIGN KEY (rootSearchConfigTableId) REFERENCES search_config_table (id);
