package com.zennoren.apollo.modules.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.gamelist.GameListActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetRecommendGameListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A game's resources are downloaded one game at a time through the update SDK from the download
 * server that the game's data names: a tapped tile shows the progress, pauses on mobile data until
 * the player goes on, and then shows the game ready to play. A server that can't be reached ends
 * the download with the SDK's network error, and the next game's turn comes. A resource already on
 * the device is not downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadManagerTest {

    private final PluginDownloadManager downloads = PluginDownloadManager.getInstance();

    @Test
    public void aTappedGameTileDownloadsThePackageFromTheGamesServerAndTheGameIsThenReady() throws Exception {
        byte[] pack = new byte[20 * 1024];
        new Random(7).nextBytes(pack);
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        packages.setExecutor(Executors.newCachedThreadPool());
        // the package's first half at once, the rest when the test lets it go
        packages.createContext("/9010", exchange -> {
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(pack, 0, pack.length / 2);
                body.flush();
                rest.await();
                body.write(pack, pack.length / 2, pack.length / 2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        packages.start();
        try {
            SignIn.newUser("我");
            GameInfo cards = new GameInfo.Builder(Games.game(2003, "纸牌", "minigame://pk?pkgname=com.example.cards"))
                    .game_abstract(ByteString.encodeUtf8("纸牌游戏"))
                    .game_property(ByteString.encodeUtf8(property(9010, false, packages.getAddress().getPort()))).build();
            TestBaseApp.server().answer(301, new GetRecommendGameListRsp.Builder().total_num(1)
                    .recommend_game_list(Arrays.asList(new RecommendGameInfo.Builder().game_id(2003).game_info(cards).build())).build());
            GameListActivity list = Games.open(GameListActivity.class, new Intent());
            ListView games = ((PullToRefreshListView) list.findViewById(R.id.fight_game_listview)).getRefreshableView();
            Wait.until("the game's tile", () -> games.getAdapter().getCount() > games.getHeaderViewsCount() + games.getFooterViewsCount());
            View tile = games.getAdapter().getView(games.getHeaderViewsCount(), null, games);
            View progress = ((ViewGroup) tile.findViewById(R.id.game_download_view_gamelist)).getChildAt(0);

            tile.performClick();
            Wait.until("the notice of mobile data", () -> ShadowDialog.getLatestDialog() instanceof MobileDataTipsDialog);
            assertEquals(50, (int) ReflectionHelpers.getField(progress, "mPercent"));
            View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("游戏剩余大小为10KB", ((TextView) notice.findViewById(R.id.download_mobiledata_tips_title)).getText().toString());
            rest.countDown();
            notice.findViewById(R.id.download_mobiledata_tips_action_ok).performClick();

            Wait.until("the game ready to play", () -> progress.getVisibility() == View.GONE);
            String path = ConfigsSharedPreferenceManager.getInstance().getString("key_minigame_com.example.cards");
            assertArrayEquals(pack, Files.readAllBytes(new File(path).toPath()));
            tile.performClick();
            Intent detail = Games.started();
            assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(2003, ((GameInfo) detail.getSerializableExtra(GameDetailActivity.EXTRA_GAMEINFO)).game_id);
        } finally {
            packages.stop(0);
        }
    }

    @Test
    public void aDownloadFailsWhenItsServerCannotBeReachedAndTheNextGameGoesOn() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        downloads.addNewDownloadTasks(1003, "", tasks(9001, 1003, closed), listener(first));
        downloads.addNewDownloadTasks(1004, "", tasks(9002, 1004, closed), listener(second));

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

        PluginDownloadTask[] tasks = tasks(9003, 1005, 10001);
        assertEquals(resource.getAbsolutePath(), downloads.getResourcePath(tasks, "com.example.cards"));
        List<String> events = new ArrayList<>();
        downloads.addNewDownloadTasks(1005, "com.example.cards", tasks, listener(events));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        // the resource is on the device's storage, which outlives the test
        resource.delete();
        resource.getParentFile().delete();
    }

    @Test
    public void eachResourceOfAGameIsUnzippedOrKeptAsItsOwnEntrySays() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip)) {
            entries.putNextEntry(new ZipEntry("cards.json"));
            entries.write("{}".getBytes());
        }
        HttpServer packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve(packages, "/9011", zip.toByteArray());
        serve(packages, "/9012", new byte[] {1, 2, 3});
        packages.start();
        File resources = new File(PluginDownloadManager.getResourceFinalPath("com.example.poker"));
        try {
            ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_1006", true);
            int port = packages.getAddress().getPort();
            PluginDownloadTask[] tasks = PluginDownloadTask.convertGameProperty(
                    "downloadinfo=[" + resource(9011, true, port) + "," + resource(9012, false, port) + "]", 1006);
            List<String> events = new ArrayList<>();
            downloads.addNewDownloadTasks(1006, "com.example.poker", tasks, listener(events));

            Wait.until("the game's download finished", () -> events.contains("finish"));
            // the first resource is an archive to unzip, the last one a file kept as it is
            assertEquals("{}", new String(Files.readAllBytes(new File(resources, "cards.json").toPath())));
        } finally {
            packages.stop(0);
            // the resources are on the device's storage, which outlives the test
            new File(resources, "cards.json").delete();
            resources.delete();
        }
    }

    @Test
    public void aGameWhoseFirstResourceCannotBeDownloadedFailsThoughItsLastOneArrives() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        HttpServer packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve(packages, "/9014", new byte[] {1, 2, 3});
        packages.start();
        try {
            ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_1008", true);
            PluginDownloadTask[] tasks = PluginDownloadTask.convertGameProperty("downloadinfo=[" + resource(9013, false, closed)
                    + "," + resource(9014, false, packages.getAddress().getPort()) + "]", 1008);
            List<String> events = new ArrayList<>();
            downloads.addNewDownloadTasks(1008, "com.example.dice", tasks, listener(events));

            Wait.until("the game's download ended", () -> events.contains("finish") || events.contains("fail 154140677"));
            // the last resource arrived, but the first is missing
            assertFalse(events.contains("finish"));
            assertEquals("fail 154140677", events.get(events.size() - 1));
        } finally {
            packages.stop(0);
        }
    }

    @Test
    public void aSettingWithoutAValueBeforeTheDownloadInfoLeavesTheGamesDownloadNamed() {
        PluginDownloadTask[] tasks = PluginDownloadTask.convertGameProperty("show_percent=&" + property(9005, true, 10001), 1007);
        assertEquals(1, tasks.length);
        assertEquals(9005, tasks[0].mResourceServiceId);
    }

    /** Serves body at path of the server, with its length. */
    private static void serve(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The download tasks of a game whose property names one resource on an update server of this machine. */
    private static PluginDownloadTask[] tasks(long resourceId, int gameId, int port) {
        return PluginDownloadTask.convertGameProperty(property(resourceId, true, port), gameId);
    }

    /** A game's property naming one resource on the update server at port of this machine. */
    private static String property(long resourceId, boolean unzip, int port) {
        return "downloadinfo=[" + resource(resourceId, unzip, port) + "]";
    }

    /** An entry of a game's downloadinfo: one resource on the update server at port of this machine. */
    private static String resource(long resourceId, boolean unzip, int port) {
        return "{\"serviceid\":" + resourceId + ",\"unzip\":" + unzip
                + ",\"serverurl\":[{\"host\":\"127.0.0.1\",\"port\":[" + port + "]}]}";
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
