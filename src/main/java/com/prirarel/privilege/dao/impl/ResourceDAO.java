/*
 * Spring DAO for Resource entities with one unfiltered, unpaged list query.
 */
package com.prirarel.privilege.dao.impl;

import com.prirarel.privilege.entity.Resource;
import com.prirarel.veda.dao.SuperDAO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ResourceDAO extends SuperDAO<Resource> {

	/**
	 * 查询所有的资源
	 * @return 资源列表
	 */
	public List<Resource> findAll() {
		// Opens its own session, which the session overload closes; -1, -1 turns paging off, and a
		// failed query gives null instead of an exception.
		return super.findObjectList(getCurrentSession(false), -1, -1, null, null, null) ;
	}

}
