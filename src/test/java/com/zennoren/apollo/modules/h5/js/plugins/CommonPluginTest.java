package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Message;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.h5.H5Page;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An H5 page sends a server command of its own with a JSON body through the Common bridge. */
@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {

    @Test
    public void pageCommandIsAnsweredWithTheServersJsonOrItsError() throws Exception {
        SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(5), false);
        TestBaseApp.server().answer(311, json("{\"rank_list\":[{\"inner_id\":\"10001\",\"score\":30}]}"));

        page.send("Common", "netRequest", "onRank", new JSONObject().put("cmd", 311)
                .put("requestData", new JSONObject().put("game_id", 5).put("num", 1)));

        JSONObject rank = page.callback("onRank");
        assertEquals(0, rank.getInt("code"));
        assertEquals(30, rank.getJSONObject("data").getJSONArray("rank_list").getJSONObject(0).getInt("score"));

        TestBaseApp.server().fail(311, 30);
        page.send("Common", "netRequest", "onRank", new JSONObject().put("cmd", 311).put("requestData", new JSONObject()));
        assertEquals(30, page.callback("onRank").getInt("code"));
        page.close();
    }

    /** A JSON body, as the server answers a command the app sends in JSON. */
    private static Message json(final String text) {
        return new Message() {
            @Override
            public byte[] toByteArray() {
                return text.getBytes(StandardCharsets.UTF_8);
            }
        };
    }
}
