package com.zennoren.apollo.modules.h5.js.common;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Only a game's page reaches the JS bridge: an event page the banner opens in the same browser does not. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void pageWithoutAGameIsNotAnswered() throws Exception {
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), X5BrowserActivity.class).putExtra("url", "http://events.example/");
        H5Page page = H5Page.open(banner);

        assertFalse(page.send("Util", "toast", "onToast", new JSONObject().put("message", "hi")));
        page.close();
    }
}
