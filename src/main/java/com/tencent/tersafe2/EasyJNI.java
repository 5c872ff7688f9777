package com.tencent.tersafe2;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Loads classes by name, from the update jar once newDexClassLoader has opened it, else from this
 * SDK's own class loader.
 */
public class EasyJNI {
	private static ClassLoader s_classLoader = null;

	/**
	 * The jar's classes are optimized into the folder that holds it; the SDK's own loader stays
	 * the parent, so classes the jar lacks still resolve.
	 */
	public static void newDexClassLoader(String dexPath, String libPath)
	{
		String optimizedDir = new File(dexPath).getParent();
		s_classLoader = new DexClassLoader(dexPath, optimizedDir, libPath, EasyJNI.class.getClassLoader());
	}

	/**
	 * @return null if the class can't be found
	 */
	public static Class<?> loadClass(String className)
	{
		ClassLoader loader = s_classLoader != null ? s_classLoader : EasyJNI.class.getClassLoader();
		try
		{
			return loader.loadClass(className);
		}
		catch (Throwable e)
		{
			return null;
		}
	}
}
