/*
 * Contract for managing Resource entities: add, find by id, update, test for an empty table, and
 * list all rows or a filtered, ordered, optionally paged slice.
 */
package com.prirarel.privilege.service;

import com.prirarel.privilege.entity.Resource;
import com.prirarel.veda.model.SeparatePage;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 资源管理
 */
public interface ResourceService {

	/**
	 * 添加资源
	 * @param resource
	 */
	void add(Resource resource);
	
	/**
	 * 根据给定的ID查询资源
	 * @param resourceId
	 * @return
	 */
	Resource findResourceById(String resourceId);

	/**
	 * The implementation passes the entity straight to the DAO's update.
	 */
	void modify(Resource resource);
	
	/**
	 * 判断资源表中是否有数据
	 * @return ： 如果没有数据，返回true;否则返回false
	 */
	boolean isEmpty();

	List<Resource> findAllResources();
	
	/**
	 * In the implementation, paging applies only when startIndex >= 0 and maxResult > 0; otherwise
	 * every matching row is returned.
	 */
	public List<Resource> findResources(int startIndex, int maxResult, String whereHQL, Object[] whereParams, LinkedHashMap<String, String> orderBy);

	/**
	 * The page also carries the total count of matching rows, taken without paging.
	 */
	public SeparatePage<Resource> getSeparatePage(int startIndex, int maxResult,String whereHQL, Object[] whereParams, LinkedHashMap<String, String> orderBy);
}
