/*
 * Carries one page of query results together with the count of all matching rows, so a caller can
 * show the page and work out how many pages exist.
 */
package com.prirarel.veda.model;

import java.util.List;

/**
 * 分页查询结果（当前页数据及总记录数）
 */
public class SeparatePage<T> {

	/**
	 * 当前页的数据
	 */
	private List<T> pageData;

	/**
	 * 总记录数
	 */
	private long totalRecordsCount;

	public List<T> getPageData() {
		return pageData;
	}

	public void setPageData(List<T> pageData) {
		this.pageData = pageData;
	}

	public long getTotalRecordsCount() {
		return totalRecordsCount;
	}

	public void setTotalRecordsCount(long totalRecordsCount) {
		this.totalRecordsCount = totalRecordsCount;
	}
}
