/*
 * Copies the plugins and game resources bundled in the app's assets onto storage and registers
 * them with the plugin and download managers. unzipAssetsPluginResource reports success at once
 * when a stored completion flag is set and both target directories exist. Otherwise, on the
 * "thread_unzip" handler, it reads plugins/plugin_config.xml and copies each listed asset to a
 * temporary path. Each copy is then installed as an APK, unpacked with unzipFile, or copied into
 * its resource directory. Each placed file is recorded in PluginDownloadManager,
 * GameDownloadInfoManager and shared preferences, then the flag is set and the callback is posted
 * to "thread_ui".
 */
package com.zennoren.apollo.modules.plugin.download;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import com.syrenor.common.utils.EnvironmentUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.plugin.info.GameDownloadInfoManager;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apolloplugin.lib.ApolloPluginItem;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;
import com.zennoren.apolloplugin.lib.tool.ApolloPluginUtil;
import com.zennoren.apolloplugin.lib.tool.FileUtils;
import com.zennoren.apolloplugin.lib.tool.NativeLibraryHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;

public class PluginDownloadUtil {
    
    public static final String PLUGIN_RESOURCE_SDPATH = EnvironmentUtil.getApolloParentPath() + "/data/plugin_resource";
    /**
     * Root directory for the temporary copies of asset files, named name_version.mw, before each
     * is placed at its final location.
     */
    public static final String INNER_PLUGIN_RESOURCE_SDPATH = EnvironmentUtil.getApolloParentPath() + "/data/inner_resource";
    
    private final static long[] INNER_RESOURCE_SERVICE_ID = new long[]{};

    /**
     * Linear scan of INNER_RESOURCE_SERVICE_ID; returns true on the first equal id and false when
     * none match.
     */
    public static boolean isResourceInner(long resourceId) {
        for (long tmpId: INNER_RESOURCE_SERVICE_ID) {
            if (tmpId == resourceId) {
                return true;
            }
        }
        return false;
    }
    
    public static void unzipAssetsPluginResource(final IResultListener<Boolean> callback) {
        final long curTime = System.currentTimeMillis();
        // Resource path of one fixed package plus "/assets/game"; for that package the unzip
        // branch below writes into its "/assets" subdirectory, so this folder's presence is one of
        // the checks for an earlier extraction.
        final String tmpAssetFilePath = PluginDownloadManager.getResourceFinalPath("com.btmobile.game.bee123")+"/assets/game";
        final String pluginPath = ApolloPluginUtil.PLUGIN_SDPATH;

        // The fast path needs the flag and both directories; if either directory is missing, the
        // whole extraction runs again even when the flag is set.
        if (ConfigsSharedPreferenceManager.getInstance().getBoolean("key_assets_innerresource_unziped_3")
                && FileUtils.isDirValid(tmpAssetFilePath) && FileUtils.isDirValid(pluginPath)) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            // Parsing, copying and unzipping run on this handler, off the caller's thread; the
            // callback is later posted to the "thread_ui" handler rather than run here.
            HandlerFactory.getHandler("thread_unzip").post(new Runnable() {
                @Override
                public void run() {
                    List<PluginDownloadItem> innerDownloadInfoList = new ArrayList<>();
                    try {
                        PluginDownloadItem pluginItem = null;
                        InputStream inputStream = BaseApp.getContext().getAssets().open("plugins/plugin_config.xml");
                        XmlPullParser xmlPullParser = Xml.newPullParser();
                        xmlPullParser.setInput(inputStream, "utf-8");
                        // Each matching START_TAG builds an item and does all the file work for
                        // it, and the matching END_TAG adds that item to the local list; tag names
                        // match case-insensitively.
                        for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    if ("Plugin".equalsIgnoreCase(xmlPullParser.getName())) {
                                        String name = xmlPullParser.getAttributeValue(null, "name");
                                        // A missing or non-numeric apolloid throws here, and the
                                        // outer catch then ends parsing, so later Plugin entries
                                        // in the file are not processed.
                                        long apolloId = Long.parseLong(xmlPullParser.getAttributeValue(null, "apolloid"));
                                        String fileName = xmlPullParser.getAttributeValue(null, "filename");
                                        boolean isApk = Boolean.parseBoolean((xmlPullParser.getAttributeValue(null, "isapk")));
                                        boolean isNeedUnzip = Boolean.parseBoolean((xmlPullParser.getAttributeValue(null, "isneedunzip")));
                                        String pkgName = xmlPullParser.getAttributeValue(null, "pkgname");
                                        String versionName = xmlPullParser.getAttributeValue(null, "versionname");
                                        String[] versions = versionName.split("\\.");
                                        int verionNumberOne = 1;
                                        int verionNumberTwo = 0;
                                        int verionNumberThree = 0;
                                        int verionNumberFour = 0;
                                        // Parts are read in order and a failure keeps the earlier
                                        // ones, e.g. versionname "2.3" sets 2 and 3, then
                                        // versions[2] throws out of bounds, leaving 2.3.0.0.
                                        try {
                                            verionNumberOne = Integer.parseInt(versions[0]);
                                            verionNumberTwo = Integer.parseInt(versions[1]);
                                            verionNumberThree = Integer.parseInt(versions[2]);
                                            verionNumberFour = Integer.parseInt(versions[3]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        pluginItem = new PluginDownloadItem();
                                        pluginItem.mResourceServiceId = apolloId;
                                        GameResourceInfo gameResourceInfo = new GameResourceInfo();
                                        gameResourceInfo.mResourceServiceId = apolloId;
                                        gameResourceInfo.mIsNeedUnzip = isNeedUnzip;
                                        gameResourceInfo.mVerionNumberOne = verionNumberOne;
                                        gameResourceInfo.mVerionNumberTwo = verionNumberTwo;
                                        gameResourceInfo.mVerionNumberThree = verionNumberThree;
                                        gameResourceInfo.mVerionNumberFour = verionNumberFour;
                                        // For example, name "foo" with versionname "1.2" gives
                                        // INNER_PLUGIN_RESOURCE_SDPATH + "/foo_1.2.mw".
                                        String dstTmpPath = INNER_PLUGIN_RESOURCE_SDPATH + "/" + name + "_" + versionName + ".mw";
                                        boolean isSuccess = FileUtils.copyAssets(BaseApp.getContext(), fileName, dstTmpPath);
                                        // If the copy fails, nothing is installed or recorded for
                                        // this entry, but the empty item is still added to the
                                        // list at its END_TAG.
                                        if (isSuccess && FileUtils.isFileExist(dstTmpPath)) {
                                            String finalFilePath;
                                            // The APK branch needs both a non-empty pkgname and
                                            // isapk="true"; otherwise isneedunzip decides between
                                            // unzipping and a plain copy.
                                            if (!TextUtils.isEmpty(pkgName) && isApk) {
                                                gameResourceInfo.mPkgName = pkgName;
                                                PackageManager packageManager = BaseApp.getContext().getPackageManager();
                                                // The package name and versionCode used below come
                                                // from the copied archive itself, not from the
                                                // pkgname attribute.
                                                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(dstTmpPath, PackageManager.GET_ACTIVITIES);
                                                ApolloPluginItem apolloPluginItem = ApolloPluginManager.getInstance().getLoadedPluginItemForce(pkgName);
                                                // A loaded plugin with a higher versionCode is kept
                                                // and its path recorded without copying, e.g. loaded
                                                // 12 against asset 10; with equal or lower codes the
                                                // asset copy is installed.
                                                if (apolloPluginItem != null && apolloPluginItem.mPackageInfo.versionCode > packageInfo.versionCode) {
                                                    finalFilePath = apolloPluginItem.mPath;
                                                } else {
                                                    finalFilePath = ApolloPluginUtil.getSDPathForAssets(packageInfo.packageName, packageInfo.versionCode);
                                                    FileUtils.copyFile(dstTmpPath, finalFilePath);
                                                    ApolloPluginManager.getInstance().installPlugin(packageInfo.packageName, finalFilePath);
                                                }

                                            } else if (isNeedUnzip) {
                                                String dstDir = PluginDownloadManager.getResourceFinalPath(pkgName);

                                                // Two specific package names are unpacked one level
                                                // deeper, into the "/assets" subdirectory of their
                                                // resource path.
                                                if (("com.btmobile.game.bee123".equals(pkgName)) ||
                                                        ("com.tencent.npGameStudio.general.gold".equals(pkgName))) {
                                                    dstDir = dstDir + "/assets";
                                                }

                                                PluginDownloadUtil.unzipFile(dstTmpPath, dstDir);
                                                finalFilePath = dstDir;
                                            } else {
                                                // Plain copy keeps the same name_version.mw file
                                                // name under the package's resource directory.
                                                finalFilePath = PluginDownloadManager.getResourceFinalPath(pkgName) + "/" + name + "_" + versionName + ".mw";
                                                FileUtils.copyFile(dstTmpPath, finalFilePath);
                                            }

                                            // The item's file path and resource info are set
                                            // before the record is inserted, so the stored
                                            // download record points at the final location.
                                            pluginItem.mFilePath = finalFilePath;
                                            pluginItem.mResourceInfo = gameResourceInfo;
                                            PluginDownloadManager.getInstance().insertNewDownloadRecord(apolloId, pluginItem);
                                            GameDownloadInfoManager.getInstance().updateGameResourceInfo(gameResourceInfo);
                                            // Maps the package to the placed file or directory
                                            // under a "key_minigame_" preference key.
                                            ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_" + pkgName, finalFilePath);
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("Plugin".equalsIgnoreCase(xmlPullParser.getName())) {
                                        // Clearing the item after adding it means each Plugin
                                        // element adds at most one entry, even if END_TAG handling
                                        // runs again.
                                        if (pluginItem != null) {
                                            innerDownloadInfoList.add(pluginItem);
                                            pluginItem = null;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stored after the try block, so it is set both when parsing finishes and when
                    // an exception was caught part way through.
                    ConfigsSharedPreferenceManager.getInstance().setBoolean("key_assets_innerresource_unziped_3", true);
                    long duration = System.currentTimeMillis() - curTime;
                    Logger.d("wjy_Unzip", "Unzip Asset cost time is " + duration);
                    if (callback != null) {
                        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * unzip file
     * @param srcZipFilePath  path of zip file
     * @param dstDir          unzip path
     */
    public static void unzipFile(String srcZipFilePath, String dstDir) {
        // Creates the destination root before any entry is written; baseDir below is the reference
        // for the containment check.
        NativeLibraryHelper.ensureDirectory(new File(dstDir));

        try {
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(srcZipFilePath));
            ZipEntry zipEntry;
            File baseDir = new File(dstDir);

            while ((zipEntry = inZip.getNextEntry()) != null) {
                String szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // Directory entry names end with '/', which is dropped, e.g. "res/img/"
                    // becomes "res/img".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(dstDir + File.separator + szName);
                    // Entries whose canonical path resolves outside dstDir, e.g. "../x", are
                    // skipped rather than written.
                    if (!isInsideDir(baseDir, folder)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(dstDir + File.separator + szName);
                    if (!isInsideDir(baseDir, file)) {
                        continue;
                    }
                    // Parent folders are created here as well, so a file entry can appear in the
                    // archive before its directory entry.
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        NativeLibraryHelper.ensureDirectory(file.getParentFile());
                    }
                    // FileOutputStream replaces any existing content, so a file from an earlier
                    // extraction is overwritten.
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];

                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // loop copies exactly one entry in 1024-byte chunks.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            inZip.close();
        } catch (Exception e) {
            // Any failure stops the extraction at the current entry; files already written stay on
            // disk.
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check; an
     * IOException from resolution propagates to unzipFile's catch and ends the extraction.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/res2/x" from matching dir
        // "/data/res"; the equality test allows the directory itself.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }
}
