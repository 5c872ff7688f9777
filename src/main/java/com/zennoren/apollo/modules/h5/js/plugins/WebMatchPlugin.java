/*
 * Lets page scripts start, cancel and query game matchmaking over the app's socket connection. For
 * each action, the handler reads callbackName and ids such as gameId and policyId from the request
 * data, with 0 for any that are missing. It then builds the request, hands it to SocketRequest or
 * to a helper, and returns without waiting. The reply arrives later through a listener. On
 * success, the listener sends {code, data} to the named callback, with data converted from the
 * response by Wire2Json. On error, the code and message are forwarded to callbackError.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.competition.MatchBigWinRequestInfo;
import com.zennoren.apollo.protocol.request.competition.MatchBigWinResponseInfo;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.CheckMatchInfoRequestInfo;
import com.zennoren.apollo.protocol.request.game.CheckMatchInfoResponseInfo;
import com.zennoren.apollo.protocol.request.game.CheckPlayerOnlineRequestInfo;
import com.zennoren.apollo.protocol.request.game.CheckPlayerOnlineResponseInfo;
import com.zennoren.apollo.protocol.request.game.MatchRequestInfo;
import com.zennoren.apollo.protocol.request.game.MatchResponseInfo;
import com.zennoren.apollo.protocol.request.match.MatchArenaRequest;

import org.json.JSONObject;

public class WebMatchPlugin extends PluginInfo {

	public static final String NAME_SPACE = "WebMatch";
	
	/**
	 * Routes the six match actions by name and returns false for any other, leaving it unhandled.
	 */
	@Override
	public boolean handleRequest(Context context, String inputUrl,
			String action,  JSONObject jsonData) {
		boolean isHandled = true;

		if (action.equals("match")) {
			match(jsonData);
		} else if (action.equals("matchArena")) {
			matchArena(jsonData);
		} else if (action.equals("cancelMatch")) {
			cancelMatch(jsonData);
		} else if (action.equals("checkMatchInfo")) {
			checkMatchInfo(jsonData);
		} else if (action.equals("checkPlayerOnline")) {
			checkPlayerOnline(jsonData);
		} else if (action.equals("matchBigWin")) {
			matchBigWin(jsonData);
		} else {
			isHandled = false;
		}

		return isHandled;
	}
	
	@Override
	public String getPluginNameSpace() {
		return NAME_SPACE;
	}
	
	private void match(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		// Both ids default to 0 when absent, and they are sent as given with no range check here.
		int gameId = data.optInt("gameId", 0);
		int policyId = data.optInt("policyId", 0);
		
		MatchRequestInfo reqInfo = new MatchRequestInfo(gameId, policyId);
		// The task is keyed by the response class name and carries the request and a listener.
		// Nothing reaches the socket until SocketRequest.send below.
		RequestTask<MatchRequestInfo, MatchResponseInfo> task = new RequestTask<MatchRequestInfo, MatchResponseInfo>(
				MatchResponseInfo.class.getName(), reqInfo,
				new SocketRequest.RequestListener<MatchResponseInfo>() {
					@Override
					public void onSuccess(MatchResponseInfo rspInfo) {
						JSONObject json = new JSONObject();
						// Any exception during conversion is caught, and the partly built JSON is
						// still sent. For example, if code was written but Wire2Json.toJson threw,
						// the page receives only {code}.
						try {
							json.put("code", rspInfo.code);
							json.put("data", Wire2Json.toJson(rspInfo.rsp, true));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						getPluginManager().callback2JavaScript(callbackName, json);
					}

					@Override
					public void onError(int code, String msg) {
						// Socket errors are not wrapped in {code, data}; their code and message go
						// to callbackError instead.
						getPluginManager().callbackError(code, msg, callbackName);
					}
				});
		SocketRequest.getInstance().send(task);
	}
	
	private void matchArena(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		
		JSONObject data = jsonData.optJSONObject("data");
		int gameId = data.optInt("gameId", 0);
		// Unlike match, no task is built here. LArenaProtocolUtil.matchArena receives the gameId
		// and an IResultListener, and on success the response field read is mRsp rather than rsp.
		LArenaProtocolUtil.matchArena(gameId, new IResultListener<MatchArenaRequest.ResponseInfo>() {
			@Override
			public void onSuccess(MatchArenaRequest.ResponseInfo rspInfo) {
				JSONObject json = new JSONObject();
				try {
					json.put("code", rspInfo.code);
					json.put("data", Wire2Json.toJson(rspInfo.mRsp, true));
				} catch (Exception e) {
					e.printStackTrace();
				}

				getPluginManager().callback2JavaScript(callbackName, json);
			}

			@Override
			public void onError(int code, String message) {
				getPluginManager().callbackError(code, message, callbackName);
			}
		});
	}
	
	private void cancelMatch(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		int gameId = data.optInt("gameId", 0);
		int policyId = data.optInt("policyId", 0);
		
		// Cancellation is handed to GameUtil with the same gameId and policyId defaults as match,
		// and its listener builds the same {code, data} reply.
		GameUtil.cancelMatch(gameId, policyId, 
				new SocketRequest.RequestListener<CancelMatchResponseInfo>() {
					@Override
					public void onSuccess(CancelMatchResponseInfo rspInfo) {
						JSONObject json = new JSONObject();
						try {
							json.put("code", rspInfo.code);
							json.put("data", Wire2Json.toJson(rspInfo.rsp, true));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						getPluginManager().callback2JavaScript(callbackName, json);
					}

					@Override
					public void onError(int code, String msg) {
						getPluginManager().callbackError(code, msg, callbackName);
					}
		});
	}
	
	private void checkMatchInfo(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		int gameId = data.optInt("gameId", 0);
		int policyId = data.optInt("policyId", 0);
		
		// Same build-and-send flow as match, with a CheckMatchInfo request for the given game and
		// policy.
		CheckMatchInfoRequestInfo reqInfo = new CheckMatchInfoRequestInfo(gameId, policyId);
		RequestTask<CheckMatchInfoRequestInfo, CheckMatchInfoResponseInfo> task = new RequestTask<CheckMatchInfoRequestInfo, CheckMatchInfoResponseInfo>(
				CheckMatchInfoResponseInfo.class.getName(), reqInfo,
				new SocketRequest.RequestListener<CheckMatchInfoResponseInfo>() {
					@Override
					public void onSuccess(CheckMatchInfoResponseInfo rspInfo) {
						JSONObject json = new JSONObject();
						try {
							json.put("code", rspInfo.code);
							json.put("data", Wire2Json.toJson(rspInfo.rsp, true));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						getPluginManager().callback2JavaScript(callbackName, json);
					}

					@Override
					public void onError(int code, String msg) {
						getPluginManager().callbackError(code, msg, callbackName);
					}
				});
		SocketRequest.getInstance().send(task);
    }

	private void checkPlayerOnline(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		
		// Only callbackName is read from the request; the request info is built with no arguments.
		CheckPlayerOnlineRequestInfo reqInfo = new CheckPlayerOnlineRequestInfo();
		RequestTask<CheckPlayerOnlineRequestInfo, CheckPlayerOnlineResponseInfo> task = 
				new RequestTask<CheckPlayerOnlineRequestInfo, CheckPlayerOnlineResponseInfo>(
				CheckPlayerOnlineResponseInfo.class.getName(), reqInfo,
				new SocketRequest.RequestListener<CheckPlayerOnlineResponseInfo>() {
					@Override
					public void onSuccess(CheckPlayerOnlineResponseInfo rspInfo) {
						JSONObject json = new JSONObject();
						try {
							json.put("code", rspInfo.code);
							json.put("data", Wire2Json.toJson(rspInfo.rsp, true));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						getPluginManager().callback2JavaScript(callbackName, json);
					}

					@Override
					public void onError(int code, String msg) {
						getPluginManager().callbackError(code, msg, callbackName);
					}
				});
		SocketRequest.getInstance().send(task);
	}
	
	private void matchBigWin(JSONObject jsonData) {
		final String callbackName = jsonData.optString("callbackName", "");
		JSONObject data = jsonData.optJSONObject("data");
		int gameId = data.optInt("gameId", 0);
		
		// Only gameId is sent for this request; policyId is never read.
		MatchBigWinRequestInfo reqInfo = new MatchBigWinRequestInfo(gameId);
		RequestTask<MatchBigWinRequestInfo, MatchBigWinResponseInfo> task = new RequestTask<MatchBigWinRequestInfo, MatchBigWinResponseInfo>(
				MatchBigWinResponseInfo.class.getName(), reqInfo,
				new SocketRequest.RequestListener<MatchBigWinResponseInfo>() {
					@Override
					public void onSuccess(MatchBigWinResponseInfo rspInfo) {
						JSONObject json = new JSONObject();
						try {
							json.put("code", rspInfo.code);
							json.put("data", Wire2Json.toJson(rspInfo.rsp, true));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						getPluginManager().callback2JavaScript(callbackName, json);
					}

					@Override
					public void onError(int code, String msg) {
						getPluginManager().callbackError(code, msg, callbackName);
					}
				});
		// Once the task is sent, the reply comes through the listener above, either as {code,
		// data} via callback2JavaScript or through callbackError.
		SocketRequest.getInstance().send(task);
	}
}
