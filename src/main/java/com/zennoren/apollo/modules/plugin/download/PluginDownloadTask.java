/*
 * Describes one plugin download and builds such tasks from a game's property string.
 * convertGameProperty reads the JSON array under the "downloadinfo" key and expands every server
 * entry into address strings. It keeps only tasks with at least one address, and records the
 * game's resource service ids with GameDownloadInfoManager before returning the array. The
 * GameInfo overload feeds the protobuf's game_property text and game_id into that path. The
 * remaining private helpers build fixed sample server lists and JSON in the same shape the parser
 * reads.
 */
package com.zennoren.apollo.modules.plugin.download;

import android.text.TextUtils;
import android.util.Log;

import com.zennoren.apollo.modules.plugin.info.GameDownloadInfo;
import com.zennoren.apollo.modules.plugin.info.GameDownloadInfoManager;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件下载对象
 *
 */
public class PluginDownloadTask {
	//是否需要解压
	public boolean mIsNeedUnzip = true;
	//下载完成只是做检查
	public boolean mIsCheckOnly = false;
	//apk的包名
	public String mPkgName = "";
    //资源服务id
    public  long mResourceServiceId;
    // 游戏ID
    public int mGameId;
    
	//下载进度回调
    public PluginDownloadListener mCallBackListener;
    
    // 新地址
    public JSONArray mServerUrls;
    
    
    /**
     * Tasks made by convertGameProperty get no listener and check-only false here, so
     * mCallBackListener stays null until a caller assigns it.
     */
    public PluginDownloadTask(String strApkName, boolean isCheckOnly, boolean isUnzip, 
    		long resourceServiceId,
    		int gameId,
    		JSONArray serverUrls, PluginDownloadListener callbackListener){
    	mPkgName = strApkName;
    	mIsCheckOnly = isCheckOnly;
    	mIsNeedUnzip = isUnzip;
        mResourceServiceId = resourceServiceId;
        mGameId = gameId;
        mCallBackListener = callbackListener;
        mServerUrls = serverUrls;
    }

    public void setIsCheckOnly(boolean isCheckOnly){
    	mIsCheckOnly = isCheckOnly;
    }

    /**
     * A task counts as valid only when it exists and its server list has at least one entry. The
     * entries themselves are not inspected, so an empty host string still passes.
     */
    public static boolean isValid(PluginDownloadTask downloadTask)
    {
        if(downloadTask != null){
            if(downloadTask.mServerUrls != null && downloadTask.mServerUrls.length() > 0){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
        
    }

    /**
     * Any exception, such as a missing game_property, is swallowed and yields null. The String
     * overload, by contrast, always returns an array, possibly empty.
     */
    public static PluginDownloadTask[] convertGameProperty(GameInfo gameinfo) {
        PluginDownloadTask[] downloadTasks = null;
        try {
            downloadTasks = convertGameProperty(gameinfo.game_property.utf8(),
                    gameinfo.game_id);
        } catch (Exception e) {
        }
        return downloadTasks;
    }

    /**
     * 返回游戏对应的downloadtask
     * 
     * @param gameProperty
     * @param gameId
     * @return
     */
    public static PluginDownloadTask[] convertGameProperty(String gameProperty,
                                                           int gameId) {
        List<PluginDownloadTask> downloadTasks = new ArrayList<PluginDownloadTask>();
        // An empty or null property skips parsing but still falls through to record an empty
        // resource id list for the game.
        if (!TextUtils.isEmpty(gameProperty)) {
            try {
                // Expects "key=value" pairs joined by "&"; a pair without "=" or a value is
                // skipped.
                String[] params = gameProperty.split("&");
                for (int i = 0; i < params.length; i++) {
                    String param = params[i];
                    // Splitting on "=" keeps only the text up to a second "=", and the earlier
                    // split on "&" cuts at any "&", so the JSON value must contain neither
                    // character.
                    String[] keyValue = param.split("=");
                    if (keyValue.length < 2) {
                        continue;
                    }
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // Only the first "downloadinfo" pair is read; the break below stops the scan
                    // once it is handled.
                    if ("downloadinfo".equals(key)) {
                        JSONArray finalArray = new JSONArray(value);
                        for(int j = 0; j < finalArray.length(); j++){
                            // A non-object element makes downloadTask null, and a missing
                            // "serverurl" makes serverUrlArray null. Either one throws below, and
                            // the catch then ends parsing with only the tasks added so far.
                            JSONObject downloadTask = finalArray.optJSONObject(j);
                            // optLong yields 0 when "serviceid" is absent, and unzip defaults to
                            // true.
                            long serviceId = downloadTask.optLong("serviceid");
                            boolean isNeedUnZip = downloadTask.optBoolean("unzip", true);
                            String pkgName = downloadTask.optString("pkgname", "");
                            JSONArray serverUrlArray = downloadTask.optJSONArray("serverurl");
                            JSONArray finalServerUrls = new JSONArray();
                            for(int m = 0; m < serverUrlArray.length(); m++){
                                JSONObject urlObj = serverUrlArray.optJSONObject(m);
                                // Non-object elements of serverurl are skipped silently.
                                if(null != urlObj){
                                    String host = urlObj.optString("host");
                                    JSONArray ports = urlObj.optJSONArray("port");
                                    if(ports != null && ports.length() > 0){
                                        for(int n = 0; n < ports.length(); n++){
                                            String port = ports.optString(n);
                                            finalServerUrls.put("tcp://" + host + ":" + port);
                                        }
                                    }else{
                                        finalServerUrls.put(host);
                                    }
                                }
                                
                            }
                            PluginDownloadTask pluginDownloadTask = new PluginDownloadTask(pkgName, false, isNeedUnZip, 
                                    serviceId, gameId, finalServerUrls, null);
                            // Tasks that ended with no address are dropped rather than returned.
                            if(isValid(pluginDownloadTask)){
                                downloadTasks.add(pluginDownloadTask);   
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // 以下代码将resourceserviceidList对应的downloadinfo存起来
        ArrayList<Long> resIdList = new ArrayList<Long>();
        // Copies the list into the returned array and collects each task's service id in the same
        // order.
        PluginDownloadTask[] finalResult = new PluginDownloadTask[downloadTasks.size()];
        for(int i = 0; i < downloadTasks.size(); i++){
            finalResult[i] = downloadTasks.get(i);
            resIdList.add(new Long(downloadTasks.get(i).mResourceServiceId));
        }
        // The id list is handed to GameDownloadInfoManager even when empty, so every call,
        // including one on unparsable input, reports the game's current set of resource ids.
        GameDownloadInfo gameDownloadInfo = new GameDownloadInfo();
        gameDownloadInfo.mGameId = gameId;
        gameDownloadInfo.mResIdList = resIdList;
        GameDownloadInfoManager.getInstance().updateGameDownloadInfo(gameDownloadInfo);
        
        return finalResult;
    }
    
    /**
     * Returns the fixed list of six tcp addresses for service id 165675240 and null for every
     * other id; the map is rebuilt on each call.
     */
    private static JSONArray getDebugApolloString(long resourceServiceId){
        HashMap<Long, JSONArray> debugMap = new HashMap<Long, JSONArray>();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("tcp://test.download.example:10001");
        jsonArray.put("tcp://test.download.example:10003");
        jsonArray.put("tcp://test.download.example:10004");
        jsonArray.put("tcp://203.0.113.1:10001");
        jsonArray.put("tcp://203.0.113.1:10003");
        jsonArray.put("tcp://203.0.113.1:10005");
        debugMap.put(165675240L, jsonArray);    
        return debugMap.get(resourceServiceId);
    }
    
    /**
     * Builds a two-entry array in the downloadinfo shape and logs it at error level; it returns
     * nothing. Each entry has one portless host and ten hosts carrying three ports each.
     */
    private static void printTestLog(){
        try {
            JSONArray jsonArray = new JSONArray();
            
            JSONArray urlArray = new JSONArray();
            urlArray.put(addUrl("download.example", false));
            urlArray.put(addUrl("203.0.113.2", true));
            urlArray.put(addUrl("203.0.113.3", true));
            urlArray.put(addUrl("203.0.113.4", true));
            urlArray.put(addUrl("203.0.113.5", true));
            urlArray.put(addUrl("203.0.113.6", true));
            urlArray.put(addUrl("203.0.113.7", true));
            urlArray.put(addUrl("203.0.113.8", true));
            urlArray.put(addUrl("203.0.113.9", true));
            urlArray.put(addUrl("203.0.113.10", true));
            urlArray.put(addUrl("203.0.113.11", true));
            
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("serverurl", urlArray);
            jsonObj.put("serviceid", 165675127);
            jsonArray.put(jsonObj);
            
            JSONArray urlArray2 = new JSONArray();
            urlArray2.put(addUrl("download.example", false));
            urlArray2.put(addUrl("203.0.113.2", true));
            urlArray2.put(addUrl("203.0.113.3", true));
            urlArray2.put(addUrl("203.0.113.4", true));
            urlArray2.put(addUrl("203.0.113.5", true));
            urlArray2.put(addUrl("203.0.113.6", true));
            urlArray2.put(addUrl("203.0.113.7", true));
            urlArray2.put(addUrl("203.0.113.8", true));
            urlArray2.put(addUrl("203.0.113.9", true));
            urlArray2.put(addUrl("203.0.113.10", true));
            urlArray2.put(addUrl("203.0.113.11", true));
            
            JSONObject jsonObj2 = new JSONObject();
            jsonObj2.put("serverurl", urlArray2);
            jsonObj2.put("serviceid", 165675132);
            jsonArray.put(jsonObj2);
            
            Log.e("PluginDownloadTask", "jsonArray - " + jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds one serverurl element. When isNeedport is false the port array is empty, which the
     * parser treats as a bare host entry.
     */
    private static JSONObject addUrl(String urlHost, boolean isNeedport){
        JSONObject urlObj = new JSONObject();
        JSONArray portArray = new JSONArray();
        if(isNeedport){
            portArray.put("20011");
            portArray.put("20013");
            portArray.put("20015");
        }
        
        try {
            urlObj.put("port", portArray);
            urlObj.put("host", urlHost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlObj;
    }
}
