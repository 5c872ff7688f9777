/*
 * Hosts an H5 page in a WebView and connects it to native plugins through the shared PluginManager
 * singleton. onCreate first builds the WebView and registers plugins in initView, then reads the
 * intent extras in initData to set orientation, fullscreen mode and game info, and to load the
 * URL. Lifecycle callbacks push eventType JSON messages to the page. Navigations using the auth
 * scheme start a background openid lookup whose result is returned to the caller; every other URL
 * is offered to PluginManager.handleJsRequest. Back handling either walks the WebView history with
 * a 500 ms debounce or, on game pages, asks for confirmation. Both finish and onDestroy post the
 * WebView teardown to a UI handler.
 */
package com.zennoren.apollo.modules.h5;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrenor.common.view.ApolloDialog;
import com.tencent.stat.StatService;
import com.garratra.reporter.utils.ThreadFactory;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.h5.js.common.PluginManager;
import com.zennoren.apollo.modules.h5.js.plugins.CheckJSSupportPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.GameChatPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.GameLogicPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.JSLogPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.PayPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.ReporterPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.SingleGameLogicPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.UserInfoPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.UtilPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.WebMatchPlugin;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.widget.TitleBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends TitleBarActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "newTitle";
    public static final String EXTRA_LOCK_TITLE = "lockTitle";
    public static final String EXTRA_GAME_INFO = "gameinfo";
    public static final String BROWSER_ORIENTATION = "BROWSER_ORIENTATION";
    public static final String BROWSER_FULLSCREEN = "BROWSER_FULLSCREEN";
    public static final String BROWSER_REFERER = "BROWSER_REFERER";

    /**
     * Values for BROWSER_ORIENTATION; initData treats any other value as portrait.
     */
    public static final int Orientation_Portrait = 1; // 竖屏
    public static final int Orientation_LandScape = 2; // 横屏

    /**
     * Values for BROWSER_FULLSCREEN; only 1 hides the title bar container.
     */
    public static final int Full_Screen = 1; // 全屏
    public static final int Not_Full_Screen = 0; // 非全屏

    public static final int Referer_Tucao = 1;
    /**
     * Stays 0 when the BROWSER_REFERER extra is absent; it is read after initData, and onResume
     * and onPause use it to pick the stats page name.
     */
    private int referer = 0;

    /**
     * Shared request code for every file chooser path; onActivityResult only routes results that
     * carry this code.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String TAG = BrowserActivity.class.getSimpleName();

    private WebView mWebView;

    /**
     * Pending upload callbacks: the single-Uri one comes from the openFileChooser overloads and
     * the array one from onShowFileChooser; each is cleared after delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private GameInfo mGameInfo;

    /**
     * Stays null until setRouteInfo receives a non-null value; it decides whether the exit dialog
     * sends a force-exit request.
     */
    private RouteInfo mRouteInfo;

    /**
     * Built once per process from the client version and appended to the default user agent in
     * initView.
     */
    private static final String UserAgentAddition = "Apollo/" + Constants.getClientVersion() + ";";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData loads the URL into mWebView and
        // changes titleBarContainer visibility.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.apollo_h5_browser_layout);
        initView();
        initData();

        referer = getIntent().getIntExtra(BROWSER_REFERER, 0);
        // Tracks a custom event named after the game, e.g. game_id 18 gives "game_18".
        if (mGameInfo != null) {
            StatCustomEventReporter.track("game_" + mGameInfo.game_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers in onPause is process-wide for WebViews, so resumeTimers is needed here to
        // restart JavaScript timers.
        mWebView.onResume();
        mWebView.resumeTimers();

        // Sends {"eventType":"activityResume"} to the page through the plugin bridge.
        JSONObject data = new JSONObject();
        try {
            data.put("eventType", "activityResume");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        PluginManager.getInstance().push2JavaScript(data);

        // Referer 1 tracks the page "browser"; otherwise a game tracks "tucao_<game_id>"; with
        // neither, no page is tracked. onPause uses the same names so begin and end pairs match.
        if (referer == Referer_Tucao) {
            StatService.trackBeginPage(this, "browser");
        } else if (mGameInfo != null) {
            StatService.trackBeginPage(this, "tucao_" + mGameInfo.game_id);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSONObject data = new JSONObject();
        try {
            data.put("eventType", "activityPause");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        PluginManager.getInstance().push2JavaScript(data);
        // clearWebview can already have set mWebView to null after finish, so the WebView calls
        // are guarded here.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }

        if (referer == Referer_Tucao) {
            StatService.trackEndPage(this, "browser");
        } else if (mGameInfo != null) {
            StatService.trackEndPage(this, "tucao_" + mGameInfo.game_id);
        }

        // Asks for a balance refresh on every pause, whatever page is shown.
        PayUtil.queryCurrentMoney();
    }

    @Override
    public void finish() {
        Logger.e(TAG, "finish called.");
        // Teardown is posted rather than run inline, and plugins are notified after the finish
        // request.
        super.finish();
        clearWebview();
        PluginManager.getInstance().notifyFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The array callback from onShowFileChooser takes precedence. A cancel or a missing
            // intent delivers null, e.g. RESULT_CANCELED gives onReceiveValue(null), so the page
            // still gets an answer.
            if (mFilePathCallback != null) {
                Uri data = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mFilePathCallback.onReceiveValue(data == null ? null : new Uri[]{data});
                mFilePathCallback = null;
                return;
            }
            // The single-Uri callback is answered the same way: null on cancel, otherwise the
            // picked Uri.
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Attached only when initData finds a URL, so without one no titles or file chooser requests
     * reach this client.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title replaces the bar title unless EXTRA_LOCK_TITLE is true; in that case
            // the title set in initTitleBar stays.
            if (!getIntent().getBooleanExtra(EXTRA_LOCK_TITLE, false)) {
                titleBar.setTitle(title);
            }
            evaluateJavascript();
        }

        // The three openFileChooser overloads carry no @Override. Each stores a single-Uri
        // callback and opens a chooser for any content type.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        // Returning true tells the WebView that filePathCallback will be answered, which
        // onActivityResult does. fileChooserParams is ignored and every type is accepted.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            return true;
        }

    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isHandled = false;
            Uri uri = Uri.parse(url);
            // For auth URLs the fragment holds the login parameters.
            // "access_token=abc&expires_in=60" becomes {"access_token":"abc","expires_in":"60"}. A
            // pair without "=" maps to "", and "a=b=c" keeps only "b".
            if ("auth".equals(uri.getScheme())) {
                final JSONObject json = new JSONObject();
                String fragment = uri.getFragment();
                String[] params = fragment == null ? new String[0] : fragment.split("&");
                try {
                    for (String param : params) {
                        String[] kv = param.split("=");
                        json.put(kv[0], kv.length > 1 ? kv[1] : "");
                    }
                    // getString throws JSONException when access_token is missing, so the lookup
                    // is skipped, yet the URL is still reported as handled. The base comes from
                    // the system property apollo.sign_in_url, with a default when it is unset.
                    final String getOpenIdUrl = System.getProperty("apollo.sign_in_url", "https://openmobile.qq.com") + "/oauth2.0/me?access_token="
                            + json.getString("access_token");
                    // The HTTP lookup runs on a ThreadFactory worker rather than on the WebView
                    // callback thread.
                    ThreadFactory.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                URL url = new URL(getOpenIdUrl);
                                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "utf-8");
                                int c = 0;
                                String contentString = "";
                                // Reads the whole body character by character before the status
                                // code is checked.
                                while ((c = reader.read()) != -1) {
                                    contentString += (char) c;
                                }
                                reader.close();
                                int code = connection.getResponseCode();
                                // A non-200 code is only logged; parsing still goes ahead on
                                // whatever body was read.
                                if (code != 200) {
                                    Log.e(TAG, "response code : " + code);
                                }

                                // Removes the "callback(" and ");" wrapper so the body parses as
                                // JSON, e.g. callback({"openid":"X"}); becomes {"openid":"X"}.
                                JSONObject jsonObject = new JSONObject(contentString.replace("callback(", "")
                                        .replace(");", ""));
                                // Adds openid to the fragment pairs and returns the combined JSON
                                // to the caller as the loginJsonResult extra with RESULT_OK.
                                json.put("openid", jsonObject.get("openid"));
                                // 通过 Intent 返回登录结果
                                Intent intent = new Intent();
                                intent.putExtra("loginJsonResult", json.toString());
                                BrowserActivity.this.setResult(RESULT_OK, intent);
                                BrowserActivity.this.finish();
                                connection.disconnect();
                            } catch (MalformedURLException e) {
                                Log.e(TAG, "url illegal");
                                e.printStackTrace();
                            } catch (IOException e) {
                                Log.e(TAG, "connect failed");
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Auth URLs are always consumed, whether or not the lookup succeeds, so the
                // WebView never loads them.
                isHandled = true;
            } else {
                // PluginManager decides for every other URL; false lets the WebView load it
                // normally.
                isHandled = PluginManager.getInstance().handleJsRequest(BrowserActivity.this, url, mGameInfo);
            }
            return isHandled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        };
    };

    /**
     * Lets plugins close this activity through PluginManager, going through the same finish path
     * as the UI.
     */
    private PluginManager.OnFinishListener onFinishListener = new PluginManager.OnFinishListener() {

        @Override
        public void onFinishCommand() {
            finish();
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setWebViewClient(mWebViewClient);

        WebSettings webSetting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, media may start without a user gesture.
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network, even though app cache is enabled
        // on the next line.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAppCacheEnabled(true);
        // 自适应分辨率
        webSetting.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging is switched on only when the app is built debuggable.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        String userAgent = webSetting.getUserAgentString();
        // Ensures a ";" separator first, e.g. "X" becomes "X;Apollo/<version>;".
        if (!userAgent.endsWith(";")) {
            userAgent += ";";
        }
        userAgent += UserAgentAddition;
        webSetting.setUserAgentString(userAgent);

        // PluginManager is a singleton, so each new activity rebinds the activity, WebView and
        // finish listener and registers fresh plugins. onDestroy removes them again with
        // unregisterAllPlugin.
        PluginManager.getInstance().setActivity(this);
        PluginManager.getInstance().setWebView(mWebView);
        PluginManager.getInstance().setOnFinishListener(onFinishListener);
        PluginManager.getInstance().registerPlugin(new CheckJSSupportPlugin());
        PluginManager.getInstance().registerPlugin(new ReporterPlugin());
        PluginManager.getInstance().registerPlugin(new GameLogicPlugin());
        PluginManager.getInstance().registerPlugin(new SingleGameLogicPlugin());
        PluginManager.getInstance().registerPlugin(new UserInfoPlugin());
        PluginManager.getInstance().registerPlugin(new JSLogPlugin());
        PluginManager.getInstance().registerPlugin(new UtilPlugin());
        PluginManager.getInstance().registerPlugin(new GameChatPlugin());
        PluginManager.getInstance().registerPlugin(new WebMatchPlugin());
        PluginManager.getInstance().registerPlugin(new PayPlugin());
    }

    private void evaluateJavascript() {
    }

    /**
     * Sizes the buffer from available() and reads the asset in one call. Any exception makes it
     * return the empty string.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF_8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 设置屏幕旋转方式
            int orientation = intent.getIntExtra(BROWSER_ORIENTATION, Orientation_Portrait);
            boolean needTransform = false;
            // setRequestedOrientation is called only when the requested orientation differs from
            // the current request. An unknown value falls back to portrait.
            switch (orientation) {
                case Orientation_Portrait:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Log.d(TAG, "orientation portrait");
                        needTransform = true;
                    }
                    break;
                case Orientation_LandScape:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Log.d(TAG, "orientation landscape");
                        needTransform = true;
                    }
                    break;
                default:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Log.d(TAG, "orientation default");
                        needTransform = true;
                    }
                    break;
            }

            // Any value other than Full_Screen, including a missing extra, leaves the title bar
            // visible.
            int fullScreen = intent.getIntExtra(BROWSER_FULLSCREEN, Not_Full_Screen);
            if (fullScreen == Full_Screen) {
                titleBarContainer.setVisibility(View.GONE);
            } else {
                titleBarContainer.setVisibility(View.VISIBLE);
            }

            // 游戏参数Serializable
            mGameInfo = (GameInfo) intent.getSerializableExtra(EXTRA_GAME_INFO);

            if (mGameInfo != null) {
            }

            // Without a URL only a toast is shown, and the chrome client is never attached.
            String url = intent.getStringExtra(EXTRA_URL);
            if (url != null) {
                mWebView.loadUrl(url);
                mWebView.setWebChromeClient(mWebChromeClient);
            } else {
                showToast(R.string.param_illegal);
            }
        } else {
            showToast(R.string.param_illegal);
        }

        // Only game id 18 shows the global prize message, using the normal message type.
        if (mGameInfo != null && mGameInfo.game_id == 18) {
            showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), mGameInfo.game_id);
        }
    }
    
    /**
     * A null argument is ignored, so an earlier route stays in effect.
     */
    public void setRouteInfo(RouteInfo routeInfo) {
    	if (routeInfo != null) {
    		mRouteInfo = routeInfo;
    	}
    }

    public void showResultView(int score, GameResultListener callBackListener) {
    }

    /**
     * Callback by which a result view can ask for a retry of the game.
     */
    public interface GameResultListener {
        void onRetryGame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key ACTION_DOWN that doBackPressed consumes is swallowed; everything else
        // takes the default path, which for back finishes the activity.
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (doBackPressed()) {
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 这里会拦截返回事件
    public boolean doBackPressed() {
        // Game pages always open the confirm dialog and report the key as handled. Otherwise the
        // WebView goes back only if it has history and more than 500 ms have passed since the last
        // go-back. With presses at 1000 and 1300 ms, the second gives 300 <= 500, returns false
        // and the default back exits.
        boolean isHandled = true;
        if (mGameInfo != null) {
            showConfirmDialog();
        } else if (mWebView != null && mWebView.canGoBack() && System.currentTimeMillis() - lastGoBackTimeStamp > GO_BACK_INTERVAL) {
            mWebView.goBack();
            lastGoBackTimeStamp = System.currentTimeMillis();
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    ApolloDialog exitDialog;

    /**
     * The dialog is built on first use and reused while the activity lives.
     */
    private void showConfirmDialog() {
        if (exitDialog == null) {
            ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
            builder.setMessage(R.string.exit_game_dialog_title);
            builder.setPositiveButton(R.string.exit_game_dialog_yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                	// A force-exit request is sent only when route info has been set; its success
                	// and error callbacks do nothing.
                	if (mRouteInfo != null) {
                		GameUtil.exitGame(mRouteInfo, 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {

                			@Override
                			public void onSuccess(ForceExitGameResponseInfo successReq) {

                			}

                			@Override
                			public void onError(int errType, String msg) {

                			}
                		});
                	}
                	
                    // Sends {"eventType":"exitByBackPress"} to the page before closing.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("eventType", "exitByBackPress");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    PluginManager.getInstance().push2JavaScript(data);
                    // 处理返回
                    new Timer().schedule(new TimerTask() {
						
						@Override
						public void run() {
							finish();
						}
					}, 200);
                }
            });
            builder.setNegativeButton(R.string.exit_game_dialog_no, null);
            exitDialog = builder.create();
        }
        // A finishing activity must not show the dialog, so it is dismissed and dropped instead,
        // and the next call rebuilds it.
        if (!isFinishing()) {
            exitDialog.show();
        } else {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    protected void initTitleBar() {
        // The left button uses the same 500 ms go-back rule as doBackPressed, but calls finish
        // directly instead of falling back to the default key handling. It has no confirm dialog
        // for games.
        titleBar.setOnTitlebarButtonClickListener(new TitleBar.OnTitleBarButtonClickListener() {

            @Override
            public void onRightButtonClick() {
            }

            @Override
            public void onLeftButtonClick() {
                if (mWebView != null && mWebView.canGoBack()
                        && System.currentTimeMillis() - lastGoBackTimeStamp > GO_BACK_INTERVAL) {
                    mWebView.goBack();
                    lastGoBackTimeStamp = System.currentTimeMillis();
                } else {
                    finish();
                }
            }

        });
        // With a locked title, a non-empty EXTRA_TITLE replaces the title; page titles are then
        // ignored in onReceivedTitle.
        if (getIntent().getBooleanExtra(EXTRA_LOCK_TITLE, false)) {
            String newTitle = getIntent().getStringExtra(EXTRA_TITLE);
            if (!TextUtils.isEmpty(newTitle)) {
                titleBar.setTitle(newTitle);
            }
        }
    }

    /**
     * Shared by the back key and the title bar button, so a go-back from either one starts the 500
     * ms debounce for both. The interval is in milliseconds.
     */
    private long lastGoBackTimeStamp = 0;
    private int GO_BACK_INTERVAL = 500;

    @Override
    protected void onDestroy() {
        // Empties the root view, tears down the WebView, removes every registered plugin from the
        // shared manager, and dismisses the exit dialog so no window stays attached to a destroyed
        // activity.
        super.onDestroy();
        Logger.e(TAG, "onDestroy called");
        if (rootView != null) {
            rootView.removeAllViews();
        }
        clearWebview();
        PluginManager.getInstance().unregisterAllPlugin();
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * Posted to the "thread_ui" handler. The inner null check makes a second call, e.g. finish
     * followed by onDestroy, do nothing once the first has run.
     */
    private void clearWebview() {
        if (mWebView != null) {
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {

                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.removeAllViews();
                        mWebView.clearHistory();
                        mWebView.clearCache(false);
                        // Loading about:blank stops the current page, and pauseTimers stops
                        // JavaScript timers across the process, before the reference is dropped.
                        mWebView.loadUrl("about:blank");
                        mWebView.pauseTimers();
                        mWebView = null;
                    }
                }
            });
        }
    }
}
