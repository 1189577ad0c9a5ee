/*
 * Checks PageView's page arithmetic: total pages, start row, previous and next page, and a window
 * of at most seven page numbers kept inside the valid page range.
 */
package com.prirarel.veda.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageViewTest {

	private PageView<Object> pageView(int recordsNumber, int currentPage, int totalRecords) {
		PageView<Object> pageView = new PageView<Object>(recordsNumber, currentPage);
		pageView.setTotalRecordsNumber(totalRecords);
		return pageView;
	}

	@Test
	public void computesPagesAndWindowForCurrentPage() {
		// With 10 per page, page 2 of 95 records: 95/10 rounds up to 10 pages, start row (2-1)*10
		// = 10, and the window runs 1 to 7 since it cannot begin before page 1.
		PageView<Object> pageView = pageView(10, 2, 95);
		assertEquals(10, pageView.getTotalPage());
		assertEquals(10, pageView.getStartIndex());
		assertEquals(1, pageView.prePage());
		assertEquals(3, pageView.nextPage());
		assertEquals(1, pageView.getStartPage());
		assertEquals(7, pageView.getEndPage());
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7 }, pageView.getPageNumbers());
	}

	@Test
	public void windowFollowsCurrentPageAndStopsAtTheEnds() {
		assertEquals(3, pageView(15, 1, 45).getTotalPage());
		assertArrayEquals(new int[] { 1, 2, 3 }, pageView(15, 1, 45).getPageNumbers());
		// Page 10 of 20 centres the window at 7 to 13, three pages on each side; page 18 is pushed
		// back so the window ends at page 20.
		assertArrayEquals(new int[] { 7, 8, 9, 10, 11, 12, 13 }, pageView(10, 10, 200).getPageNumbers());
		assertArrayEquals(new int[] { 14, 15, 16, 17, 18, 19, 20 }, pageView(10, 18, 200).getPageNumbers());
		// Zero records give zero pages and an empty window.
		assertEquals(0, pageView(10, 1, 0).getPageNumbers().length);
	}
}
