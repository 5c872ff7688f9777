package com.zennoren.apollo.business.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.configs.ConfigsHandleUtil;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The remote configs the splash screen asks for at each start: the server's versions replace the
 * local ones and are kept, keys the server does not hold stay empty, and a second ask keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigsManagerTest {

    @Test
    public void serverConfigsReplaceTheLocalOnesAndAreKept() {
        List<ApolloConfigInfo> configs = latest();
        assertEquals(ConfigConstant.CONFIG_KEY_VERSION_UPDATE, configs.get(0).key);
        assertEquals(1, configs.get(0).keyVersion);
        assertEquals("1.0.0", new VersionControlInfo(configs.get(0).value.utf8()).mVersionName);
        // the server's version is the installed one: no update to offer
        assertNull(ConfigsHandleUtil.executeConfig(configs.get(0)));
        assertEquals(configs.get(0).value.utf8(), ConfigsManager.getConfig(ConfigConstant.CONFIG_KEY_VERSION_UPDATE));
        // the server holds no splash: the local entry stays at version 0, with no value
        assertEquals(ConfigConstant.CONFIG_KEY_SPLASH_V2, configs.get(1).key);
        assertEquals(0, configs.get(1).keyVersion);
        assertEquals("", ConfigsManager.getConfig(ConfigConstant.CONFIG_KEY_SPLASH_V2));

        // asked again with version 1, the server has nothing newer: the local config stays
        configs = latest();
        assertEquals(1, configs.get(0).keyVersion);
        assertEquals("1.0.0", new VersionControlInfo(configs.get(0).value.utf8()).mVersionName);
    }

    private static List<ApolloConfigInfo> latest() {
        final List<List<ApolloConfigInfo>> answers = new ArrayList<>();
        ConfigsManager.getInstance().getLastestConfig(new IResultListener<List<ApolloConfigInfo>>() {
            @Override
            public void onSuccess(List<ApolloConfigInfo> result) {
                answers.add(new ArrayList<>(result));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                throw new AssertionError("configs failed: " + errorCode);
            }
        });
        Wait.until("the configs", () -> !answers.isEmpty());
        return answers.get(0);
    }
}
