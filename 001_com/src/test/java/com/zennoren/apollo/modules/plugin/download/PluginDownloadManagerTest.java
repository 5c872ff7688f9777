package com.zennoren.apollo.modules.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's resources are downloaded one game at a time through the update SDK; without an update
 * server the download fails with the SDK's network error, and the next game's turn comes. A
 * resource already on the device is not downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadManagerTest {

    private final PluginDownloadManager downloads = PluginDownloadManager.getInstance();

    @Test
    public void downloadFailsWithoutAnUpdateServerAndTheNextGameGoesOn() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        downloads.addNewDownloadTasks(1003, "", tasks(9001, 1003), listener(first));
        downloads.addNewDownloadTasks(1004, "", tasks(9002, 1004), listener(second));

        Wait.until("both downloads ended", () -> first.size() == 3 && second.size() == 3);
        assertEquals(Arrays.asList("waiting", "start", "fail 154140677"), first);
        assertEquals(Arrays.asList("waiting", "start", "fail 154140677"), second);
        // the download started, so its record is kept
        assertEquals(9001, downloads.getPluginDownloadItemInfo(9001).mResourceServiceId);
    }

    @Test
    public void resourceAlreadyOnTheDeviceIsNotDownloadedAgain() throws Exception {
        File resource = new File(PluginDownloadManager.getResourceFinalPath("com.example.cards"), "cards_1.0.mw");
        resource.getParentFile().mkdirs();
        resource.createNewFile();
        PluginDownloadItem item = new PluginDownloadItem();
        item.mResourceServiceId = 9003;
        item.mFilePath = resource.getAbsolutePath();
        downloads.insertNewDownloadRecord(9003, item);
        ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_com.example.cards", resource.getAbsolutePath());

        PluginDownloadTask[] tasks = tasks(9003, 1005);
        assertEquals(resource.getAbsolutePath(), downloads.getResourcePath(tasks, "com.example.cards"));
        List<String> events = new ArrayList<>();
        downloads.addNewDownloadTasks(1005, "com.example.cards", tasks, listener(events));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        // the resource is on the device's storage, which outlives the test
        resource.delete();
        resource.getParentFile().delete();
    }

    /** The download tasks of a game whose property names one resource on an update server of this machine. */
    private static PluginDownloadTask[] tasks(long resourceId, int gameId) {
        return PluginDownloadTask.convertGameProperty("downloadinfo=[{\"serviceid\":" + resourceId
                + ",\"unzip\":true,\"serverurl\":[{\"host\":\"127.0.0.1\",\"port\":[10001]}]}]", gameId);
    }

    private static PluginDownloadListener listener(final List<String> events) {
        return new PluginDownloadListener() {
            @Override
            public void onStart(PluginDownloadItem downLoadItem) {
                events.add("start");
            }

            @Override
            public void onProgress(float progress, long downloadedSize, long totalSize) {
                events.add("progress");
            }

            @Override
            public void onPause(PluginDownloadItem downLoadItem) {
                events.add("pause");
            }

            @Override
            public void onWaiting() {
                events.add("waiting");
            }

            @Override
            public void onCheckingMd5() {
                events.add("md5");
            }

            @Override
            public void onFinish(PluginDownloadItem downLoadItem) {
                events.add("finish");
            }

            @Override
            public void onFail(int failType, String failReason) {
                events.add("fail " + failType);
            }

            @Override
            public void onGetNewVersionInfo(GameResourceInfo resourceInfo) {
                events.add("version");
            }
        };
    }
}
