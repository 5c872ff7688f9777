/*
 * Loads a plugin class for a namespace from a jar and registers an instance with PluginManager;
 * callers first build a class loader with createDexLoader, then pass it to
 * registerPluginFromDexClassLoader.
 */
package com.zennoren.apollo.modules.h5.js.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zennoren.apollo.common.log.Logger;

import dalvik.system.DexClassLoader;

import java.io.File;

public class PluginLoader {

	public static final String classNamePrefix = "com.zennoren.apollo.modules.h5.js.plugins.";
	public static final String pluginFilePath = "file:///android_asset/js_plugins";
	public final static String TAG = PluginLoader.class.getName();
	private static String pluginPath = Environment.getExternalStorageDirectory().getPath() + "/Apollo/plugin/jsPlugin/";
    public static String pluginCachePath = "";
	
	/**
	 * 
	 * @param nameSpace
	 * @return 创建失败时返回null
	 */
	public static DexClassLoader createDexLoader(String nameSpace, Context context){
		// The optimized-dex cache directory is set once, under the app's files directory, and is
		// created if missing.
		if(TextUtils.isEmpty(pluginCachePath)){
            pluginCachePath = context.getFilesDir().getPath()+"/pluginCache/";
        }

		File cacheFile = new File(pluginCachePath);
		if(!cacheFile.exists()){
			cacheFile.mkdirs();
		}
		
		
		DexClassLoader classLoader = null;
		String pluginName = PluginUtils.nameSpace2PluginName(nameSpace);
		try{			
			// The jar path is the js_plugins asset URL plus the plugin name and .jar. The app's
			// class loader is the parent, so plugin classes can resolve PluginInfo. Any exception
			// here yields null.
			classLoader = new DexClassLoader(pluginFilePath +"/" + pluginName+".jar"
			                 , pluginCachePath, null, context.getClassLoader());
		}catch(Exception e){
			Logger.e(TAG, "failed to create DexClassLoader,nameSpace is " + nameSpace + ",message is " + e.getMessage());
			classLoader = null;
		}

		return classLoader;
	}
	
	/**
	 * Returns true whenever the class loads and instantiates, even if the object is not a
	 * PluginInfo and nothing gets registered; the class needs an accessible no-argument
	 * constructor.
	 */
	public static boolean registerPluginFromDexClassLoader(DexClassLoader classLoader, String nameSpace){
		try {
			String pluginName = PluginUtils.nameSpace2PluginName(nameSpace);
			String fullClassName = classNamePrefix + pluginName;
			Class<?> pluginClass = classLoader.loadClass(fullClassName);
			Object pluginObj = pluginClass.newInstance();
			if (pluginObj instanceof PluginInfo) {
				PluginManager.getInstance().registerPlugin((PluginInfo) pluginObj);
			}
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
