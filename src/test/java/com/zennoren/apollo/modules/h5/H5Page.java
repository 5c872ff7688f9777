package com.zennoren.apollo.modules.h5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.net.URLEncoder;
import java.time.Duration;

import okio.ByteString;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A game's H5 page in the browser the app opens for it: the page's wegame:// requests go to the
 * browser's WebViewClient as the web view passes a navigation, and the javascript: URLs the app
 * loads back into the web view (callbacks and pushes) are read as the page would run them. Each
 * of those is one loadUrl in a task of its own, so the main thread's tasks run one at a time.
 */
public class H5Page {

    private static final long TIMEOUT_MS = 60000;
    private static final String CALLBACK = "window.WeGame.executeCallback(";
    private static final String PUSH = "window.WeGame.onPushReceived(";

    private final ActivityController<? extends Activity> controller;
    private final WebView webView;
    private String lastUrl;

    private H5Page(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        Activity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.webView) != null);
        View view = activity.findViewById(R.id.webView);
        webView = view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    /** A game of the given id whose H5 page is at http://games.example/<id>/index.html. */
    public static GameInfo game(int gameId) {
        return new GameInfo.Builder().game_id(gameId).game_type(1).pk_flag(1)
                .game_jump_url(ByteString.encodeUtf8("http://games.example/" + gameId + "/index.html")).build();
    }

    /** Opens the game's page as GameUtil.launchH5Game does: the X5 browser, or the WebView one on a long press. */
    public static H5Page open(GameInfo game, boolean longPress) throws Exception {
        GameUtil.launchH5Game(RuntimeEnvironment.getApplication(), game, game.game_jump_url.utf8(), longPress);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the browser the intent names, as the system starts it. */
    @SuppressWarnings("unchecked")
    public static H5Page open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return new H5Page(Robolectric.buildActivity(screen, intent).setup());
    }

    public Activity activity() {
        return controller.get();
    }

    /** Leaves the page, as the system closes the browser. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The page asks for namespace/action with this callback name and data; whether the app took the request. */
    public boolean send(String namespace, String action, String callbackName, JSONObject data) throws Exception {
        JSONObject params = new JSONObject().put("callbackName", callbackName).put("data", data);
        String url = "wegame://" + namespace + "/" + action + "/" + URLEncoder.encode(params.toString(), "utf-8");
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** The data of the next callback of this name the app sends the page ({} when it carries none). */
    public JSONObject callback(String callbackName) throws Exception {
        String prefix = CALLBACK + JSONObject.quote(callbackName);
        String url = next(u -> u.contains(prefix));
        String rest = url.substring(url.indexOf(prefix) + prefix.length());
        return rest.startsWith(",") ? new JSONObject(rest.substring(1, rest.length() - 1)) : new JSONObject();
    }

    /** The next push of this event type the app sends the page. */
    public JSONObject push(String eventType) throws Exception {
        String url = next(u -> u.contains(PUSH) && u.contains("\"eventType\":\"" + eventType + "\""));
        return new JSONObject(url.substring(url.indexOf(PUSH) + PUSH.length(), url.length() - 1));
    }

    /** Runs the main thread's tasks one by one until the web view loads a URL that matches. */
    private String next(Match match) {
        final String[] found = {null};
        waitUntil(() -> {
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(lastUrl)) {
                lastUrl = url;
                if (match.matches(url)) {
                    found[0] = url;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void waitUntil(Condition condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    public interface Condition {
        boolean holds();
    }

    private interface Match {
        boolean matches(String url);
    }
}
