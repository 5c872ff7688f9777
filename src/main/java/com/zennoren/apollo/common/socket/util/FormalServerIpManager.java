/*
 * Picks the next formal server address to try after the current one, cycling through the
 * configured list for the current formal network environment.
 */
package com.zennoren.apollo.common.socket.util;

import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.socket.model.ServerIpItem;
import com.zennoren.apollo.common.socket.model.ServerIpStruct;

public class FormalServerIpManager {

	public static String getNextServerIp(ServerIpStruct serverIpStruct,String currentServerIp,int currentServerPort){
		NetworkUtil.NetworkEnvType env = NetworkUtil.getFormalEnvType();
		
		ServerIpStruct realServerIpStruct = ServerIpConfig.getServerIpStruct(env);
		if(realServerIpStruct != null && realServerIpStruct.ipList != null && realServerIpStruct.ipList.size() > 0){
			int currentIndex = -1;
			for(int i = 0; i < realServerIpStruct.ipList.size();i++){
				ServerIpItem ipItem = realServerIpStruct.ipList.get(i);
				if(ipItem.ip.equals(currentServerIp) && ipItem.port == currentServerPort){
					currentIndex = i;
					break;
				}
			}
			
			// currentIndex is -1 or a found index here, so this branch is taken whenever the list
			// is non-empty; an address that is not found becomes index 0, and with three entries a
			// current index of 2 becomes 3 and wraps to 0.
			if(currentIndex < realServerIpStruct.ipList.size()){
				currentIndex ++ ;
				if(currentIndex >= realServerIpStruct.ipList.size()){
					currentIndex = 0;
				}
				
				ServerIpItem ipItem = realServerIpStruct.ipList.get(currentIndex);
				// Returned as "ip:port".
				return ipItem.ip +":"+ipItem.port;
			}
		}
		
		// Used when no config or an empty list exists for the environment.
		return NetworkUtil.getFormalServerIP();
		
	}
}
