/*
 * Throttles new-version checks per game id. A check is due when the game was never marked, or was
 * last marked more than five minutes ago. The timestamps live in a static HashMap shared by every
 * caller for the life of the process.
 */
package com.zennoren.apollo.modules.plugin.download;

import java.util.HashMap;

/**
 * Plugin related common method
 *
 */
public class PluginCommonUtil {
    
    private static final long CHECK_VERSION_DURATION = 5 * 60 * 1000;
    private static HashMap<Integer, Long> sCheckedTimeMap = new HashMap<Integer, Long>();
    
    public static boolean isNeedCheckNewVersion(int gameId)
    {
        Long lastTime = sCheckedTimeMap.get(gameId);
        if(lastTime == null ||
                System.currentTimeMillis() - lastTime > CHECK_VERSION_DURATION){
            return true;
        }else{
            return false;
        }
    }
    
    public static void setCheckedNewVersion(int gameId)
    {
        sCheckedTimeMap.put(gameId, System.currentTimeMillis());
    }

}
