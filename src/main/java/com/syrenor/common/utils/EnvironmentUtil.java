/*
 * Picks a storage root path: the external storage directory when its state is mounted, otherwise
 * the internal data directory. It also builds a variant of that root with a fixed subfolder
 * appended.
 */
package com.syrenor.common.utils;

import android.os.Environment;

import java.io.File;

public class EnvironmentUtil {

	public static String getApolloParentPath(){
		return getSDParentPath() + "/Apollo";
	}
	
	public static String getSDParentPath(){
		String sDCardStatus = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sDCardStatus)) {
        	File sDCardDir = Environment.getExternalStorageDirectory();
        	return sDCardDir.getAbsolutePath();
        }else{
        	File Dir = Environment.getDataDirectory();
        	return Dir.getAbsolutePath();
        }
	}
}
