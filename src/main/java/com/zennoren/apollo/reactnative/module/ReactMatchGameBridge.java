/*
 * Lets React Native JavaScript start a matched H5 game. The gameId in the JavaScript arguments is
 * looked up to a GameInfo. The arguments' extraInfo object is then flattened into string query
 * parameters and passed, with that GameInfo, to the H5 launcher on the current activity. A game
 * missing from GameDataManager resolves an error map instead of rejecting.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.util.Utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ReactMatchGameBridge extends ReactContextBaseJavaModule {
    public ReactMatchGameBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MatchGameBridge";
    }

    @ReactMethod
    public static void matchReactGame(final int reactTag, ReadableMap info, final Promise promise) {
        int gameId = info.getInt("gameId");
        GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(gameId);
        if (gameInfo != null) {
            gotoReactGameIfNeeded(gameInfo, Utils.readableMap2JsonObject(info));
            // Resolved whatever gotoReactGameIfNeeded returns, so it also follows a call that
            // launched nothing because extraInfo was absent.
            promise.resolve("success");
        } else {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("error", "can not find gameInfo");
            promise.resolve(writableMap);
        }
    }

    public static boolean gotoReactGameIfNeeded(GameInfo gameInfo, JSONObject params) {
        //params是前端传过来的数据
        if (params != null) {

            JSONObject extraInfo = params.optJSONObject("extraInfo");
            //前端返回的extraInfo
            if (extraInfo != null) {
                HashMap<String, String> queryParams = new HashMap<String, String>();

                Iterator<String> iterator = extraInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        // Each value is stored as text, so 5 becomes "5"; if reading a value
                        // throws, the stack trace is printed and only that key is skipped.
                        queryParams.put(key, "" + extraInfo.get(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Set after the copy, so these two overwrite any same-named keys from extraInfo.
                queryParams.put("webMatch", "1");
                queryParams.put("gameId", "" + gameInfo.game_id);
                GameUtil.launchH5Game(ActivityManager.getInstance().currentActivity(), gameInfo, queryParams);
                return true;
            }

        }
        // Reached when params is null or has no extraInfo object; nothing is launched.
        return false;
    }
}
