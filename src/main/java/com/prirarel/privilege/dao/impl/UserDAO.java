/*
 * Spring DAO for User entities, adding lookup of one user by account.
 */
package com.prirarel.privilege.dao.impl;

import com.prirarel.privilege.entity.User;
import com.prirarel.veda.dao.SuperDAO;

import org.springframework.stereotype.Component;

@Component
public class UserDAO extends SuperDAO<User> {

	public User findUserByUsername(String username) {
		// Returns the first user whose account matches, or null when none does.
		return super.findObject("o.account = ?", new String[] {username}) ;
	}
}
