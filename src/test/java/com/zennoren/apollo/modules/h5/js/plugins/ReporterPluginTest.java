package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.stat.StatConfig;
import com.zennoren.apollo.modules.h5.H5Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An H5 game reports clicks as stat events and its script errors as caught crashes through the Reporter bridge. */
@RunWith(RobolectricTestRunner.class)
public class ReporterPluginTest {

    @Test
    public void clickBecomesAGameEventAndAScriptErrorACrashReport() throws Exception {
        StatConfig.setDebugEnable(true); // as Splash turns it on
        H5Page page = H5Page.open(H5Page.game(5), false);

        assertTrue(page.send("Reporter", "clickReport", "onClick", new JSONObject().put("gameId", 5).put("name", "share")));
        page.callback("onClick");
        assertTrue(logged("StatService", "event game_5_share"));

        // the report is made, but the page is told the request was not handled
        assertFalse(page.send("Reporter", "rdmReport", "onError", new JSONObject().put("errorMsg", "undefined is not a function")));
        assertTrue(logged("CrashReport", "error report from web"));
        page.close();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
