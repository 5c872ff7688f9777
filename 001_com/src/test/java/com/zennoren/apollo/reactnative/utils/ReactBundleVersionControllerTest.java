package com.zennoren.apollo.reactnative.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.AppBecomeForegroundEvent;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * When the app comes back to the foreground it asks the CDN's versionControl.js which React bundle
 * to run, downloads it when its token is not the current bundle's, and rebuilds the React engine
 * on it. The CDN is a server on this machine here.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactBundleVersionControllerTest {

    /**
     * The script's meta token and the bundle's closing comment carry this same value.
     */
    private static final String TOKEN = "0123456789abcdef0123456789abcdef01234567";
    private static final String BUNDLE = "__d('index', function () {});\n/*" + TOKEN + "*/";

    /**
     * Request counts per path. They are atomic because the server's handler threads increment them
     * while the test thread reads them.
     */
    private final AtomicInteger scripts = new AtomicInteger();
    private final AtomicInteger bundles = new AtomicInteger();
    private HttpServer cdn;

    @After
    public void stopCdn() {
        // Stops at once, without waiting for open exchanges.
        cdn.stop(0);
    }

    @Test
    public void newBundleIsDownloadedOnceAndTheEngineRebuiltOnIt() throws Exception {
        // as on a device: its storage is mounted and the app has a native library folder for the
        // React engine's loader
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib").getPath();
        // Port 0 takes any free port on loopback, and backlog 0 takes the system default. The real
        // port is read back on the next line.
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + cdn.getAddress().getPort();
        // The script builds the bundle url from env, so the test environment resolves to the
        // /test/index.bundle path served below.
        serve("/config/versionControl.js", scripts, "function getVersionControl(env, platform, version, flag) {\n"
                + "  return {'react-native': {url: '" + base + "/' + env + '/index.bundle', meta: {token: '" + TOKEN + "'}}};\n}");
        serve("/test/index.bundle", bundles, BUNDLE);
        // All contexts are registered before start, so no request can miss its handler.
        cdn.start();
        // The field is static, so it is set on null, and it must be set before the event is
        // posted.
        Field url = ReactBundleVersionController.class.getDeclaredField("versionControlUrl");
        url.setAccessible(true);
        url.set(null, base + "/config/versionControl.js");

        // The check and download run off the test thread, so the asserts below wait for the stored
        // url first.
        EventBus.getDefault().post(new AppBecomeForegroundEvent());

        Wait.until("the new bundle", () -> !ConfigsSharedPreferenceManager.getInstance().getString("key_last_update_bundle_url_test", "").isEmpty());
        assertEquals(base + "/test/index.bundle", ConfigsSharedPreferenceManager.getInstance().getString("key_last_update_bundle_url_test", ""));
        assertEquals(ReactBundleManager.REACT_BUNDLE_LOCAL_TEST_NAME, ReactBundleManager.getCurrentBundlePath());
        assertEquals(TOKEN, ReactBundleVersionController.getCurrentBundleToken());

        // back again: the script names the bundle the app already runs
        EventBus.getDefault().post(new AppBecomeForegroundEvent());
        // The second pull of the script is counted before the test waits for any late bundle
        // download.
        Wait.until("the second check", () -> scripts.get() == 2);
        // The end time is fixed once, and Wait.until polls until the clock passes it. This gives a
        // second download a full second to show up.
        long end = System.currentTimeMillis() + 1000;
        Wait.until("a second", () -> System.currentTimeMillis() > end);
        assertEquals(1, bundles.get());
    }

    private void serve(String path, final AtomicInteger count, final String body) {
        cdn.createContext(path, exchange -> {
            count.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
