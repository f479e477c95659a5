package in.oblaro.cb.helper;

import in.oblaro.cb.entity.SavedSearch;
import in.oblaro.cb.entity.SavedSearchCriteria;
import in.oblaro.cb.model.SavedSearchCriteriaDTO;
import in.oblaro.cb.model.SavedSearchDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Converts a stored SavedSearch back into the DTO that SavedSearchDTOToEntityConvertor reads, so
 * that a backup reads back to the same rows: configuration and view by code, criteria by config
 * table alias and column name, operators without their type prefix (the reading side derives the
 * prefix from the column again). A view whose code contains USER_SAVED_VIEW belongs to the saved
 * search and is written out in full.
 */
public class SavedSearchEntityToDTOConvertor {

	/**
	 * Criteria without an id yet sort after those that have one.
	 */
	private static final Comparator<SavedSearchCriteria> BY_ID = Comparator.comparing(SavedSearchCriteria::getId,
			Comparator.nullsLast(Comparator.<Long>naturalOrder()));

	public SavedSearchDTO convert(SavedSearch savedSearch) {
		SavedSearchDTO savedSearchDTO = new SavedSearchDTO();
		savedSearchDTO.setId(savedSearch.getId());
		savedSearchDTO.setUserId(savedSearch.getUserId());
		savedSearchDTO.setSearchName(savedSearch.getSearchName());
		savedSearchDTO.setModuleName(savedSearch.getModuleName());
		savedSearchDTO.setWhetherPredefined(savedSearch.getWhetherPredefined());

		if (savedSearch.getSearchConfiguration() != null) {
			savedSearchDTO.setConfigCode(savedSearch.getSearchConfiguration().getConfigCode());
		}
		if (savedSearch.getSearchResultView() != null) {
			String viewCode = savedSearch.getSearchResultView().getViewCode();
			savedSearchDTO.setViewCode(viewCode);
			// The marker may stand anywhere in the code. Any other view is written by code only.
			if (viewCode != null && viewCode.contains("USER_SAVED_VIEW")) {
				savedSearchDTO.setSearchResultView(new SearchResultViewEntityToDTOConvertor().convert(savedSearch.getSearchResultView()));
			}
		}

		SavedSearchCriteria rootSavedSearchCriteria = findRootSavedSearchCriteria(savedSearch);
		if (rootSavedSearchCriteria != null) {
			savedSearchDTO.setSavedSearchCriteriaDTO(convertSavedSearchCriteria(rootSavedSearchCriteria));
		}

		return savedSearchDTO;
	}

	/**
	 * The criterion of the saved search that has no parent; the first by id should there be more.
	 */
	private SavedSearchCriteria findRootSavedSearchCriteria(SavedSearch savedSearch) {
		if (savedSearch.getSavedSearchCriterias() == null) {
			return null;
		}
		// Null when the list is empty or every criterion has a parent. The DTO then carries no
		// criteria.
		return savedSearch.getSavedSearchCriterias().stream()
				.filter(savedSearchCriteria -> savedSearchCriteria.getSavedSearchCriteria() == null)
				.min(BY_ID).orElse(null);
	}

	private SavedSearchCriteriaDTO convertSavedSearchCriteria(SavedSearchCriteria savedSearchCriteria) {
		SavedSearchCriteriaDTO savedSearchCriteriaDTO = new SavedSearchCriteriaDTO();
		savedSearchCriteriaDTO.setLogicalOperator(savedSearchCriteria.getLogicalOperator());
		savedSearchCriteriaDTO.setCriteriaType(savedSearchCriteria.getCriteriaType());
		if (savedSearchCriteria.getSearchConfigTable() != null) {
			savedSearchCriteriaDTO.setTableName(savedSearchCriteria.getSearchConfigTable().getAlias());
		}
		if (savedSearchCriteria.getSearchTableColumn() != null) {
			// Only the bare column name is written; the alias above identifies the table.
			savedSearchCriteriaDTO.setColumnName(savedSearchCriteria.getSearchTableColumn().getColumnName());
		}
		if (savedSearchCriteria.getSearchCriteriaOperator() != null) {
			savedSearchCriteriaDTO.setOperatorCode(withoutTypePrefix(savedSearchCriteria.getSearchCriteriaOperator().getOperatorCode()));
		}
		savedSearchCriteriaDTO.setOperandValue(savedSearchCriteria.getOperandValue());

		List<SavedSearchCriteriaDTO> childSavedSearchCriteriaDTOs = new ArrayList<SavedSearchCriteriaDTO>();
		if (savedSearchCriteria.getSavedSearchCriterias() != null) {
			// A copy is sorted, so the entity's collection is left in its own order.
			List<SavedSearchCriteria> children = new ArrayList<SavedSearchCriteria>(savedSearchCriteria.getSavedSearchCriterias());
			children.sort(BY_ID);
			for (SavedSearchCriteria child : children) {
				// Recursion goes as deep as the tree. A cycle in the parent links never ends and
				// overflows the stack.
				childSavedSearchCriteriaDTOs.add(convertSavedSearchCriteria(child));
			}
		}
		savedSearchCriteriaDTO.setChildSavedSearchCriteriaDTOs(childSavedSearchCriteriaDTOs);

		return savedSearchCriteriaDTO;
	}

	/**
	 * "NUMBER_GREATER_THAN" gives "GREATER_THAN".
	 */
	private String withoutTypePrefix(String operatorCode) {
		if (operatorCode == null) {
			return null;
		}
		// A code with no underscore comes back whole, since indexOf gives -1 and the substring
		// starts at 0.
		return operatorCode.substring(operatorCode.indexOf('_') + 1);
	}
}
