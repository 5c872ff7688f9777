package com.zennoren.apollo.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.socket.PluginSocketRequestAPI;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseBytesPluginResponseInfo;
import com.zennoren.apollo.common.socket.service.NetService;
import com.zennoren.apollo.modules.common.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The system's connectivity broadcast reaches the socket: when the network goes, requests fail at
 * once and the floating no-network notice shows over the app; when it comes back, the socket
 * connects again by itself and the notice goes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangedReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void socketFollowsTheNetworkAndTheNoticeShowsWhileItIsGone() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        final List<Integer> errors = new ArrayList<>();
        SocketRequest.RequestListener<BaseBytesPluginResponseInfo> listener = recorder(errors);
        PluginSocketRequestAPI.send(1, new byte[0], listener);
        Wait.until("a connection", () -> errors.size() == 1 && NetService.isSocketConnected());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until("the notice", () -> !NetService.isSocketConnected() && notices().equals(Arrays.asList("网络连接不可用，请检查网络设置")));
        PluginSocketRequestAPI.send(1, new byte[0], listener);
        Wait.until("the error", () -> errors.size() == 2);
        assertEquals(-8000, (int) errors.get(1));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until("the connection back", () -> NetService.isSocketConnected() && notices().isEmpty());
    }

    /** A request's listener that adds each answer's code to codes: 0 for success. */
    static SocketRequest.RequestListener<BaseBytesPluginResponseInfo> recorder(final List<Integer> codes) {
        return new SocketRequest.RequestListener<BaseBytesPluginResponseInfo>() {
            @Override
            public void onSuccess(BaseBytesPluginResponseInfo data) {
                codes.add(0);
            }

            @Override
            public void onError(int code, String msg) {
                codes.add(code);
            }
        };
    }

    /** The texts of the floating windows over the app's screen. */
    static List<String> notices() {
        WindowManager windows = (WindowManager) BaseApp.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        List<String> texts = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
