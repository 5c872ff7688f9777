/*
 * Looks up the app's own PackageInfo to read its data directory; a failed lookup is thrown to the
 * caller.
 */
package com.tencent.tersafe2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class TssApkUtil {
	 public static void GetAppPath(Context content) throws Exception{
		 	PackageManager m = content.getPackageManager();
		 	String s = content.getPackageName(); 
	        PackageInfo p=m.getPackageInfo(s, 0);
	        String father_dir = p.applicationInfo.dataDir;
		 
	 }
}
