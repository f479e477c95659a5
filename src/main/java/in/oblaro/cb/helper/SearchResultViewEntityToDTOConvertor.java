/*
 * Builds the DTO in three passes over the view: result columns, then SQL groups with their
 * group-bys, then sorts. Each pass goes through sorted, so set order never leaks into the output.
 * Links to other entities are flattened to names or keys: columns to config table alias, column
 * name and group name, and sorts and group-bys to the result key of their column via resultKey.
 * The converter keeps no state, so one instance may convert any number of views.
 */
package in.oblaro.cb.helper;

import in.oblaro.cb.entity.SearchAggregationColumn;
import in.oblaro.cb.entity.SearchResultFormatterParams;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchResultViewSort;
import in.oblaro.cb.entity.SearchSQLGroup;
import in.oblaro.cb.entity.SearchSQLGroupBy;
import in.oblaro.cb.model.SearchAggregateColumnDTO;
import in.oblaro.cb.model.SearchResultFormatterParamsDTO;
import in.oblaro.cb.model.SearchResultViewColumnDTO;
import in.oblaro.cb.model.SearchResultViewDTO;
import in.oblaro.cb.model.SearchResultViewSortDTO;
import in.oblaro.cb.model.SearchSQLGroupByDTO;
import in.oblaro.cb.model.SearchSQLGroupDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Converts a stored SearchResultView back into the DTO that SearchResultViewDTOToEntityConvertor
 * and DTOToEntityConvertor read, so that a view written out reads back to the same rows. Columns,
 * groups and sorts refer to each other by result key, tables by config table alias and search
 * table name. Lists come out in a stable order (display order, group order, sort sequence, then
 * id). Needs an open session for the lazy links of the view.
 */
public class SearchResultViewEntityToDTOConvertor {

	/**
	 * The view must not be null. Its own id is not copied, so the DTO identifies it only by view
	 * code.
	 */
	public SearchResultViewDTO convert(SearchResultView searchResultView) {
		SearchResultViewDTO searchResultViewDTO = new SearchResultViewDTO();
		searchResultViewDTO.setViewCode(searchResultView.getViewCode());

		List<SearchResultViewColumnDTO> searchResultViewColumnDTOs = new ArrayList<SearchResultViewColumnDTO>();
		// Columns go out by display order, with ties and missing orders settled by id. For
		// example, display orders 2 (id 5), 1 (id 9) and null (id 3) give ids 9, 5, 3.
		for (SearchResultViewColumn searchResultViewColumn : sorted(searchResultView.getSearchResultViewColumns(),
				SearchResultViewColumn::getDisplayOrder, SearchResultViewColumn::getId)) {
			searchResultViewColumnDTOs.add(convertSearchResultViewColumn(searchResultViewColumn));
		}
		searchResultViewDTO.setSearchResultViewColumns(searchResultViewColumnDTOs);

		List<SearchSQLGroupDTO> searchSQLGroupDTOs = new ArrayList<SearchSQLGroupDTO>();
		// Groups are ordered by their order value, which is also written out as groupOrder.
		for (SearchSQLGroup searchSQLGroup : sorted(searchResultView.getSearchSQLGroups(), SearchSQLGroup::getOrder, SearchSQLGroup::getId)) {
			searchSQLGroupDTOs.add(convertSearchSQLGroup(searchSQLGroup));
		}
		searchResultViewDTO.setSearchSQLGroups(searchSQLGroupDTOs);

		List<SearchResultViewSortDTO> searchResultViewSortDTOs = new ArrayList<SearchResultViewSortDTO>();
		// Each sort names its column only by result key, so the reading side can pair it back only
		// as far as result keys tell the view's columns apart.
		for (SearchResultViewSort searchResultViewSort : sorted(searchResultView.getSearchResultViewSorts(),
				SearchResultViewSort::getSortSequence, SearchResultViewSort::getId)) {
			SearchResultViewSortDTO searchResultViewSortDTO = new SearchResultViewSortDTO();
			searchResultViewSortDTO.setSortOrder(searchResultViewSort.getSortOrder());
			searchResultViewSortDTO.setSortSequence(searchResultViewSort.getSortSequence());
			searchResultViewSortDTO.setSearchResultViewColumn(resultKey(searchResultViewSort.getSearchResultViewColumn()));
			searchResultViewSortDTOs.add(searchResultViewSortDTO);
		}
		searchResultViewDTO.setSearchResultViewSorts(searchResultViewSortDTOs);

		return searchResultViewDTO;
	}

	/**
	 * Scalar settings are copied one to one. Each link that is null on the entity leaves its name
	 * unset in the DTO, rather than empty.
	 */
	private SearchResultViewColumnDTO convertSearchResultViewColumn(SearchResultViewColumn searchResultViewColumn) {
		SearchResultViewColumnDTO searchResultViewColumnDTO = new SearchResultViewColumnDTO();
		searchResultViewColumnDTO.setResultKey(searchResultViewColumn.getResultKey());
		searchResultViewColumnDTO.setDisplayCode(searchResultViewColumn.getDisplayCode());
		searchResultViewColumnDTO.setDisplayOrder(searchResultViewColumn.getDisplayOrder());
		searchResultViewColumnDTO.setVisibility(searchResultViewColumn.getVisibility());
		searchResultViewColumnDTO.setSortable(searchResultViewColumn.getSortable());
		searchResultViewColumnDTO.setWhetherHyperlink(searchResultViewColumn.getWhetherHyperlink());
		searchResultViewColumnDTO.setWhetherSchool(searchResultViewColumn.getWhetherSchool());
		searchResultViewColumnDTO.setWhetherColorFormat(searchResultViewColumn.getWhetherColorFormat());
		searchResultViewColumnDTO.setWhetherTotalAmount(searchResultViewColumn.getWhetherTotalAmount());
		searchResultViewColumnDTO.setSqlFunction(searchResultViewColumn.getSqlFunction());

		if (searchResultViewColumn.getSearchConfigurationTable() != null) {
			searchResultViewColumnDTO.setSearchConfigTableAlias(searchResultViewColumn.getSearchConfigurationTable().getAlias());
		}
		if (searchResultViewColumn.getSearchTableColumn() != null) {
			searchResultViewColumnDTO.setSearchTableColumnName(searchResultViewColumn.getSearchTableColumn().getColumnName());
		}
		if (searchResultViewColumn.getSearchSQLGroup() != null) {
			searchResultViewColumnDTO.setSearchSQLGroupName(searchResultViewColumn.getSearchSQLGroup().getGroupName());
		}

		SearchAggregationColumn searchAggregationColumn = searchResultViewColumn.getSearchAggregationColumn();
		if (searchAggregationColumn != null) {
			// The reading side resolves table and column by name and treats an empty name as
			// "no aggregation", so a missing link is written as an empty name, never as null.
			SearchAggregateColumnDTO searchAggregateColumnDTO = new SearchAggregateColumnDTO();
			// Despite the field names, table and column are written as the table's database name
			// and the column's name, not as ids.
			searchAggregateColumnDTO.setSearchTableId(searchAggregationColumn.getSearchTable() != null
					? searchAggregationColumn.getSearchTable().getDbTableName() : "");
			searchAggregateColumnDTO.setSearchTableColumnId(searchAggregationColumn.getSearchTableColumn() != null
					? searchAggregationColumn.getSearchTableColumn().getColumnName() : "");
			searchAggregateColumnDTO.setAliasName(searchAggregationColumn.getAliasName());
			searchAggregateColumnDTO.setAggregateFunction(searchAggregationColumn.getAggregateFunction());
			searchResultViewColumnDTO.setSearchAggregateColumn(searchAggregateColumnDTO);
		}

		searchResultViewColumnDTO.setFormatter(searchResultViewColumn.getFormatter());
		// With no formatter params the DTO field stays null, while the formatter string itself is
		// copied even when null.
		SearchResultFormatterParams searchResultFormatterParams = searchResultViewColumn.getSearchResultFormatterParams();
		if (searchResultFormatterParams != null) {
			SearchResultFormatterParamsDTO searchResultFormatterParamsDTO = new SearchResultFormatterParamsDTO();
			searchResultFormatterParamsDTO.setFormatterParamskey(searchResultFormatterParams.getKey());
			searchResultFormatterParamsDTO.setWhetherResultColumn(searchResultFormatterParams.getWhetherResultColumn());
			searchResultFormatterParamsDTO.setResultColumnResultKey(searchResultFormatterParams.getParam());
			searchResultViewColumnDTO.setSearchResultFormatterParams(searchResultFormatterParamsDTO);
		}

		return searchResultViewColumnDTO;
	}

	/**
	 * The group-by list is always given, even when empty, since the reading side walks it
	 * unchecked.
	 */
	private SearchSQLGroupDTO convertSearchSQLGroup(SearchSQLGroup searchSQLGroup) {
		SearchSQLGroupDTO searchSQLGroupDTO = new SearchSQLGroupDTO();
		searchSQLGroupDTO.setGroupName(searchSQLGroup.getGroupName());
		searchSQLGroupDTO.setGroupOrder(searchSQLGroup.getOrder());

		List<SearchSQLGroupByDTO> searchSQLGroupByDTOs = new ArrayList<SearchSQLGroupByDTO>();
		// Group-bys follow the same rule as the other lists: by order, then by id, nulls last.
		for (SearchSQLGroupBy searchSQLGroupBy : sorted(searchSQLGroup.getSearchSQLGroupBies(), SearchSQLGroupBy::getOrder, SearchSQLGroupBy::getId)) {
			SearchSQLGroupByDTO searchSQLGroupByDTO = new SearchSQLGroupByDTO();
			searchSQLGroupByDTO.setGroupByOrder(searchSQLGroupBy.getOrder());
			searchSQLGroupByDTO.setSearchResultViewColumn(resultKey(searchSQLGroupBy.getSearchResultViewColumn()));
			searchSQLGroupByDTOs.add(searchSQLGroupByDTO);
		}
		searchSQLGroupDTO.setSearchSQLGroupBies(searchSQLGroupByDTOs);

		return searchSQLGroupDTO;
	}

	/**
	 * This is null-safe, so a sort or group-by without a column still converts, with a null key,
	 * instead of throwing.
	 */
	private String resultKey(SearchResultViewColumn searchResultViewColumn) {
		return searchResultViewColumn != null ? searchResultViewColumn.getResultKey() : null;
	}

	/**
	 * A copy of the collection ordered by the given order value, then by id, nulls last; an empty
	 * list for null.
	 */
	private <T> List<T> sorted(Collection<T> items, Function<T, Integer> order, Function<T, Long> id) {
		// Copies into a fresh list so the entity's own collection is never reordered or changed
		// here.
		List<T> list = new ArrayList<T>();
		if (items != null) {
			list.addAll(items);
		}
		// Both keys use nullsLast, so null order values or ids sort after all set ones instead of
		// throwing. With equal orders of 1 and ids 7 and 4, id 4 comes first.
		list.sort(Comparator.comparing(order, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
				.thenComparing(id, Comparator.nullsLast(Comparator.<Long>naturalOrder())));
		return list;
	}
}
