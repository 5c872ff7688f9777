package com.zennoren.apollo.common.network;

import static com.zennoren.apollo.common.network.NetworkChangedReceiverTest.notices;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.WindowManager;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.socket.PluginSocketRequestAPI;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseBytesPluginResponseInfo;
import com.zennoren.apollo.common.socket.service.NetService;
import com.zennoren.apollo.modules.common.BaseActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The floating no-network notice, as a request made without a network brings it up: it floats only
 * while the app is in front (it goes when the user leaves and is back when they return), and it
 * goes once the socket reaches the server again, with no connectivity broadcast in between.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkDialogTest {

    private static final List<String> NOTICE = Arrays.asList("网络连接不可用，请检查网络设置");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void noticeFloatsOverTheAppWhileTheServerIsOutOfReach() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        final List<Integer> answers = new ArrayList<>();
        SocketRequest.RequestListener<BaseBytesPluginResponseInfo> listener = NetworkChangedReceiverTest.recorder(answers);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PluginSocketRequestAPI.send(1, new byte[0], listener);
        Wait.until("the notice", () -> answers.size() == 1 && notices().equals(NOTICE));
        assertEquals(-8000, (int) answers.get(0));

        screen.pause().stop();
        Wait.until("the notice gone with the app", () -> notices().isEmpty());
        screen.start().resume();
        Wait.until("the notice back with the app", () -> notices().equals(NOTICE));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PluginSocketRequestAPI.send(1, new byte[0], listener);
        Wait.until("the answer", () -> answers.size() == 2 && NetService.isSocketConnected());
        assertEquals(0, (int) answers.get(1));
        Wait.until("the notice gone", () -> notices().isEmpty());
    }

    /** A notice the system refused once (no overlay permission yet) is hidden quietly and shown at the next try. */
    @Test
    public void noticeRefusedOnceFloatsAtTheNextShow() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        final WindowManager windows = (WindowManager) BaseApp.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        final boolean[] refused = {true};
        ShadowContextImpl context = Shadow.extract(BaseApp.getGlobalContext());
        context.setSystemService(Context.WINDOW_SERVICE, Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    if (refused[0] && method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied for window type 2002");
                    }
                    return method.invoke(windows, args);
                }));
        NoNetworkDialog dialog = new NoNetworkDialog();
        context.setSystemService(Context.WINDOW_SERVICE, windows);
        dialog.show();
        dialog.hide();
        shadowOf(Looper.getMainLooper()).idle();

        refused[0] = false;
        dialog.show();
        Wait.until("the notice", () -> notices().equals(NOTICE));
        dialog.hide();
        Wait.until("the notice gone", () -> notices().isEmpty());
    }
}
