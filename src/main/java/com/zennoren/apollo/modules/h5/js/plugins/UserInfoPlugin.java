/*
 * Serves page requests about user profiles: the logged-in user's info, another user's info looked
 * up by innerId, and opening another user's profile screen. The two lookups go through UserManager
 * with an asynchronous listener. On success, the AllUserInfo result is converted to JSON by
 * Wire2Json and sent to the named callback as {code: 0, data: ...}. Errors are forwarded to
 * callbackError with their code and message. The dialog action replies at once and then launches
 * OtherPersonActivity.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPlugin extends PluginInfo{
	public static final String nameSpace = "UserInfo";
	
	/**
	 * JSON key that holds the target user's id inside the request data; both getUserInfo and
	 * showUserInfoDialog read it.
	 */
	public String KEY_INNERID = "innerId";

	@Override
	public String getPluginNameSpace() {
		return nameSpace;
	}
	
	@Override
	public boolean handleRequest(Context context, String inputUrl,
			String action, JSONObject jsonData) {
		boolean isHandled = true;
		
		if (action.equals("getLoginUserInfo")) {
			getLoginUserInfo(jsonData);
		} else if (action.equals("getUserInfo")) {
			getUserInfo(jsonData);
		} else if (action.equals("showUserInfoDialog")) {
			showUserInfoDialog(jsonData);
		} else {
			isHandled = false;
		}
		return isHandled;
	}
	
	private void getLoginUserInfo(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		IResultListener<AllUserInfo> mGetListener = new IResultListener<AllUserInfo>() {
			@Override
			public void onSuccess(AllUserInfo userInfo) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("code", 0);
					JSONObject userInfoJson = Wire2Json.toJson(userInfo, true);
					jsonObject.put("data", userInfoJson);
					getPluginManager().callback2JavaScript(callbackName, jsonObject);
				} catch (JSONException e) {
					// If building the reply fails, the callback still fires, only without a
					// payload.
					getPluginManager().callback2JavaScript(callbackName);
				}
			}

			@Override
			public void onError(int code, String msg) {
				getPluginManager().callbackError(code, msg, callbackName);
			}
		};
		
		// The listener fires later, so this method returns before the page receives any reply.
		UserManager.getInstance().getCurrentUserInfo(mGetListener, false);
	}
	
	private void getUserInfo(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		// innerId may arrive as a number or as a string, because optString turns a number into
		// text: for example 42 becomes "42" and then 42L. A missing key gives 0, and non-numeric
		// text makes parseLong throw NumberFormatException.
		long innerId = Long.parseLong(data.optString(KEY_INNERID, "0"));
		
		IResultListener<AllUserInfo> mGetListener = new IResultListener<AllUserInfo>() {
			@Override
			public void onSuccess(AllUserInfo userInfo) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("code", 0);
					JSONObject userInfoJson = Wire2Json.toJson(userInfo, true);
					jsonObject.put("data", userInfoJson);
					getPluginManager().callback2JavaScript(callbackName, jsonObject);
				} catch (JSONException e) {
					getPluginManager().callback2JavaScript(callbackName);
				}
			}

			@Override
			public void onError(int code, String msg) {
				getPluginManager().callbackError(code, msg, callbackName);
			}
		};
		
		UserManager.getInstance().getUserInfo(innerId, mGetListener, false);
	}
	
	public void showUserInfoDialog(JSONObject jsonData) {
		String callbackName = jsonData.optString("callbackName", "");
		// The reply goes out before the ids are parsed or the screen is launched, so the page
		// receives it whatever happens after.
		getPluginManager().callback2JavaScript(callbackName);
		
		JSONObject data = jsonData.optJSONObject("data");
		long innerId = Long.parseLong(data.optString(KEY_INNERID, "0"));
		// gameId defaults to 0 when it is absent; the remaining launch arguments are fixed false
		// and null values.
		int gameId = data.optInt("gameId", 0);
		
		OtherPersonActivity.launchLightOtherPerson(
				getPluginManager().getActivity(), innerId,
				gameId, false, null, false, null);
	}
}
