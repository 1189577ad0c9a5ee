package com.prirarel.veda.dao;

import com.prirarel.veda.model.SeparatePage;

import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Session;

/**
 * Base DAO contract for one entity type.
 */
public interface DAO<T> {

	void save(T t);
	
	void delete(Object... objects);
	
	/**
	 * SuperDAO also provides get(String) for string ids.
	 */
	T get(int id);
	
	void update(T t);

	/**
	 * Throws when the set clause or its parameters are empty.
	 */
	void update(String setString, Object[] setParams, String whereString, Object[] whereParams) throws NullPointerException;

	/**
	 * 获得筛选后分页数据
	 * <p>
	 * 例如: getSeperatePageData(0, 15, "o.name = ?", new Object[]{"test"}, orderBy);只包含o.name=test的结果并按orderBy排序
	 * @param startIndex  结果集开始行
	 * @param maxResult  每页最多显示行
	 * @param whereHQL  过滤条件HQL
	 * @param whereParams  过滤参数
	 * @param orderBy 排序
	 * @return 分页数据
	 */
	SeparatePage<T> getSeperatePageData(int startIndex, int maxResult, String whereHQL, Object[] whereParams, LinkedHashMap<String, String> orderBy);

	/**
	 * 获得查询结果集(startIndex >= 0且maxResult > 0时纳入分页查询中)
	 * @param startIndex 结果集开始行
	 * @param maxResult 每页最多显示行
	 * @param whereHQL 过滤条件HQL
	 * @param whereParams 过滤参数
	 * @param orderBy 排序条件(LinkedHashMap 是维护插入顺序的Map)
	 * @return 查询结果集
	 */
	List<T> findObjectList(int startIndex, int maxResult, String whereHQL, Object[] whereParams, LinkedHashMap<String, String> orderBy);
	
	/**
	 * 获取对象数量
	 * <p>
	 * 例如: findObjectCount("o.xxx=xxx and o.yyy=yyy", new Object[]{"xxx","yyy"})
	 * @param whereHQL "o.xxx=xxx and o.yyy=yyy"
	 * @param whereParams new Object[]{"xxx","yyy"}
	 * @return  查询结果集数目
	 */
	long findObjectCount(String whereHQL, Object[] whereParams);
	
	/**
	 * 获取当前操作时可用的 org.hibernate.Session 对象.
	 * @return 当前的 Session
	 */
	Session getCurrentSession();
	
}
