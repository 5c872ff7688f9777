/*
 * Forwards SDK Java calls to an ITssJavaMethod implementation chosen once, in the static
 * initializer. If files/tp2up.jar exists in the app data directory and its version.txt names a
 * higher version than runtime_sdk_version, the jar is loaded and its TssJavaMethodImp is used.
 * Otherwise, or if an exception occurs, the bundled TssJavaMethodImp is used. Each public method
 * does nothing while no implementation is set.
 */
package com.tencent.tersafe2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class TssJavaMethod {
	private static ITssJavaMethod m_methodImp = null;
	public static String runtime_sdk_version = "1.1.7";
	
	static {
		init();
	}
	
	private static boolean tryUpdate() {
		boolean ret = true;
		
		do{
			
			// An update is attempted only while this class keeps the fully qualified name shown.
			if (!TssJavaMethod.class.getName().equals("com.tencent.tersafe2.TssJavaMethod")) {
				ret = false;
				break;
			}
			
			// have package info
			if (TssSdkRuntime.getPackageInfo() == null)
			{
				ret = false;
				break;
			}
			
			// check tp2 update jar is exists
			String dataDir = TssSdkRuntime.getPackageInfo().applicationInfo.dataDir;			
			File file = new File(dataDir + "/files/tp2up.jar");
			if(!file.exists())
			{
				ret = false;
				break;
			}
				
			String cur_version = TssJavaMethod.runtime_sdk_version;
			String up_ver = "";
			
			try {
				// get tp2 new update version
				JarFile jarFile = new JarFile(file.getAbsoluteFile(), true);
				
				JarEntry ver_entry = jarFile.getJarEntry("version.txt");
				InputStream is = jarFile.getInputStream(ver_entry);
				
				// The version comes from a single read of at most 128 bytes; compareVersion trims
				// surrounding whitespace such as a trailing newline.
				byte[] buf = new byte[128];		
				int len = is.read(buf);
				up_ver = new String(buf, 0, len);
				jarFile.close();
			} catch (IOException e) {
				ret = false;
				break;
			}
		
			// Only a strictly newer jar is loaded; equal or older versions fall through to ret =
			// false.
			if(compareVersion(cur_version, up_ver) < 0)
			{
				// set up method
				EasyJNI.newDexClassLoader(file.getAbsolutePath(), null);

				break;
			}
			
			ret = false;
		}while(false);
		
		return ret;
	}
	
	private static int compareVersion(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
			String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
			long pv = p.length() == 0 ? 0 : Long.parseLong(p);
			long qv = q.length() == 0 ? 0 : Long.parseLong(q);
			if (pv != qv) {
				return pv < qv ? -1 : 1;
			}
		}
		return 0;
	}
	
	private static void init() {
		if (m_methodImp == null) {
			
			try {
				do {
					// check update first
					if (!tryUpdate()) {
						TssNativeMethod.sendStr("XXXXX, no update");
						m_methodImp = null;
						break;
					}
					
					TssNativeMethod.sendStr("XXXXX, use update");
					
					// The class comes from the loader that tryUpdate set up; a null result is
					// turned into an exception, so the bundled implementation is used.
					Class<?> clazz = EasyJNI.loadClass("com.tencent.tersafe2up.TssJavaMethodImp");
					if (clazz == null) {
						throw new Exception("com.tencent.tersafe2up.TssJavaMethodImp not found");
					}
				
					m_methodImp = (ITssJavaMethod) clazz.newInstance();
				}while (false);
			
			} catch (Exception e) {
				TssNativeMethod.logException(e);
			}
		
			
			// load self
			if (m_methodImp == null) {
				m_methodImp = new TssJavaMethodImp();
			}		
		}
	}
			
	public static void isScreenOn() {
		if (m_methodImp != null) {
			m_methodImp.isScreenOn();
		}
	}

	public static void getCertModulus() {
		if (m_methodImp != null) {
			m_methodImp.getCertModulus();
		}
	}

	public static void collectSysInfo() {
		if (m_methodImp != null) {
			m_methodImp.collectSysInfo();
		}
	}

	/**
	 * Null or empty commands are dropped before reaching the implementation.
	 */
	public static void sendCmd(String msg) {
		if (m_methodImp != null && msg != null && msg.length() > 0) {
			m_methodImp.sendCmd(msg);
		}
	}
}
