package com.syrenor.common.anticheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.utils.MD5Utils;
import com.syrenor.common.view.ApolloDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game is not started while a known cheat tool runs: one named in the bundled list, or in the
 * list from the CDN (here the copy the app keeps of it, fetched less than ten minutes ago).
 */
@RunWith(RobolectricTestRunner.class)
public class AntiCheatTest {

    @Test
    public void runningCheatToolStopsTheGame() throws Exception {
        File cached = new File(EnvironmentUtil.getApolloParentPath() + "/fileconfig",
                MD5Utils.md5(FileConfigUtil.CDN_URL + "/anticheat/cheat_process_config.cfg"));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "com.example.speedup;com.example.clicker".getBytes(StandardCharsets.UTF_8));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager processes = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);

        shadowOf(processes).setProcesses(running(screen.getPackageName(), "com.example.game"));
        assertFalse(AntiCheat.isCheat(screen, null));

        shadowOf(processes).setProcesses(running(screen.getPackageName(), "com.cyjh.gundam"));
        assertTrue(AntiCheat.isCheat(screen, null));
        ApolloDialog refusal = (ApolloDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到您的系统有非法程序，禁止启动游戏", refusal.messageTextView.getText().toString());
        refusal.dismiss();

        shadowOf(processes).setProcesses(running(screen.getPackageName(), "com.example.clicker"));
        assertTrue(AntiCheat.isCheat(screen, null));
        // the copy is on the device's storage, which outlives the test
        cached.delete();
    }

    private static List<ActivityManager.RunningAppProcessInfo> running(String... names) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (String name : names) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            info.processName = name;
            list.add(info);
        }
        return list;
    }
}
