package com.zennoren.apollo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored message's JSON becomes the initial props Bundle of a React Native page. */
@RunWith(RobolectricTestRunner.class)
public class BundleJSONConverterTest {

    @Test
    public void messageJsonBecomesPropsBundle() throws Exception {
        Bundle bundle = BundleJSONConverter.convertToBundle(new JSONObject(
                "{\"title\":\"大赢家\",\"rank\":3,\"coins\":12345678901,\"ratio\":0.5,\"win\":true,"
                        + "\"extra\":null,\"game\":{\"game_id\":8,\"name\":\"gobang\"},"
                        + "\"players\":[{\"nick\":\"a\"},{\"nick\":\"b\"}],\"scores\":[1,2,3],"
                        + "\"tags\":[\"x\",\"y\"],\"empty\":[]}"));

        assertEquals("大赢家", bundle.getString("title"));
        assertEquals(3, bundle.getInt("rank"));
        assertEquals(12345678901L, bundle.getLong("coins"));
        assertEquals(0.5, bundle.getDouble("ratio"), 0);
        assertTrue(bundle.getBoolean("win"));
        assertTrue(bundle.containsKey("extra"));
        assertNull(bundle.get("extra"));
        assertEquals(8, bundle.getBundle("game").getInt("game_id"));
        assertEquals("gobang", bundle.getBundle("game").getString("name"));
        Object players = bundle.get("players");
        assertTrue(players instanceof Bundle[]);
        assertEquals("b", ((Bundle[]) players)[1].getString("nick"));
        assertArrayEquals(new int[]{1, 2, 3}, bundle.getIntArray("scores"));
        assertArrayEquals(new String[]{"x", "y"}, bundle.getStringArray("tags"));
        assertEquals(0, bundle.getStringArray("empty").length);
    }
}
