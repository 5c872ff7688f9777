/*
 * Static helpers for the arena requests: each builds a request object, wraps it in a RequestTask
 * with the response class name and a listener, and sends it through the shared SocketRequest
 * instance. Success and error results go unchanged to the caller's IResultListener.
 * getArenaGameInfo, getArenaRankList and matchArena return without sending anything when the
 * callback is null.
 */
package com.zennoren.apollo.modules.limitedarena.util;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaResultRequest;
import com.zennoren.apollo.protocol.request.match.MatchArenaRequest;

public class LArenaProtocolUtil {

	/**
	 * isNeedSelfRank is copied into the request as its only field; the callback receives the raw
	 * ResponseInfo.
	 */
	public static void getArenaGameInfo(boolean isNeedSelfRank, final IResultListener<GetArenaGameInfoRequest.ResponseInfo> callback) {
		// With no listener there is nowhere to deliver the result, so no request is sent at all.
		if (callback == null) return;
		GetArenaGameInfoRequest.RequestInfo requestInfo = new GetArenaGameInfoRequest.RequestInfo(isNeedSelfRank);
		// The first RequestTask argument is the fully qualified name of the expected response
		// class; the anonymous listener only relays to the caller.
		RequestTask<GetArenaGameInfoRequest.RequestInfo, GetArenaGameInfoRequest.ResponseInfo> requestTask = new RequestTask<>(GetArenaGameInfoRequest.ResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetArenaGameInfoRequest.ResponseInfo>() {
			@Override
			public void onSuccess(GetArenaGameInfoRequest.ResponseInfo response) {
				callback.onSuccess(response);
			}

			@Override
			public void onError(int errorCode, String message) {
				callback.onError(errorCode, message);
			}
		});
		SocketRequest.getInstance().send(requestTask);

	}

	public static void getArenaRankList(int rankType, int gameId, final IResultListener<GetArenaRankListRequest.ResponseInfo> callback) {
		if (callback == null) return;
		// The list is always requested from offset 1, so every call asks for the top of the
		// ranking.
		int offset = 1;
		// Any rankType other than 1, 2 or 3 matches no case, and the request goes out with num 0.
		int num = 0;
		// rank type 1 asks for 30 entries, types 2 and 3 for 10
		switch (rankType) {
			case 1:
				num = 30;
				break;
			// This case is empty and falls through to case 3, so rankType 2 also sets num to 10.
			case 2:

			case 3:
				num = 10;
				break;
		}
		// Example: rankType 1 with gameId 7 sends (1, 7, 1, 30).
		GetArenaRankListRequest.RequestInfo requestInfo = new GetArenaRankListRequest.RequestInfo(rankType, gameId, offset, num);
		RequestTask<GetArenaRankListRequest.RequestInfo, GetArenaRankListRequest.ResponseInfo> requestTask = new RequestTask<>(GetArenaRankListRequest.ResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetArenaRankListRequest.ResponseInfo>() {
			@Override
			public void onSuccess(GetArenaRankListRequest.ResponseInfo response) {
				callback.onSuccess(response);
			}

			@Override
			public void onError(int errorCode, String message) {
				callback.onError(errorCode, message);
			}
		});
		SocketRequest.getInstance().send(requestTask);
	}

	/**
	 * Sends a match request for gameId and relays the server's response to the callback.
	 */
	public static void matchArena(int gameId, final IResultListener<MatchArenaRequest.ResponseInfo> callback) {
		if (callback == null) return;
		MatchArenaRequest.RequestInfo requestInfo = new MatchArenaRequest.RequestInfo(gameId);
		RequestTask<MatchArenaRequest.RequestInfo, MatchArenaRequest.ResponseInfo> requestTask = new RequestTask<>(MatchArenaRequest.ResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<MatchArenaRequest.ResponseInfo>() {
			@Override
			public void onSuccess(MatchArenaRequest.ResponseInfo response) {
				callback.onSuccess(response);
			}

			@Override
			public void onError(int errorCode, String message) {
				callback.onError(errorCode, message);
			}
		});
		SocketRequest.getInstance().send(requestTask);
	}

	/**
	 * Unlike the other three methods, this one has no early return for a null callback, so it
	 * sends the request before looking at the callback.
	 */
	public static void getArenaResult(int gameId, final IResultListener<GetArenaResultRequest.ResponseInfo> callback) {
		GetArenaResultRequest.RequestInfo requestInfo = new GetArenaResultRequest.RequestInfo(gameId);
		RequestTask<GetArenaResultRequest.RequestInfo, GetArenaResultRequest.ResponseInfo> requestTask = new RequestTask<>(GetArenaResultRequest.ResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetArenaResultRequest.ResponseInfo>() {
			@Override
			public void onSuccess(GetArenaResultRequest.ResponseInfo response) {
				callback.onSuccess(response);
			}

			@Override
			public void onError(int errorCode, String message) {
				callback.onError(errorCode, message);
			}
		});
		SocketRequest.getInstance().send(requestTask);
	}

}
