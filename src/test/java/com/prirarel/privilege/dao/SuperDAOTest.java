/*
 * Exercises the generic DAO operations through ResourceDAO: bulk HQL updates with and without a
 * where clause, lookups by an id list, counting under a condition, and deletion. Rows are added
 * and read back through the service, so each check sees committed data.
 */
package com.prirarel.privilege.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirarel.privilege.ContextTestSupport;
import com.prirarel.privilege.entity.Resource;

import org.junit.Test;

/**
 * 通过 ResourceDAO 测试通用的 SuperDAO
 */
public class SuperDAOTest extends ContextTestSupport {

	@Test
	public void bulkUpdateChangesOnlyMatchedRows() {
		Resource a = addResource("a", "/old");
		Resource b = addResource("b", "/old");
		inTransaction(status -> {
			// The set and where fragments use positional ? parameters against the alias o; only
			// the row named a changes.
			resourceDAO.update("o.url = ?", new Object[] { "/new" }, "o.name = ?", new Object[] { "a" });
			return null;
		});
		assertEquals("/new", resourceService.findResourceById(a.getId()).getUrl());
		assertEquals("/old", resourceService.findResourceById(b.getId()).getUrl());

		inTransaction(status -> {
			// A null where clause and null parameters update every row.
			resourceDAO.update("o.url = ?", new Object[] { "/all" }, null, null);
			return null;
		});
		assertEquals("/all", resourceService.findResourceById(b.getId()).getUrl());
	}

	@Test(expected = NullPointerException.class)
	public void bulkUpdateNeedsSetClause() {
		// An empty set clause is expected to end in NullPointerException, here called outside any
		// transaction.
		resourceDAO.update("", new Object[] { "/new" }, "o.name = ?", new Object[] { "a" });
	}

	@Test
	public void findsInIdsCountsAndDeletes() {
		Resource a = addResource("a", "/a");
		addResource("b", "/b");
		inTransaction(status -> {
			// With no ids, findIn returns an empty list rather than failing.
			assertTrue(resourceDAO.findIn().isEmpty());
			assertEquals("a", resourceDAO.findIn(a.getId()).get(0).getName());
			assertEquals(1, resourceDAO.findObjectCount("o.name = ?", new Object[] { "b" }));
			resourceDAO.delete(resourceDAO.get(a.getId()));
			return null;
		});
		assertNull(resourceService.findResourceById(a.getId()));
		assertEquals(1, resourceService.findAllResources().size());
	}
}
