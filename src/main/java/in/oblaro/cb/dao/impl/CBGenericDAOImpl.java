package in.oblaro.cb.dao.impl;

import in.oblaro.cb.dao.CBGenericDAO;
import in.oblaro.cb.exception.CriteriaBuilderException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Generic Hibernate DAO bound to one entity class. All work runs in the thread's current session,
 * so callers must run inside a transaction or context that provides one. Hibernate failures are
 * mostly rethrown as CriteriaBuilderException.
 */
public class CBGenericDAOImpl<E, PK extends Serializable> implements CBGenericDAO<E, PK> {

	private final static Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	protected  SessionFactory sessionFactory;
	/**
	 * Fixed at construction; get, load, getCriteria() and findAll use it, while the Class-taking
	 * overloads query any entity.
	 */
	private final Class<? extends E> _entityClass;

	public CBGenericDAOImpl(Class<? extends E> entityClass) {
		this._entityClass = entityClass;
	}

	protected  Session getCrntSession() throws CriteriaBuilderException {
		try {
			// getCurrentSession fails when no session is bound to the thread; that case surfaces
			// here as CriteriaBuilderException.
			return sessionFactory.getCurrentSession();
		} catch (HibernateException e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new CriteriaBuilderException("Failed to get thread session ", e);
		}
	}

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Save new instance of the Generic Type E
	 *
	 * @param newInstance
	 * @throws CriteriaBuilderException
	 */

	@Override
	public PK create(E newInstance) throws CriteriaBuilderException {
		PK id = null;
		Session session = getCrntSession();
		try {

			// The cast is unchecked: PK must match the identifier type Hibernate returns for the
			// saved entity, or a ClassCastException appears at the caller.
			id = (PK) session.save(newInstance);
			// Flushing at once makes constraint and SQL errors occur inside this try block rather
			// than at commit, so they are wrapped and reported here.
			getCrntSession().flush();
		} catch (HibernateException e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new CriteriaBuilderException("Failed to insert  " + newInstance, e);
		}
		return id;

	}

	@Override
	public void createAll(List<E> list) {
		Session session = getCrntSession();
		try {
			for (E newInstance : list) {
				session.save(newInstance);

			}
			session.flush();
		} catch (HibernateException e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new CriteriaBuilderException("Failed to insert  " + list, e);
		}
	}

	/**
	 * Update an instance of the Generic Type E
	 *
	 * @param entity
	 * @throws CriteriaBuilderException
	 */

	@Override
	public void update(E entity) throws CriteriaBuilderException {

		try {
			// merge copies the state onto the session's managed copy; the passed object itself
			// stays detached.
			getCrntSession().merge(entity);
			getCrntSession().flush();
		} catch (HibernateException e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new CriteriaBuilderException("Exception while updating entity ", e);
		}
	}

	@Override
	public void merge(E entity) throws CriteriaBuilderException {
		try {
			getCrntSession().merge(entity);
			getCrntSession().flush();
		} catch (ConstraintViolationException e) {
			throw new CriteriaBuilderException(e.getMessage());
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while updating entity ", e);
		}
	}

	/**
	 * Get the instance of the Generic type E.
	 *
	 * @param id
	 * @return
	 * @throws CriteriaBuilderException
	 */

	@Override
	public E get(PK id) throws CriteriaBuilderException {

		try {
			// Returns null when no row has this id.
			return getCrntSession().get(_entityClass, id);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while getting entity ", e);
		}

	}

	/**
	 * Load the instance of the Generic type E.
	 *
	 * @param id
	 * @return
	 * @throws CriteriaBuilderException
	 */

	@Override
	public E load(PK id) throws CriteriaBuilderException {

		try {
			// load may return an uninitialized proxy without hitting the database; a missing row
			// shows up only when the proxy is first used, possibly outside this try block.
			return getCrntSession().load(_entityClass, id);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while loading entity ", e);
		}

	}

	@Override
	public Criteria getCriteria() throws CriteriaBuilderException {
		try {
			return getCrntSession().createCriteria(_entityClass);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while creating criteria ", e);
		}
	}
	
	@Override
	public Criteria getCriteria(Class entityclass) throws CriteriaBuilderException {
		try {
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while getting criteria ", e);
		}
	}	

	/**
	 * Execute a criteria query and obtain the output {@link List}
	 *
	 * @param criteria
	 * @param <V>
	 * @return
	 * @throws CriteriaBuilderException
	 */

	@Override
	public <V> List<V> executeCriteria(Criteria criteria) throws CriteriaBuilderException {
		try {
			// Runs against whichever session created the criteria, so it must still be open.
			return criteria.list();
		} catch (HibernateException e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new CriteriaBuilderException("Exception while executing criteria " + criteria, e);
		}
	}

	/**
	 * Loads the entity of the given class with the given identifier.
	 *
	 * @param classs the entity class
	 * @param id     unique identifier of the entity .
	 * @param <V>
	 * @return
	 * @throws CriteriaBuilderException
	 */

	@Override
	public <V> V loadObject(Class classs, PK id) throws CriteriaBuilderException {

		try {
			return (V) getCrntSession().load(classs, id);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while load entity ", e);
		}

	}

	/**
	 * Return the persistent instance of the given entity class with the given
	 * identifier, or null if there is no such persistent instance. (If the instance
	 * is already associated with the session, return that instance. This method
	 * never returns an uninitialized instance.)
	 *
	 * @param classs
	 * @param id
	 * @param <V>
	 * @return
	 * @throws CriteriaBuilderException
	 */

	@Override
	public <V> V getObject(Class classs, PK id) throws CriteriaBuilderException {
		try {
			return (V) getCrntSession().get(classs, id);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while get entity ", e);
		}

	}

	@Override
	public <V> V getEntityWithAssociations(Class entityClass, PK entityId, String... entityAssociations) throws CriteriaBuilderException {
		V dataObject = null;
		Criteria criteria = getCriteria(entityClass);

		try {

			for (String associationName : entityAssociations) {
				// Each association is left-joined under an alias equal to its own path, so callers
				// can restrict on "name.property". Left joins keep the root row when an
				// association is empty.
				criteria.createAlias(associationName, associationName, CriteriaSpecification.LEFT_JOIN);
			}
			// Assumes the entity's identifier property is named "id".
			criteria.add(Restrictions.eq("id", entityId));
			List<V> entityList = executeCriteria(criteria);
			// Joined collections can repeat the root row; only the first is kept, and null is
			// returned when nothing matches.
			if (entityList.size() > 0) {
				dataObject = entityList.get(0);
			}
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while executing getEntityWithAssociations " + criteria, e);
		}
		return dataObject;

	}

	@Override
	public Query getQueryObject(String hql) throws CriteriaBuilderException {
		try {
			return getCrntSession().createQuery(hql);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while creating query object " + hql, e);
		}

	}

	@Override
	public <V> List<V> executeHQLSelectQuery(Query query) throws CriteriaBuilderException {
		try {
			return query.list();
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while executing hq query  " + query, e);
		}

	}

	@Override
	public int executeHQLDMLQuery(Query query) throws CriteriaBuilderException {
		try {
			return query.executeUpdate();
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while executing hq query  " + query, e);
		}

	}

	@Override
	public PK saveEntity(Object newInstance) throws CriteriaBuilderException {
		PK id = null;
		Session session = getCrntSession();
		try {
			// Unlike create, no flush happens here, so insert errors may only appear at flush or
			// commit.
			id = (PK) session.save(newInstance);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Failed to insert  " + newInstance + " successfully", e);
		}
		return id;

	}

	@Override
	public void updateEntity(Object newInstance) throws CriteriaBuilderException {
		try {
			// update reattaches a detached instance. Hibernate throws if another instance with the
			// same id is already in the session.
			getCrntSession().update(newInstance);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while refresh entity ", e);
		}

	}

	@Override
	public <E> List<E> findAll() throws CriteriaBuilderException {
		// The method's own type parameter E shadows the class's E, so the element type is
		// unchecked.
		Criteria criteria = getCriteria(_entityClass);
		return executeCriteria(criteria);

	}

	@Override
	public void delete(E newInstance) throws CriteriaBuilderException {
		try {
			getCrntSession().delete(newInstance);
		} catch (HibernateException e) {
			throw new CriteriaBuilderException("Exception while deleting entity ", e);
		}

	}

	/**
	 * Deletes the rows of the table with these ids; nothing when the list is empty.
	 */
	protected void deleteByIds(String table, List<?> ids) {
		if (!ids.isEmpty()) {
			getCrntSession().createSQLQuery("DELETE FROM `" + table + "` WHERE `id` IN (:ids)")
					.setParameterList("ids", ids)
					.executeUpdate();
		}
	}

	@Override
	public <T> T findById(Long id) {
		Criteria criteria = getCriteria(_entityClass);
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult throws if more than one row matches and returns null if none does.
		return (T) criteria.uniqueResult();
	}
	
	@Override
	public <E> List<E> findAll(List<Long> ids) {
		// An empty IN list is skipped, because it can produce invalid SQL; null or empty input
		// yields a new empty list.
		if (ids != null && ids.size() > 0) {
			Criteria criteria = getCriteria(_entityClass);
			criteria.add(Restrictions.in("id", ids));
			return criteria.list();
		}
		return new ArrayList<>();
	}

	
}
