/*
 * Holds everything loaded for one plugin APK: its class loader, resources, asset manager, manifest
 * info, file paths and the main class name to launch.
 */
package com.zennoren.apolloplugin.lib;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

public class ApolloPluginItem {
	public Resources mResources;
	public PackageInfo mPackageInfo;
	public AssetManager mAssetManager;
	public String mAssetsPath; // assets路径
	public String mPath;//apk路径
	public String mPackageName;//apk中的包名
	public String mMainClassName;//插件主classname
	public DexClassLoader mDexClassLoader;
}
