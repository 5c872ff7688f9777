package com.zennoren.apolloplugin.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zennoren.apolloplugin.lib.tool.ApolloLocalPluginItem;
import com.zennoren.apolloplugin.lib.tool.ApolloPluginUtil;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plug-in host finds the game plug-ins stored as "package-version.jar", keeping only the
 * newest copy of each, and refuses to start one that is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloPluginManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final File dir = new File(ApolloPluginUtil.PLUGIN_SDPATH);
    private final File old = new File(dir, "com.example.game-3.jar");
    private final File current = new File(dir, "com.example.game-5.jar");
    private final File other = new File(dir, "com.example.cards-1.jar");
    private final File notAPlugin = new File(dir, "readme.txt");

    /** The plug-in folder is on the device's storage, which outlives a test. */
    @After
    public void removePlugins() {
        for (File file : new File[]{old, current, other, notAPlugin}) {
            file.delete();
        }
    }

    @Test
    public void newestCopyOfEachPluginIsKeptAndOlderOnesDeleted() throws Exception {
        dir.mkdirs();
        for (File file : new File[]{current, old, other, notAPlugin}) {
            file.createNewFile();
        }

        Map<String, ApolloLocalPluginItem> plugins = ApolloPluginUtil.loadAllPlugins(context);
        assertEquals(5, plugins.get("com.example.game").mVersionCode);
        assertEquals(current.getAbsolutePath(), plugins.get("com.example.game").mPluginPath);
        assertEquals(other.getAbsolutePath(), plugins.get("com.example.cards").mPluginPath);
        assertFalse(old.exists());
        assertTrue(notAPlugin.exists());
    }

    @Test
    public void pluginThatIsNotInstalledIsNotStarted() {
        ApolloPluginManager host = ApolloPluginManager.getInstance();
        assertFalse(host.isPluginInstalled("com.example.none"));
        assertEquals(ApolloPluginManager.START_RESULT_NO_PKG,
                host.startPluginActivity(context, new ApolloIntent("com.example.none", "com.example.none.MainActivity")));
    }
}
