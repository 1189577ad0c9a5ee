/*
 * Covers the resource service against the database: adding fills the id and creation date, lookups
 * and modify round-trip, and paging honours a where clause, an ordering and a row window.
 */
package com.prirarel.privilege.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirarel.privilege.ContextTestSupport;
import com.prirarel.privilege.entity.Resource;
import com.prirarel.veda.model.SeparatePage;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

public class ResourceServiceTest extends ContextTestSupport {

	@Test
	public void addsFindsAndModifiesResources() {
		assertTrue(resourceService.isEmpty());
		Resource added = addResource("资源管理", "$#baseUrl#/resource");
		assertNotNull(added.getId());
		assertNotNull(added.getCreateDate());
		assertFalse(resourceService.isEmpty());

		Resource found = resourceService.findResourceById(added.getId());
		assertEquals("$#baseUrl#/resource", found.getUrl());
		found.setName("资源维护");
		// Modify writes the changed name of an object loaded earlier back to its row.
		resourceService.modify(found);
		assertEquals("资源维护", resourceService.findResourceById(added.getId()).getName());
	}

	@Test
	public void pagesWithWhereOrderAndWindow() {
		addResource("a1", "/a1");
		addResource("a2", "/a2");
		addResource("a3", "/a3");
		addResource("b", "/b");
		LinkedHashMap<String, String> orderBy = new LinkedHashMap<String, String>();
		orderBy.put("o.name", "desc");
		Object[] params = new Object[] { "a%" };

		assertEquals(4, resourceService.findAllResources().size());
		// Arguments are start row, row count, where, parameters and ordering: matches a3, a2, a1
		// in descending order, skipping 1 row and taking 2, give a2, a1.
		assertEquals(Arrays.asList("a2", "a1"), names(resourceService.findResources(1, 2, "o.name like ?", params, orderBy)));
		SeparatePage<Resource> page = resourceService.getSeparatePage(0, 2, "o.name like ?", params, orderBy);
		// The page holds rows 0 and 1, while the total counts all 3 names starting with a and
		// leaves out b.
		assertEquals(Arrays.asList("a3", "a2"), names(page.getPageData()));
		assertEquals(3, page.getTotalRecordsCount());
	}
}
