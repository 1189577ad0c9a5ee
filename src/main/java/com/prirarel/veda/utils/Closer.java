/*
 * Null-tolerant helpers that close a Hibernate session or any Closeable without passing close
 * failures on to the caller.
 */
package com.prirarel.veda.utils;

import java.io.Closeable;
import java.io.IOException;

import org.hibernate.Session;

/**
 * 关闭资源（参数为null时不做处理）
 */
public class Closer {

	/**
	 * 关闭Hibernate的session
	 * @param session
	 */
	public static void close(Session session) {
		if (session != null && session.isOpen()) {
			session.close();
		}
	}

	/**
	 * 关闭流、读写器
	 * @param closeable
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// An IOException on close is printed and swallowed, so callers never see it.
			e.printStackTrace();
		}
	}
}
