/*
 * Named network environment with its list of server endpoints.
 */
package com.zennoren.apollo.common.socket.model;

import java.util.ArrayList;

public class ServerIpStruct {
    public String networkEnvName = "";
    public ArrayList<ServerIpItem> ipList = new ArrayList<>();
}
