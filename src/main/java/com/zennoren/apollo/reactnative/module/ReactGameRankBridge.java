/*
 * Exposes to React Native JavaScript a single promise-based call that fetches a game's rank list,
 * either from the local database or from the network. The protobuf response is converted through
 * JSON into a WritableMap. Network results for three or more entries are then written back to the
 * database, which is what later "local" calls read. Every branch resolves the promise, failures
 * included, so callers tell success from failure by the fields of the returned map.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.business.gamerank.GameRankManager;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import org.json.JSONObject;

public class ReactGameRankBridge extends ReactContextBaseJavaModule {

    public ReactGameRankBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GameRankBridge";
    }

    @ReactMethod
    public void loadGameRankList(final int rankListType, final int gameId, final int num, String source, final Promise promise) {
        // Any other source value, null included, takes the network branch.
        if ("local".equals(source)) {
            WritableMap resultMap = Arguments.createMap();
            GetRankListRsp getRankListRsp = GameRankManager.getGameRankRecordFromDatabase(gameId, rankListType, 0, num);
            if (null != getRankListRsp) {
                JSONObject jsonObject = Wire2Json.toJson(getRankListRsp, true);
                resultMap = Utils.json2WritableMap(jsonObject);
            } else {
                // An empty local result still resolves, with only this message key set.
                resultMap.putString("message", "no local");
            }
            promise.resolve(resultMap);
        } else {
            GameRankManager.getInstance().getRankList(gameId, 1, num, rankListType, 0, new IResultListener<GetRankListRsp>() {
                @Override
                public void onSuccess(GetRankListRsp result) {
                    JSONObject jsonObject = Wire2Json.toJson(result, true);
                    WritableMap resultMap = Utils.json2WritableMap(jsonObject);
                    promise.resolve(resultMap);
                    // Caching runs after the resolve: a request for 2 entries is returned but
                    // never stored, while one for 3 or more is.
                    if (num >= 3) {
                        GameRankManager.setGameRankRecordToDB(gameId, rankListType, result.rank_type.utf8(), result.rank_list, result.my_rank, true, 0);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Errors resolve rather than reject, so JavaScript must inspect the map's
                    // fields.
                    promise.resolve(ReactUtils.getSimpleErrorMap(errorCode, errorMessage));
                }
            });
        }

    }

}
