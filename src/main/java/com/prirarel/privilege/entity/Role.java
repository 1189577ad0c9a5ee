/*
 * JPA entity for t_role that owns two many-to-many links, to resources through t_role_resource and
 * to users through t_role_user. Both sets start empty, so a new role can be filled before it is
 * saved, and its id stays null until the save.
 */
package com.prirarel.privilege.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 角色（拥有若干资源，分配给若干用户）
 */
@Entity
@Table(name = "t_role")
public class Role {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(length = 32)
	private String id;

	/**
	 * 角色名称
	 */
	private String name;

	/**
	 * 创建时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;

	/**
	 * 角色拥有的资源（延迟加载）
	 */
	@ManyToMany
	@JoinTable(name = "t_role_resource", joinColumns = @JoinColumn(name = "role_id"), inverseJoinColumns = @JoinColumn(name = "resource_id"))
	private Set<Resource> resources = new HashSet<Resource>();

	/**
	 * 属于此角色的用户（延迟加载）
	 */
	@ManyToMany
	@JoinTable(name = "t_role_user", joinColumns = @JoinColumn(name = "role_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
	private Set<User> users = new HashSet<User>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns the live mapped set: its contents decide the role's rows in t_role_resource on
	 * flush, and membership follows Resource's id-based equals.
	 */
	public Set<Resource> getResources() {
		return resources;
	}

	public void setResources(Set<Resource> resources) {
		this.resources = resources;
	}

	/**
	 * With no setter for users, callers link users by adding to this set before the role is saved.
	 */
	public Set<User> getUsers() {
		return users;
	}
}
