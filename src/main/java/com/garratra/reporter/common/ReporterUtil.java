/*
 * Turns app outcomes such as network requests, logins, matches, game launches, uploads and
 * downloads into analytics events. Each public method fills a fresh map with the event's fields,
 * always including the code as decimal text. It then calls the private report, passing success as
 * true only when the code equals CODE_OK. report builds a debug line from the fields, adds the
 * client version to the map, hands everything to UserAction.onUserAction and logs the line.
 */
package com.garratra.reporter.common;

import com.tencent.beacon.event.UserAction;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.log.Logger;

import java.util.HashMap;

public class ReporterUtil {
    private static String TAG = "ReporterUtil";

    /**
     * 请求成功/失败,耗时,返回码
     *
     * @param cmd
     * @param code
     * @param timeUsed
     */
    public static void reportNetwork(String cmd, int code, long timeUsed) {
        // A new map is needed for each call because report adds the version key to it.
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        // Concatenating with an empty string turns the int into its decimal text, so -30 becomes
        // "-30".
        stringHashMap.put("code", "" + code);
        stringHashMap.put("cmd", cmd);

        // Success depends on the code alone: 0 counts as success, while -10 or any other value
        // counts as failure.
        report(ReporterConstants.EVENT_NETWORK_REQUEST, stringHashMap, code == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * 登录结果输出:耗时,是否来自缓存,登录方式
     *
     * @param errcode
     * @param loginType
     * @param isLoginWithCache
     * @param timeUsed
     */
    public static void reportLogin(int errcode, int loginType, boolean isLoginWithCache, long timeUsed) {
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("code", "" + errcode);
        // The flag is sent as "1" or "0" rather than as true or false.
        stringHashMap.put("isFromCache", isLoginWithCache ? "1" : "0");
        stringHashMap.put("loginType", "" + loginType);

        report(ReporterConstants.EVENT_LOGIN, stringHashMap, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * 匹配结果:耗时, 游戏ID
     *
     * @param gameId
     * @param errcode
     * @param timeUsed
     */
    public static void reportMatch(int gameId, int errcode, long timeUsed) {
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("code", "" + errcode);
        stringHashMap.put("game_id", "" + gameId);

        report(ReporterConstants.EVENT_MATCH, stringHashMap, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * 打开原生游戏的耗时,游戏ID,返回码
     *
     * @param gameId
     * @param errcode
     * @param timeUsed
     */
    public static void reportPlayNativeGame(int gameId, int errcode, long timeUsed) {
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("code", "" + errcode);
        stringHashMap.put("game_id", "" + gameId);
        report(ReporterConstants.EVENT_PLAY_NATIVE_GAME, stringHashMap, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * 打开H5 webview的耗时,游戏ID,错误信息,返回码(0成功，其他失败)
     *
     * @param webGameId
     * @param errcode
     * @param errMsg
     * @param timeUsed
     */
    public static void reportPlayWebGame(int webGameId, int errcode, String errMsg, long timeUsed) {
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("code", "" + errcode);
        stringHashMap.put("game_id", "" + webGameId);
        // A null errMsg is stored as a null value and appears as "error_msg is null" in the debug
        // line.
        stringHashMap.put("error_msg", errMsg);
        report(ReporterConstants.EVENT_PLAY_WEB_GAME, stringHashMap, errcode == ReporterConstants.CODE_OK, timeUsed);

    }

    /**
     * PK结果展示的耗时,游戏ID,返回码
     *
     * @param gameId
     * @param errcode
     * @param timeUsed
     */
    public static void reportShowPKResult(int gameId, int errcode, long timeUsed) {
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("code", "" + errcode);
        stringHashMap.put("game_id", "" + gameId);
        report(ReporterConstants.EVENT_SHOW_PK_RESULT, stringHashMap, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * 上传头像结果
     *
     * @param fromPage
     * @param errcode
     * @param timeUsed
     */
    public static void reportAvatarUpload(int fromPage, int errcode, long timeUsed) {
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        stringHashMap.put("code", "" + errcode);
        stringHashMap.put("frompage", "" + fromPage);
        report(ReporterConstants.EVENT_AVATAR_UPLOAD, stringHashMap, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * 原生主模式下载完成耗时
     * @param game_id
     * @param resource_id
     * @param errcode
     * @param timeUsed
     */
    public static void reportNativeGameDownload(int game_id, long resource_id, int errcode, long timeUsed) {
        HashMap<String, String> kv = new HashMap<String, String>();
        kv.put("code", "" + errcode);
        kv.put("game_id", game_id + "");
        // resource_id is a long and is written out in full, so values beyond int range keep all
        // their digits.
        kv.put("resource_id", resource_id + "");
        report(ReporterConstants.EVENT_NATIVEGAME_DOWNLOAD, kv, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * H5 Cache解压耗时
     * @param file_name
     * @param errcode
     * @param timeUsed
     */
    public static void reportH5CacheUnzip(String file_name, int errcode, long timeUsed) {
        HashMap<String, String> kv = new HashMap<String, String>();
        kv.put("code", "" + errcode);
        kv.put("file_name", file_name);
        report(ReporterConstants.EVENT_H5_CACHE_UNZIP, kv, errcode == ReporterConstants.CODE_OK, timeUsed);
    }

    /**
     * @param eventCode   上报事件名
     * @param params      键值对 key,value, 会追加 "version" 字段
     * @param isSuccess   是否成功
     * @param timeConsume 耗时
     */
    private static void report(String eventCode, HashMap<String, String> params, boolean isSuccess, long timeConsume) {
        // The line is built before the version is added, so the log never shows the version.
        // HashMap iteration order leaves the order of fields in the line unspecified. For example,
        // a login costing 120 ends with ",cost is 120ms".
        String stringParams = "reportEvent:" + eventCode + " called";
        for (String key : params.keySet()) {
            stringParams += "," + key + " is " + params.get(key);
        }
        stringParams += ",cost is " + timeConsume + "ms";

        // This changes the caller's map; every caller here passes a map created just for this
        // call.
        params.put("version", Constants.getClientVersion());

        // Success and time cost travel as separate arguments next to the map, and -1 and the two
        // false flags are the same for every event.
        UserAction.onUserAction(eventCode, isSuccess, timeConsume, -1, params, false, false);
        // The line is logged at debug level after the event has been handed off.
        Logger.d(TAG, stringParams);
    }

}
