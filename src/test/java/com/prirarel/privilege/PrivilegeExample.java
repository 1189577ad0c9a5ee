/*
 * Standalone demo run through main: it starts the Spring context, stores two resources and an
 * admin role linked to both, prints the first page of resources and the role's loaded resources,
 * then asks the security metadata source which permission each sample request URL needs. Unlike
 * the tests it does not clear the tables first, so each run adds more rows.
 */
package com.prirarel.privilege;

import com.prirarel.privilege.entity.Resource;
import com.prirarel.privilege.entity.Role;
import com.prirarel.privilege.security.MySecurityMetadataSource;
import com.prirarel.privilege.service.ResourceService;
import com.prirarel.privilege.service.RoleService;
import com.prirarel.veda.model.SeparatePage;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.web.FilterInvocation;

/**
 * 示例：添加资源和角色，再查询请求url所需的权限（mvn test-compile exec:java）
 */
public class PrivilegeExample {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		ResourceService resourceService = context.getBean(ResourceService.class);
		RoleService roleService = context.getBean(RoleService.class);

		Resource resource = new Resource();
		resource.setName("资源管理");
		resource.setUrl("$#baseUrl#/resource/list");
		resourceService.add(resource);
		Resource role = new Resource();
		role.setName("角色管理");
		role.setUrl("$#baseUrl#/role/list");
		resourceService.add(role);

		Role admin = new Role();
		admin.setName("管理员");
		// Links the role to both resources by id; those ids exist only because add filled them on
		// the objects above.
		roleService.add(admin, new String[] { resource.getId(), role.getId() });

		// Starts at row 0 and takes up to 10 rows, with no where clause, parameters or ordering.
		SeparatePage<Resource> page = resourceService.getSeparatePage(0, 10, null, null, null);
		System.out.println("资源（第一页，共" + page.getTotalRecordsCount() + "条）:");
		for (Resource r : page.getPageData()) {
			System.out.println("  " + r.getName() + "  " + r.getUrl());
		}
		// Loads the resources but not the users, so only the resource set can be read once the
		// call returns.
		Role loaded = roleService.findRoleById(admin.getId(), true, false);
		System.out.println("角色 " + loaded.getName() + " 的资源:");
		for (Resource r : loaded.getResources()) {
			System.out.println("  " + r.getName());
		}

		MySecurityMetadataSource source = context.getBean(MySecurityMetadataSource.class);
		// Each pair is a path and a query string; a query string or a trailing slash is expected
		// to still match the stored URL, while /oa/index matches no resource and prints null.
		String[][] requests = { { "/oa/resource/list", null }, { "/oa/role/list", "page=2" }, { "/oa/role/list/", null }, { "/oa/index", null } };
		for (String[] uri : requests) {
			MockHttpServletRequest request = new MockHttpServletRequest("GET", uri[0]);
			// The default mock port is 80, which the full URL leaves out; port 8080 puts it in so
			// the URL matches the base.
			request.setServerPort(8080);
			request.setQueryString(uri[1]);
			FilterInvocation invocation = new FilterInvocation(request, new MockHttpServletResponse(), new MockFilterChain());
			System.out.println(invocation.getFullRequestUrl() + " 需要权限: " + source.getAttributes(invocation));
		}
		context.close();
	}
}
