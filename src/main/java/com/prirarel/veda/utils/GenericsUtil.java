package com.prirarel.veda.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.persistence.Entity;

/**
 * 泛型工具
 */
public class GenericsUtil {

	/**
	 * 获得父类的第一个泛型参数的类型，例如 ResourceDAO extends SuperDAO&lt;Resource&gt; 返回 Resource.class
	 * @param clazz 子类
	 * @return 泛型参数的类型；父类没有泛型参数时返回null
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> getSuperClassGenricType(Class<?> clazz) {
		Type type = clazz.getGenericSuperclass();
		// A class whose superclass has no type arguments, such as one extending Object, gets null.
		if (!(type instanceof ParameterizedType)) {
			return null;
		}
		// If the first argument is not a plain class, such as a type variable, this cast throws
		// ClassCastException.
		return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
	}

	/**
	 * 获得实体在HQL中的名称（@Entity的name，未指定时为类的简单名称）
	 * @param entityClass 实体类
	 * @return 实体名称
	 */
	public static String getEntityName(Class<?> entityClass) {
		Entity entity = entityClass.getAnnotation(Entity.class);
		// An empty name falls back as well, so Resource gives "Resource", the name the tests pass
		// to deleteAll.
		if (entity != null && !StringUtil.isEmpty(entity.name())) {
			return entity.name();
		}
		return entityClass.getSimpleName();
	}
}
