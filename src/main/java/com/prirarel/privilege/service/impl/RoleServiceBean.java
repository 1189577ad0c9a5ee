/*
 * Transactional Spring bean that serves RoleService using RoleDAO for roles and ResourceDAO to
 * turn resource ids into entities. Both add overloads funnel into one path that stamps the date,
 * sets the resource set and saves. modify replaces a role's whole resource set, while
 * removeResource takes one entry out by id. Lazy associations are loaded on request in
 * findRoleById while the transaction's session is still open.
 */
package com.prirarel.privilege.service.impl;

import com.prirarel.privilege.dao.impl.ResourceDAO;
import com.prirarel.privilege.dao.impl.RoleDAO;
import com.prirarel.privilege.entity.Role;
import com.prirarel.privilege.service.RoleService;
import com.prirarel.veda.model.SeparatePage;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("roleService")
@Transactional
public class RoleServiceBean implements RoleService {
	
	private RoleDAO roleDAO;
	private ResourceDAO resourceDAO;
	
	public ResourceDAO getResourceDAO() {
		return resourceDAO;
	}
	
	@Resource
	public void setResourceDAO(ResourceDAO resourceDAO) {
		this.resourceDAO = resourceDAO;
	}

	public RoleDAO getRoleDAO() {
		return roleDAO;
	}

	@Resource
	public void setRoleDAO(RoleDAO roleDAO) {
		this.roleDAO = roleDAO;
	}
	
	@Override
	public List<Role> findRoles(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		return roleDAO.findObjectList(startIndex, maxResult, whereHQL, whereParams, orderBy);
	}

	@Override
	public SeparatePage<Role> getSeparatePage(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy) {
		return roleDAO
				.getSeperatePageData(startIndex, maxResult, whereHQL, whereParams, orderBy);
	}

	@Override
	public boolean isEmpty() {
		return roleDAO.findObjectCount() <= 0;
	}

	@Override
	public void add(Role role, Set<com.prirarel.privilege.entity.Resource> resources) {
		role.setCreateDate(new Date());
		// The given set replaces whatever resources the role object held before it is saved.
		role.setResources(resources);
		roleDAO.save(role);
	}

	@Override
	public void removeResource(String roleId, String resourceId) {
		// roleId must exist: an unknown id gives null and the next line throws
		// NullPointerException.
		Role role = roleDAO.get(roleId);
		// Built with only the id as a lookup key; contains and remove match only if Resource
		// equality treats it as equal to the loaded entity.
		com.prirarel.privilege.entity.Resource resource = new com.prirarel.privilege.entity.Resource(resourceId);
		if(role.getResources().contains(resource)) {
			role.getResources().remove(resource);
		}
		roleDAO.update(role);
	}

	@Override
	public void add(Role role, String[] resourceIds) {
		// Ids with no row are dropped by findIn; a null or empty array gives an empty list, so the
		// role is saved with no resources.
		List<com.prirarel.privilege.entity.Resource> resources = resourceDAO.findIn(resourceIds);
		//转换为集合
		Set<com.prirarel.privilege.entity.Resource> set = new HashSet<com.prirarel.privilege.entity.Resource>(resources);
		//保存角色
		this.add(role, set);
	}

	@Override
	public Role findRoleById(String roleId, boolean isLoadResources, boolean isLoadUsers) {
		Role role = roleDAO.get(roleId);
		if(isLoadResources) {  // 加载资源
			// Calling size() forces the lazy collection to load now, so callers can read it after
			// the transaction's session is gone.
			role.getResources().size();
		}
		if(isLoadUsers) {  // 加载用户
			role.getUsers().size();
		}
		return role;
	}

	@Override
	public Role findRoleByName(String roleName) {
		// First role with that exact name, or null.
		return roleDAO.findObject("o.name = ?", new Object[] {roleName});
	}

	@Override
	public void modify(Role role, String[] resourceIds) {
		// Same conversion as add: ids are resolved, missing ones are skipped, and duplicates
		// collapse in the HashSet.
		List<com.prirarel.privilege.entity.Resource> resources = resourceDAO.findIn(resourceIds);
		Set<com.prirarel.privilege.entity.Resource> set = new HashSet<com.prirarel.privilege.entity.Resource>(resources);
		// Replaces the whole resource set; resources not listed in resourceIds are removed from
		// the role.
		role.setResources(set);
		roleDAO.update(role);
	}

	@Override
	public List<Role> findAllRoles() {
		return roleDAO.findObjectList();
	}

}
