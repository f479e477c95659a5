/*
 * Builds an unsaved SearchTable from a view definition, named after the view, with one
 * SearchTableColumn per view column. Each column points back to the new table and carries fixed
 * defaults, and all ids stay null.
 */
package in.oblaro.cb.helper;

import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.model.SQLViewColumnDTO;
import in.oblaro.cb.model.SQLViewDTO;

import java.util.HashSet;
import java.util.Set;

/**
 * Converts a view definition into a SearchTable with its columns, each column filled as the
 * metadata filler (Dao) registers the columns of a database table.
 */
public class ViewDTOToEntityConvertor {

	public SearchTable convertSQLViewDTOToSearchTable(SQLViewDTO sqlViewDTO) {
		SearchTable searchTable = new SearchTable();
		searchTable.setDbTableName(sqlViewDTO.getViewName());
		searchTable.setI18nDisplayCode(sqlViewDTO.getI18nDisplayCode());

		// SearchTableColumn does not override equals or hashCode, so the set compares by identity.
		// Repeated column names are kept as separate columns, in no fixed order.
		Set<SearchTableColumn> searchTableColumns = new HashSet<SearchTableColumn>();
		if (sqlViewDTO.getColumns() != null) {
			for (SQLViewColumnDTO sqlViewColumnDTO : sqlViewDTO.getColumns()) {
				SearchTableColumn searchTableColumn = new SearchTableColumn();
				searchTableColumn.setSearchTable(searchTable);
				searchTableColumn.setColumnName(sqlViewColumnDTO.getColumnName());
				searchTableColumn.setDataType(sqlViewColumnDTO.getDataType());
				searchTableColumn.setCriteriaPrivilegeLevel(1);
				searchTableColumn.setVirtualField(0);
				// For view v_fee and column amount this gives cb.v_fee.amount. A null column name
				// yields the text null in that spot.
				searchTableColumn.setDisplayCode("cb." + sqlViewDTO.getViewName() + "." + sqlViewColumnDTO.getColumnName());
				searchTableColumn.setWhetherOccupied(true);
				searchTableColumn.setWhetherStandardMaster(false);
				searchTableColumn.setWhetherSimpleCatagory(false);
				searchTableColumns.add(searchTableColumn);
			}
		}
		searchTable.setSearchTableColumns(searchTableColumns);

		return searchTable;
	}
}
