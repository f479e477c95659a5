/*
 * Hibernate DAO for UITranslation rows that exports them as per-language script text and updates
 * translated columns. The export matches language codes against UITranslation's field names and
 * groups rows by object name. It then reads each row's values by reflection, picking fields by
 * their position in getDeclaredFields. The update builds SQL that sets only the non-null language
 * columns of the row identified by object name and key name.
 */
package in.oblaro.sm.dao.impl;

import in.oblaro.cb.dao.impl.CBGenericDAOImpl;
import in.oblaro.cb.entity.MultiLanguage;
import in.oblaro.cb.entity.UITranslation;
import in.oblaro.sm.dao.UITranslationDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository("UITranslationDao")
public class UITranslationDaoImpl extends CBGenericDAOImpl<UITranslation, Long> implements UITranslationDao {

	public UITranslationDaoImpl() {
		super(UITranslation.class);
	}

	@Override
	public Map<String, List<String>> getTranslationData() {
		ObjectMapper mapperObj;
		Map<String, List<String>> jsonStringMap = new HashMap<>();
		Map<String, List<UITranslation>> mapTranslations = new HashMap<>();
		Criteria criteria = getCriteria(UITranslation.class);
		criteria.addOrder(org.hibernate.criterion.Order.asc("objectName"));
		List<UITranslation> criteriaList = executeCriteria(criteria);
		Map<String, String> languageMap = new HashMap<>();

		/*
		 * Language list
		 */
		Criteria criteriaLanguage = getCriteria(MultiLanguage.class);
		criteriaLanguage.addOrder(org.hibernate.criterion.Order.asc("id"));
		List<MultiLanguage> criteriaLanguageList = executeCriteria(criteriaLanguage);

		// Each language row adds customerDefineValue plus every field whose name contains the
		// first four characters of the language code, and maps that field to the full code. A code
		// shorter than four characters throws here, since only IllegalArgumentException is caught.
		Set<String> language = new HashSet<>();
		for (MultiLanguage ml : criteriaLanguageList) {
			Field[] internalFields = UITranslation.class.getDeclaredFields();
			language.add("customerDefineValue");
			for (Field field : internalFields) {
				field.setAccessible(true);
				try {
					// For example, a code starting with fren selects any field whose name contains
					// fren, such as frenLanguage.
					if (field.getName().contains(ml.getCode().substring(0, 4))) {
						language.add(field.getName());
						languageMap.put(field.getName(), ml.getCode());
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		// Groups the rows by object name, keeping each group in the order the query returned them.
		for (UITranslation uiTranslation : criteriaList) {
			if (mapTranslations.containsKey(uiTranslation.getObjectName())) {
				mapTranslations.get(uiTranslation.getObjectName()).add(uiTranslation);
			} else {
				List<UITranslation> list = new ArrayList<>();
				list.add(uiTranslation);
				mapTranslations.put(uiTranslation.getObjectName(), list);
			}
		}
		mapperObj = new ObjectMapper();
		for (String lang : language) {
			// languageIndex is the position of the field named lang in getDeclaredFields. The
			// per-row lookup below indexes its own getDeclaredFields array with this number, so
			// both arrays must list the fields in the same order.
			int languageIndex = 0;
			List<String> jsonStringList = new ArrayList<>();
			Field[] translationFields = UITranslation.class.getDeclaredFields();
			for (Field field : translationFields) {
				if (lang.equals(field.getName())) {
					break;
				}
				languageIndex++;
			}
			for (String objectName : mapTranslations.keySet()) {
				Map<String, String> listTranModel = new HashMap<>();
				List<UITranslation> transModelList = mapTranslations.get(objectName);
				for (UITranslation transObj : transModelList) {
					Class<? extends UITranslation> myClass = transObj.getClass();
					Field[] internalFields = myClass.getDeclaredFields();
					internalFields[1].setAccessible(true);
					internalFields[2].setAccessible(true);
					internalFields[languageIndex].setAccessible(true);
					try {
						// Field 1 supplies the JSON key and the field at languageIndex supplies
						// the value. When that value is null, field 2 supplies the value instead.
						if (internalFields[languageIndex].get(transObj) != null) {
							listTranModel.put(internalFields[1].get(transObj).toString(), internalFields[languageIndex].get(transObj).toString());
						} else {
							listTranModel.put(internalFields[1].get(transObj).toString(), internalFields[2].get(transObj).toString());
						}
					} catch (IllegalArgumentException | IllegalAccessException e1) {
						e1.printStackTrace();
					}
					listTranModel.remove(null);
				}
				try {
					// Each object becomes one entry of text with the map pretty-printed as JSON.
					// For example, a group named menu gives menu={...}; followed by a newline.
					jsonStringList.add(objectName + "=" + mapperObj.writerWithDefaultPrettyPrinter().writeValueAsString(listTranModel) + ";\n");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Results are keyed by language code. customerDefineValue has a code only if some
				// code's first four characters matched it; otherwise its list is stored under a
				// null key.
				jsonStringMap.put(languageMap.get(lang), jsonStringList);
			}
		}
		return jsonStringMap;
	}

	@Override
	public void updateTranslationFromFile(UITranslation translation) {
		Session session = getCrntSession();
		String value = null;
		// Columns are appended in a fixed order, each only when its value is non-null. value only
		// marks that a column has already been written, so later columns get a leading comma.
		StringBuffer sqlBuffer = new StringBuffer("update ui_translation set ");
		if (translation.getAfriLanguage() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("afriLanguage=:afriLanguage");
			value = translation.getAfriLanguage();

		}
		if (translation.getFrenLanguage() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("frenLanguage=:frenLanguage");
			value = translation.getFrenLanguage();

		}
		if (translation.getCustomerDefineValue() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("customerDefineValue=:customerDefineValue");
			value = translation.getCustomerDefineValue();

		}
		if (translation.getVietLanguage() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("vietLanguage=:vietLanguage");
			value = translation.getVietLanguage();

		}
		if (translation.getRussLanguage() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("russLanguage=:russLanguage");
			value = translation.getRussLanguage();

		}
		if (translation.getSpanLanguage() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("spanLanguage=:spanLanguage");
			value = translation.getSpanLanguage();

		}
		if (translation.getGeorgeLanguage() != null) {
			sqlBuffer.append(value == null ? "" : ", ").append("georgeLanguage=:georgeLanguage");
			value = translation.getGeorgeLanguage();

		}

		// When no language column is non-null, no query runs. Example: with only frenLanguage and
		// vietLanguage non-null, the statement becomes update ui_translation set
		// frenLanguage=:frenLanguage, vietLanguage=:vietLanguage where objectName = :objectName
		// and keyName =:keyName.
		if (value != null) {
			sqlBuffer.append(" where objectName = :objectName and keyName =:keyName");

			Query query = session.createSQLQuery(sqlBuffer.toString());
			// Binds each language set above and the two keys from the translation's properties.
			query.setProperties(translation);
			query.executeUpdate();
		}
	}
}
