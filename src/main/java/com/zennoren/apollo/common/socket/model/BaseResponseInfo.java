/*
 * Base class for socket responses. It copies the command, sequence, error code and body from a TDR
 * RspPackage, either in the constructor or later through setTDRData. Subclasses turn the raw body
 * into their own form in convert.
 */
package com.zennoren.apollo.common.socket.model;

import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.util.Utils;

import java.io.Serializable;

public abstract class BaseResponseInfo implements Serializable{
    public int command = 0;
    public int sequence = 0;
    public int code = 0;
    public byte[] data;

    /**
     * A no-argument constructor is needed because RequestTask creates responses by reflection with
     * newInstance.
     */
    public BaseResponseInfo(){

    }

    public BaseResponseInfo(RspPackage tdrObj){
        this.command = tdrObj.base_header.cmd;
        this.sequence = tdrObj.base_header.sequence;
        this.code = tdrObj.rsp_header.error_code;
        // Keeps only the first buffer_len bytes of the packet buffer as the body.
        this.data = Utils.subByteArray(tdrObj.body.buffer,tdrObj.body.buffer_len);
    }

    public void setTDRData(RspPackage tdrObj){
        this.command = tdrObj.base_header.cmd;
        this.sequence = tdrObj.base_header.sequence;
        this.code = tdrObj.rsp_header.error_code;
        this.data = Utils.subByteArray(tdrObj.body.buffer,tdrObj.body.buffer_len);
    }

    public abstract void convert();
}
