/*
 * JPA entity for t_resource that pairs a URL, which may contain a variable, with the permission
 * name needed to reach it. Its id is a Hibernate-generated UUID string, and both equality and
 * hashing depend on that id alone.
 */
package com.prirarel.privilege.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 资源（可访问的url及访问它所需的权限名称）
 */
@Entity
@Table(name = "t_resource")
public class Resource {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	@Column(length = 32)
	private String id;

	/**
	 * 资源名称（即访问此资源所需的权限）
	 */
	private String name;

	/**
	 * 资源的url，可包含变量，例如 $#baseUrl#/personcenter
	 */
	private String url;

	/**
	 * 创建时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;

	public Resource() {}

	public Resource(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, so all unsaved resources share one hash value.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Resource)) {
			return false;
		}
		// An unsaved resource is equal only to itself; reading the other id through getId() rather
		// than its field also works when the other object is a Hibernate proxy subclass.
		return id != null && id.equals(((Resource) obj).getId());
	}
}
