package in.oblaro.cb.dao;

import in.oblaro.cb.entity.SearchResultView;

import java.util.List;

/**
 * Result views keyed by Long id; the implementation overrides updateEntity to replace the stored
 * column and group sets.
 */
public interface SearchResultViewDAO extends CBGenericDAO<SearchResultView, Long> {

	/**
	 * The view with this code (the newest when several are), or null.
	 */
	SearchResultView findByViewCode(String viewCode);

	/**
	 * The views of the id-generator configurations: those whose code contains ID_GENERATOR.
	 */
	List<SearchResultView> findIdGeneratorSearchResultView();
}
