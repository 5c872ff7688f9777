/*
 * Static helpers that build paths under the app's internal files directory or external storage,
 * split paths at their last '/', and check, create, delete, rename, list and size files through
 * java.io.File. The Ex and NoException variants catch IOException and return null or do nothing.
 * ensurePathExists and getAbsoluteFolder build on getDirName.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PathHelper {

    public static String getAbsolutePath(Context context, String fileName) throws IOException {
        // Resolves fileName against context.getFilesDir() and returns the absolute form.
        File f = new File(context.getFilesDir(), fileName);
        String path = f.getAbsolutePath();
        
        return path;
    }

    public static String getAbsolutePathEx(Context context, String fileName) {
    	String path = null;
    	
      try {
    	    path = getAbsolutePath(context, fileName);    		
    	  }
    	  catch (IOException e) {
    	  }
    	
    	return path;
    }
    
    public static String getAbsoluteFolder(Context context)
    {
      // Builds the path of "tmp" inside the files directory, then strips the last segment, so
      // ".../files/tmp" becomes ".../files".
      String path = getAbsolutePathEx(context, "tmp");

      if (path != null)
        path = getDirName(path);
      return path;
    }

    public static boolean isPathExists(String path) throws IOException {
        File f = new File(path);
        return f.exists();
    }
    
    public static String getDirName(String path) {
    	// Cuts at the last "/": "/a/b/c.txt" gives "/a/b", "/x" gives "" (index 0), and a path
    	// with no slash is returned unchanged.
    	int index = path.lastIndexOf("/");
      if (index > -1)
        path = path.substring(0, index);
      return path;
    }
    
    public static String getFileName(String path) {
    	int index = path.lastIndexOf("/");
      // Keeps the text after the last "/": "/a/b/c.txt" gives "c.txt", and "a/" gives "".
      if (index > -1)
        path = path.substring(index + 1, path.length());
      return path;
    }
    
    public static void ensurePathExists(String path) throws IOException {
    	// Creates the parent folder of a file path, not the file itself.
    	String folder = getDirName(path);
      ensureFolderExists(folder);
    }

    private static void ensureFolderExists(String folder) throws IOException {
        File f = new File(folder);
        if (!f.exists()) {
            // The boolean from mkdirs is ignored, so a failed creation is not reported.
            f.mkdirs();
        }
    }
    
    public static void deleteFile(String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
          file.delete();
        }
    }
    
    public static void deleteFileNoException(String path) {
    	try {
    		deleteFile(path);
    	}
    	catch (IOException e) {
    	}
    }
    
    public static void fileRename(String oldPath, String newPath) throws IOException {
    	File old_f = new File(oldPath);
    	File new_f = new File(newPath);
    	// Any existing file at newPath is deleted first; the results of delete and renameTo are
    	// not checked, so the method returns normally whether or not the rename happened.
    	if(new_f.exists()) new_f.delete();
    	old_f.renameTo(new_f);
    }
    
    public static boolean isFileExistsAndSizeIsCorrect(String path, int fileSize) throws IOException {
        boolean isCorrect = false;
        // A fileSize below 1 makes the result false, even for an existing empty file.
        if (fileSize >= 1) {
        	File file = new File(path);
            if (file.exists()) {
              if (file.length() == fileSize) {
            	  isCorrect = true;
              }
            }
        }
        return isCorrect;
    }

    public static boolean isSdCardExists(Context context)
    {
    	// Compares against "mounted", the value of Environment.MEDIA_MOUNTED.
    	return Environment.getExternalStorageState().equals("mounted");
    }
    
    public static String getSdCardPath(Context context, String fileName) throws IOException {
       // Falls back to the internal files directory when external storage is not mounted, whereas
       // getSdCardPathEx returns null in that case.
       if (!isSdCardExists(context)) {
        	return getAbsolutePath(context, fileName);
       }
       else {
    	   return Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
       }
    }
    
    public static String getSdCardPathEx(Context context) throws IOException {
       if (!isSdCardExists(context)) {
        	return null;
       }
       else {
    	   return Environment.getExternalStorageDirectory().getPath();
       }
    }

    public static String[] listDir(String path) throws IOException {
      ArrayList<String> names = new ArrayList<String>();
      File folder = new File(path);
      File[] files = folder.listFiles();
      // listFiles returns null when the path is not a readable directory, giving an empty array;
      // entries are bare names, not full paths.
      if (files != null) {
    	String name = null;  
        for (int i = 0; i < files.length; i++) {
          name = files[i].getName();
          names.add(name);
        }
      }
      
      String[] listStr = new String[names.size()];
      listStr = names.toArray(listStr);
      
      return listStr;
    }
    
    public static long getFileSize(String path) throws IOException {
    	  long size = 0;
    	  File file = new File(path);
        // A missing file yields 0, the same as an empty file.
        if (file.exists()) {
          size = file.length();
        }
        return size;
      }
}
