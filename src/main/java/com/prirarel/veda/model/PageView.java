/*
 * Holds one page of query results together with the numbers a pager bar needs. A caller builds it
 * with a page size and current page, which fixes the start record index, then sets the total
 * record count; that setter derives the page count and a window of at most seven page numbers
 * around the current page. The content list is set separately and is not checked against the
 * counts.
 */
package com.prirarel.veda.model;

import java.util.List;

/**
 * 分页条结果类
 * 
 * 
 */
public class PageView<T> {

	/**
	 * 分页的内容
	 */
	private List<T> content;

	/**
	 * 开始页
	 */
	private int startPage = 1;

	/**
	 * 结束页
	 */
	private int endPage;

	/**
	 * 分页大小
	 */
	private int recordsNumber = 15;

	/**
	 * 当前页
	 */
	private int currentPage = 1;

	/**
	 * 总页数
	 */
	private int totalPage;

	/**
	 * 总记录数
	 */
	private int totalRecordsNumber;

	/**
	 * 开始的记录index,从0开始
	 */
	private int startIndex;

	/**
	 * 显示的页码数组
	 */
	private int[] pageNumbers = { 1 };

	public PageView() {

	}

	public PageView(int recordsNumber, int currentPage) {
		this.recordsNumber = recordsNumber;
		this.currentPage = currentPage;
		// Zero-based offset of the page's first record, e.g. page 3 with 15 per page starts at
		// index 30. The no-arg constructor leaves this at 0.
		this.startIndex = (currentPage - 1) * recordsNumber;
	}

	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}

	public int getStartPage() {
		return startPage;
	}

	protected void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	protected void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public int getRecordsNumber() {
		return recordsNumber;
	}

	protected void setRecordsNumber(int recordsNumber) {
		this.recordsNumber = recordsNumber;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	protected void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	protected void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalRecordsNumber() {
		return totalRecordsNumber;
	}

	public void setTotalRecordsNumber(int totalRecordsNumber) {
		this.totalRecordsNumber = totalRecordsNumber;
		// Rounds up: 31 records at 15 per page give 2 full pages plus 1, so 3 pages; 0 records
		// give 0 pages. A page size of 0 throws ArithmeticException.
		this.totalPage = totalRecordsNumber % this.recordsNumber == 0 ? totalRecordsNumber / this.recordsNumber
						: totalRecordsNumber / this.recordsNumber + 1;
		// The window depends on currentPage, so the current page must be set before the total
		// count. Setting the count again recomputes everything.
		calculateStartPageAndEndPage(this.totalPage);

	}

	public int getStartIndex() {
		return startIndex;
	}

	protected void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int[] getPageNumbers() {
		return pageNumbers;
	}

	protected void setPageNumbers(int[] pageNumbers) {
		this.pageNumbers = pageNumbers;
	}

	/**
	 * Neither method checks bounds: page 1 gives 0 here and the last page gives one past the
	 * total.
	 */
	public int prePage() {
		return this.currentPage - 1;
	}

	public int nextPage() {
		return this.currentPage + 1;
	}

	/**
	 * 根据当前页码和总页数计算出开始页码和结束页码
	 * 
	 * @param totalPage
	 */
	private void calculateStartPageAndEndPage(int totalPage) {
		int pageIndex = 0;
		// Eight or more pages produce a seven-number window; fewer pages list them all, and 0
		// pages give an empty array, since endPage 0 minus startPage 1 plus 1 is 0.
		if (totalPage < 8) {
			this.startPage = 1;
			this.endPage = totalPage;
		} else if (this.currentPage < 5) {
			this.startPage = 1;
			this.endPage = 7;
		} else if (this.currentPage >= 5
						&& this.currentPage <= totalPage - 3) {
			// Centres the window, e.g. page 10 of 20 shows 7 to 13.
			this.startPage = this.currentPage - 3;
			this.endPage = this.currentPage + 3;
		} else {
			// Near the end the window sticks to the last seven pages, e.g. page 19 of 20 shows 14
			// to 20.
			this.startPage = totalPage - 6;
			this.endPage = totalPage;
		}

		// Fills the array with consecutive numbers from startPage to endPage inclusive.
		this.pageNumbers = new int[this.endPage - this.startPage + 1];

		for (int i = this.startPage; i <= this.endPage; i++) {
			this.pageNumbers[pageIndex] = i;
			pageIndex++;
		}

	}
}
