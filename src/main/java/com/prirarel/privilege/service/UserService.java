package com.prirarel.privilege.service;

/**
 * 用户管理
 */
public interface UserService {

}
