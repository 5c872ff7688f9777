package com.zennoren.apollo.common.socket.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.PluginSocketRequestAPI;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseBytesPluginResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.shop.usertask.UserTaskProtocolUtil;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.Online30NotifyResponseInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How the one socket to the game server treats a request the server refuses or leaves unanswered:
 * a validation error of the online-time notice reaches its caller instead of signing the user out,
 * a decrypt error signs in again and sends the request again, a connection the server closes fails
 * the request waiting on it and is made again for the next one, a request after 90 s without one
 * goes out on a new connection, and a minute without an answer fails the request. One test,
 * because the service outlives a Robolectric test's app.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refusedAndUnansweredRequests() throws Exception {
        SignIn.newUser("网络规则");
        final List<String> answers = new ArrayList<>();
        SocketRequest.RequestListener<BaseBytesPluginResponseInfo> listener = new SocketRequest.RequestListener<BaseBytesPluginResponseInfo>() {
            @Override
            public void onSuccess(BaseBytesPluginResponseInfo data) {
                answers.add(ByteString.of(data.getResponseData()).hex());
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        };

        // 11 (validation failed) on the online-time notice, one of the two commands that don't sign the user out
        TestBaseApp.server().fail(184, 11);
        final List<Integer> noticeErrors = new ArrayList<>();
        UserTaskProtocolUtil.postOnLine30Notify(30, new IResultListener<Online30NotifyResponseInfo>() {
            @Override
            public void onSuccess(Online30NotifyResponseInfo result) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                noticeErrors.add(errorCode);
            }
        });
        Wait.until("the notice's error", () -> !noticeErrors.isEmpty());
        assertEquals(11, (int) noticeErrors.get(0));

        // 20 (decrypt failed): a new sign-in, then the same request again, which the server now answers
        TestBaseApp.server().fail(1130, 20);
        byte[] ticket = UserManager.getInstance().getLoginSession().getTicket();
        PluginSocketRequestAPI.send(1130, new byte[0], listener);
        Wait.until("a new sign-in", () -> !Arrays.equals(ticket, UserManager.getInstance().getLoginSession().getTicket()));
        Online30NotifyRsp rsp = new Online30NotifyRsp.Builder().reserved_buf(ByteString.encodeUtf8("done")).build();
        TestBaseApp.server().answer(1130, rsp);
        Wait.until("the answer", () -> !answers.isEmpty());
        assertEquals(Arrays.asList(ByteString.of(rsp.toByteArray()).hex()), answers);

        // the server closes the connection: the request waiting on it fails, and the next one goes out on a new one
        TestBaseApp.server().hangUp(1130);
        answers.clear();
        PluginSocketRequestAPI.send(1130, new byte[0], listener);
        Wait.until("the closed connection's error", () -> !answers.isEmpty());
        TestBaseApp.server().answer(1130, rsp);
        PluginSocketRequestAPI.send(1130, new byte[0], listener);
        Wait.until("the answer", () -> answers.size() == 2);
        assertEquals(Arrays.asList("error -8001", ByteString.of(rsp.toByteArray()).hex()), answers);

        // 90 s without a request: the service connects again, then sends the request
        NetService service = service();
        Field lastRequestTime = NetService.class.getDeclaredField("lastRequestTime");
        lastRequestTime.setAccessible(true);
        lastRequestTime.setLong(service, System.currentTimeMillis() - 91 * 1000);
        answers.clear();
        PluginSocketRequestAPI.send(1130, new byte[0], listener);
        Wait.until("the answer", () -> !answers.isEmpty());
        assertEquals(Arrays.asList(ByteString.of(rsp.toByteArray()).hex()), answers);

        // a server that takes the request and never answers: a minute later the request fails (it stays
        // open, for the service connects to it again after the timeout)
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        ConfigsSharedPreferenceManager.getInstance().setString("key_server_address", "127.0.0.1:" + silent.getLocalPort());
        SocketRequest.getInstance().logout();
        answers.clear();
        PluginSocketRequestAPI.send(1130, new byte[0], listener);
        Field requests = NetService.class.getDeclaredField("listenerMap");
        requests.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, RequestTask> inFlight = (Map<Integer, RequestTask>) requests.get(service);
        Wait.until("the request sent", () -> sent(inFlight, 1130));
        synchronized (inFlight) {
            for (RequestTask task : inFlight.values()) {
                task.setSendTime(System.currentTimeMillis() - 61 * 1000);
            }
        }
        Wait.until("the timeout", () -> !answers.isEmpty());
        assertEquals(Arrays.asList("error -8020"), answers);
    }

    private static boolean sent(Map<Integer, RequestTask> inFlight, int command) {
        synchronized (inFlight) {
            for (RequestTask task : inFlight.values()) {
                if (task.getCommand() == command) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's service, whose clocks the test moves back instead of waiting. */
    private NetService service() throws Exception {
        final IBinder[] binder = {null};
        app.bindService(new Intent(app, NetService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        Wait.until("the service", () -> binder[0] != null);
        Field service = NetServiceBinder.class.getDeclaredField("netService");
        service.setAccessible(true);
        return (NetService) service.get(binder[0]);
    }
}
