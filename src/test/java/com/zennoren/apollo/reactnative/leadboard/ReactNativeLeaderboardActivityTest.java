package com.zennoren.apollo.reactnative.leadboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.reactnative.module.ReactAlertBridge;
import com.zennoren.apollo.reactnative.module.ReactPageBridge;
import com.zennoren.apollo.reactnative.packages.ApolloReactPackage;
import com.zennoren.apollo.reactnative.packages.JsMap;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The leaderboard's React page drives its host's title bar and alerts through PageBridge and
 * AlertBridge (the page's JS cannot run here: the modules are called as the engine would).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeLeaderboardActivityTest {

    @Test
    public void reactPageSetsTheTitleBarAndShowsAnAlert() throws Exception {
        // as on a device: its storage is mounted and the app has a native library folder for the
        // React engine's loader
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "lib").getPath();
        ReactNativeLeaderboardActivity host = Robolectric.buildActivity(ReactNativeLeaderboardActivity.class,
                new Intent().putExtra(ReactNativeLeaderboardActivity.KEY_RANK_TYPE, ReactNativeLeaderboardActivity.TYPE_MARS)).setup().get();
        assertEquals("战神榜", host.getTitleBar().getTitle().getText().toString());
        ReactPageBridge page = null;
        ReactAlertBridge alert = null;
        for (NativeModule module : new ApolloReactPackage().createNativeModules(new ReactApplicationContext(host.getApplication()))) {
            if (module instanceof ReactPageBridge) {
                page = (ReactPageBridge) module;
            } else if (module instanceof ReactAlertBridge) {
                alert = (ReactAlertBridge) module;
            }
        }

        page.setTitle(1, new JsMap(new JSONObject().put("text", "本周战神")));
        final Object[] clicks = {null};
        page.setRightBarButtonItem(1, new JsMap(new JSONObject().put("title", "规则").put("tintColor", 0xFFFF0000)
                .put("image", new JSONObject().put("uri", "icon_guide"))), args -> clicks[0] = Arrays.asList(args));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本周战神", host.getTitleBar().getTitle().getText().toString());
        host.getTitleBar().getRightButton().performClick();
        assertEquals(0, ((java.util.List<?>) clicks[0]).get(0));

        final Object[] answer = {null};
        alert.show(new JsMap(new JSONObject().put("title", "提示").put("message", "榜单每周一重置")),
                new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = "rejected"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answer[0]);
        assertEquals("榜单每周一重置", ((ApolloDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString());
    }
}
