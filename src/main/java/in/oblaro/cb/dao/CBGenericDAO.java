/*
 * Declares the shared create, read, update and delete operations plus Hibernate Criteria and HQL
 * helpers that the entity DAOs inherit; every method except createAll, findById and findAll(ids)
 * declares CriteriaBuilderException.
 */
package in.oblaro.cb.dao;

import in.oblaro.cb.exception.CriteriaBuilderException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

/**
 * Generic data access for one entity type E with identifier type PK.
 */
public interface CBGenericDAO<E, PK extends Serializable> {

	/**
	 * Returns the new identifier typed as PK.
	 */
	PK create(E newInstance) throws CriteriaBuilderException;

	void createAll(List<E> list);

	void update(E entity) throws CriteriaBuilderException;

	void merge(E entity) throws CriteriaBuilderException;

	E get(PK id) throws CriteriaBuilderException;

	E load(PK id) throws CriteriaBuilderException;

	Criteria getCriteria() throws CriteriaBuilderException;

	Criteria getCriteria(Class entityclass) throws CriteriaBuilderException;

	<V> List<V> executeCriteria(Criteria criteria) throws CriteriaBuilderException;

	<V> V loadObject(Class classs, PK id) throws CriteriaBuilderException;

	<V> V getObject(Class classs, PK id) throws CriteriaBuilderException;

	<V> V getEntityWithAssociations(Class entityClass, PK entityId, String... entityAssociations)
			throws CriteriaBuilderException;

	/**
	 * Building and running a query are separate steps: build it here, then pass the result to
	 * executeHQLSelectQuery or executeHQLDMLQuery.
	 */
	Query getQueryObject(String hql) throws CriteriaBuilderException;

	<V> List<V> executeHQLSelectQuery(Query query) throws CriteriaBuilderException;

	int executeHQLDMLQuery(Query query) throws CriteriaBuilderException;

	/**
	 * Takes any Object rather than E, so other entity types can be stored through the same DAO.
	 */
	PK saveEntity(Object newInstance) throws CriteriaBuilderException;

	void updateEntity(Object newInstance) throws CriteriaBuilderException;

	<E> List<E> findAll() throws CriteriaBuilderException;

	void delete(E newInstance) throws CriteriaBuilderException;

	<T> T findById(Long id);

	<E> List<E> findAll(List<Long> ids);
}
