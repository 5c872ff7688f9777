/*
 * Gives page scripts small device helpers: vibration and cancelling it, a report of the current
 * network environment, an avatar url rewrite, and a short toast. handleRequest dispatches on the
 * action name. Each helper reads callbackName, does its work, and answers through the plugin
 * manager, with either an empty callback or a small JSON object. The vibrator is the only state
 * the helpers share: it is looked up once and kept in a field so that cancelVibrate stops the same
 * service that vibrate started.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilPlugin extends PluginInfo {
	public static final String NAME_SPACE = "Util";
	/**
	 * Cached system vibrator. Whichever of vibrate or cancelVibrate runs first fetches it from the
	 * application context, and both then reuse it.
	 */
	private Vibrator vibrator;
	@Override
	public boolean handleRequest(Context context, String inputUrl, String action, JSONObject jsonData){
		boolean isHandled = true;
		if (action.equals("vibrate")) {
			vibrate(jsonData);
		}  else if (action.equals("cancelVibrate")) {
			cancelVibrate(jsonData);
		} else if (action.equals("queryNetworkType")) {
			queryNetworkType(jsonData);
		} else if (action.equals("getAvatarUrl")) {
			getAvatarUrl(jsonData);
		} else if (action.equals("toast")) {
			toast(jsonData);
		} else {
			isHandled = false;
		}
		return isHandled;
	}
	
	@Override
	public String getPluginNameSpace(){
		return NAME_SPACE;
	}

	private void vibrate(JSONObject jsonData) {
		JSONObject data = jsonData.optJSONObject("data");
		String callbackName = jsonData.optString("callbackName", "");
		// optInt yields 0 when duration is missing; the value is passed to Vibrator.vibrate as
		// milliseconds.
		int duration = data.optInt("duration");
		if (vibrator == null) {
			vibrator = (Vibrator) BaseApp.getContext().getSystemService(
					Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(duration);
		getPluginManager().callback2JavaScript(callbackName);
	}

	private void cancelVibrate(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		if (vibrator == null) {
			vibrator = (Vibrator) BaseApp.getContext().getSystemService(
					Context.VIBRATOR_SERVICE);
		}
		vibrator.cancel();
		getPluginManager().callback2JavaScript(callbackName);
	}

	private void queryNetworkType(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		JSONObject retObj = new JSONObject();

		// Every flag is first written as false, so the reply always carries all seven keys; the
		// switch then sets only the flags that match the current environment. For example,
		// FormalTelecom gives isFormal and isTelecom as true and the other five as false. Test
		// sets only isTest, and an env type not listed here leaves every flag false.
		try {
			retObj.put("isFormal", false);
			retObj.put("isTest", false);
			retObj.put("isDev", false);
			retObj.put("isCM", false);
			retObj.put("isUnicom", false);
			retObj.put("isTelecom", false);
			retObj.put("isCap", false);
			switch (NetworkUtil.getNetworkEnvType()) {
			case FormalCM:
				retObj.put("isFormal", true);
				retObj.put("isCM", true);
				break;
			case FormalUnicom:
				retObj.put("isFormal", true);
				retObj.put("isUnicom", true);
				break;
			case FormalTelecom:
				retObj.put("isFormal", true);
				retObj.put("isTelecom", true);
				break;
			case FormalCap:
				retObj.put("isFormal", true);
				retObj.put("isCap", true);
				break;
			case Test:
				retObj.put("isTest", true);
				break;
			case Dev:
				retObj.put("isDev", true);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getPluginManager().callback2JavaScript(callbackName, retObj);
	}

	private void getAvatarUrl(JSONObject jsonData) {
		String finalUrl;
		String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		String avatarUrl = data.optString("avatarUrl", "");
		// The page's avatar url is passed through ImageCommonUtil with a fixed argument of 128; a
		// missing avatarUrl is passed as an empty string.
		finalUrl = ImageCommonUtil.getImageUrlForAvatar(avatarUrl, 128);
		JSONObject retObj = new JSONObject();
		try {
			retObj.put("avatarUrl", finalUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getPluginManager().callback2JavaScript(callbackName, retObj);
	}

	private void toast(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		final String message = data.optString("message", "");
		// The Toast is created inside a Runnable posted to the handler for "thread_ui", so it runs
		// on that handler's thread rather than the caller's. The callback below is sent right
		// after posting, without waiting for the toast.
		HandlerFactory.getHandler("thread_ui").post(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(getPluginManager().getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		});
		getPluginManager().callback2JavaScript(callbackName);
	}
}
