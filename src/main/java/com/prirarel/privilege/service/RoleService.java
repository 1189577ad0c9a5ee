package com.prirarel.privilege.service;

import com.prirarel.privilege.entity.Resource;
import com.prirarel.privilege.entity.Role;
import com.prirarel.veda.model.SeparatePage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public interface RoleService {
	
	/**
	 * 添加角色
	 * @param role
	 * @param resources 
	 */
	void add(Role role, Set<Resource> resources);
	
	/**
	 * 添加角色
	 * @param role 角色
	 * @param resourceIds : IN (资源的id列表)
	 */
	void add(Role role, String[] resourceIds);

	/**
	 * 根据给定的ID查询角色
	 * @param roleId
	 * @param isLoadResources 是否立即加载角色的资源，true:是;false:否(false：不立即加载)
	 * @param isLoadUsers 是否立即加载角色的关联用户，true:是;false:否(false：不立即加载)
	 * @return
	 */
	Role findRoleById(String roleId, boolean isLoadResources, boolean isLoadUsers);
	
	/**
	 * 通过角色名称查询角色
	 * @param roleName
	 * @return
	 */
	Role findRoleByName(String roleName);

	/**
	 * Replaces the role's whole resource set with the given ids. Empty or null ids leave it with
	 * no resources.
	 */
	void modify(Role role, String[] resourceIds);

	/**
	 * The role must exist.
	 */
	void removeResource(String roleId, String resourceId);
	
	public boolean isEmpty();

	List<Role> findAllRoles();
	
	/**
	 * Pages only when startIndex >= 0 and maxResult > 0.
	 */
	public List<Role> findRoles(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy);

	public SeparatePage<Role> getSeparatePage(int startIndex, int maxResult,
			String whereHQL, Object[] whereParams,
			LinkedHashMap<String, String> orderBy);
}
