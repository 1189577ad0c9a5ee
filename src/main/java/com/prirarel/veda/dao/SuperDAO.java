/*
 * Generic Hibernate DAO base: each subclass fixes T, and every query builds HQL against T's entity
 * name with alias o. Filter text and parameters are bound positionally, and the where, order by
 * and paging steps repeat in each finder. Most methods use the transaction-bound session from
 * getCurrentSession(); the Session overload of findObjectList instead closes the session it is
 * handed. sessionFactory must be injected before any call.
 */
package com.prirarel.veda.dao;

import com.prirarel.veda.model.SeparatePage;
import com.prirarel.veda.utils.Closer;
import com.prirarel.veda.utils.GenericsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public abstract class SuperDAO<T> implements DAO<T> {

	/**
	 * Resolved per instance from the runtime subclass when the object is constructed; get and
	 * every query rely on it.
	 */
	protected Class<T> entityClass = GenericsUtil.getSuperClassGenricType(getClass());  // 获得以T为泛型类 ，在哪里定义的(具体的类)
	protected SessionFactory sessionFactory;

	/**
	 * 注入 SessionFactory
	 * @param sessionFactory 注入的 SessionFactory
	 */
	@Resource
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	@Override
	public void delete(Object... objects) {
		for(Object o : objects) {
			// Deletes through the transaction-bound session; an empty argument list does nothing.
			getCurrentSession().delete(o);
		}
	}

	/**
	 * Bulk HQL delete of every row of the named entity, run in a single statement instead of
	 * loading the objects.
	 */
	public void deleteAll(String entityName) {
		String hql = "DELETE FROM " + entityName;
		//批量删除
		getCurrentSession().createQuery(hql).executeUpdate();
	}
	
	@Override
	public T get(int id) {
		// Hibernate get returns null when no row has this id.
		return (T)getCurrentSession().get(entityClass, id);  // 通过id来查询结果实体
	}

	public List<T> findIn(Object... ids) {
		String entityName = GenericsUtil.getEntityName(entityClass);  // 获得类的名称
		// Returning early also avoids building "in()" with no placeholders.
		if(ids == null || ids.length == 0) { // 如果为空，直接返回一个空的List<T>
			return new ArrayList<T>();
		}
		//否则加上占位符
		StringBuilder whereHQL = new StringBuilder();
		// Example: three ids give "?,?,?," and, after the trailing comma is removed, "in(?,?,?)".
		for(int i = 0; i < ids.length; i++) {
			whereHQL.append("?,");
		}
		//删除最后的','
		whereHQL.deleteCharAt(whereHQL.length() - 1);
		//查询
		Query q = this.getCurrentSession().createQuery("from " + entityName + " o where o.id in(" + whereHQL.toString() + ")");
		// Positional parameters are 0-based here, so ids[i] fills the i-th "?".
		for(int i = 0; i < ids.length; i++) {
			q.setParameter(i, ids[i]);
		}
		
		return q.list();
	}

	public T get(String id) {
		// String-id overload used by the services; null when not found.
		return (T)getCurrentSession().get(entityClass, id);
	}
	
	public void save(T t) {
		getCurrentSession().save(t);
	}

	public void update(T t) {
		getCurrentSession().update(t);
	}

	/**
	 * 按条件更新数据
	 * <p>
	 * update(String updateHQL, Object[] updateParams, String whereHQL, Object[] whereParams) 
	 * 
	 * @param updateHQL
	 * @param updateParams
	 * @param whereHQL
	 * @param whereParams
	 * @throws NullPointerException 
	 */
	public void update(String updateHQL, Object[] updateParams, String whereHQL, Object[] whereParams) 
			throws NullPointerException {
		// An empty string counts as missing and is also rejected with NullPointerException.
		if (updateHQL == null || "".equals(updateHQL)) {
			throw new NullPointerException("updateString不能为空。");
		}
		// An empty array is rejected as well, so an update needs at least one set parameter.
		if (updateParams == null || updateParams.length <= 0) {
			throw new NullPointerException("updateParams不能为空。");
		}

		Session session = getCurrentSession();
		String entityName = GenericsUtil.getEntityName(entityClass); // 获取实体类的名称
		// A null or whitespace-only filter adds no where clause, so the update hits every row.
		whereHQL = (whereHQL == null || "".equals(whereHQL.trim())) ? "" : "where "  + whereHQL; 
		
		StringBuilder hql = new StringBuilder() ;   // 存放拼接好的sql
		// Example: "o.name = ?" with "o.id = ?" gives "UPDATE <entity> o SET o.name = ? where o.id
		// = ?".
		hql.append("UPDATE ").append(entityName).append(" o SET ")
		.append(updateHQL).append(" ").append(whereHQL) ;
		Query q = session.createQuery(hql.toString()) ;  // 创建查询对象
		// The set parameters come first because their "?" marks come before those of the where
		// clause.
		Object[] params = whereParams == null ? updateParams : concatArrays(updateParams, whereParams) ;  // 将两个数组的结果合并成一个数组
		setParameters(q, params) ;	// 给Query对象设置参数
		
		// The row count returned by executeUpdate is discarded.
		q.executeUpdate() ;  // 执行更新操作（可以是update或者是delete）
	}
	
	/**
	 * 将两个数组合并成一个数组
	 * @param a : 第一数组
	 * @param b : 第二数组
	 * @return : 两个数组的合并之后的数组
	 */
	private Object[] concatArrays(Object[] a, Object[] b) {
		// Example: a of length 2 and b of length 1 give c of length 3, with b[0] at index 2.
		Object[] c = new Object[a.length + b.length] ;
		for(int i = 0;i < a.length;i++) {
			c[i] = a[i] ;
		}
		for(int i = 0;i < b.length;i++) {
			c[i + a.length] = b[i] ;
		}
		return c ;
	}

	/**
	 * No filter, parameters or ordering.
	 */
	public SeparatePage<T> getSeperatePageData(int startIndex, int maxResult) {
		return this.getSeperatePageData(startIndex, maxResult, null, null,
				null);
	}

	/**
	 * Same query without ordering.
	 */
	public SeparatePage<T> getSeperatePageData(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams) {
		return this.getSeperatePageData(startIndex, maxResult, whereHQL,
				whereParams, null);
	}
	
	public SeparatePage<T> getSeperatePageData(int startIndex, int maxResult, String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {

		Session session = getCurrentSession();
		SeparatePage<T> sp = new SeparatePage<T>() ;
		String entityName = GenericsUtil.getEntityName(entityClass); // 获取实体类的名称
		// Whitespace-only filters count as absent, as in the other finders.
		whereHQL = (whereHQL == null || "".equals(whereHQL.trim())) ? "" : "where "  + whereHQL; // 对whereHQL的空处理
		// buildOrderBy returns "" or text starting with a space, so it appends directly after the
		// where part.
		String hql = "SELECT o FROM " + entityName + " o " + whereHQL + buildOrderBy(orderBy); // 创建一个查询的sql （HQL）
		Query q = session.createQuery(hql);  // 创建查询对象
		setParameters(q, whereParams);   // 给查询对象设置参数
		// Example: (0, 15) returns rows 0 to 14; (-1, -1) or any maxResult <= 0 returns every
		// matching row.
		if (startIndex >= 0 && maxResult > 0)    // 判断是否需要分页
			q.setFirstResult(startIndex).setMaxResults(maxResult);  //firstResult : 设置从哪一行开始取得数据    maxResults: 设置所需的对象数全    
		sp.setPageData(q.list());		// 执行查询(设置为从startIndex到maxResult)
		
		// 查询总记录数
		hql = "SELECT COUNT(o) FROM " + entityName + " o " + whereHQL;
		q = session.createQuery(hql);
		setParameters(q, whereParams);
		// Hibernate returns COUNT as a Long.
		long totalRecords = (Long) q.uniqueResult();
		sp.setTotalRecordsCount(totalRecords);
		
		return sp ;
	}
	
	public List<T> findObjectList(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		// Uses the transaction-bound session, so entities stay attached until the transaction
		// ends.
		Session session = getCurrentSession(); // 获得Session连接对象
		String entityName = GenericsUtil.getEntityName(entityClass); // 获取实体类的名称
		whereHQL = (whereHQL == null || "".equals(whereHQL.trim())) ? "" : "where "  + whereHQL; // 对whereHQL的空处理
		String hql = "SELECT o FROM " + entityName + " o " + whereHQL + buildOrderBy(orderBy); // 创建一个查询的sql （HQL）
		Query q = session.createQuery(hql);  // 创建查询对象
		setParameters(q, whereParams);   // 给查询对象设置参数
		if (startIndex >= 0 && maxResult > 0)    // 判断是否需要分页
			q.setFirstResult(startIndex).setMaxResults(maxResult);  //firstResult : 设置从哪一行开始取得数据    maxResults: 设置所需的对象数全    
		
		return q.list();
	}
	
	/**
	 * 使用给定的session查询结果集，查询结束后关闭该session；出错时返回null
	 */
	public List<T> findObjectList(Session session, int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		// Same query as the overload above, but on the caller's session.
		try {
			String entityName = GenericsUtil.getEntityName(entityClass); // 获取实体类的名称
			whereHQL = (whereHQL == null || "".equals(whereHQL.trim())) ? "" : "where "  + whereHQL; // 对whereHQL的空处理
			String hql = "SELECT o FROM " + entityName + " o " + whereHQL + buildOrderBy(orderBy); // 创建一个查询的sql （HQL）
			Query q = session.createQuery(hql);  // 创建查询对象
			setParameters(q, whereParams);   // 给查询对象设置参数
			if (startIndex >= 0 && maxResult > 0)    // 判断是否需要分页
				q.setFirstResult(startIndex).setMaxResults(maxResult);  //firstResult : 设置从哪一行开始取得数据    maxResults: 设置所需的对象数全    
			return q.list();	
		} catch (Exception e) {
			e.printStackTrace() ;
			// Any failure is printed and turned into null instead of being thrown.
			return null ;
		} finally {
			// Runs on success too, so returned entities are detached and their lazy associations
			// can no longer load.
			Closer.close(session) ;   // 将当前的session关闭
		} 
	}

	public List<T> findObjectList(String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		// -1, -1 turns paging off.
		return this.findObjectList(-1, -1, whereHQL, whereParams, orderBy);
	}

	public List<T> findObjectList(String whereHQL, Object... whereParams) {
		// A plain Object[] passed here becomes the varargs array directly, which is how findObject
		// reaches this overload.
		return this.findObjectList(whereHQL, whereParams, null);
	}
	
	public List<T> findObjectList() {
		// The cast makes null the parameter array itself instead of a one-element array holding
		// null, so no parameter is bound.
		return this.findObjectList(null, (Object[])null);
	}

	public long findObjectCount(String whereHQL, Object[] whereParams) {
		Session session = getCurrentSession(); // 获得Session连接对象
		String entityName = GenericsUtil.getEntityName(entityClass); // 获取实体类的名称
		whereHQL = (whereHQL == null || "".equals(whereHQL.trim())) ? "" : "where "  + whereHQL; // 对whereHQL的空处理
		String hql = "SELECT count(o) FROM " + entityName + " o " + whereHQL; // 创建一个查询的sql （HQL）
		Query q = session.createQuery(hql);  // 创建查询对象
		setParameters(q, whereParams);   // 给查询对象设置参数
		// Null or blank filter counts the whole table.
		return (Long)q.uniqueResult() ;
	}

	/**
	 * 计算对象总数
	 * 注意：如果查询表中的数据大时，这个操作将十分的耗时
	 */
	public long findObjectCount() {
		return findObjectCount(null, null) ;
	}

	/**
	 * 查询出唯一的对象
	 */
	public T findObject(String whereHQL, Object[] whereParams) {
		List<T> objects = findObjectList(whereHQL, whereParams); // 先查询
		// Loads every matching row but returns only the first; null when none match.
		return objects.size() > 0 ? objects.get(0) : null;
	}
	

	/**
	 * 设置值到Query对象中
	 * @param query
	 * @param queryParams
	 */
	private void setParameters(Query query, Object[] queryParams) {

		// Null binds nothing, so the filter must then contain no "?".
		if (queryParams != null) {
			for (int i = 0; i < queryParams.length; i++) {
				query.setParameter(i, queryParams[i]);    // 给查询设置占位符参数
			}
		}
	}
	
	/**
	 * 根据字段排序构造排序表达式
	 * <p>
	 * orderBy依次放入("id", "asc"), ("name", "desc"), ("number", "desc")
	 * 得到结果 ： " order by id asc,name desc,number desc"
	 * 
	 * @param orderBy 排序字段
	 * @return 根据orderBy字段构造的排序字符串
	 */
	private String buildOrderBy(LinkedHashMap<String, String> orderBy) {

		// 如果 orderby不为空，获取orderby的迭代器
		String str = " order by ";
		// A null or empty map adds no order by clause; keys and directions go into the HQL as
		// given.
		if (orderBy != null && orderBy.size() > 0) {
			for (String key : orderBy.keySet()) { // 获得orderby中的key的集合
				str += key + " " + orderBy.get(key) + ","; // 拼接查询sql中的order by从句
			}
			// 截掉多出的","子串
			str = str.substring(0, str.length() - 1); // 截去最后的","
			return str; // 返回拼接好的sql
		}
		
		return "";
	}

	public Session getCurrentSession() {
		// Defaults to the transaction-bound session.
		return this.getCurrentSession(true);
	}
	
	/**
	 * 获取当前操作时可用的 org.hibernate.Session 对象.
	 * 	<ul>
	 * 		isNeedTransaction为true：获取与当前事务绑定的session
	 * 	</ul>
	 * 	<ul>
	 * 		isNeedTransaction为false：打开一个新的session，需由调用方关闭
	 * 	</ul>
	 * @param isNeedTransaction
	 * @return session
	 */
	public Session getCurrentSession(boolean isNeedTransaction) {
		if(isNeedTransaction) {
			// Returns the session bound to the current context, which the surrounding transaction
			// opens and closes.
			return sessionFactory.getCurrentSession();
		}else {
			// A new session each call that the caller must close; ResourceDAO.findAll relies on
			// the Session overload of findObjectList to close it.
			return sessionFactory.openSession();
		}
		
	}

}
