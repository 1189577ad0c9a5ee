/*
 * Base for the Spring-wired database tests: it injects the services and DAOs built from
 * applicationContext.xml, wipes roles, resources and users before each test, and offers helpers
 * for running code in a transaction and adding resources. Subclasses rely on that wipe, so their
 * counts and emptiness checks start from zero.
 */
package com.prirarel.privilege;

import com.prirarel.privilege.dao.impl.ResourceDAO;
import com.prirarel.privilege.dao.impl.RoleDAO;
import com.prirarel.privilege.dao.impl.UserDAO;
import com.prirarel.privilege.entity.Resource;
import com.prirarel.privilege.service.ResourceService;
import com.prirarel.privilege.service.RoleService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 通过 applicationContext.xml 连接数据库的测试；每个测试前清空权限表
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class ContextTestSupport {

	@Autowired
	protected ResourceService resourceService;
	@Autowired
	protected RoleService roleService;
	@Autowired
	protected ResourceDAO resourceDAO;
	@Autowired
	protected RoleDAO roleDAO;
	@Autowired
	protected UserDAO userDAO;
	@Autowired
	private PlatformTransactionManager transactionManager;

	/**
	 * Runs the callback through a new TransactionTemplate on the injected manager and returns the
	 * callback's result; tests wrap direct DAO calls in it because those calls do not pass through
	 * a service.
	 */
	protected <T> T inTransaction(TransactionCallback<T> callback) {
		return new TransactionTemplate(transactionManager).execute(callback);
	}

	@Before
	public void emptyTables() {
		// Roles go first, in their own transaction, because deleting a role also removes its rows
		// in the join tables that still point at resources and users.
		inTransaction(status -> {
			roleDAO.delete(roleDAO.findObjectList().toArray());
			return null;
		});
		inTransaction(status -> {
			// Bulk deletes by entity name, run once no role links remain.
			resourceDAO.deleteAll("Resource");
			userDAO.deleteAll("User");
			return null;
		});
	}

	/**
	 * The tests expect the service to fill the id and creation date on this same object, so the
	 * returned resource can be used directly.
	 */
	protected Resource addResource(String name, String url) {
		Resource resource = new Resource();
		resource.setName(name);
		resource.setUrl(url);
		resourceService.add(resource);
		return resource;
	}

	/**
	 * Keeps the list order, which the paging tests compare against.
	 */
	protected static List<String> names(List<Resource> resources) {
		List<String> names = new ArrayList<String>();
		for (Resource resource : resources) {
			names.add(resource.getName());
		}
		return names;
	}
}
