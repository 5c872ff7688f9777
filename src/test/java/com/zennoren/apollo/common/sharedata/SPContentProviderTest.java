package com.zennoren.apollo.common.sharedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.business.event.LoginSuccessEvent;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import java.util.Arrays;
import java.util.HashSet;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Per-user settings go through SPContentProvider, into the store of the user signed in last, so
 * every process reads the same values and one user's values are not another's.
 */
@RunWith(RobolectricTestRunner.class)
public class SPContentProviderTest {

    private final SharedPreferenceManager sp = SharedPreferenceManager.getInstance();

    @Test
    public void eachUsersValuesStayInTheirOwnStore() {
        // the user signed in last, whose store the provider opens when its process starts
        ConfigsSharedPreferenceManager.getInstance().setLong("key_login_innerid", 1001);
        sp.setString("key_last_chat", "你好");
        sp.setLong("key_last_time", 1234567890123L);
        sp.setInt("key_count", 3);
        sp.setBoolean("key_larena_forecast_dialog_prefix_7", true);

        // another user signs in
        EventBus.getDefault().post(new LoginSuccessEvent(1002));
        assertNull(sp.getString("key_last_chat"));
        assertFalse(sp.getBoolean("key_larena_forecast_dialog_prefix_7", false));
        sp.setString("key_last_chat", "other");

        EventBus.getDefault().post(new LoginSuccessEvent(1001));
        assertEquals("你好", sp.getString("key_last_chat"));
        assertEquals(1234567890123L, sp.getLong("key_last_time"));
        assertEquals(3, sp.getInt("key_count"));
        assertTrue(sp.getBoolean("key_larena_forecast_dialog_prefix_7", false));
        assertEquals(7L, sp.getLong("missing", 7L));

        EventBus.getDefault().post(new LogoutEvent());
        assertNull(sp.getString("key_last_chat"));
    }

    @Test
    public void stringSetsAreChangedOneMemberAtATime() {
        ConfigsSharedPreferenceManager.getInstance().setLong("key_login_innerid", 1001);
        sp.putString2Set("key_read", "a");
        sp.putString2Set("key_read", "b");
        sp.putString2Set("key_read", "a");
        sp.removeStringFromSet("key_read", "b");
        sp.removeStringFromSet("key_read", "none");
        assertEquals(new HashSet<>(Arrays.asList("a")), sp.getStringSet("key_read"));

        sp.setStringSet("key_read", new HashSet<>(Arrays.asList("x", "y")));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), sp.getStringSet("key_read"));
        sp.clearSet("key_read");
        assertTrue(sp.getStringSet("key_read").isEmpty());
    }
}
