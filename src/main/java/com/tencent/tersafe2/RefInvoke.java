/*
 * Reflection wrappers that resolve a class by name, then call a method on it or read or write one
 * of its fields. Methods are found with getMethod, so only public ones, inherited included,
 * qualify. Fields are found with getDeclaredField, so only those declared directly on the named
 * class qualify, and setAccessible lifts their access checks. Every lookup or invocation error
 * propagates to the caller.
 */
package com.tencent.tersafe2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RefInvoke {

	 // 获取静态方法
	public static Object invokeStaticMethod(String className, String methodName, Class<?>[] pareTyples, Object[] pareVaules)
			throws SecurityException,IllegalArgumentException,NoSuchMethodException,
			InvocationTargetException,ClassNotFoundException, IllegalAccessException {
		Class<?> obj_class = Class.forName(className);
		Method method = obj_class.getMethod(methodName,pareTyples);
		// The null receiver makes this work only for static methods; an instance method fails with
		// NullPointerException.
		return method.invoke(null,pareVaules);
	}
	
	// 获取成员方法
	public static Object invokeMethod(String className, String methodName, Object receiver,
			Class<?>[] pareType, Object[] pareValues) throws SecurityException,IllegalArgumentException,NoSuchMethodException,
			InvocationTargetException, ClassNotFoundException, IllegalAccessException {
		Class<?> obj_class = Class.forName(className);
		Method method = obj_class.getMethod(methodName, pareType);
		// Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
		return method.invoke(receiver, pareValues);
	}
	public static Object getFieldObject(String className, Object obj,
			String filedName) throws SecurityException,ClassNotFoundException,
			NoSuchFieldException,IllegalArgumentException,IllegalAccessException
	{
		Class<?> obj_class = Class.forName(className);
		Field field = obj_class.getDeclaredField(filedName);
		field.setAccessible(true);
		// obj must be an instance of the named class unless the field is static.
		return field.get(obj);
	}

	public static Object getStaticFieldObject(String className, String filedName) throws SecurityException,ClassNotFoundException,
			NoSuchFieldException,IllegalArgumentException,IllegalAccessException {	
		Class<?> obj_class = Class.forName(className);
		Field field = obj_class.getDeclaredField(filedName);
		field.setAccessible(true);
		return field.get(null);
	}

	public static void setFieldObject(String className, String filedName, Object obj, Object filedVaule) 
			throws SecurityException,ClassNotFoundException, NoSuchFieldException,
			IllegalArgumentException,IllegalAccessException
	{
		Class<?> obj_class = Class.forName(className);
		Field field = obj_class.getDeclaredField(filedName);
		field.setAccessible(true);
		// Values for primitive fields are unboxed from filedVaule; a mismatched type throws
		// IllegalArgumentException.
		field.set(obj, filedVaule);
	}

	public static void setStaticFieldObject(String className, String filedName, Object filedVaule) 
			throws SecurityException,ClassNotFoundException, NoSuchFieldException,
			IllegalArgumentException,IllegalAccessException
	{
		Class<?> obj_class = Class.forName(className);
		Field field = obj_class.getDeclaredField(filedName);
		field.setAccessible(true);
		field.set(null, filedVaule);
	}

}
