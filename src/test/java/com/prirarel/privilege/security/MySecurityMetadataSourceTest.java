/*
 * Checks that the security metadata source maps a request URL to the name of the resource whose
 * stored URL matches once the base-URL variable is replaced. Requests are mock GETs on localhost
 * port 8080 under /oa.
 */
package com.prirarel.privilege.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.prirarel.privilege.ContextTestSupport;
import com.prirarel.privilege.dao.impl.ResourceDAO;

import java.util.Collection;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.web.FilterInvocation;

public class MySecurityMetadataSourceTest extends ContextTestSupport {

	@Autowired
	private ApplicationContext context;

	/**
	 * Wraps a mock request in a FilterInvocation; port 8080 keeps the port in the full URL, and
	 * query may be null.
	 */
	private Collection<ConfigAttribute> attributes(MySecurityMetadataSource source, String uri, String query) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.setServerPort(8080);
		request.setQueryString(query);
		return source.getAttributes(new FilterInvocation(request, new MockHttpServletResponse(), new MockFilterChain()));
	}

	@Test
	public void givesPermissionOfResourceForRequestUrl() {
		addResource("资源管理", "$#baseUrl#/resource");
		try {
			// A ResourceDAO made with new has no database wiring, and the constructor, given the
			// DAO, the variable and the base URL, is expected to fail with NullPointerException
			// because it loads resources while being built.
			new MySecurityMetadataSource(new ResourceDAO(), "$#baseUrl#", "http://localhost:8080/oa");
			fail("未连接数据库的DAO不能加载资源");
		} catch (NullPointerException expected) {
		}
		MySecurityMetadataSource source = context.getBean(MySecurityMetadataSource.class);

		assertEquals("资源管理", attributes(source, "/oa/resource", null).iterator().next().getAttribute());
		// A query string and, below, a trailing slash still resolve to the same resource.
		assertEquals("资源管理", attributes(source, "/oa/resource", "id=1").iterator().next().getAttribute());
		assertEquals("资源管理", attributes(source, "/oa/resource/", null).iterator().next().getAttribute());
		// A URL with no matching resource yields null, not an empty collection.
		assertNull(attributes(source, "/oa/role", null));
	}
}
