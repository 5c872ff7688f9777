package com.zennoren.apollo;

import android.content.pm.ApplicationInfo;

import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.standin.GameServerStandIn;

/**
 * The app as the tests and the start host it: BaseApp, with the host's part done around it. The
 * services it binds are created and bound as the system does, the build is debuggable, and the
 * app's own server setting points at a stand-in game server on this machine.
 */
public class TestBaseApp extends BaseApp {

    private static GameServerStandIn server;

    public static GameServerStandIn server() {
        return server;
    }

    @Override
    public void onCreate() {
        System.setProperty("robolectric.bindRealServices", "true");
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        super.onCreate();
        try {
            server = new GameServerStandIn();
            int port = server.start();
            ConfigsSharedPreferenceManager.getInstance().setString("key_server_type", "test");
            ConfigsSharedPreferenceManager.getInstance().setString("key_server_address", "127.0.0.1:" + port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
