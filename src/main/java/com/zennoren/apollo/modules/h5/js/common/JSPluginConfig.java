/*
 * Keeps one process-wide copy of the JS plugin configuration. onConfigChange parses a JSON string
 * into a config version and, for each plugin name, a list of version entries, each with
 * client-version bounds and a URL, then logs whether parsing succeeded.
 */
package com.zennoren.apollo.modules.h5.js.common;

import com.zennoren.apollo.common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSPluginConfig {

	private static final String TAG = JSPluginConfig.class.getSimpleName();	
	public static class JSPluginVersion{
		public float version = 1.0f;
		public int minClientVersion = 0;
		public int maxClientVersion = 0;
		public String url = "";		
	}
	
	public static class JSPlugin{
		public ArrayList<JSPluginVersion> versions = new ArrayList<>();
	}			
	private int configVersion = 0;		
	private HashMap<String, JSPlugin> pluginMap = new HashMap<>();	
	private String jsonStr;
	
	private static JSPluginConfig instance;
	private JSPluginConfig(){
	}
	/**
	 * Created lazily on the first call, with no locking.
	 */
	public static JSPluginConfig getInstance(){
		if(instance == null){
			instance = new JSPluginConfig();
		}
		return instance;
	}

	public void onConfigChange(String configJson){

		boolean success = parse(configJson);
		if(success){
			Logger.d(TAG, "parse js config success");
		}else{
			Logger.e(TAG, "parse js config failed");
		}
	}
	

	/**
	 * Keys missing from a version object fall back to the org.json defaults: 0 for the ints, NaN
	 * for version and an empty url. Each plugin name replaces its previous entry, and names absent
	 * from the new JSON stay in the map. Only JSONException is caught; when it is thrown, the
	 * configVersion and plugins already stored are kept.
	 */
	private boolean parse(String jsonStr){

		try{
			JSONObject jsonObj = new JSONObject(jsonStr);		
			configVersion = jsonObj.optInt("configVersion");		
			JSONObject jsonPlugin = jsonObj.optJSONObject("plugins");
			Iterator<String> keys = jsonPlugin.keys();
			while(keys.hasNext()){
				
				String pluginName = keys.next();
				JSONObject info = jsonPlugin.optJSONObject(pluginName);
				JSONArray versions = info.optJSONArray("versionList");
				JSPlugin plugin = new JSPlugin();
				for (int i = 0; i < versions.length(); i++) {
					JSONObject versionObj = versions.getJSONObject(i);
					JSPluginVersion version = new JSPluginVersion();
					version.version = (float)versionObj.optDouble("version");
					version.minClientVersion = versionObj.optInt("minClientVersion");
					version.maxClientVersion = versionObj.optInt("maxClientVersion");
					version.url = versionObj.optString("url");
					plugin.versions.add(version);
				}
				pluginMap.put(pluginName, plugin);
			}		
		}catch(JSONException e){
			e.printStackTrace();
			return false;
		}		
		return true;
	}	
	
}
