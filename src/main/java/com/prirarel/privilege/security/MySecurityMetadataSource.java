/*
 * Supplies Spring Security's URL filter with the authority names each request needs. All Resource
 * rows are read once into a static map whose key is the resource URL (urlPattern swapped for
 * baseUrl) and whose value holds one SecurityConfig carrying the resource name. getAttributes
 * loads the map lazily if it is still null, then matches the full request URL, then the URL
 * without its query string and trailing slashes. The map is static, so the first successful load
 * serves every instance, and later setter calls do not change its keys.
 */
package com.prirarel.privilege.security;

import com.prirarel.privilege.dao.impl.ResourceDAO;
import com.prirarel.privilege.entity.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

/**
 * 动态读取url的访问权限<br><br>
 * 根据请求的url返回访问此url所需的角色名称
 */
public class MySecurityMetadataSource implements FilterInvocationSecurityMetadataSource {

	/**
	 * 资源变量模式（由于资源中存放的url可能不是静态路径，可以使用变量控制，后期通过动态将变量替换为指定的值来实现访问）<br><br>
	 * urlPattern默认值：$#baseUrl#
	 */
	private String urlPattern = "$#baseUrl#" ;   
	
	/**
	 * 系统起始的路径（用于将resource中定义的url里的动态路径替换为baseUrl来比较）
	 * baseUrl默认值：http://localhost:8080/oa
	 */
	private String baseUrl = "http://localhost:8080/oa";
	
	/**
	 * 访问资源的DAO
	 */
	private ResourceDAO resourceDAO;
	
	/**
	 * 存放有访问权限的资源(此处为所有的资源，即访问资源需要的权限)
	 * <p>
	 * key为{url},value为{资源访问所需的权限}<br>
	 * 例：<br>
	 * 	key = "http://localhost:8080/oa/personcenter",<br>
	 *  value = ["资源管理","角色管理"]
	 */
	private static volatile Map<String, Collection<ConfigAttribute>> resourceMap = null;

	/**
	 * Loads nothing; resourceDAO, urlPattern and baseUrl must be set through the setters before
	 * the first getAttributes call, because loading calls resourceDAO.findAll().
	 */
	public MySecurityMetadataSource() {}

	/**
	 * 构造方法
	 * @param resourceDAO : 从数据库中读取资源的DAO
	 * @param urlPattern : 资源url中的变量
	 * @param baseUrl : 系统启动的url（即以http开头的路径,与url中的变量对应）
	 */
	public MySecurityMetadataSource(ResourceDAO resourceDAO,String urlPattern,String baseUrl) {
		this.resourceDAO = resourceDAO;
		this.baseUrl = baseUrl;
		this.urlPattern = urlPattern;
		// Called last because loading reads all three fields just assigned; if another instance
		// already loaded the static map, nothing is reloaded.
		loadResourceDefine(); // 加载资源信息
	}

	/**
	 * 返回资源的DAO
	 * @return
	 */
	public ResourceDAO getResourceDAO() {
		return resourceDAO;
	}

	/**
	 * 注入从DB中读取资源的DAO
	 * @param resourceDAO
	 */
	public void setResourceDAO(ResourceDAO resourceDAO) {
		this.resourceDAO = resourceDAO;
	}

	/**
	 * 加载出所有资源
	 */
	private void loadResourceDefine(){
		// Not synchronized: concurrent first calls may each build a map, and the volatile write
		// publishes whichever assignment runs last.
		if(resourceMap == null) {
			Map<String, Collection<ConfigAttribute>> map = new HashMap<String, Collection<ConfigAttribute>>();
			//查询所有的资源类
			List<Resource> resources = resourceDAO.findAll();
			for(Resource resource : resources) {
				 // ConfigAttribute为权限对象，ConfigAttribute(String keyword)
				Collection<ConfigAttribute> configAttributes = new ArrayList<ConfigAttribute>();
				// 将权限名封装到ConfigAttribute的对象中
				configAttributes.add(new SecurityConfig(resource.getName()));
				// 访问资源的路径
				String url = resource.getUrl().replace(urlPattern, baseUrl);
				// Two resources with the same URL keep only the later one, so that URL requires
				// only that one name.
				map.put(url, configAttributes);
			}
			// Assigned only after the loop completes, so an exception during loading leaves
			// resourceMap null and the next request tries again.
			resourceMap = map; // 全部加载后才发布，加载失败时下次请求重新加载
		}
	}

	/**
	 * 根据请求url，返回本次访问此url所需要的全部权限
	 */
	@Override
	public Collection<ConfigAttribute> getAttributes(Object object)
			throws IllegalArgumentException {
		//获得请求的url地址
		String requestUrl = ((FilterInvocation) object).getFullRequestUrl();      // FilterInvocation: 请求的整个url
		// Covers the no-arg constructor, which never loads, and an earlier load that failed.
		if(resourceMap == null) {
			loadResourceDefine();
		}
		
		return lookupAttributes(requestUrl);  // resourceMap：从数据库中查询出所有的有访问权限的资源
	}

	/**
	 * 按完整url查找所需权限；未找到时按去掉查询参数及末尾"/"后的路径查找
	 */
	private Collection<ConfigAttribute> lookupAttributes(String requestUrl) {
		// An exact match, query string included, wins first.
		Collection<ConfigAttribute> attributes = resourceMap.get(requestUrl);
		if(attributes != null) {
			return attributes;
		}
		int queryIndex = requestUrl.indexOf('?');
		String path = queryIndex >= 0 ? requestUrl.substring(0, queryIndex) : requestUrl;
		attributes = resourceMap.get(path);
		while(attributes == null && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
			attributes = resourceMap.get(path);
		}
		// Null when no form of the URL is in the map.
		return attributes;
	}

	@Override
	public Collection<ConfigAttribute> getAllConfigAttributes() {
		// Returns null instead of the loaded attributes.
		return null;
	}

	@Override
	public boolean supports(Class<?> clazz) {
		// Accepts every class, but getAttributes casts its argument to FilterInvocation, so any
		// other object throws ClassCastException.
		return true;
	}
	
	/**
	 * 返回资源定义的url变量
	 * @return
	 */
	public String getUrlPattern() {
		return urlPattern;
	}
	
	/**
	 * 注入资源定义的url变量
	 * @param urlPattern
	 */
	public void setUrlPattern(String urlPattern) {
		// Has effect only before the static map is loaded; existing keys are not rebuilt.
		this.urlPattern = urlPattern;
	}

	/**
	 * 获取与urlPattern对应的baseUrl
	 * @return
	 */
	public String getBaseUrl() {
		return baseUrl;
	}
	
	/**
	 * 注入baseUrl
	 * @param baseUrl
	 */
	public void setBaseUrl(String baseUrl) {
		// Same rule as setUrlPattern: it changes only maps loaded afterwards.
		this.baseUrl = baseUrl;
	}
}
