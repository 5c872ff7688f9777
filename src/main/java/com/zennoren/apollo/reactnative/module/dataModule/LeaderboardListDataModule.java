/*
 * Exposes loadRankListData to JavaScript, fetching one of three leaderboards from
 * LeaderboardManager and resolving it as a map with "rankList" and "myRankRecord". Only the
 * "server" source fetches data; there is no cached path as in the big-win module. The type
 * argument picks the manager call. Each success callback converts the protobuf result to JSON with
 * Wire2Json and copies out the two parts. Errors, empty results and parse failures are resolved as
 * error maps from ReactUtils.getSimpleErrorMap rather than rejected.
 */
package com.zennoren.apollo.reactnative.module.dataModule;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.business.leaderboard.LeaderboardManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.rank.GetCoinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardListDataModule extends ReactContextBaseJavaModule {
    public LeaderboardListDataModule(ReactApplicationContext reactContext){
        super(reactContext);
    }
    @Override
    public String getName() {
        return "RankListBridge";
    }
    /**
     * source must be "server". A null or empty source resolves error -1 "empty source", and any
     * other value resolves a map holding only message "no local". A type of 0, 1 or 2 selects the
     * winner, mars or regal list; any other value resolves "type undefined".
     */
    @ReactMethod
    public void loadRankListData(int type, String source,final Promise promise){
        // Used only for the non-server reply; leaderboard data goes into resultMap below.
        final WritableMap map = Arguments.createMap();
        if (TextUtils.isEmpty(source)) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1,"empty source"));
            return ;
        }
        else if (!source.equals("server")){
            map.putString("message","no local");
            promise.resolve(map);
            return ;
        }
        // Created before the switch and captured by the callback, so each call fills and resolves
        // its own map.
        final WritableMap resultMap = Arguments.createMap();
        switch (type) {
            case 0:
                // Passes the fixed arguments 1 and 30, the same as the other two cases.
                LeaderboardManager.getInstance().getWinnerRankList(1, 30, new IResultListener<GetPrizeRankListRsp>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        promise.resolve(ReactUtils.getSimpleErrorMap(errorCode,errorMessage));
                    }

                    @Override
                    public void onSuccess(GetPrizeRankListRsp result) {
                        // Both rank_list and my_rank must be set; a success with either one
                        // missing resolves -1 "empty result" instead of a partial map.
                        if (result != null && result.rank_list != null && result.my_rank != null) {
                            try {
                                // Converts the whole response once, then reads "my_rank" and
                                // "rank_list" from the JSON. These keys must match the field names
                                // Wire2Json emits, since org.json throws JSONException for a
                                // missing key.
                                JSONObject jsonObject = Wire2Json.toJson(result);
                                WritableMap myRank = Utils.json2WritableMap(jsonObject.getJSONObject("my_rank"));
                                WritableArray playerList = Utils.jsonArray2WritableArray(jsonObject.getJSONArray("rank_list"));
                                resultMap.putArray("rankList", playerList);
                                resultMap.putMap("myRankRecord", myRank);
                                promise.resolve(resultMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                promise.resolve(ReactUtils.getSimpleErrorMap(-1,"parse failed"));
                                Logger.e("RankListModule","parse failed");
                            }
                        } else {

                            promise.resolve(ReactUtils.getSimpleErrorMap(-1,"empty result"));
                        }
                    }
                });
                break;
            case 1:
                // The three cases differ only in the manager call and the response type, so any
                // change to the shared handling has to be made in each of them.
                LeaderboardManager.getInstance().getMarsRankList(1, 30, new IResultListener<GetWinRankListRsp>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        promise.resolve(ReactUtils.getSimpleErrorMap(errorCode,errorMessage));
                    }

                    @Override
                    public void onSuccess(GetWinRankListRsp result) {
                        if (result != null && result.rank_list != null && result.my_rank != null) {
                            try {
                                JSONObject jsonObject = Wire2Json.toJson(result);
                                WritableMap myRank = Utils.json2WritableMap(jsonObject.getJSONObject("my_rank"));
                                WritableArray playerList = Utils.jsonArray2WritableArray(jsonObject.getJSONArray("rank_list"));
                                resultMap.putArray("rankList", playerList);
                                resultMap.putMap("myRankRecord", myRank);
                                promise.resolve(resultMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                promise.resolve(ReactUtils.getSimpleErrorMap(-1,"parse failed"));
                                Logger.e("RankListModule","parse failed");
                            }
                        } else {

                            promise.resolve(ReactUtils.getSimpleErrorMap(-1,"empty result"));
                        }
                    }
                });
                break;
            case 2:
                // Regal list, built from GetCoinRankListRsp with the same checks and conversion.
                LeaderboardManager.getInstance().getRegalRankList(1, 30, new IResultListener<GetCoinRankListRsp>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        promise.resolve(ReactUtils.getSimpleErrorMap(errorCode,errorMessage));
                    }

                    @Override
                    public void onSuccess(GetCoinRankListRsp result) {
                        if (result != null && result.rank_list != null && result.my_rank != null) {
                            try {
                                JSONObject jsonObject = Wire2Json.toJson(result);
                                WritableMap myRank = Utils.json2WritableMap(jsonObject.getJSONObject("my_rank"));
                                WritableArray playerList = Utils.jsonArray2WritableArray(jsonObject.getJSONArray("rank_list"));
                                resultMap.putArray("rankList", playerList);
                                resultMap.putMap("myRankRecord", myRank);
                                promise.resolve(resultMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                promise.resolve(ReactUtils.getSimpleErrorMap(-1,"parse failed"));
                                Logger.e("RankListModule","parse failed");
                            }
                        } else {

                            promise.resolve(ReactUtils.getSimpleErrorMap(-1,"empty result"));
                        }
                    }
                });
                break;
            default:
                // Unknown types, such as 3 or -1, resolve at once without sending any request.
                promise.resolve(ReactUtils.getSimpleErrorMap(-1,"type undefined"));
                break;
        }
    }
}
