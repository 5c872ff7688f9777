/*
 * Keeps a per-network list of server addresses. updateConfig() downloads the address-list text and
 * stores it unparsed in shared preferences. getServerIpStruct() parses the stored text into a map
 * on its first call and serves every later call from that map. Because updateConfig() does not
 * reset the map, text stored after the first lookup is only read by a process that starts with the
 * map still null.
 */
package com.zennoren.apollo.common.socket;

import android.text.TextUtils;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.socket.model.ServerIpItem;
import com.zennoren.apollo.common.socket.model.ServerIpStruct;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerIpConfig {

    public static final String IP_CONFIG_FILE_PATH = "http://config.example/config/apollo_address_list.txt";

    /**
     * Null until the first lookup; once parse() has run it is not null again, though it may be
     * empty.
     */
    private static HashMap<String, ServerIpStruct> serverIpStructHashMap;

    public static final String KEY_IP = "ip";

    public static final String KEY_PORT = "port";

    public static final String KEY_PRIORITY = "priority";

    public static void updateConfig() {

        NetworkUtil.request(
                IP_CONFIG_FILE_PATH,
                new NetworkUtil.RequestCallback() {
                    @Override
                    public void onSuccess(String ipConfig) {
                        // Only the raw text is saved; a failed download leaves the previously
                        // stored text in place.
                        ConfigsSharedPreferenceManager.
                                getInstance().setString("key_server_ip_config", ipConfig);

                        Logger.d("ServerIpConfig", "update config success");
                    }

                    @Override
                    public void onFail(int errorCode, String ipConfig) {
                        Logger.e("ServerIpConfig", "update config failed");
                    }
                });
    }


    /**
     * Expects a JSON object whose keys are network names and whose values are arrays of {ip, port,
     * priority}; for example {"wifi":[{"ip":"h","port":8000,"priority":1}]} yields one entry
     * "wifi" holding a single item with port 8000 and priority 1.
     */
    private static void parse() {
        serverIpStructHashMap = new HashMap<String, ServerIpStruct>();
        String ipConfig = ConfigsSharedPreferenceManager.
                getInstance().getString("key_server_ip_config", "");
        if (!TextUtils.isEmpty(ipConfig)) {
            // A malformed entry or a missing field ends parsing: networks already put into the map
            // stay and the rest are dropped, while an empty or absent string leaves the map empty.
            try {
                JSONObject jsonObject = new JSONObject(ipConfig);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    ServerIpStruct serverIpStruct = new ServerIpStruct();
                    String networkName = keys.next();
                    serverIpStruct.networkEnvName = networkName;
                    serverIpStruct.ipList = new ArrayList<ServerIpItem>();
                    JSONArray jsonArray = jsonObject.getJSONArray(networkName);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ServerIpItem serverIpItem = new ServerIpItem();
                        JSONObject ipItem = jsonArray.getJSONObject(i);
                        serverIpItem.ip = ipItem.getString(KEY_IP);
                        serverIpItem.port = ipItem.getInt(KEY_PORT);
                        serverIpItem.priority = ipItem.getInt(KEY_PRIORITY);
                        serverIpStruct.ipList.add(serverIpItem);
                    }
                    serverIpStructHashMap.put(networkName, serverIpStruct);
                }
            } catch (Exception e) {
                Logger.e("ServerIpConfig", "parse config failed");
            }
        }

    }

    public static ServerIpStruct getServerIpStruct(String networkType) {
        if (serverIpStructHashMap == null) {
            parse();
        }

        // Returns null for a network name that is absent from the config.
        return serverIpStructHashMap.get(networkType);
    }
}
