/*
 * Native module "GameInfoBridge" that looks up a game by id through GameDataManager and returns it
 * to JS. On success the GameInfo message is converted to JSON with Wire2Json, then to a
 * WritableMap placed under "gameInfo". On error the promise still resolves, with an error map
 * carrying the code and message. JS therefore has to inspect the result to tell a failure from a
 * success.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import org.json.JSONObject;

public class ReactGameInfoBridge extends ReactContextBaseJavaModule {
    public ReactGameInfoBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getGameInfo(int gameId, final Promise promise) {
        // The promise is settled later, from inside the listener, not before this call returns.
        GameDataManager.getInstance().getGameInfoById(
                gameId,
                new IResultListener<GameInfo>() {
                    @Override public void onSuccess(GameInfo result) {
                        WritableMap resultMap = Arguments.createMap();
                        // The conversion goes GameInfo to JSONObject to WritableMap, so JS
                        // receives the game info as a plain nested object.
                        JSONObject jsonObject = Wire2Json.toJson(result);
                        WritableMap gameinfo = Utils.json2WritableMap(jsonObject);

                        resultMap.putMap("gameInfo", gameinfo);
                        promise.resolve(resultMap);
                    }

                    @Override public void onError(int errorCode, String errorMessage) {
                        // Resolves rather than rejects, passing the lookup's own error code and
                        // message on to JS.
                        promise.resolve(ReactUtils.getSimpleErrorMap(errorCode, errorMessage));
                    }
                }
        );
    }

    @Override
    public String getName() {
        return "GameInfoBridge";
    }
}
