/*
 * Hibernate DAO that reads every LoginPageContent row, ordered by page name, and turns each row
 * into three strings for its page: the processed HTML, the captcha key and the captcha secret key.
 * The HTML is flattened to one line and its single quotes are backslash-escaped. A fixed
 * confirmation dialog is spliced in where the HTML closes, and the result is wrapped in single
 * quotes so it can be embedded as a quoted literal.
 */
package in.oblaro.sm.dao.impl;

import in.oblaro.cb.dao.impl.CBGenericDAOImpl;
import in.oblaro.cb.entity.LoginPageContent;
import in.oblaro.sm.dao.LoginPageContentUtilityDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository(value = "loginPageContentUtilityDAO")
public class LoginPageContentUtilityDAOImpl extends CBGenericDAOImpl<LoginPageContent, Long> implements LoginPageContentUtilityDAO {
	public LoginPageContentUtilityDAOImpl() {
		super(LoginPageContent.class);
	}

	@Override
	public Map<String, List<String>> getLoginPageContentData() {

		String forgetPassword = "<div class=\"alertForgotPasswordMask\" style=\"display:none;\"><div class=\"errorWindow wow zoomIn\"><div class=\"alertTitle\">Alert</div><div class=\"errorBody\"><span class=\"errorImg\"></span><span class=\"alertMsg\">Do you want to confirm?</span><button class=\"saveBtn\" name=\"errorForgotPasswordOk\" id=\"errorForgotPasswordOk\" >Yes</button><button class=\"cancelBtn\" name=\"windowCancel\" id=\"errorForgotPasswordCancel\">No</button></div></div></div></body></html>";

		Criteria criteria = getCriteria(LoginPageContent.class);
		criteria.addOrder(org.hibernate.criterion.Order.asc("pageName"));
		List<LoginPageContent> lstOfPageContent = executeCriteria(criteria);

		Map<String, List<String>> mapLoginPageContent = new HashMap<>();
		for (LoginPageContent loginPageContent : lstOfPageContent) {
			List<String> content = new ArrayList<>();
			// The regex removes every carriage return, line feed and tab, so the content stays on
			// one line.
			String htmlContent = loginPageContent.getHtmlContent().replaceAll("\\r\\n|\\r|\\n|\\r\\t|\\r|\\t", "");
			String captchaKey = loginPageContent.getCaptchaKey();
			String captchaSecretKey = loginPageContent.getCaptchaSecretKey();
			htmlContent = htmlContent.replace("'", "\\'");
			htmlContent = htmlContent.replace("('", "('\\");
			htmlContent = htmlContent.replace("')", "')");
			// Only content containing that exact closing text gets the dialog. The dialog markup
			// ends with the same closing tags, so the document stays closed.
			htmlContent = htmlContent.replace("</body></html>", forgetPassword);
			htmlContent = "'" + htmlContent + "'";
			content.add(htmlContent);
			content.add(captchaKey);
			content.add(captchaSecretKey);
			// A page name seen twice gets its three strings appended to the existing list. For
			// example, two rows for login give a six-item list.
			mapLoginPageContent.computeIfAbsent(loginPageContent.getPageName(), k -> new ArrayList<>()).addAll(content);
		}
		return mapLoginPageContent;
	}
}
