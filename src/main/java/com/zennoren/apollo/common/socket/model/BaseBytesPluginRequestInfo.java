/*
 * Request type whose body is a raw byte array supplied by the caller, sent as-is with the given
 * command number and the default PB protocol type.
 */
package com.zennoren.apollo.common.socket.model;

public class BaseBytesPluginRequestInfo extends BaseRequestInfo {

    private int command = -1;

    /**
     * Starts empty, but the constructor replaces it with whatever array is passed, null included.
     */
    private byte[] requestData = new byte[0];

    public BaseBytesPluginRequestInfo(int cmd,byte[] requestData){
            this.command = cmd;
            this.requestData = requestData;
    }

    @Override
    public byte[] getRequestData(){
        return this.requestData;
    }


    @Override
    public int getCommand() {
        return this.command;
    }
}
