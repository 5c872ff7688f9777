/*
 * Static helpers that find the application context, the current activity and package details,
 * using reflection on framework internals for the first two. The context and the no-argument
 * PackageInfo are cached in static fields after the first successful lookup. The Context-taking
 * methods query the PackageManager on each call. Lookup failures are mostly swallowed and yield
 * null, while getFirstActivity also reports its exception through TssNativeMethod.
 */
package com.tencent.tersafe2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TssSdkRuntime {

	/**
	 * Cached after the first non-null lookup; a null result is retried on the next call.
	 */
	private static Context m_context;
	private static PackageInfo m_packageInfo;

	public static Context getAppContext() {
		if (m_context == null) {
			try {
				// Reads the process's initial Application from the framework's ActivityThread via
				// RefInvoke; any failure leaves the cache null.
				Object activityThread = RefInvoke.invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", new Class[] {}, new Object[] {});
				Object app = RefInvoke.getFieldObject("android.app.ActivityThread", activityThread, "mInitialApplication");                    
				m_context = (Context) app;
			} catch (Exception e) {
				m_context = null;
			}
		}
		return m_context;
	}

	// 通过反射获取当前进程中的第一个activity
	private static Activity getFirstActivity() {
		// Walks the values of ActivityThread's mActivities map and returns the first record with a
		// non-null activity field. Map order decides which activity is returned, and null comes
		// back when none is found.
		Activity result = null;
		try {
			Object activityThread = RefInvoke.invokeStaticMethod("android.app.ActivityThread",
					"currentActivityThread", new Class[] {}, new Object[] {});
			Object activities = RefInvoke.getFieldObject("android.app.ActivityThread", activityThread,
					"mActivities");
			@SuppressWarnings("unchecked")
			Collection<Object> coll = (Collection<Object>) RefInvoke.invokeMethod("java.util.Map", "values", activities, new Class[] {}, new Object[] {});
			Object[] objs = (Object[]) coll.toArray();
			for (int i = 0; i < objs.length; i++) {
				Object obj = objs[i];
				if (obj != null) {
					Object objActivity = RefInvoke.getFieldObject("android.app.ActivityThread$ActivityClientRecord",
							obj, "activity");
					if (objActivity != null) {
						result = (Activity) objActivity;
						break;
					}
				}
			}
		} catch (Exception e) {
			TssNativeMethod.sendStr("*#06#:" + e.toString());
			result = null;
		}
		return result;
	}
	
	/**
	 * Resolves once with flags 0 and caches the result; if the context, the package name or the
	 * lookup is missing, it returns null and tries again on the next call.
	 */
	public static PackageInfo getPackageInfo() {
		if (m_packageInfo == null) {
			try {
				Context context = getAppContext();
				String pkgname = getPackageName();
				if (context != null && pkgname != null) {
					PackageManager pm = context.getPackageManager();
					if (pm != null) {
						try {
							m_packageInfo = pm.getPackageInfo(pkgname, 0);
						} catch (Exception e) {
							m_packageInfo = null;
						}
					}
				}
			} catch (Exception e1) {
				m_packageInfo = null;
			}
		}
		return m_packageInfo;
	}
	
	public static String getPackageName() {
		String strret = null;
		try {
			Context context = getAppContext();
			// Returns null rather than throwing when no context is available.
			if (context != null) strret = context.getPackageName();
		} catch (Exception e1) {
		}
		return strret;
	}

	public static Activity getUnity3dCurrentActivity() {
		Activity result = null;
		try {
			// Reads UnityPlayer's static currentActivity by reflection; the result is null when
			// the lookup fails or the field is unset.
			result = (Activity) RefInvoke.getStaticFieldObject("com.unity3d.player.UnityPlayer", "currentActivity");
		} catch (Exception e) {
		}
		return result;
	}
	
	public static Activity getCurrentActivity() {
		// Prefers the UnityPlayer activity and falls back to the first tracked activity, so the
		// result may still be null.
		Activity act = getUnity3dCurrentActivity();
		if (act == null) act = getFirstActivity();
		return act;
	}
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getFilesDir(Context context) {
		// Appends files to the data directory, so a dataDir of /data/data/pkg gives
		// /data/data/pkg/files.
		String apkDataFilesDir = getPackageInfo(context).applicationInfo.dataDir + File.separatorChar + "files";
		return apkDataFilesDir;
	}
	
	public static String getApkDataDir(Context context) {
		String apkDataDir = getPackageInfo(context).applicationInfo.dataDir;
		return apkDataDir;
	}

	/**
	 * Uncached, unlike the no-argument getPackageInfo; a failed lookup returns null.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		String pkgname = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		if (pm != null) {
			try {
				pi = pm.getPackageInfo(pkgname, 0);
			} catch (Exception e) {
			}
		}
		
		return pi;
	}

	/**
	 * Returns the package's visible label, or null if the lookup fails.
	 */
	public static String getAppName(Context context) {
		String strRet = null;
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
				if (ai != null) {
					strRet = pm.getApplicationLabel(ai).toString();
				}
			} catch (Exception e) {
				
			}
		}
		return strRet;
	}

	/**
	 * Returns versionName, which may itself be null, or null when the lookup fails.
	 */
	public static String getAppVer(Context context) {
		String strRet = null;
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				if (pi != null) {
					strRet = pi.versionName;
				}
			} catch (Exception e) {
			}
		}
		
		return strRet;
	}
	
	/**
	 * Returns package names, not labels, in the order the PackageManager lists them; the list is
	 * empty when every package is a system one.
	 */
	public static List<String> getInstalledAppsName(PackageManager pm) {
		List<String> strListRet = new ArrayList<String>();
        // 遍历手机中所有的程序包
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        // keep only non-system packages
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);           
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            	strListRet.add(p.packageName);
            }
        }
        
        return strListRet;
	}
	
}
