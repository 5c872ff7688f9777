package com.zennoren.apolloplugin.lib.tool;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a plugin APK's native libraries (lib/&lt;abi&gt;/*.so) into its library folder, for
 * the first ABI of the device that the APK carries.
 */
public class NativeLibraryHelper {
    private static final String LIB_PREFIX = "lib/";
    private static final String LIB_SUFFIX = ".so";

    /**
     * @return the folder exists after the call
     */
    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }

    /**
     * A library already in libsDir with the same size and CRC as the APK's entry is kept.
     */
    public static void copyNativeBinariesIfNeeded(String apkPath, String libsDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            String[] abis = Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS
                    : new String[] {Build.CPU_ABI, Build.CPU_ABI2};
            for (String abi : abis) {
                List<ZipEntry> libs = getLibEntries(zipFile, LIB_PREFIX + abi + "/");
                if (!libs.isEmpty()) {
                    ensureDirectory(new File(libsDir));
                    for (ZipEntry entry : libs) {
                        String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                        File dstFile = new File(libsDir, name);
                        if (!isSameFile(dstFile, entry)) {
                            copyEntry(zipFile, entry, dstFile);
                        }
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static List<ZipEntry> getLibEntries(ZipFile zipFile, String abiDir) {
        List<ZipEntry> libs = new ArrayList<ZipEntry>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // 只取该abi目录下一层的.so文件
            if (!entry.isDirectory() && name.startsWith(abiDir) && name.endsWith(LIB_SUFFIX)
                    && name.indexOf('/', abiDir.length()) < 0) {
                libs.add(entry);
            }
        }
        return libs;
    }

    private static boolean isSameFile(File file, ZipEntry entry) throws IOException {
        if (!file.isFile() || file.length() != entry.getSize()) {
            return false;
        }
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                crc.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return crc.getValue() == entry.getCrc();
    }

    private static void copyEntry(ZipFile zipFile, ZipEntry entry, File dstFile) throws IOException {
        InputStream in = zipFile.getInputStream(entry);
        OutputStream out = new FileOutputStream(dstFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        dstFile.setReadable(true, false);
        dstFile.setExecutable(true, false);
    }
}
