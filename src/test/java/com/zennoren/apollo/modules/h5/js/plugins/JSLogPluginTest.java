package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.zennoren.apollo.modules.h5.H5Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An H5 page writes to the app log through the JSLog bridge, at the level it names. */
@RunWith(RobolectricTestRunner.class)
public class JSLogPluginTest {

    @Test
    public void pageLogsAtTheLevelItNames() throws Exception {
        H5Page page = H5Page.open(H5Page.game(5), false);

        page.send("JSLog", "print", "onError", new JSONObject().put("type", "error").put("log", "score is NaN"));
        page.callback("onError");
        page.send("JSLog", "print", "onWarning", new JSONObject().put("type", "warning").put("log", "slow frame"));
        page.callback("onWarning");

        assertTrue(logged(Log.ERROR, "score is NaN"));
        assertTrue(logged(Log.WARN, "slow frame"));
        page.close();
    }

    private static boolean logged(int level, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JSLog")) {
            if (item.type == level && message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
