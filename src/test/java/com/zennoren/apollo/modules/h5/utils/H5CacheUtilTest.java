package com.zennoren.apollo.modules.h5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A game's H5 package named by the server's web_game_resource config is downloaded once the bundled
 * resources are in place, unzipped when the download completes, and served to the game's page.
 */
@RunWith(RobolectricTestRunner.class)
public class H5CacheUtilTest {

    private static final String PAGE = "<html>离线版</html>";

    @Test
    public void gamePackageIsDownloadedUnzippedAndServedToItsPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
        Context app = RuntimeEnvironment.getApplication();
        // Splash: the config comes before the bundled resources are copied, and waits for them
        H5CacheUtil.checkVersion("{\"game5\":{\"path\":\"game5.zip\",\"version\":2}}");
        final boolean[] copied = {false};
        H5CacheUtil.unzipAssetsResource(new IResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                copied[0] = success;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        H5Page.waitUntil(() -> copied[0]);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        H5Page.waitUntil(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(H5CacheUtil.downloadRef.keySet().iterator().next()));
        assertEquals(H5CacheUtil.CDN_PATH + "/game5.zip", request.getUri().toString());
        assertEquals(0, H5CacheUtil.getCurrentVer("game5")); // recorded only once the package is in place

        // the download completes
        File zip = new File(request.getDestination().getPath());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("game5/index.html"));
            out.write(PAGE.getBytes(StandardCharsets.UTF_8));
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        File page = new File(H5CacheUtil.CACHE_FOLDER, "game5/index.html");
        H5Page.waitUntil(() -> page.exists() && !zip.exists() && H5CacheUtil.getCurrentVer("game5") == 2);

        GameInfo game = new GameInfo.Builder(H5Page.game(5))
                .game_jump_url(ByteString.encodeUtf8("http://games.example/game5/index.html?cacheKey=game5&cacheVer=2")).build();
        H5Page browser = H5Page.open(game, false);
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) browser.activity().findViewById(R.id.webView)).getView();
        WebResourceResponse served = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "http://games.example/game5/index.html");
        assertEquals(PAGE, new Scanner(served.getData(), "UTF-8").useDelimiter("\\A").next());
        assertEquals("text/html", served.getMimeType());
        browser.close();
    }
}
