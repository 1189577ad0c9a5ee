/*
 * Spring bean named userService; it implements UserService, which declares no methods.
 */
package com.prirarel.privilege.service.impl;

import com.prirarel.privilege.service.UserService;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("userService")
@Transactional
public class UserServiceBean implements UserService {

}
