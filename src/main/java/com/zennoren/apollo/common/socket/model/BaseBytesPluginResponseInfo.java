/*
 * Response type that leaves the raw body bytes untouched.
 */
package com.zennoren.apollo.common.socket.model;

public class BaseBytesPluginResponseInfo extends BaseResponseInfo {
    @Override
    public void convert() {
        //do nothing
    }

    /**
     * Returns the body copied in by setTDRData, or null before that.
     */
    public byte[] getResponseData(){
        return data;
    }
}
