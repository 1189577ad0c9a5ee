/*
 * Transactional Spring bean that serves ResourceService by delegating to ResourceDAO. Class-level
 * @Transactional runs each public method in a transaction, which gives the DAO's transaction-bound
 * session a context.
 */
package com.prirarel.privilege.service.impl;

import com.prirarel.privilege.dao.impl.ResourceDAO;
import com.prirarel.privilege.service.ResourceService;
import com.prirarel.veda.model.SeparatePage;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * The entity Resource is written fully qualified throughout because javax.annotation.Resource,
 * used for injection, takes the short name.
 */
@Component("resourceService")
@Transactional
public class ResourceServiceBean implements ResourceService {
	
	private ResourceDAO resourceDAO;
	
	public ResourceDAO getResourceDAO() {
		return resourceDAO;
	}
	
	@Resource
	public void setResourceDAO(ResourceDAO resourceDAO) {
		this.resourceDAO = resourceDAO;
	}
	
	public List<com.prirarel.privilege.entity.Resource> findResources(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		return resourceDAO.findObjectList(startIndex, maxResult, whereHQL, whereParams, orderBy);
	}

	public SeparatePage<com.prirarel.privilege.entity.Resource> getSeparatePage(int startIndex,
			int maxResult, String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		// Runs two queries, the page and a COUNT with the same filter, so the total ignores
		// startIndex and maxResult.
		return resourceDAO.getSeperatePageData(startIndex, maxResult, whereHQL, whereParams, orderBy);
	}

	@Override
	public boolean isEmpty() {
		// Counts the whole table; true only for a count of zero.
		return resourceDAO.findObjectCount() <= 0;
	}

	@Override
	public void add(com.prirarel.privilege.entity.Resource resource) {
		// Stamps the creation date here, overwriting any value the caller set, before saving.
		resource.setCreateDate(new Date());
		resourceDAO.save(resource);
	}

	@Override
	public com.prirarel.privilege.entity.Resource findResourceById(String id) {
		// Uses the String-id get overload, not the DAO interface's int version; an unknown id
		// gives null.
		return resourceDAO.get(id);
	}

	@Override
	public void modify(com.prirarel.privilege.entity.Resource resource) {
		resourceDAO.update(resource);
	}

	@Override
	public List<com.prirarel.privilege.entity.Resource> findAllResources() {
		// All rows, unfiltered and unordered, through the transaction-bound session.
		return resourceDAO.findObjectList();
	}

}
