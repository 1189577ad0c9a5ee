/*
 * Lists the supported database types; each constant supplies a JDBC driver class name and a short
 * lowercase database name.
 */
package com.prirarel.veda.model;

/**
 * 数据库类型
 * 
 * 
 */
public enum DbType {

	MYSQL {
		public String getDriverName() {
			return "com.mysql.jdbc.Driver";
		}

		public String getDatabaseName() {
			return "mysql";
		}
	}
	;

	public abstract String getDriverName();

	public abstract String getDatabaseName();
}
