package com.zennoren.apolloplugin.lib.baseparent;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A proxy Activity hosts a plugin Activity that the framework never created. */
@RunWith(RobolectricTestRunner.class)
public class ApolloBasePluginActivityTest {

    @Test
    public void attachProxyGivesThePluginTheProxysContextAndScreen() {
        Activity proxy = Robolectric.buildActivity(Activity.class, new Intent().putExtra("innerId", 1001L)).create().get();
        ApolloBasePluginActivity plugin = new ApolloBasePluginActivity();

        plugin.attachProxy(proxy);

        assertSame(proxy.getBaseContext(), plugin.getBaseContext());
        assertSame(proxy.getApplication(), plugin.getApplication());
        assertSame(proxy.getIntent(), plugin.getIntent());
        assertSame(proxy.getWindow(), plugin.getWindow());
    }
}
