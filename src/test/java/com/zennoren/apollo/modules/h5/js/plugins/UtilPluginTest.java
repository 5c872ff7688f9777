package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.zennoren.apollo.modules.h5.H5Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An H5 game uses the device through the Util bridge: vibration, toasts, avatars, the environment. */
@RunWith(RobolectricTestRunner.class)
public class UtilPluginTest {

    @Test
    public void gameVibratesToastsAndReadsItsEnvironment() throws Exception {
        H5Page page = H5Page.open(H5Page.game(5), false);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        page.send("Util", "vibrate", "onVibrate", new JSONObject().put("duration", 300));
        page.callback("onVibrate");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        page.send("Util", "cancelVibrate", "onCancel", new JSONObject());
        page.callback("onCancel");
        assertFalse(shadowOf(vibrator).isVibrating());

        page.send("Util", "toast", "onToast", new JSONObject().put("message", "你赢了"));
        page.callback("onToast");
        H5Page.waitUntil(() -> "你赢了".equals(ShadowToast.getTextOfLatestToast()));

        page.send("Util", "getAvatarUrl", "onAvatar", new JSONObject().put("avatarUrl", "http://img.example/a.png"));
        assertEquals("http://img.example/a.png", page.callback("onAvatar").getString("avatarUrl"));

        // the app runs against the test server (key_server_type "test")
        page.send("Util", "queryNetworkType", "onNetwork", new JSONObject());
        JSONObject network = page.callback("onNetwork");
        assertTrue(network.getBoolean("isTest"));
        assertFalse(network.getBoolean("isFormal"));
        page.close();
    }
}
