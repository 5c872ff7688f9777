/*
 * Wraps a command number and its payload, either a JSON object or raw bytes, into a plugin
 * request. It pairs that request with the matching plugin response class name and the caller's
 * listener in a RequestTask, and passes the task to the shared SocketRequest, which sends it at
 * once or holds it until the network service is bound.
 */
package com.zennoren.apollo.common.socket;

import com.zennoren.apollo.common.socket.model.BaseBytesPluginRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseBytesPluginResponseInfo;
import com.zennoren.apollo.common.socket.model.BaseJsonPluginRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseJsonPluginResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;

import org.json.JSONObject;

/**
 * 组件Socket请求API
 */
public class PluginSocketRequestAPI {

    public static void send(int internetCmd, JSONObject jsonObject,
                           SocketRequest.RequestListener<BaseJsonPluginResponseInfo> listener) {

        BaseJsonPluginRequestInfo requestInfo = new BaseJsonPluginRequestInfo(internetCmd, jsonObject);

        RequestTask<BaseJsonPluginRequestInfo, BaseJsonPluginResponseInfo> requestTask = new RequestTask<BaseJsonPluginRequestInfo, BaseJsonPluginResponseInfo>(
                BaseJsonPluginResponseInfo.class.getName(), requestInfo, listener);

        SocketRequest.getInstance().send(requestTask);
    }

    /**
     * Same path as the JSON overload; the byte array is handed to BaseBytesPluginRequestInfo as
     * given.
     */
    public static void send(int internetCmd, byte[] data,
                     SocketRequest.RequestListener<BaseBytesPluginResponseInfo> listener) {
        BaseBytesPluginRequestInfo requestInfo = new BaseBytesPluginRequestInfo(internetCmd, data);

        RequestTask<BaseBytesPluginRequestInfo, BaseBytesPluginResponseInfo> requestTask = new RequestTask<BaseBytesPluginRequestInfo, BaseBytesPluginResponseInfo>(
                BaseBytesPluginResponseInfo.class.getName(), requestInfo, listener);

        SocketRequest.getInstance().send(requestTask);
    }

}
