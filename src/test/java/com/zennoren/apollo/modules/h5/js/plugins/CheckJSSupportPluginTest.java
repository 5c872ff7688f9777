package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zennoren.apollo.modules.h5.H5Page;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An H5 page asks the CheckJSSupport bridge which APIs the app supports. */
@RunWith(RobolectricTestRunner.class)
public class CheckJSSupportPluginTest {

    @Test
    public void everyApiAskedForIsAnswered() throws Exception {
        H5Page page = H5Page.open(H5Page.game(5), false);

        page.send("CheckJSSupport", "check", "onCheck", new JSONObject()
                .put("apiList", new JSONArray().put("GameLogic.matchGame").put("Pay.decreaseCoin")));

        JSONObject support = page.callback("onCheck");
        assertEquals(2, support.length());
        assertFalse(support.getBoolean("GameLogic.matchGame"));
        assertFalse(support.getBoolean("Pay.decreaseCoin"));

        page.send("CheckJSSupport", "check", "onEmpty", new JSONObject().put("apiList", new JSONArray()));
        assertEquals(0, page.callback("onEmpty").length());
        page.close();
    }
}
