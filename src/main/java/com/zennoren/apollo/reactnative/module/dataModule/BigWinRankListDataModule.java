/*
 * Exposes two React Native bridge methods that hand big-win rank lists and big-win game info to
 * JavaScript. Each method takes a source string: "local" rebuilds the result from JSON cached in
 * SharedPreferenceManager, and any other value sends a socket request through SocketRequest. On a
 * server success the promise is resolved first. The raw response is then written to the preference
 * key that later "local" calls read, on the "thread_db" handler. Failures resolve the promise with
 * an error map or an empty map instead of rejecting it, so JavaScript must inspect the returned
 * map.
 */
package com.zennoren.apollo.reactnative.module.dataModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.fenbedex.json2wire.Json2Wire;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetBigWinGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetBigWinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.competition.GetBigWinRankListRequestInfo;
import com.zennoren.apollo.protocol.request.competition.GetBigWinRankListResponseInfo;
import com.zennoren.apollo.protocol.request.competition.GetBigWinRequestInfo;
import com.zennoren.apollo.protocol.request.competition.GetBigWinResponseInfo;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinActivity;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * @brief 排行榜
 */
public class BigWinRankListDataModule extends ReactContextBaseJavaModule {
    public BigWinRankListDataModule(ReactApplicationContext reactContext){
        super(reactContext);
    }
    @Override
    public String getName() {

        // JavaScript reaches this module through NativeModules under this name, so changing it
        // breaks the JS callers.
        return "BigWinRankListBridge";
    }
    /**
     * Resolves a map with "rankList" (an array of rank records) and "myRankRecord" (the caller's
     * own record). rankListType is used only for the server request. num both sizes the request
     * and forms the cache key, so a local read returns whatever the last server call with the same
     * num stored, whatever its type.
     */
    @ReactMethod
    public void getBigWinRankListData(String source,final int rankListType, final int num, final Promise promise){
        if (source.equals("local")) {
            try {
                WritableMap writableMap = null;
                // The key suffix is num: with num 20 this reads "key_react_rank_list_response20".
                String jsonStr = SharedPreferenceManager.getInstance().getString("key_react_rank_list_response" + num);
                GetBigWinRankListRsp rsp = Json2Wire.json2wire(GetBigWinRankListRsp.class,new JSONObject(jsonStr));
                writableMap = Arguments.createMap();
                WritableArray writableArray = Arguments.createArray();
                List<RankRecord> rankRecordList = rsp.rank_list;
                // Caps the list at num even when the cache holds more. With num 10 and 25 cached
                // records only indices 0 to 9 are pushed; with 3 cached records all 3 are pushed.
                for (int i = 0; i < rankRecordList.size() && i < num; i++) {
                    writableArray.pushMap(Utils.json2WritableMap(Wire2Json.toJson(rankRecordList.get(i))));
                }
                writableMap.putArray("rankList",writableArray);
                writableMap.putMap("myRankRecord",Utils.json2WritableMap(Wire2Json.toJson(rsp.my_rank)));
                promise.resolve(writableMap);
            } catch (Exception e) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putArray("rankList", Arguments.createArray());
                writableMap.putMap("myRankRecord",Arguments.createMap());
                promise.resolve(writableMap);
            }
        }
        else {
            final int rankType = rankListType;
            // Requests the given type for the game id held by ReactNativeBigWinActivity, with 1
            // and num as the last two arguments. getBigWinInfo() must return non-null info here,
            // or the dereference throws before any request is sent.
            GetBigWinRankListRequestInfo requestInfo = new GetBigWinRankListRequestInfo(rankType,ReactNativeBigWinActivity.getBigWinInfo().game_id,1,num);
            RequestTask<GetBigWinRankListRequestInfo, GetBigWinRankListResponseInfo> task = new RequestTask<GetBigWinRankListRequestInfo, GetBigWinRankListResponseInfo>(
                    GetBigWinRankListResponseInfo.class.getName(), requestInfo,
                    new SocketRequest.RequestListener<GetBigWinRankListResponseInfo>() {
                        @Override
                        public void onSuccess(final GetBigWinRankListResponseInfo response) {
                            WritableMap writableMap = Arguments.createMap();
                            WritableArray writableArray = Arguments.createArray();
                            List<RankRecord> rankRecordList = response.getRankList();
                            // No num cap on this path; every record the server returned is passed
                            // on.
                            for (int i = 0; i < rankRecordList.size(); i++) {
                                writableArray.pushMap(Utils.json2WritableMap(Wire2Json.toJson(rankRecordList.get(i))));
                            }
                            writableMap.putArray("rankList",writableArray);
                            writableMap.putMap("myRankRecord",Utils.json2WritableMap(Wire2Json.toJson(response.getMyRank())));
                            promise.resolve(writableMap);
                            // Caching runs after resolve on the "thread_db" handler, so JavaScript
                            // gets its data without waiting for JSON serialization and the
                            // preference write.
                            HandlerFactory.getHandler("thread_db").post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stores the raw rsp, which the local branch parses back into
                                    // GetBigWinRankListRsp with Json2Wire.
                                    String responseStr = Wire2Json.toJsonString(response.rsp);
                                    SharedPreferenceManager.getInstance().setString("key_react_rank_list_response" + num,responseStr);
                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // Errors resolve rather than reject, using the map
                            // ReactUtils.getSimpleErrorMap builds from the code and message.
                            promise.resolve(ReactUtils.getSimpleErrorMap(errorCode,message));
                        }
                    });
            SocketRequest.getInstance().send(task);
        }
    }
    /**
     * Resolves a map whose single key "bigWinGameInfo" holds the game info. It reads the cache
     * when source is "local" and sends a GetBigWinRequestInfo socket request otherwise.
     */
    @ReactMethod
    public void getBigWinGameInfo(String source,final Promise promise){
        if (source.equals("local")) {
            try {
                WritableMap writableMap = null;
                String jsonStr = SharedPreferenceManager.getInstance().getString("key_react_bigwin_game_info");
                GetBigWinGameInfoRsp rsp = Json2Wire.json2wire(GetBigWinGameInfoRsp.class,new JSONObject(jsonStr));
                // A null parse result yields a null "bigWinGameInfo", while an exception yields an
                // empty map, so JavaScript can receive either shape.
                if (rsp == null) {
                    writableMap = Arguments.createMap();
                    writableMap.putMap("bigWinGameInfo",null);
                    promise.resolve(writableMap);
                }
                else {
                    writableMap = Arguments.createMap();
                    writableMap.putMap("bigWinGameInfo",Utils.json2WritableMap(Wire2Json.toJson(rsp)));
                    promise.resolve(writableMap);
                }
            } catch (Exception e) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putMap("bigWinGameInfo",Arguments.createMap());
                promise.resolve(writableMap);
            }
        }
        else {
            GetBigWinRequestInfo requestInfo = new GetBigWinRequestInfo();
            RequestTask<GetBigWinRequestInfo, GetBigWinResponseInfo> task = new RequestTask<GetBigWinRequestInfo, GetBigWinResponseInfo>(
                    GetBigWinResponseInfo.class.getName(), requestInfo,
                    new SocketRequest.RequestListener<GetBigWinResponseInfo>() {
                        @Override
                        public void onSuccess(final GetBigWinResponseInfo response) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putMap("bigWinGameInfo",Utils.json2WritableMap(Wire2Json.toJson(response.rsp)));
                            promise.resolve(writableMap);
                            HandlerFactory.getHandler("thread_db").post(new Runnable() {
                                @Override
                                public void run() {
                                    // Writes to the same key the local branch reads, so the next
                                    // local call returns this response.
                                    String responseStr = Wire2Json.toJsonString(response.rsp);
                                    SharedPreferenceManager.getInstance().setString("key_react_bigwin_game_info",responseStr);
                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            promise.resolve(ReactUtils.getSimpleErrorMap(errorCode,message));
                        }
                    });
            SocketRequest.getInstance().send(task);
        }
    }
}
