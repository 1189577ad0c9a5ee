/*
 * JPA entity for t_user holding a login account and a Hibernate-generated UUID id; it keeps the
 * default identity-based equals and hashCode.
 */
package com.prirarel.privilege.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户
 */
@Entity
@Table(name = "t_user")
public class User {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(length = 32)
	private String id;

	/**
	 * 登录账号
	 */
	private String account;

	/**
	 * Null until the user is saved.
	 */
	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
