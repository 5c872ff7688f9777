/*
 * Keeps plugin jars in one plugin directory under the Apollo parent path from EnvironmentUtil,
 * each named "<package>-<versionCode>.jar". loadAllPlugins scans that directory into a map keyed
 * by package, keeping one version per package and passing the others' paths to FileUtils.delete.
 * loadInnerAssetsPlugin takes that map, reads plugins/plugin_config.xml from the app assets, and
 * copies each bundled plugin into the directory unless the directory already holds a higher
 * version. The remaining helpers build private dex and native-lib directory paths and create an
 * AssetManager and Resources that read a plugin archive's resources.
 */
package com.zennoren.apolloplugin.lib.tool;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.syrenor.common.utils.EnvironmentUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ApolloPluginUtil {
    private static final String PLUGIN_FILENAME_SUFFIX = ".jar";

    private static final String PLUGIN_FILENAME_SPLIT = "-";

    /**
     * Evaluated once when the class loads; every scanned, copied or named plugin file sits
     * directly in this directory.
     */
    public static final String PLUGIN_SDPATH =
            EnvironmentUtil.getApolloParentPath() + "/plugin";

    /**
     * Asset path of the XML list of bundled plugins, read by loadInnerAssetsPlugin.
     */
    public static final String ASSETS_CONFIG_FILE = "plugins/plugin_config.xml";

    /**
     * 1.扫描sd卡插件目录下，所有的插件，参数加到map中
     * 2.遍历到已存在的项，比较版本号，删除sd卡内旧版本
     */
    public static HashMap<String, ApolloLocalPluginItem> loadAllPlugins(Context context) {
        // Each map value gets only package, version code and absolute path; name, version name and
        // asset name stay null. A missing directory is created first, so a first run returns an
        // empty map.
        File pluginDir = new File(PLUGIN_SDPATH);
        if (!pluginDir.exists()) {
            pluginDir.mkdirs();
        }
        HashMap<String, ApolloLocalPluginItem> pluginMap = new HashMap<String, ApolloLocalPluginItem>();
        // listFiles gives null if the directory cannot be read, and the method then returns an
        // empty map.
        File[] fileList = pluginDir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (fileName.endsWith(PLUGIN_FILENAME_SUFFIX)) {
                        // For example "com.foo.bar-12.jar" becomes "com.foo.bar-12", which the
                        // split below turns into ["com.foo.bar", "12"].
                        fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    }
                    String[] fileNameArray = fileName.split(PLUGIN_FILENAME_SPLIT);
                    // Names without a hyphen are ignored.
                    if (fileNameArray.length >= 2) {
                        try {
                            String pkgName = fileNameArray[0];
                            // A non-numeric second part throws and is caught below, so the file is
                            // skipped; "a-b-3.jar" yields version text "b" and is skipped.
                            int versionCode = Integer.valueOf(fileNameArray[1]);
                            ApolloLocalPluginItem pluginItem = new ApolloLocalPluginItem();
                            pluginItem.mPkgName = pkgName;
                            pluginItem.mVersionCode = versionCode;
                            pluginItem.mPluginPath = file.getAbsolutePath();

                            // When two files share a package, the higher version stays in the map
                            // and the other's path is deleted; with equal versions the first one
                            // listed stays and nothing is deleted.
                            ApolloLocalPluginItem sdLocalPluginItem = pluginMap.get(pkgName);
                            if (sdLocalPluginItem == null) {
                                pluginMap.put(pkgName, pluginItem);
                            } else if(versionCode > sdLocalPluginItem.mVersionCode) {
                                Log.d("wjy", "delete sd old version --- " + sdLocalPluginItem.mPluginPath);
                                FileUtils.delete(sdLocalPluginItem.mPluginPath);
                                pluginMap.put(pkgName, pluginItem);
                            } else if(versionCode < sdLocalPluginItem.mVersionCode) {
                                Log.d("wjy", "delete sd old version --- " + sdLocalPluginItem.mPluginPath);
                                FileUtils.delete(pluginItem.mPluginPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return pluginMap;
    }

    /**
     * 检查所有的asset中的插件，如果asset有新版本，就删除sd卡上的旧版本，并把asset中的插件拷到sd卡上
     */
    public static HashMap<String, ApolloLocalPluginItem> loadInnerAssetsPlugin(Context context,
                                                            HashMap<String, ApolloLocalPluginItem> pluginMap) {
        // Entries parsed from the config XML, before any version comparison or copying.
        List<ApolloLocalPluginItem> assetsPluginList = new ArrayList<ApolloLocalPluginItem>();
        try {
            ApolloLocalPluginItem pluginItem = null;
            InputStream inputStream = context.getAssets().open(ASSETS_CONFIG_FILE);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");
            int event = xmlPullParser.getEventType();
            // An item is built at each opening Plugin tag and added at its closing tag; resetting
            // it to null stops a stray closing tag from adding it twice.
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("Plugin".equalsIgnoreCase(xmlPullParser.getName())) {
                            pluginItem = new ApolloLocalPluginItem();
                            pluginItem.mName = xmlPullParser.getAttributeValue(null, "name");
                            pluginItem.mPkgName = xmlPullParser.getAttributeValue(null, "packagename");
                            pluginItem.mAssetsName = xmlPullParser.getAttributeValue(null, "filename");
                            // A missing or non-numeric versioncode throws here, and the catch
                            // below ends parsing, but entries already collected are still
                            // processed.
                            pluginItem.mVersionCode = Integer.valueOf(xmlPullParser.getAttributeValue(null, "versioncode"));
                            pluginItem.mVersionName = xmlPullParser.getAttributeValue(null, "versionname");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Plugin".equalsIgnoreCase(xmlPullParser.getName())) {
                            if (pluginItem != null) {
                                assetsPluginList.add(pluginItem);
                                pluginItem = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result holds only bundled plugins that were copied successfully, keyed by package;
        // the pluginMap argument is only read.
        HashMap<String, ApolloLocalPluginItem> assetsPluginMap = new HashMap<String, ApolloLocalPluginItem>();
        for (ApolloLocalPluginItem tmpItem : assetsPluginList) {
            // An asset of zero length, or one reported as non-positive length, is treated as
            // absent.
            if (FileUtils.getAssetLength(context, tmpItem.mAssetsName) <= 0) {
                Log.d("wjy", "ApolloPluginUtil: asset file not exist!!! --- " + tmpItem.mAssetsName);
                continue;
            }
            String pkgName = tmpItem.mPkgName;
            ApolloLocalPluginItem sdLocalPluginItem = pluginMap.get(pkgName);
            // A newer bundled version replaces the stored jar: the old path is deleted, then the
            // asset is copied below.
            if (sdLocalPluginItem != null && tmpItem.mVersionCode > sdLocalPluginItem.mVersionCode) {
                Log.d("wjy", "delete old version --- " + sdLocalPluginItem.mPluginPath);
                FileUtils.delete(sdLocalPluginItem.mPluginPath);
            }
            // When the stored jar is newer, the bundled one is neither copied nor returned.
            if (sdLocalPluginItem != null && tmpItem.mVersionCode < sdLocalPluginItem.mVersionCode) {
                Log.d("wjy", "asset is old version --- " + tmpItem.mAssetsName);
                continue;
            }

            // Reached when there is no stored jar, the asset is newer, or the versions are equal;
            // in the equal case the destination name is the stored jar's own name.
            String assetsDstPath = getSDPathForAssets(tmpItem.mPkgName, tmpItem.mVersionCode);
            boolean copyResult = FileUtils.copyAssets(context, tmpItem.mAssetsName, assetsDstPath);
            if (copyResult) {
                tmpItem.mPluginPath = assetsDstPath;
                assetsPluginMap.put(pkgName, tmpItem);
            }
        }
        return assetsPluginMap;

    }

    /**
     * For example ("com.foo", 3) gives PLUGIN_SDPATH + "/com.foo-3.jar", the same form
     * loadAllPlugins parses back.
     */
    public static String getSDPathForAssets(String pkgName, int versionCode) {
        String desPath = PLUGIN_SDPATH + File.separator + pkgName + PLUGIN_FILENAME_SPLIT + versionCode + PLUGIN_FILENAME_SUFFIX;
        return desPath;
    }

    public static String getPluginDexPath(Context context, String pkgName) {
        if (context == null) {
            return "";
        }
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the app-private "app_plugindex" directory
        // if it is missing.
        return context.getDir("plugindex", 0).getAbsolutePath();
    }

    public static String getPluginLibPath(Context context, String pkgName) {
        if (context == null) {
            return "";
        }
        // A null or empty package gives a path ending in "pluginlib//".
        pkgName = TextUtils.isEmpty(pkgName) ? "" : pkgName;
        return context.getDir("pluginlib", 0).getAbsolutePath() + "/" + pkgName + "/";
    }

    /*
    *拷贝assets文件到SD卡的plugin目录
     */
    public static String copyFromAssetsToSD(Context context, String assetsFileName, String pkgName, int versionCode) {
        // The directory is created first because FileOutputStream does not create parent
        // directories.
        File desFileDir = new File(PLUGIN_SDPATH);
        if (!desFileDir.exists()) {
            desFileDir.mkdirs();
        }
        String desPath = getSDPathForAssets(pkgName, versionCode);
        File desFile = new File(desPath);
        BufferedInputStream assetsStream = null;
        OutputStream optDexOutputStream = null;
        try {
            assetsStream = new BufferedInputStream(context.getAssets().open(assetsFileName));
            optDexOutputStream = new BufferedOutputStream(new FileOutputStream(desFile));
            byte[] bytes = new byte[1024];
            while (true) {
                // read returns -1 at end of stream, which the check below ends the copy on.
                int len = assetsStream.read(bytes, 0, 1024);
                if (len <= 0) {
                    break;
                }
                optDexOutputStream.write(bytes, 0, len);
            }
            assetsStream.close();
            optDexOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (assetsStream != null) {
                try {
                    assetsStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (optDexOutputStream != null) {
                try {
                    optDexOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Null tells the caller the copy failed; on success the destination path is returned.
            desPath = null;
        }

        return desPath;
    }

    public static AssetManager createAssetManager(String dexPath) {
        AssetManager assetManager = null;
        try {
            // addAssetPath is a hidden AssetManager method, so it is called through reflection to
            // make the new manager read resources from the given archive; any failure returns
            // null.
            assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, dexPath);
        } catch (Exception e) {
            e.printStackTrace();
            assetManager = null;
        }
        return assetManager;
    }

    public static Resources createResources(Resources res, AssetManager assetManager) {
        // Reuses the host's display metrics and configuration so plugin resources resolve for the
        // same density and locale.
        Resources pluginResource = new Resources(assetManager, res.getDisplayMetrics(), res.getConfiguration());
        return pluginResource;
    }

}
