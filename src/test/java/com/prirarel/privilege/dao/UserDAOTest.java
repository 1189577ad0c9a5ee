/*
 * Checks that UserDAO finds a saved user by account and returns null for an unknown account, with
 * the save and the lookups each run in their own transaction.
 */
package com.prirarel.privilege.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirarel.privilege.ContextTestSupport;
import com.prirarel.privilege.entity.User;

import org.junit.Test;

public class UserDAOTest extends ContextTestSupport {

	@Test
	public void findsUserByAccountInsideTransaction() {
		User user = new User();
		user.setAccount("zhangsan");
		inTransaction(status -> {
			userDAO.save(user);
			return null;
		});
		inTransaction(status -> {
			assertEquals(user.getId(), userDAO.findUserByUsername("zhangsan").getId());
			assertNull(userDAO.findUserByUsername("lisi"));
			return null;
		});
	}
}
