/*
 * Loads plugin APKs at run time and starts their activities and services through host-side proxy
 * components. Installed plugins are recorded by package name in one map, which is filled when the
 * singleton is built. Each is turned into a loaded item only when first needed; that item holds a
 * class loader, resources and manifest data and is kept in a second map. Every start, stop, bind
 * or unbind call resolves the plugin through getLoadedPluginItemForce, loads the requested class,
 * picks a proxy class by the plugin class's base type, and puts the plugin package and class name
 * into the intent extras for the proxy to read. buildInstance must run before getInstance returns
 * a usable manager.
 */
package com.zennoren.apolloplugin.lib;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginActivity;
import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginFragmentActivity;
import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginNativeActivity;
import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginService;
import com.zennoren.apolloplugin.lib.baseparent.ApolloCocosBasePluginActivity;
import com.zennoren.apolloplugin.lib.baseparent.ApolloUnityBasePluginActivity;
import com.zennoren.apolloplugin.lib.proxy.ApolloCocosProxyActivity;
import com.zennoren.apolloplugin.lib.proxy.ApolloProxyActivity;
import com.zennoren.apolloplugin.lib.proxy.ApolloProxyFragmentActivity;
import com.zennoren.apolloplugin.lib.proxy.ApolloProxyNativeActivity;
import com.zennoren.apolloplugin.lib.proxy.ApolloProxyService;
import com.zennoren.apolloplugin.lib.proxy.ApolloUnityProxyActivity;
import com.zennoren.apolloplugin.lib.tool.ApolloLocalPluginItem;
import com.zennoren.apolloplugin.lib.tool.ApolloPluginUtil;
import com.zennoren.apolloplugin.lib.tool.FileUtils;
import com.zennoren.apolloplugin.lib.tool.NativeLibraryHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;

public class ApolloPluginManager {
	/**
	 * Result codes returned by the start and service methods; 0 means the proxy was launched or
	 * the service call was issued.
	 */
	public static final int START_RESULT_SUCCESS = 0;
	public static final int START_RESULT_NO_PKG = 1;
	public static final int START_RESULT_NO_CLASS = 2;
	public static final int START_RESULT_TYPE_ERROR = 3;
	/**
	 * Preferences file and key prefix for per-plugin assets paths; each key is the prefix followed
	 * by the package name.
	 */
	private static final String SP_FILE_PLUGIN = "pluginsp";
	private static final String SP_KEY_PLUGIN_ASSETS_PREFIX = "key_plugin_assets_";
	private static ApolloPluginManager sInstance;
	private Context mContext;
	/**
	 * Holds the result last reported by a service callback; the callbacks run synchronously inside
	 * getProxyServiceClass, so the service methods can read it right after that call.
	 */
	private int mServiceResult;	
	/**
	 * Loaded plugins, keyed by the package name read from each APK's manifest.
	 */
	private HashMap<String, ApolloPluginItem> mPluginMap = new HashMap<String, ApolloPluginItem>();
	/**
	 * Installed plugins (package name and APK path), loaded through ApolloPluginUtil at
	 * construction and edited by installPlugin and uninstallPlugin.
	 */
	private HashMap<String, ApolloLocalPluginItem> mPluginBasicInfoMap = new HashMap<String, ApolloLocalPluginItem>();
	
	/**
	 * Creates the singleton only once; later calls keep the first context and ignore the new one.
	 */
	public static void buildInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ApolloPluginManager(context);
		}
	}
	
	/**
	 * Returns null until buildInstance has run.
	 */
	public static ApolloPluginManager getInstance() {
		if (sInstance == null) {
			// sInstance==null说明还没调用过buildInstance
		}
		
		return sInstance;
	}
	
	private ApolloPluginManager(Context context) {
		mContext = context;
		mPluginBasicInfoMap = ApolloPluginUtil.loadAllPlugins(mContext);
	}
	
	/**
	 * Records the plugin as installed and loads it at once; if the package is already in the
	 * loaded map, the cached item is kept and the new path is not used for loading.
	 */
	public void installPlugin(String pkgname, String path){
		ApolloLocalPluginItem item = new ApolloLocalPluginItem();
		item.mPkgName = pkgname;
		item.mPluginPath = path;
		mPluginBasicInfoMap.put(pkgname, item);
		
		preLoadPluginApk(pkgname, path);
	}
	
	/**
	 * Drops the plugin from both maps before deleting its APK, so later lookups report it as not
	 * installed.
	 */
	public void uninstallPlugin(String pkgname, String path){
		mPluginMap.remove(pkgname);
		mPluginBasicInfoMap.remove(pkgname);
		
		FileUtils.delete(path);
	}
	
	/**
	 * Saves the assets path in multi-process preferences so that preLoadPluginApk can read it back
	 * later; commit writes synchronously. An empty path is ignored, and a plugin that is already
	 * loaded gets the new path at once.
	 */
	public void setAssetsPath(String pkgname, String path) {
		if (!TextUtils.isEmpty(path)) {
			// 记录插件的assets路径
			SharedPreferences sp = mContext.getSharedPreferences(SP_FILE_PLUGIN, Context.MODE_MULTI_PROCESS);
			sp.edit().putString(SP_KEY_PLUGIN_ASSETS_PREFIX + pkgname, path)
				.commit();
			
			ApolloPluginItem pitem = getLoadedPluginItem(pkgname);
			if (pitem != null) {
				pitem.mAssetsPath = path;
			}
		}
	}
	
	/**
	 * Returns the cached item for pkgName if one is loaded; otherwise builds one from the APK at
	 * the given path, or returns null when the path is empty or the archive cannot be parsed.
	 */
	public ApolloPluginItem preLoadPluginApk(final String pkgName,
                                             final String plugin_var_apk_path) {
		ApolloPluginItem item = mPluginMap.get(pkgName);
		if (item == null) {// 插件未加载
			if (TextUtils.isEmpty(plugin_var_apk_path)) {
				return null;
			}
			item = new ApolloPluginItem();

			final String dexPath = plugin_var_apk_path;
			String dexOutputDir = ApolloPluginUtil.getPluginDexPath(mContext,
					pkgName);
			String libsDir = ApolloPluginUtil.getPluginLibPath(mContext,
					pkgName);

			// The host class loader is the parent, so plugin classes resolve the framework base
			// classes from the host; the isAssignableFrom checks in the start methods depend on
			// both sides sharing those classes.
			DexClassLoader dexClassLoader = new DexClassLoader(dexPath,
					dexOutputDir, libsDir, mContext.getClassLoader());

			AssetManager assetManager = ApolloPluginUtil
					.createAssetManager(plugin_var_apk_path);
			Resources resources = ApolloPluginUtil.createResources(
					mContext.getResources(), assetManager);

			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageArchiveInfo(dexPath,
							PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
			if (packageInfo == null) {
				return null;
			}
			final String packageName = packageInfo.packageName;

			// The main class is the first activity declared in the plugin manifest, and it stays
			// empty if none is declared. A relative name gets the package as a prefix: package p.q
			// with .Main gives p.q.Main.
			String maniClassName = "";
			final ActivityInfo[] arrActivityInfo = packageInfo.activities;
			if (arrActivityInfo != null && arrActivityInfo.length > 0) {
				maniClassName = arrActivityInfo[0].name;
				if (maniClassName.startsWith(".")) {
					maniClassName = packageName + maniClassName;
				}
			}

            // Native libraries are copied into libsDir, the same directory the class loader was
            // given as its library path.
            NativeLibraryHelper.copyNativeBinariesIfNeeded(dexPath, libsDir);
			item.mPath = dexPath;
			item.mDexClassLoader = dexClassLoader;
			item.mAssetManager = assetManager;
			item.mResources = resources;
			item.mPackageInfo = packageInfo;
			item.mPackageName = packageName;
			item.mMainClassName = maniClassName;

			SharedPreferences sp = mContext.getSharedPreferences(
					SP_FILE_PLUGIN, Context.MODE_MULTI_PROCESS);
			// Restores an assets path saved earlier by setAssetsPath, or an empty string if none
			// was saved.
			item.mAssetsPath = sp.getString(SP_KEY_PLUGIN_ASSETS_PREFIX
					+ pkgName, "");

			// Stored under the package name from the manifest; lookups by pkgName find it only
			// when the two names match.
			mPluginMap.put(packageName, item);
		}

		return item;
	}
	
	/**
	 * Starts the plugin's main activity, loading the plugin first if needed; callBackId becomes
	 * the request code, and nothing happens when the plugin is not installed.
	 */
	public void launchPlugin(String pkgName, String plugin_var_apk_path,
			int callBackId) {
		ApolloPluginItem plugItem = getLoadedPluginItemForce(pkgName);
		if (plugItem != null) {
			ApolloIntent intent = new ApolloIntent(plugItem.mPackageName,
					plugItem.mMainClassName);
			startPluginActivityForResult(mContext, intent, callBackId);
		}
	}
	
	/**
	 * A request code of -1 means no result is expected back.
	 */
	public int startPluginActivity(Context ctx, ApolloIntent intent) {
		return startPluginActivityForResult(ctx, intent, -1);
	}
	
	/**
	 * Returns START_RESULT_NO_PKG when the plugin is neither loaded nor installed,
	 * START_RESULT_NO_CLASS when its class loader cannot find the class, START_RESULT_TYPE_ERROR
	 * when the class extends none of the plugin activity bases, and 0 after starting the proxy.
	 */
	public int startPluginActivityForResult(Context ctx, ApolloIntent intent, int requestCode) {
		int ret = 0;
		String pkgName = intent.mPackage;
		String className = intent.mClass;
		ApolloPluginItem pitem = getLoadedPluginItemForce(pkgName);
		if (pitem == null) { // plugin apk file not exists
			ret = START_RESULT_NO_PKG;
		} else {
			Class<?> cls = null;
			try {
				cls = pitem.mDexClassLoader.loadClass(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (cls == null) { // class not exists
				ret = START_RESULT_NO_CLASS;
			} else {
				Class<? extends Activity> pclazz = null;
				// The checks run in order and the first match wins, so a class assignable to
				// several bases gets the proxy listed earliest.
				if (ApolloCocosBasePluginActivity.class.isAssignableFrom(cls)) {
					pclazz = ApolloCocosProxyActivity.class;
				} else if(ApolloUnityBasePluginActivity.class.isAssignableFrom(cls)) {
					pclazz = ApolloUnityProxyActivity.class;
				} else if (ApolloBasePluginFragmentActivity.class.isAssignableFrom(cls)) {
					pclazz = ApolloProxyFragmentActivity.class;
				} else if (ApolloBasePluginNativeActivity.class.isAssignableFrom(cls)) {
					pclazz = ApolloProxyNativeActivity.class;
				} else if (ApolloBasePluginActivity.class.isAssignableFrom(cls)) {
					pclazz = ApolloProxyActivity.class;
				}
				
				if (pclazz == null) { // not plugin-activity
					ret = START_RESULT_TYPE_ERROR; 
				} else { // start plugin activity
					// The intent now targets the host proxy; the extras tell the proxy which
					// plugin package and class to load.
					intent.setClass(mContext, pclazz);
					intent.putExtra(ApolloConstant.EXTRA_PKGNAME, pitem.mPackageName);
					intent.putExtra(ApolloConstant.EXTRA_CLASSNAME, className);
					// Only an Activity can receive a result. Other contexts start from the host
					// context with FLAG_ACTIVITY_NEW_TASK, which Android requires outside an
					// activity, and the request code is dropped.
					if (ctx instanceof Activity) { // activity.startActivityForResult
						((Activity) ctx).startActivityForResult(intent, requestCode);
					} else { // application | service.startActivity
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			}
		}
		return ret;
	}
	
	// start plugin service
	public int startPluginService(final ApolloIntent intent) {
		// Returns the code reported by the callback: 0 once startService has been called with the
		// proxy intent, otherwise the lookup failure code.
		getProxyServiceClass(intent, new onGetProxyServiceClass() {			
			@Override
			public void onGet(int result, Class<? extends Service> proxyCls) {
				if (result == START_RESULT_SUCCESS && proxyCls != null) {
					intent.setClass(mContext, proxyCls);
					mContext.startService(intent);
				}
				mServiceResult = result;
			}
		});	
		return mServiceResult;
	}
	
	// stop plugin service
	public int stopPluginService(final ApolloIntent intent) {
		// Stops the service by targeting the same proxy class, with the plugin extras added to the
		// intent.
		getProxyServiceClass(intent, new onGetProxyServiceClass() {			
			@Override
			public void onGet(int result, Class<? extends Service> proxyCls) {
				if (result == START_RESULT_SUCCESS && proxyCls != null) {
					intent.setClass(mContext, proxyCls);
					mContext.stopService(intent);
				}
				mServiceResult = result;
			}
		});
		return mServiceResult;
	}
	
	/**
	 * Binds the caller's connection and flags to the proxy service; the returned codes match those
	 * of startPluginService.
	 */
	public int bindPluginService(final ApolloIntent intent,
			final ServiceConnection conn, final int flags) {
		getProxyServiceClass(intent, new onGetProxyServiceClass() {			
			@Override
			public void onGet(int result, Class<? extends Service> proxyCls) {
				if (result == START_RESULT_SUCCESS && proxyCls != null) {
					intent.setClass(mContext, proxyCls);
					mContext.bindService(intent, conn, flags);
				}
				mServiceResult = result;
			}
		});
		return mServiceResult;
	}
	
	/**
	 * Unbinding needs only the connection, but the class lookup still runs, so an uninstalled
	 * plugin or an unknown class returns an error code without unbinding.
	 */
	public int unBindPluginService(ApolloIntent intent, final ServiceConnection conn) {
		getProxyServiceClass(intent, new onGetProxyServiceClass() {			
			@Override
			public void onGet(int result, Class<? extends Service> proxyCls) {
				if (result == START_RESULT_SUCCESS && proxyCls != null) {
					mContext.unbindService(conn);
				}
				mServiceResult = result;
			}
		});
		return mServiceResult;
	}
	
	/**
	 * Resolves the plugin service class and reports the outcome to the listener synchronously,
	 * once per call. On success the extras are added to the intent before the callback, but
	 * setting the target class is left to the caller.
	 */
	private void getProxyServiceClass(final ApolloIntent intent, final onGetProxyServiceClass listener) {
		String pkgName = intent.mPackage;
		String className = intent.mClass;
		ApolloPluginItem pitem = getLoadedPluginItemForce(pkgName);
		if (pitem == null) { // plugin apk file not exists
			listener.onGet(START_RESULT_NO_PKG, null);
		} else {
			Class<?> klass = null;
			try {
				klass = pitem.mDexClassLoader.loadClass(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (klass == null) { // class not exists
				listener.onGet(START_RESULT_NO_CLASS, null);
			} else {
				Class<? extends Service> pclazz = null;
				// ApolloBasePluginService is the only accepted base, so every plugin service runs
				// inside ApolloProxyService.
				if (ApolloBasePluginService.class.isAssignableFrom(klass)) {
					pclazz = ApolloProxyService.class;
				} 
				
				if (pclazz == null) { // not plugin-service
					listener.onGet(START_RESULT_TYPE_ERROR, null);
				} else { // get plugin service
					intent.putExtra(ApolloConstant.EXTRA_PKGNAME, pkgName);
					intent.putExtra(ApolloConstant.EXTRA_CLASSNAME, className);
					listener.onGet(START_RESULT_SUCCESS, pclazz);
				}
			}
		}
	}
	
	/**
	 * Callback for getProxyServiceClass; klass is null unless result is START_RESULT_SUCCESS.
	 */
	private interface onGetProxyServiceClass{
		void onGet(int result, Class<? extends Service> klass);
	}
	
	/**
	 * Looks only at plugins that are already loaded and never loads one.
	 */
	private ApolloPluginItem getLoadedPluginItem(final String pkgName){
		return mPluginMap.get(pkgName);
	}
	
	/**
	 * Falls back to loading from the installed path when the plugin is not yet loaded; returns
	 * null if it is not installed or cannot be loaded.
	 */
	public ApolloPluginItem getLoadedPluginItemForce(final String pkgName) {
		ApolloPluginItem item = getLoadedPluginItem(pkgName);
		if (item == null) {
			String path = getInstalledPluginPath(pkgName);
			if(!TextUtils.isEmpty(path)){
				item = preLoadPluginApk(pkgName, path);
			}
		}
		return item;
	}
	
	/**
	 * Returns an empty string for packages not recorded as installed.
	 */
	public String getInstalledPluginPath(final String pkgName){
		String path = "";
		
		if(mPluginBasicInfoMap.get(pkgName) != null){
			path = mPluginBasicInfoMap.get(pkgName).mPluginPath;
		}
		
		return path;
	}
	
	/**
	 * True only if an install record exists and its APK file is still on disk.
	 */
	public boolean isPluginInstalled(final String pkgName){
		String path = getInstalledPluginPath(pkgName);
		
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if(file.exists()){
				return true;
			}			
		}
		
		return false;
	}
}
