/*
 * Downloads a JSON document that maps network environment names to server address lists. The raw
 * text is cached in shared preferences and parsed into per-environment ServerIpStruct lists sorted
 * by priority. getServerIpStruct parses the cached text lazily on first use, so addresses cached
 * by an earlier run are available before updateConfig succeeds. It also maps a formal environment
 * type to one of four names.
 */
package com.zennoren.apollo.common.socket.util;

import android.text.TextUtils;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.socket.model.ServerIpItem;
import com.zennoren.apollo.common.socket.model.ServerIpStruct;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerIpConfig {

    public static final String CM_NAME = "ChinaMobile";
    public static final String CAP_NAME = "HongKong";
    public static final String UNICOM_NAME = "Unicom";
    public static final String TELECOM_NAME = "ChinaTelecom";
    public static final String IP_CONFIG_FILE_PATH = "http://www.config-host.example/config/apollo_address_list.txt";
    public static final String KEY_IP = "ip";
    public static final String KEY_PORT = "port";
    public static final String KEY_PRIORITY = "priority";
    /**
     * Null until the first parse, then replaced by a new map on each parse.
     */
    private static HashMap<String, ServerIpStruct> serverIpStructHashMap;
    private static ServerIpStruct serverIpStruct;

    public static void updateConfig() {
        NetworkUtil.request(IP_CONFIG_FILE_PATH, new NetworkUtil.RequestCallback() {

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Logger.e("ServerIpConfig", "update config failed");
            }

            @Override
            public void onSuccess(String jsonString) {
                // Stored before parsing because parse reads only the cached preference, not this
                // argument.
                ConfigsSharedPreferenceManager.getInstance().setString("key_server_ip_config", jsonString);
                Logger.d("ServerIpConfig", "update config success");
                parse();
            }
        });
    }

    private static void parse() {
        // The map is assigned before reading, so an empty or unparsable cache leaves an empty map
        // rather than null, and getServerIpStruct then returns null without parsing again.
        serverIpStructHashMap = new HashMap<String, ServerIpStruct>();
        String jsonString = ConfigsSharedPreferenceManager.getInstance().getString("key_server_ip_config", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // Expected shape: an object whose keys are environment names, each holding an
                // array of objects with ip, port and priority.
                JSONObject root = new JSONObject(jsonString);
                Iterator<String> iterator = root.keys();
                while (iterator.hasNext()) {
                    ServerIpStruct serverIpStruct = new ServerIpStruct();
                    String netWorkEvnName = iterator.next();
                    serverIpStruct.networkEnvName = netWorkEvnName;
                    serverIpStruct.ipList = new ArrayList<ServerIpItem>();
                    JSONArray array = root.getJSONArray(netWorkEvnName);
                    for (int i = 0; i < array.length(); i++) {
                        ServerIpItem item = new ServerIpItem();
                        JSONObject itemJson = array.getJSONObject(i);
                        item.ip = itemJson.getString(KEY_IP);
                        item.port = itemJson.getInt(KEY_PORT);
                        item.priority = itemJson.getInt(KEY_PRIORITY);
                        serverIpStruct.ipList.add(item);
                    }

                    // Ascending priority, so smaller numbers come first; priorities 3, 1, 2 end up
                    // ordered 1, 2, 3.
                    Collections.sort(serverIpStruct.ipList, new Comparator<ServerIpItem>() {

                        @Override
                        public int compare(ServerIpItem lhs, ServerIpItem rhs) {
                            return lhs.priority - rhs.priority;
                        }
                    });

                    // The map is filled in place, so if a later environment throws, environments
                    // parsed before it stay available.
                    serverIpStructHashMap.put(netWorkEvnName, serverIpStruct);
                }

            } catch (Exception e) {
                Logger.e("ServerIpConfig", "parse config failed,message is " + e.getMessage());
            }

            Logger.d("ServerIpConfig", "parse config success");

        }
    }

    public static ServerIpStruct getServerIpStruct(NetworkUtil.NetworkEnvType networkEnvType) {
        // Lazy first parse from the cached text.
        if (serverIpStructHashMap == null) {
            parse();
        }

        String name;
        switch (networkEnvType) {
        case FormalCM:
            name = CM_NAME;
            break;
        case FormalCap:
            name = CAP_NAME;
            break;
        case FormalUnicom:
            name = UNICOM_NAME;
            break;
        // Any other type, including non-formal ones, maps to the telecom entry.
        default:
            name = TELECOM_NAME;
            break;
        }

        // Null when the config has no entry under that name.
        return serverIpStructHashMap.get(name);
    }

}
