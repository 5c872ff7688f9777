/*
 * Request type that sends a JSON object as its body and reports PROTO_TYPE_JSON.
 */
package com.zennoren.apollo.common.socket.model;

import com.zennoren.apollo.common.log.Logger;

import org.json.JSONObject;

public class BaseJsonPluginRequestInfo extends BaseRequestInfo {

    private int command = -1;

    private byte[] requestData = new byte[0];

    public BaseJsonPluginRequestInfo(int cmd, JSONObject jsonObject){
        this.command = cmd;
        try{
            // The text is encoded with the platform default charset; a null object leaves the
            // empty array, so the body is zero bytes.
            requestData = (jsonObject != null) ? jsonObject.toString().getBytes() : requestData;
        }catch (Exception e){
            Logger.e("BaseJsonPluginRequestInfo","parse json param failed");
        }
    }

    @Override
    public int getProtoType() {
        return PROTO_TYPE_JSON;
    }

    @Override
    public byte[] getRequestData() {
        return this.requestData;
    }


    @Override
    public int getCommand() {
        return this.command;
    }
}
