/*
 * Base class for outgoing socket requests: each instance takes a sequence number from a shared
 * static counter, and getSerializableData builds the wire packet. That method fills a TDR
 * ReqPackage header with command, sequence, client version, login id and type, ticket and skey,
 * each fixed-width field padded or cut to size. It then packs the header and the subclass's body
 * bytes, and replaces the packed data's leading 4 bytes with a 4-byte length prefix. Subclasses
 * supply getCommand and getRequestData and may override getProtoType.
 */
package com.zennoren.apollo.common.socket.model;

import android.text.TextUtils;

import com.tencent.tdr.cupid.ReqPackage;
import com.tencent.tdr.elriren.TdrException;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.util.Utils;

import java.io.Serializable;
import java.nio.ByteBuffer;

public abstract class BaseRequestInfo implements Serializable{

    public static final long serialVersionUID = 9529;

    public static final String TAG = BaseRequestInfo.class.getSimpleName();

    public static final int PROTO_TYPE_PB = 1;
    public static final int PROTO_TYPE_JSON = 2;


    /**
     * Shared counter for all request instances; setPublicSequence lets callers move it, for
     * example to a value handed out elsewhere.
     */
    private static int publicSequence = 0;

    public int command = 0;
    public int sequence = 0;
    public String token = "";

    public BaseRequestInfo(){
        // Post-increment, so this request takes the current value. With the counter at
        // Integer.MAX_VALUE - 1, this request gets that value and the counter goes to MAX_VALUE,
        // then resets to 0, so MAX_VALUE itself is never handed out.
        this.sequence = publicSequence ++;
        if(publicSequence == Integer.MAX_VALUE) {
            publicSequence = 0;
        }
        // Calls the abstract getCommand from the base constructor, before the subclass's own field
        // initializers have run.
        command = getCommand();
    }

    public static void setPublicSequence(int sequence){
        publicSequence = sequence;
    }

    /**
     * 获取到当前的sequence
     */
    public static int getPublicSequence(){
        return publicSequence;
    }

    public void setSequence(int sequence){
        this.sequence = sequence;
    }

    protected byte getLoginType(){
       // The cast keeps only the low 8 bits: a login type of 300 would be sent as 44.
       return (byte)UserManager.getInstance().getLoginType();
    }

    /**
     * 获取协议类型,默认为PB,设置json后需要重写次方法
     */
    public int getProtoType(){
        return PROTO_TYPE_PB;
    }

    /**
     * Returns the complete packet bytes, or null when TDR packing throws or reports no bytes, so
     * callers must check for null.
     */
    public byte[] getSerializableData(){
        ReqPackage tdrObj = new ReqPackage();
        tdrObj.base_header.cmd = getCommand();
        tdrObj.base_header.protocol_version = 0;
        tdrObj.base_header.sequence = this.sequence;
        tdrObj.base_header.encrypt_type = 1;
        tdrObj.body.buffer = getRequestData();

        Utils.printBytesWithHex(TAG+"_"+getCommand(), tdrObj.body.buffer);//16进制打印出来看下后台是否正常

        tdrObj.body.buffer_len = tdrObj.body.buffer.length;

        //添加登录信息-get login id
        String loginId = UserManager.getInstance().getLoginId();

        // Uses the temporary login id when there is no regular one, and an empty string when
        // neither exists.
        if(TextUtils.isEmpty(loginId)){
            loginId = UserManager.getInstance().getTempLoginId();
            loginId = (TextUtils.isEmpty(loginId) ? "" : loginId );
        }

        // Appends _JSON or _PB to the client version according to getProtoType.
        final String client_version = Constants.getClientVersion()+"_"+((getProtoType() == PROTO_TYPE_JSON) ? "JSON" : "PB");

        tdrObj.req_header.client_version = client_version.getBytes();
        // Makes the field exactly 63 bytes: a 10-byte value gains 53 zero bytes, and a value of 63
        // bytes or more is cut to 63.
        if(tdrObj.req_header.client_version.length < 63){
            tdrObj.req_header.client_version = Utils.concatBytes(tdrObj.req_header.client_version,new byte[63 - tdrObj.req_header.client_version.length]);
        }else{
            tdrObj.req_header.client_version = Utils.subByteArray(tdrObj.req_header.client_version,63);
        }

        tdrObj.req_header.login_id = (loginId != null ? loginId.getBytes() : "".getBytes());
        if(tdrObj.req_header.login_id.length < 63){
            tdrObj.req_header.login_id = Utils.concatBytes(tdrObj.req_header.login_id,new byte[63 - tdrObj.req_header.login_id.length]);
        }else{
            tdrObj.req_header.login_id = Utils.subByteArray(tdrObj.req_header.login_id,63);
        }

        tdrObj.req_header.login_type = getLoginType();


        // The ticket is brought to exactly 96 bytes the same way.
        tdrObj.req_header.st_ticket = UserManager.getInstance().getLoginSession().getTicket();
        //由于st.data长度固定，若不足需补空字符
        if(tdrObj.req_header.st_ticket.length < 96){
            tdrObj.req_header.st_ticket = Utils.concatBytes(tdrObj.req_header.st_ticket,new byte[96 -  tdrObj.req_header.st_ticket.length]);
        }
        else{
            tdrObj.req_header.st_ticket = Utils.subByteArray(tdrObj.req_header.st_ticket,96);
        }
        // skey starts empty, so it always takes the padding branch and becomes 10 zero bytes.
        tdrObj.req_header.skey= "".getBytes();
        if(tdrObj.req_header.skey.length < 10){
            tdrObj.req_header.skey = Utils.concatBytes(tdrObj.req_header.skey,new byte[10 -  tdrObj.req_header.skey.length]);
        }
        else{
            tdrObj.req_header.skey = Utils.subByteArray(tdrObj.req_header.skey,10);
        }
        int byteCount = 0;
        byte[] sendData = null;
        // The packet is packed into this fixed-size scratch buffer; pack throws TdrException when
        // the packet does not fit.
        final ByteBuffer allocate = ByteBuffer.allocate(105472);
        byte[] data = allocate.array();
        try {
            byteCount = tdrObj.pack(data, data.length, 1);
        } catch (TdrException e) {
            Logger.e(TAG, "tdr package failed,cmd : " + getCommand() + ",message : " + e.getMessage());
            return null;
        }

        if(byteCount > 0){//打个包
            // The prefix holds byteCount as 4 bytes, and the body is the first byteCount packed
            // bytes after sliceByteArray removes the leading 4, which the inline comment says hold
            // TDR's own length.
            byte[] head = Utils.intToBytes4(byteCount);  //4字节,包体长,不包含4字节本身
            byte[] cpBytes = Utils.subByteArray(data,byteCount);
            byte[] body = Utils.sliceByteArray(cpBytes,4); //隐藏tdr 4字节存有的包长,避免服务器收到的包体多4字节
            sendData = Utils.concatBytes(head,body);
        }else{
            Logger.e(TAG, "package failed,byte count <= 0");
            return null;
        }
        return sendData;
    }


    public abstract int getCommand();
    public abstract byte[] getRequestData();

}
