package com.prirarel.veda.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 判断字符串是否为null或""
	 * @param str
	 * @return 为null或""时返回true
	 */
	public static boolean isEmpty(String str) {
		// A string of only spaces is not empty here.
		return str == null || str.length() == 0;
	}

	/**
	 * 依次拼接各对象的字符串
	 * @param objects
	 * @return 拼接后的字符串
	 */
	public static String concat(Object... objects) {
		StringBuilder sb = new StringBuilder();
		for (Object o : objects) {
			// Null elements are appended as the text "null".
			sb.append(o);
		}
		return sb.toString();
	}
}
