package com.zennoren.apollo.reactnative.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.AppBecomeForegroundEvent;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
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

    private static final String TOKEN = "0123456789abcdef0123456789abcdef01234567";
    private static final String BUNDLE = "__d('index', function () {});\n/*" + TOKEN + "*/";

    private final AtomicInteger scripts = new AtomicInteger();
    private final AtomicInteger bundles = new AtomicInteger();
    private HttpServer cdn;

    @After
    public void stopCdn() {
        cdn.stop(0);
        // the process's EventBus outlives the test's app
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newBundleIsDownloadedOnceAndTheEngineRebuiltOnIt() throws Exception {
        final String base = cdn(TOKEN);
        serve("/test/index.bundle", bundles, BUNDLE);
        start(base);

        EventBus.getDefault().post(new AppBecomeForegroundEvent());

        Wait.until("the new bundle", () -> !ConfigsSharedPreferenceManager.getInstance().getString("key_last_update_bundle_url_test", "").isEmpty());
        assertEquals(base + "/test/index.bundle", ConfigsSharedPreferenceManager.getInstance().getString("key_last_update_bundle_url_test", ""));
        assertEquals(ReactBundleManager.REACT_BUNDLE_LOCAL_TEST_NAME, ReactBundleManager.getCurrentBundlePath());
        assertEquals(TOKEN, ReactBundleVersionController.getCurrentBundleToken());

        // back again: the script names the bundle the app already runs
        EventBus.getDefault().post(new AppBecomeForegroundEvent());
        Wait.until("the second check", () -> scripts.get() == 2);
        long end = System.currentTimeMillis() + 1000;
        Wait.until("a second", () -> System.currentTimeMillis() > end);
        assertEquals(1, bundles.get());
    }

    @Test
    public void partialDownloadLeavesTheBundleInUse() throws Exception {
        final String base = cdn(TOKEN.toUpperCase());
        // the connection drops after half the bundle
        cdn.createContext("/test/index.bundle", exchange -> {
            bundles.incrementAndGet();
            byte[] bytes = BUNDLE.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes, 0, bytes.length / 2);
            out.flush();
            throw new IOException("connection lost");
        });
        start(base);
        String path = ReactBundleManager.getCurrentBundlePath();
        String token = ReactBundleVersionController.getCurrentBundleToken();

        EventBus.getDefault().post(new AppBecomeForegroundEvent());

        Wait.until("the bundle's download", () -> bundles.get() > 0);
        long end = System.currentTimeMillis() + 1000;
        Wait.until("a second", () -> System.currentTimeMillis() > end);
        assertEquals(path, ReactBundleManager.getCurrentBundlePath());
        assertEquals(token, ReactBundleVersionController.getCurrentBundleToken());
    }

    /**
     * A CDN on this machine whose version script names its test bundle with token; as on a device,
     * the storage is mounted and the app has a native library folder for the React engine's loader.
     */
    private String cdn(String token) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib").getPath();
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + cdn.getAddress().getPort();
        serve("/config/versionControl.js", scripts, "function getVersionControl(env, platform, version, flag) {\n"
                + "  return {'react-native': {url: '" + base + "/' + env + '/index.bundle', meta: {token: '" + token + "'}}};\n}");
        return base;
    }

    /** Starts the CDN and points the app's version check at it. */
    private void start(String base) throws Exception {
        cdn.start();
        Field url = ReactBundleVersionController.class.getDeclaredField("versionControlUrl");
        url.setAccessible(true);
        url.set(null, base + "/config/versionControl.js");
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
