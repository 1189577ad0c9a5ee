/*
 * Covers the role service: adding a role with resource ids and users, loading its collections on
 * request, lookup by name, replacing and removing resource links, and listing and paging roles.
 * Every test starts from empty tables, so the counts and isEmpty checks are exact.
 */
package com.prirarel.privilege.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirarel.privilege.ContextTestSupport;
import com.prirarel.privilege.entity.Resource;
import com.prirarel.privilege.entity.Role;
import com.prirarel.privilege.entity.User;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.hibernate.LazyInitializationException;
import org.junit.Test;

public class RoleServiceTest extends ContextTestSupport {

	/**
	 * Collects the resource ids for add; with no resources it passes an empty array.
	 */
	private Role addRole(String name, Resource... resources) {
		Role role = new Role();
		role.setName(name);
		String[] ids = new String[resources.length];
		for (int i = 0; i < resources.length; i++) {
			ids[i] = resources[i].getId();
		}
		roleService.add(role, ids);
		return role;
	}

	@Test
	public void addsRoleAndLoadsItsResourcesAndUsersOnDemand() {
		Resource a = addResource("资源管理", "/resource");
		Resource b = addResource("角色管理", "/role");
		User user = new User();
		user.setAccount("admin");
		inTransaction(status -> {
			userDAO.save(user);
			return null;
		});
		Role role = new Role();
		role.setName("管理员");
		// Users are linked on the object before add, since Role has no users setter and add only
		// takes resource ids.
		role.getUsers().add(user);
		assertTrue(roleService.isEmpty());
		roleService.add(role, new String[] { a.getId(), b.getId() });
		assertFalse(roleService.isEmpty());
		assertNotNull(role.getCreateDate());

		// The two flags load resources and users, so both sets can be read after the service call
		// returns.
		Role loaded = roleService.findRoleById(role.getId(), true, true);
		// Set equality holds across separately loaded objects because Resource compares by id.
		assertEquals(new HashSet<Resource>(Arrays.asList(a, b)), loaded.getResources());
		assertEquals("admin", loaded.getUsers().iterator().next().getAccount());
		assertEquals(role.getId(), roleService.findRoleByName("管理员").getId());
		assertNull(roleService.findRoleByName("游客"));

		// With both flags false the returned collections are not initialised, and touching one
		// outside a session throws.
		Role notLoaded = roleService.findRoleById(role.getId(), false, false);
		try {
			notLoaded.getResources().size();
			fail("资源未加载时应抛出LazyInitializationException");
		} catch (LazyInitializationException expected) {
		}
	}

	@Test
	public void modifyReplacesResourcesAndRemoveDropsOnlyTheNamedOne() {
		Resource a = addResource("a", "/a");
		Resource b = addResource("b", "/b");
		Resource c = addResource("c", "/c");
		String roleId = addRole("编辑", a, b).getId();

		// Modify takes the full new id list: the role goes from a, b to b, c, not to the union of
		// the two.
		roleService.modify(roleService.findRoleById(roleId, false, false), new String[] { b.getId(), c.getId() });
		assertEquals(new HashSet<Resource>(Arrays.asList(b, c)), roleService.findRoleById(roleId, true, false).getResources());

		// Only the link is dropped; all three resources stay stored.
		roleService.removeResource(roleId, b.getId());
		assertEquals(new HashSet<Resource>(Arrays.asList(c)), roleService.findRoleById(roleId, true, false).getResources());
		assertEquals(3, resourceService.findAllResources().size());
	}

	@Test
	public void listsAndPagesRoles() {
		addRole("r1");
		addRole("r2");
		addRole("x");
		LinkedHashMap<String, String> orderBy = new LinkedHashMap<String, String>();
		orderBy.put("o.name", "asc");

		assertEquals(3, roleService.findAllRoles().size());
		// Ordered by name ascending as r1, r2, x; starting at row 2 and taking up to 5 rows leaves
		// only x.
		assertEquals("x", roleService.findRoles(2, 5, null, null, orderBy).get(0).getName());
		// The page holds 1 row, but the total counts both names starting with r.
		assertEquals(2, roleService.getSeparatePage(0, 1, "o.name like ?", new Object[] { "r%" }, orderBy).getTotalRecordsCount());
	}
}
