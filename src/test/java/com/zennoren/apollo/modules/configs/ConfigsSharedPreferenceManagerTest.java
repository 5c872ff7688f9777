package com.zennoren.apollo.modules.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.network.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App-wide settings go through ConfigsSPContentProvider, so every process reads the same values. */
@RunWith(RobolectricTestRunner.class)
public class ConfigsSharedPreferenceManagerTest {

    private final ConfigsSharedPreferenceManager configs = ConfigsSharedPreferenceManager.getInstance();

    @Test
    public void debugServerSwitchIsReadBackInADebugBuildOnly() {
        // what LoginActivity's server menu writes and NetService reads
        configs.setString("key_server_type", "test");
        configs.setString("key_server_address", "localhost:9000");

        BaseApp.getContext().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(NetworkUtil.isNowFormalEnv());
        BaseApp.getContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(NetworkUtil.isNowFormalEnv());
        assertEquals("localhost:9000", configs.getString("key_server_address", ""));
    }

    @Test
    public void valuesOfEachTypeAreReadBack() {
        configs.setBoolean("isShowedGameTutorial_8", true);
        configs.setLong("key_last_update_bundle_time_test", 1234567890123L);
        configs.setInt("key_int", 42);

        assertTrue(configs.getBoolean("isShowedGameTutorial_8", false));
        assertTrue(configs.getBoolean("isShowedGameTutorial_8"));
        assertEquals(1234567890123L, configs.getLong("key_last_update_bundle_time_test"));
        assertEquals(42, configs.getInt("key_int"));

        configs.setString("key_server_address", null);
        assertNull(configs.getString("key_server_address"));
    }

    @Test
    public void missingKeysGiveTheDefaults() {
        assertNull(configs.getString("missing"));
        assertEquals("fallback", configs.getString("missing", "fallback"));
        assertTrue(configs.getBoolean("missing", true));
        assertFalse(configs.getBoolean("missing"));
        assertEquals(7L, configs.getLong("missing", 7L));
        assertEquals(0, configs.getInt("missing"));
    }
}
