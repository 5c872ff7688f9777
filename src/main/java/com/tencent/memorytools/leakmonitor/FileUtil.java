/*
 * Static file helpers for Android: they write text into app-private storage, open data streams on
 * files under the external storage root, create and delete files and directories, and append text
 * to files. Methods that take a relative path prefix it with getSDCardPathString() and "/", so
 * "logs/a.txt" becomes "<root>/logs/a.txt", before calling the absolute-path variants. The stream
 * factories return null instead of throwing when storage is unmounted or opening fails, and
 * callers must close the streams they get.
 */
package com.tencent.memorytools.leakmonitor;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class FileUtil {
    public static final String TAG = "FileUtil";
    private static final String DEBUG_TAG = TAG;

    /**
     * Overwrites a file in the app-private files directory with UTF-8 text. Returns false for null
     * or empty text, a null context or an empty path, and when opening or writing throws.
     */
    public static boolean writeFile(Context context, String strFilePath,
                             String strText) {
        boolean blWrite = true;
        if(strText == null || strText.length() == 0){
            blWrite = false;
        }
        else if(context == null || strFilePath == null || strFilePath.length() == 0){
            blWrite = false;
        }
        else{
            try {
                OutputStream ous = context.openFileOutput(strFilePath, Context.MODE_PRIVATE);
                OutputStreamWriter ousw = new OutputStreamWriter(ous, "UTF-8");
                ousw.write(strText);
                ousw.close();
                ous.close();
            } catch (FileNotFoundException e) {
                Log.i(DEBUG_TAG, "FileNotFoundException + " + e.getMessage());
                blWrite = false;
            } catch (IOException e) {
                Log.i(DEBUG_TAG, "IOException + " + e.getMessage());
                blWrite = false;
            }
        }
        return blWrite;
    }

    /**
     * Returns null when storage is not mounted, the file is absent or opening throws; it never
     * creates the file.
     */
    public static DataInputStream createDataInputStream(String strFilePath) {
        DataInputStream dis = null;
        if(!isCanUseSdCard()){
            Log.w(DEBUG_TAG, "sdcard can not use");
        } else {
            try {
                String fullPath = getSDCardPathString() + "/" + strFilePath;
                File file = new File(fullPath);
                if(!file.exists()){
                    dis = null;
                }
                else{
                    dis = new DataInputStream(new FileInputStream(file));
                }
            } catch (Exception e) {
                Log.e(DEBUG_TAG, e.toString());
            }
        }
        return dis;
    }

    /**
     * Creates the file if it is absent but not its parent directory, so a missing directory makes
     * createNewFile throw and the method returns null.
     */
    public static DataOutputStream createDataOutputStream(String strFilePath) {
        DataOutputStream dos = null;
        if(!isCanUseSdCard()){
            Log.w(DEBUG_TAG, "sdcard can not use");
        } else {
            try{
                String fullPath = getSDCardPathString() + "/" + strFilePath;
                Log.i(DEBUG_TAG, "fullPath : " + fullPath);
                File file = new File(fullPath);
                if(!file.exists()){
                    file.createNewFile();
                }
                // Append mode keeps the existing content and writes new data after it.
                dos = new DataOutputStream(new FileOutputStream(file, true));
            } catch (Exception e) {
                Log.e(DEBUG_TAG, e.toString());
            }
        }
        return dos;
    }

    public static void deleteSDCardFile(String strFilePath) {
        String fullPath = getSDCardPathString() + "/" + strFilePath;
        deleteFile(fullPath);
    }
    
    public static void deleteSDCardFileDir(String strFilePath) {
    	Log.i(DEBUG_TAG, "deleteSDCardFileDir");
        String fullPath = getSDCardPathString() + "/" + strFilePath;
        deleteFileDir(fullPath);
    }

    /**
     * The result of delete() is dropped, so failures are silent, and a non-empty directory is not
     * removed.
     */
    public static void deleteFile(String strFilePath) {
        File file = new File(strFilePath);
        if(file.exists()){
            file.delete();
        }
    }

    public static boolean createSDCardFileDir(String strFilePath) {
        String fullPath = getSDCardPathString() + "/" + strFilePath;
        return createFileDir(fullPath);
    }

    /**
     * mkdir creates only the last path element and returns false if the parent is missing or the
     * directory already exists.
     */
    public static boolean createFileDir(String strFilePath) {
        File file = new File(strFilePath);
        return file.mkdir();
    }

    public static void deleteFileDir(String strFilePath) {
        File file = new File(strFilePath);
        deleteFileDir(file);
    }

    public static File getSDCardDir(){
        return new File(getSDCardPathString());
    }

    public static String getSDCardPathString(){
        File file = Environment.getExternalStorageDirectory();
        return file.getPath();
    }

    /**
     * Read-only mounts and any exception give false.
     */
    public static boolean isCanUseSdCard() {
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            Log.e(DEBUG_TAG, e.toString());
        }
        return false;
    }

    /**
     * Appends in the platform default charset after checkAndCreadFile runs. Returns false only
     * when that check reports failure, and I/O errors propagate to the caller after the finally
     * block closes the stream.
     */
    public static boolean write(File file, StringBuffer buffer) throws IOException {
        boolean bRet = true;
        FileOutputStream out = null;
        if (checkAndCreadFile(file) == false) {
            Log.i("write", "write log fail");
            return false;
        }
        try {
            out = new FileOutputStream(file, true);
            out.write(buffer.toString().getBytes());
        }
        finally {
            if(out != null){
                out.close();
            }
        }
        return bRet;
    }

    public static boolean write(File file, String str) throws IOException {
        boolean bRet = true;
        if (checkAndCreadFile(file) == false) {
            Log.i("write", "write log fail");
            return false;
        }
        FileWriter writer = new FileWriter(file, true);
        writer.write(str);
        writer.flush();
        writer.close();
        return bRet;
    }

    /**
     * Returns true if the file exists; otherwise creates the parent directories and the file and
     * returns createNewFile's result, which is false if the file appeared in the meantime.
     */
    public static boolean checkAndCreadFile(File pfile) throws IOException {
        boolean flag = true;
        if (!pfile.exists())
        {
            File dir = pfile.getParentFile();
            dir.mkdirs();
            flag = pfile.createNewFile();
        }
        return flag;
    }

    /**
     * Children are deleted first because File.delete() fails on a non-empty directory; paths that
     * do not exist are ignored.
     */
    private static void deleteFileDir(final File file)
    {
       if (file.exists()){
           if (!file.isFile()){
                //如果文件夹不为空，则递归删除文件夹中的子文件
            	File[] files = file.listFiles();
                for (File child : files ) {
                    deleteFileDir(child);
                }
            }
            file.delete();
        }
    }
}
