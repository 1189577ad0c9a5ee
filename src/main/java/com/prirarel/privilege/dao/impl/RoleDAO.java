/*
 * Spring DAO for Role entities; every operation comes from SuperDAO.
 */
package com.prirarel.privilege.dao.impl;

import com.prirarel.privilege.entity.Role;
import com.prirarel.veda.dao.SuperDAO;

import org.springframework.stereotype.Component;

@Component
public class RoleDAO extends SuperDAO<Role> {

}
