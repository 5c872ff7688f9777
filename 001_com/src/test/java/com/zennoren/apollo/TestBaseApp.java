package com.zennoren.apollo;

import android.content.pm.ApplicationInfo;

import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

/**
 * The app as the tests and the start host it: BaseApp, with the host's part done around it. The
 * services it binds are created and bound as the system does, the build is debuggable, and the
 * app's own server setting points at a stand-in game server on this machine.
 */
public class TestBaseApp extends BaseApp {

    private static ScriptedServer server;

    /** The stand-in game server the app talks to, where a test adds the answers its job needs. */
    public static ScriptedServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        System.setProperty("robolectric.bindRealServices", "true");
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        super.onCreate();
        try {
            server = new ScriptedServer();
            int port = server.start();
            ConfigsSharedPreferenceManager.getInstance().setString("key_server_type", "test");
            ConfigsSharedPreferenceManager.getInstance().setString("key_server_address", "127.0.0.1:" + port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
