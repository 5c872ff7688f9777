package com.zennoren.apolloplugin.lib.tool;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isDirValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 按行读取文本文件，文件不存在或读取失败时返回已读到的行
     */
    public static List<String> readTxtFile(String path) {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(reader);
        }
        return lines;
    }

    public static void copyFile(String srcPath, String dstPath) {
        copyFiles(new File(srcPath), new File(dstPath));
    }

    /**
     * Copies one file, creating the destination's folders; a missing source copies nothing.
     */
    public static void copyFiles(File srcFile, File dstFile) {
        if (srcFile == null || !srcFile.isFile()) {
            return;
        }
        try {
            copyStream(new FileInputStream(srcFile), dstFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝assets中的文件或整个目录到dstPath
     * @return 全部拷贝成功时为true
     */
    public static boolean copyAssets(Context context, String assetPath, String dstPath) {
        try {
            String[] children = context.getAssets().list(assetPath);
            if (children != null && children.length > 0) {
                boolean result = new File(dstPath).isDirectory() || new File(dstPath).mkdirs();
                for (String child : children) {
                    result &= copyAssets(context, assetPath + File.separator + child, dstPath + File.separator + child);
                }
                return result;
            }
            copyStream(context.getAssets().open(assetPath), new File(dstPath));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return assets中文件的字节数，文件不存在时为-1
     */
    public static long getAssetLength(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            long length = 0;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                length += len;
            }
            return length;
        } catch (IOException e) {
            return -1;
        } finally {
            close(in);
        }
    }

    private static void copyStream(InputStream in, File dstFile) throws IOException {
        OutputStream out = null;
        try {
            File parent = dstFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
