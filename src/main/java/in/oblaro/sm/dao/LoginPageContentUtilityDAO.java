/*
 * DAO contract for LoginPageContent entities, adding one method that returns content as string
 * lists keyed by a string.
 */
package in.oblaro.sm.dao;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.cb.entity.LoginPageContent;

import java.util.List;
import java.util.Map;

public interface LoginPageContentUtilityDAO extends CBGenericDAO<LoginPageContent, Long> {

	Map<String, List<String>> getLoginPageContentData();
}
