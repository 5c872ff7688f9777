/*
 * Base class for JS bridge plugins: each supplies a namespace and handles the requests routed to
 * it, and PluginManager calls onCreate and onDestroy as it registers and removes the plugin.
 */
package com.zennoren.apollo.modules.h5.js.common;

import android.content.Context;

import org.json.JSONObject;

public abstract class PluginInfo {

    public static final String KEY_POLICY = "policy";
    public static final String KEY_GAMEID = "gameId";
    protected static final String Data_Key = "data";
    protected static final String Callback_Key = "callbackName";

    public static final String TAG = PluginInfo.class.getSimpleName();

	/**
	 * Runs during base construction, before a subclass's own fields are set, so getPluginNameSpace
	 * must not read them.
	 */
	protected String nameSpace = getPluginNameSpace();
	
	public abstract boolean handleRequest(Context context, String inputUrl, String method, JSONObject params);
	
	public void onCreate(){		
	}
	
	public void onDestroy(){	
	}
	
	public String getNameSpace(){
		return this.nameSpace;
	}
	
	protected PluginManager getPluginManager(){
		return PluginManager.getInstance();
	}
	
	public abstract String getPluginNameSpace();
}
