/*
 * Carries one request through the socket layer, together with its listener, hook, timing and
 * eventual response. It keeps the response class by name, so initResponseInfo can create the right
 * subclass by reflection when a reply arrives, copy the reply into it and record its error code.
 * The listener and hook are transient, so a serialized task loses them and they must be set again.
 */
package com.zennoren.apollo.common.socket.model;

import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.io.serialization.Serializable;

/***
 * T 请求任务的数据体
 * P 响应应答的内容
 */
public class RequestTask<T extends BaseRequestInfo,P extends BaseResponseInfo> extends Serializable implements java.io.Serializable {

    public static final long serialVersionUID = 9529;
    private static final String TAG = RequestTask.class.getSimpleName();
    /**
     * Must be the fully qualified name of a P subclass with an accessible no-argument constructor,
     * or initResponseInfo fails.
     */
    private String responseClassName;
    private T requestInfo;
    private P responseInfo;
    private int code;
    /**
     * Copied once from the request at construction, so later changes to the request do not reach
     * it.
     */
    private int command;
    private String errorMsg;   //错误信息
    /**
     * Set to the construction time in milliseconds; setSendTime can move it to the real send time.
     */
    private long sendTime;   //发包时间
    private transient SocketRequest.RequestListener<P> listener;
    private transient RequestHook hook;

    public static interface RequestHook{
        public void onSuccess(RequestTask task);
        public void onError(RequestTask task);
    }

    /**
     * t must not be null, since its command is read here.
     */
    public RequestTask(String responseClassName, T t, SocketRequest.RequestListener<P> listener){
        this.requestInfo = t;
        this.responseClassName = responseClassName;
        this.listener = listener;
        this.sendTime = System.currentTimeMillis();
        this.command = t.getCommand();
    }

    public T getRequestInfo(){
        return requestInfo;
    }

    public byte[] getSerializableData(){
        return requestInfo.getSerializableData();
    }


    public SocketRequest.RequestListener<P> getListener(){
        return this.listener;
    }

    public void setListener(SocketRequest.RequestListener<P> listener){
        this.listener = listener;
    }

    public void setRequestHook(RequestHook hook){
        this.hook = hook;
    }

    public RequestHook getRequestHook(){
        return  this.hook;
    }

    public P getResponseInfo(){
        return this.responseInfo;
    }

    public void setResponseInfo(P p){
        this.responseInfo = p;
    }

    public int getCommand(){
        return this.command;
    }

    public long getSendTime(){
        return this.sendTime;
    }

    public int getCode(){
        return this.code;
    }

    public void setCode(int code){
        this.code = code;
    }

    public void setErrorMsg(String msg){
        this.errorMsg = msg;
    }

    public String getErrorMsg(){
        return  this.errorMsg;
    }

    public void setSendTime(long sendTime){
        this.sendTime = sendTime;
    }


    /**
     * Each call creates a fresh response from the class name and fills it from tdrObj. On a
     * reflection failure it logs and returns the previous responseInfo, null if none, and code is
     * left unchanged.
     */
    public P initResponseInfo(RspPackage tdrObj) {
        Class<P> pClass = null;
        try {
            pClass = (Class<P>) Class.forName(responseClassName);
            responseInfo = pClass.newInstance();
            responseInfo.setTDRData(tdrObj);
            code = responseInfo.code;
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            Logger.e(TAG, "init response failed,no Generics find.");
            e.printStackTrace();
        }
        return responseInfo;
    }
}
