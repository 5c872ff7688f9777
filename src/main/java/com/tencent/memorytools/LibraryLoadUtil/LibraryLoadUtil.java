/*
 * Loads a native library by absolute path from a lib directory next to the app's cache directory,
 * trying the name as given, then with a .so suffix, then with a lib prefix, and falls back to
 * System.loadLibrary with the original name; it returns false only when that last call fails.
 */
package com.tencent.memorytools.LibraryLoadUtil;

import android.content.Context;

import java.io.File;

public class LibraryLoadUtil {
	
	public static boolean loadLibrary(Context context,String libName) {
		
		
		String libPath = null;
		String orignName = libName;
		if (libPath == null) {
			try {
				// 从缓存文件路径取起
				libPath = context.getCacheDir().toString();
				if (libPath.endsWith("/")) {
					libPath = libPath.substring(0, libPath.length() - 2);
				}

				// The parent of the cache directory becomes the base; a path without any slash
				// leaves libPath empty, which sends the load straight to System.loadLibrary.
				int pos = libPath.lastIndexOf('/');
				if (pos != -1) {
					libPath = libPath.substring(0, pos);
					libPath += "/lib/";
				} else {
					libPath = "";
				}
			} catch (Exception ex) {
				libPath = "/data/data/" + context.getPackageName() + "/lib/";
			}
		}

		if (libPath.length() == 0) {
			try {
				System.loadLibrary(libName);
			} catch (UnsatisfiedLinkError e) {
				return false;
			}
		} else {
			boolean bLoaded = false;
			File soFile = new File(libPath + libName);
			if (soFile.exists()) {
				try {
					System.load(libPath + libName);
					bLoaded = true;
				} catch (UnsatisfiedLinkError e) {
					// ignore
				}
			}
			if (!bLoaded) {
				// 尝试补上.so后缀
				if (!libName.endsWith(".so")) {
					libName += ".so";
					soFile = new File(libPath + libName);
					if (soFile.exists()) {
						try {
							System.load(libPath + libName);
							bLoaded = true;
						} catch (UnsatisfiedLinkError e) {
							// ignore
						}
					}
				}			
			}
			// The name changes build on each other: for foo the tries are foo, foo.so, then
			// libfoo.so, the last one also under app_p_lib when lib lacks it.
			if (!bLoaded) {
				if (!libName.startsWith("lib")) {
					libName = "lib" + libName;
					soFile = new File(libPath + libName);
					if (!soFile.exists()) {
						libPath = libPath.replace("/lib/", "/app_p_lib/");
						soFile = new File(libPath + libName);
					}
					if (soFile.exists()) {
						try {
							System.load(libPath + libName);
							bLoaded = true;
						} catch (UnsatisfiedLinkError e) {
						}
					}
				}			
			}
			if (!bLoaded) {
				try {
					System.loadLibrary(orignName);
				} catch (UnsatisfiedLinkError e) {
					return false;
				}		
			}
			
		}
		return true;
	}
	
	
}
