/*
 * Lets page scripts in the H5 view read and change two audio switches held by AudioManager: one
 * for music and one for sound effects. handleRequest chooses a handler by the action name. Each
 * handler reads the callback name and the data object from the request, then reads or writes the
 * matching AudioManager flag. It then echoes that same data object back through the plugin
 * manager's callback, so any extra fields the page sent are returned along with the flag.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.zennoren.apollo.common.sound.AudioManager;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundManagerPlugin extends PluginInfo{
	public static final String TAG = SoundManagerPlugin.class.getSimpleName();
	public static final String PLUGIN_NAME_SPACE = "SoundManager";
	public static final String KEY_CMD = "cmd";
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public String getPluginNameSpace() {
		return PLUGIN_NAME_SPACE;
	}
	
	/**
	 * Returns false for any action other than the four listed, which leaves the request unhandled
	 * by this plugin.
	 */
	@Override
	public boolean handleRequest(Context context, String inputUrl,
			String action, JSONObject jsonData) {
		boolean isHandled = true;

		switch (action) {
		case "getMusicState":
			getMusicFlag(jsonData);
			break;
		case "getSoundState":
			getSoundFlag(jsonData);
			break;
		case "setMusicState":
			setMusicFlag(jsonData);
			break;
		case "setSoundState":
			setSoundFlag(jsonData);
			break;
		default:
			isHandled = false;
			break;
		}
		return isHandled;
	}
	
	private void getMusicFlag(JSONObject jsonData) {
		// A missing callbackName becomes an empty string, and the reply is still sent under that
		// name.
		String callbackName = jsonData.optString("callbackName", "");
		
		JSONObject data = jsonData.optJSONObject("data");
		try {
			// The current flag is written into the page's own data object rather than a new one,
			// then sent back.
			data.put("isEnableMusic", AudioManager.getMusicFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		getPluginManager().callback2JavaScript(callbackName, data);
	}
	
	private void getSoundFlag(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		
		JSONObject data = jsonData.optJSONObject("data");
		try {
			data.put("isEnableSound", AudioManager.getAudioFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		getPluginManager().callback2JavaScript(callbackName, data);
	}
	
	private void setMusicFlag(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		
		JSONObject data = jsonData.optJSONObject("data");
		try {
			// getBoolean throws when isEnableMusic is absent or not a boolean (org.json also
			// accepts the strings true and false). In that case the flag keeps its old value, and
			// the unchanged data is still sent back.
			AudioManager.setMusicFlag(data.getBoolean("isEnableMusic"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		getPluginManager().callback2JavaScript(callbackName, data);
	}
	
	private void setSoundFlag(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		
		JSONObject data = jsonData.optJSONObject("data");
		try {
			// Same as setMusicFlag: if isEnableSound is missing or not a boolean, the flag is left
			// as it was, but the callback still fires.
			AudioManager.setAudioFlag(data.getBoolean("isEnableSound"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		getPluginManager().callback2JavaScript(callbackName, data);
	}
}
