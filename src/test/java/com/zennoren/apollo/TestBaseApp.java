package com.zennoren.apollo;

import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.tencent.bugly.crashreport.CrashReport;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

import java.io.File;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the tests and the start host it: BaseApp, with the host's part done around it. The
 * services it binds are created and bound as the system does, external storage is mounted and the
 * native library folder set, the build is debuggable, and the app's own server setting points at
 * a stand-in game server on this machine.
 */
public class TestBaseApp extends BaseApp {

    private static ScriptedServer server;
    private static int port;

    /** The stand-in game server the app talks to, where a test adds the answers its job needs. */
    public static ScriptedServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        System.setProperty("robolectric.bindRealServices", "true");
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the crash service is not reached from here
        CrashReport.enableBugly(false);
        super.onCreate();
        try {
            // one server for the JVM: the app's socket outlives a test method, its settings do not
            if (server == null) {
                server = new ScriptedServer();
                port = server.start();
            }
            server.reset();
            ConfigsSharedPreferenceManager.getInstance().setString("key_server_type", "test");
            ConfigsSharedPreferenceManager.getInstance().setString("key_server_address", "127.0.0.1:" + port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
