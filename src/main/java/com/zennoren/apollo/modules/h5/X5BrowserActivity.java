/*
 * Shows a web page or H5 game in a Tencent X5 WebView and connects it to native features through
 * the PluginManager singleton. onCreate sets the theme and shows a loading screen. When the
 * loading text has faded in, doCreateWebView inflates the content, configures the WebView,
 * registers the JS plugins and loads the URL. A GameInfo extra switches on game mode: full-screen
 * theme, hidden title bar, slider menu, a confirm dialog on back, locally cached game files and a
 * single load-result report. Lifecycle changes and user actions are pushed to the page as JSON
 * objects with an "eventType" key. The page drives the loading bar through setWebProgress, and two
 * watchdog runnables stop it if the page never does. clearBrowser detaches and empties the
 * WebView, and ends the process when no other activity remains.
 */
package com.zennoren.apollo.modules.h5;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syrenor.common.anticheat.AntiCheat;
import com.syrenor.common.view.ApolloDialog;
import com.fenbedex.json2wire.Json2Wire;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.stat.StatService;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.game.GameChatEvent;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.h5.js.common.PluginManager;
import com.zennoren.apollo.modules.h5.js.plugins.CheckJSSupportPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.CommonPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.GameChatPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.GameLogicPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.JSLogPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.PayPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.ReporterPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.SingleGameLogicPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.SoundManagerPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.UserInfoPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.UtilPlugin;
import com.zennoren.apollo.modules.h5.js.plugins.WebMatchPlugin;
import com.zennoren.apollo.modules.h5.utils.H5CacheUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.chat.GameChatView;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.SliderView;
import com.zennoren.apollo.widget.TitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are filled lazily: the views in initView run only after the loading animation ends,
 * so code that may run earlier (onPause, onDestroy, clearBrowser) checks mWebView for null.
 */
public class X5BrowserActivity extends TitleBarActivity {
    /**
     * Intent extra holding the page address; initData loads it.
     */
    public static final String EXTRA_URL = "url";
    /**
     * Serializable GameInfo extra; its presence alone turns on game mode everywhere in this
     * activity.
     */
    public static final String EXTRA_GAME_INFO = "gameinfo";
    /**
     * Title that, when non-empty, replaces every title the page reports.
     */
    public static final String EXTRA_LOCK_TITLE = "locktitle";
    /**
     * Intent extra read by initIntentExtras; it expects Orientation_Portrait or
     * Orientation_LandScape, and any other value falls back to portrait.
     */
    public static final String BROWSER_ORIENTATION = "BROWSER_ORIENTATION";
    /**
     * Intent extra compared against Full_Screen; a missing extra defaults to Not_Full_Screen.
     */
    public static final String BROWSER_FULLSCREEN = "BROWSER_FULLSCREEN";

    public static final int Orientation_Portrait = 1;
    public static final int Orientation_LandScape = 2;

    public static final int Full_Screen = 1;
    public static final int Not_Full_Screen = 0;
    /**
     * Request code that routes the result of the file picker back to mUploadMessage in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    private static final String TAG = X5BrowserActivity.class.getSimpleName();
    /**
     * Appended to the WebView user agent, with a trailing ";" so the page can parse the client
     * version out of the agent string.
     */
    private static final String UserAgentAddition = "Apollo/" + Constants.getClientVersion() + ";";

    private GameInfo mGameInfo;
    private boolean isSingleGame = false;
    private boolean needClearBrowser = false;
    /**
     * Set by the WebViewClient callbacks and read in onPageFinished, so it is volatile for
     * visibility across threads.
     */
    private volatile boolean mLoadFailed = false;

    private LayoutInflater mLayoutInflater;
    private View mMainContentLayout;
    private RelativeLayout mMainLayout;

    private View mEmptyView;
    private View mReloadBtn;
    private View mBackground;

    private TitleBar mBrowserTitleBar;
    private View mStatusBarMarginView;
    private BrowserLoadingProgress mLoadingProgressBar;
    private View mLoadingLayout;
    private View mLoadingTxtView;
    private RelativeLayout mMainContentContainer;

    private WebView mWebView;
    private SliderView mSliderView;
    /**
     * Upload callback the page is waiting on while the file chooser is open; it is cleared once a
     * result or null has been delivered.
     */
    private ValueCallback<Uri> mUploadMessage;

    private GameChatView mGameChatView;

    private RouteInfo mRouteInfo;

    /**
     * Start of the current load; reportWebGameResultWhenNecessary reports the time elapsed since
     * this value.
     */
    private long startLoadUrlTime = System.currentTimeMillis();
    /**
     * Only true between initData for a game and the first report, so each load is reported at most
     * once.
     */
    private boolean canReport = false;
    /**
     * Milliseconds (20 s) after which startTimeoutTimer reports the load as timed out.
     */
    public final int startNativeGameTimeout = 20 * 1000;
    /**
     * Replaced on each startTimeoutTimer call, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private Timer timeoutTimer = new Timer();
    private TimerTask timeoutTimerTask;

    private Timer invalidateWebViewTimer = new Timer();
    /**
     * Cleared in onPause and set again in doOnResume, so the periodic invalidate does nothing
     * while the activity is in the background.
     */
    private boolean needInvalidateWebView = true;

    private String lockedTitle;

    /**
     * Chrome client that routes file uploads through the system chooser and mirrors page titles
     * into the title bar.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // All three openFileChooser variants do the same thing: they store the callback and open a
        // chooser for any openable content; the accept type and capture arguments are ignored.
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

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is shown only when no title was locked by the intent and the title
            // bar exists; an empty title keeps the current one.
            if (TextUtils.isEmpty(lockedTitle) && !TextUtils.isEmpty(title) && mBrowserTitleBar != null) {
                mBrowserTitleBar.setTitle(title);
            }

            evaluateJavascript();
        }
    };

    /**
     * Client that sends URL navigation to the JS plugins, serves cached game files and drives the
     * error view, the loading bar and the load report.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading: " + url);
            // A true result from the plugin manager means the URL was handled as a JS command, so
            // the WebView does not navigate to it.
            return PluginManager.getInstance().handleJsRequest(X5BrowserActivity.this, url, mGameInfo);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // The local cache is used only in game mode and only while H5CacheUtil reports caching
            // as enabled.
            if(mGameInfo != null && H5CacheUtil.getEnable()){
                Uri gameUri =  Uri.parse(mGameInfo.game_jump_url.utf8());
                String cacheKey = "";
                int cacheVer = 0;
                // For example, a game_jump_url with ?cacheKey=abc&cacheVer=3 gives cacheKey "abc"
                // and cacheVer 3. If cacheVer is missing or not a number, parseInt throws,
                // cacheKey becomes the literal "cacheKey" and cacheVer stays 0.
                try {
                    cacheKey = gameUri.getQueryParameter("cacheKey");
                    cacheVer = Integer.parseInt(gameUri.getQueryParameter("cacheVer"));
                } catch (Exception e) {
                    cacheKey = "cacheKey";
                }

                int currentVer = H5CacheUtil.getCurrentVer(cacheKey);

                // Cached files are served only when the cache holds at least the requested
                // version: with cacheVer 3, a current version of 3 or 5 uses the cache and 2 falls
                // back to the network. A null cacheKey fails the empty check.
                if(!TextUtils.isEmpty(cacheKey) && currentVer >= cacheVer){
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();
                    String sdCard = H5CacheUtil.CACHE_FOLDER;
                    try {
                        // The request path is resolved under the cache folder, so /js/app.js maps
                        // to CACHE_FOLDER/js/app.js whatever host was requested.
                        File file = new File(sdCard + File.separator + path);
                        // A path that resolves outside the cache folder, for example one
                        // containing "/../", is passed on to the default loader instead of being
                        // read from disk.
                        if (!isInsideFolder(new File(sdCard), file)) {
                            return super.shouldInterceptRequest(view, url);
                        }
                        InputStream localCopy = new FileInputStream(file);

                        String metaType = "";
                        // Only .html and .htm get an explicit MIME type; every other file is
                        // returned with an empty type and utf-8 encoding.
                        if(path.endsWith(".html") || path.endsWith(".htm")){
                            metaType = "text/html";
                        }

                        WebResourceResponse resourceResponse = new WebResourceResponse(
                                metaType, "utf-8", localCopy);

                        // 返回本地缓存的文件
                        return resourceResponse;

                    } catch (IOException e) {
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
            // The request-object variant delegates to the URL variant, so both entry points share
            // the same cache rules.
            return shouldInterceptRequest(view, webResourceRequest.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Marks the load as failed until the next onPageStarted or the end of onPageFinished
            // resets it.
            mLoadFailed = true;

            Logger.e(TAG, "onReceiveError," + "i=" + errorCode + ",s=" + description + ",s1=" + failingUrl);
            super.onReceivedError(webView, errorCode, description, failingUrl);

            // The loading bar is stopped for every error, but only errors other than -10 show the
            // error screen and count as the reported result.
            hideLoadingProgress();
            // -10: unsupported scheme
            if (errorCode != -10) {
                mBackground.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);

                reportWebGameResultWhenNecessary(errorCode, description);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);

            // Each new page starts with the failure flag cleared.
            mLoadFailed = false;

            Logger.d(TAG, "onPageStarted " + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Reports code 0 as success, unless an error or the timeout has already been reported
            // for this load.
            reportWebGameResultWhenNecessary(0, "");
            super.onPageFinished(webView, url);

            // Pending watchdogs are removed before any are posted again, so repeated page-finish
            // calls never leave two copies queued.
            mLoadingLayout.removeCallbacks(mWaitingSetProgressRunnable);
            mLoadingLayout.removeCallbacks(mWaitingTotalProgressRunnable);

            // Plain pages drop the loading bar here. Games keep it and wait for setWebProgress: if
            // that is not called within 3 s, or loading is still showing after 20 s, a watchdog
            // stops it.
            if (mGameInfo == null) {
                hideLoadingProgress();
            } else {
                mLoadingProgressBar.setOnPageFinished();
                mLoadingLayout.postDelayed(mWaitingSetProgressRunnable, 3000);
                mLoadingLayout.postDelayed(mWaitingTotalProgressRunnable, 20 * 1000);
            }

            if (!mLoadFailed) {
            }

            Logger.d(TAG, "onPageFinished, mLoadFailed = " + mLoadFailed + " url = " + url);

            mLoadFailed = false;
        }

    };

    /**
     * Watchdog posted 3 s after page finish; it only acts if the page never called setWebProgress.
     */
    private Runnable mWaitingSetProgressRunnable = new Runnable() {

        @Override
        public void run() {
            if (!mHasSetWebProgress) {
                Logger.e("dev_X5Browser", "No setProgress called! mWaitingSetProgressRunnable run!");
                hideLoadingProgress();
            }
        }
    };

    /**
     * Set by setWebProgress and never cleared by the code shown, so once any progress has arrived
     * the 3 s watchdog no longer acts.
     */
    private boolean mHasSetWebProgress;

    /**
     * Watchdog posted 20 s after page finish; it stops the bar if the loading layout is still
     * visible, that is, if hideLoadingProgressReal was never called.
     */
    private Runnable mWaitingTotalProgressRunnable = new Runnable() {

        @Override
        public void run() {
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                Logger.e("dev_X5Browser", "Loading cost too long time! mWaitingTotalProgressRunnable run!");
                hideLoadingProgress();
            }
        }
    };

    /**
     * Lets a JS plugin close this activity through PluginManager.
     */
    private PluginManager.OnFinishListener onFinishListener = new PluginManager.OnFinishListener() {
        @Override
        public void onFinishCommand() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The APTUtils before/after pairs measure the duration of onCreate, super.onCreate and
        // setContentView under matching labels.
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");

        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        Intent intent = getIntent();

        if (intent != null) {
            // GameInfo is read here, before super.onCreate, because the theme it selects must be
            // set before the window is created; initIntentExtras reads it again later.
            mGameInfo = (GameInfo) intent.getSerializableExtra(EXTRA_GAME_INFO);
        }

        if (mGameInfo != null) {
            this.setTheme(R.style.AppTheme_Theme_Browser_NoLoading_FullScreen);
        } else {
            this.setTheme(R.style.AppTheme_Theme_Browser_NoLoading);
        }
        super.onCreate(savedInstanceState);
        System.currentTimeMillis();

        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");

        // A translucent window format is set before the content view is attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        mLayoutInflater = getLayoutInflater();
        mMainLayout = (RelativeLayout) mLayoutInflater.inflate(
                R.layout.apollo_h5_x5_browser_layout, null);
        setContentView(mMainLayout);
        mLoadingLayout = findViewById(R.id.browser_loadinglayout);
        mLoadingTxtView = findViewById(R.id.browser_loading_txt);
        mLoadingProgressBar = (BrowserLoadingProgress) findViewById(R.id.browser_progress);
        mMainContentContainer = (RelativeLayout) findViewById(R.id.browser_contentcontainer);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");

        // Runs before the WebView exists: it sets the orientation, the locked title and the
        // game-specific prize message.
        initIntentExtras();

        // Posted so that it runs after the first layout pass; the WebView is only built when the
        // 500 ms fade-in of the loading text ends, which keeps the loading screen responsive.
        mLoadingLayout.post(new Runnable() {

            @Override
            public void run() {
                mLoadingProgressBar.startAnimation();
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(500);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        doCreateWebView();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLoadingTxtView.startAnimation(alphaAnimation);
            }
        });
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
    }

    /**
     * Builds the WebView content into the container, with initView, initData and bindEvent in that
     * order: initData loads the URL into the WebView and shows the slider, both of which initView
     * creates.
     */
    private void doCreateWebView() {
        mMainContentLayout = mLayoutInflater.inflate(
                R.layout.apollo_h5_x5_browser_contentlayout, null);
        mMainContentContainer.addView(mMainContentLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        initView();
        initData();
        bindEvent();

        // Every 2 s, starting after 2 s, a Timer thread posts to the "thread_ui" handler so that
        // invalidate runs on the UI thread rather than on the timer thread.
        invalidateWebViewTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null && needInvalidateWebView) {
                            mWebView.invalidate();
                        }
                    }
                });
            }
        }, 2000, 2000);

        if (mGameInfo != null) {
            StatCustomEventReporter.track("game_" + mGameInfo.game_id);
        }

        // onResume ran before the content existed, so its doOnResume did nothing; this call
        // resumes the WebView and sends the first activityResume event.
        doOnResume();
    }

    @Override
    protected void onResume() {
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        super.onResume();
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");

        // The rest of the resume runs only when AntiCheat does not flag the device; otherwise its
        // dialog button finishes the activity.
        if (!AntiCheat.isCheat(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        })) {
            doOnResume();
            APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
        }
    }

    /**
     * Does nothing until doCreateWebView has inflated the content. After that it restarts the
     * invalidate loop, resumes the WebView and its timers, notifies the page and begins the
     * page-view statistics.
     */
    private void doOnResume() {
        if (mMainContentLayout != null) {
            needInvalidateWebView = true;
            if (mWebView != null) {
                mWebView.onResume();
                mWebView.resumeTimers();
            }
            JSONObject data = new JSONObject();
            try {
                data.put("eventType", "activityResume");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginManager.getInstance().push2JavaScript(data);

            StatService.trackBeginPage(this, "browser");
            if (mGameInfo != null) {
                // A second page name per game id, so time spent in each game is tracked on its
                // own; onPause ends the same two pages.
                StatService.trackBeginPage(this, "game_enter_" + mGameInfo.game_id);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the periodic invalidate while the activity is not visible.
        needInvalidateWebView = false;

        JSONObject data = new JSONObject();
        try {
            data.put("eventType", "activityPause");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PluginManager.getInstance().push2JavaScript(data);

        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }

        StatService.trackEndPage(this, "browser");
        if (mGameInfo != null) {
            StatService.trackEndPage(this, "game_enter_" + mGameInfo.game_id);
        }

        // The balance query runs on every pause, whether or not a game was open.
        PayUtil.queryCurrentMoney();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Set by finish, so the browser is torn down as soon as a finishing activity stops, before
        // onDestroy runs.
        if (needClearBrowser) {
            clearBrowser();
        }
    }

    @Override
    public void finish() {
        // Flags the teardown for onStop and tells PluginManager that the page is closing.
        super.finish();
        Log.e(TAG, "finish called");
        needClearBrowser = true;
        PluginManager.getInstance().notifyFinish();
    }

    private void initView() {
        mBackground = findViewById(R.id.background);
        mEmptyView = findViewById(R.id.empty_view);
        mReloadBtn = findViewById(R.id.reload_btn);
        mBrowserTitleBar = (TitleBar) findViewById(R.id.browser_titlebar);
        mStatusBarMarginView = findViewById(R.id.browser_statusbar_margin);

        // Clears the title bar background and uses a white back icon and white text for the page
        // header.
        mBrowserTitleBar.setBackgroundResource(0);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mBrowserTitleBar.getLeftButton().setCompoundDrawables(drawable, null, null, null);
        mBrowserTitleBar.getLeftButton().setTextColor(getResources().getColor(R.color.white));
        mBrowserTitleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        mBrowserTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBackPressed();
            }
        });

        mGameChatView = new GameChatView(this);

        mWebView = (WebView) findViewById(R.id.webView);

        initSlider();

        // Posted until after layout, when the WebView has real dimensions. It fixes its width at
        // the measured value and records width and height in ScreenManager.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mWebView.getView().getLayoutParams();
                layoutParams.width = mWebView.getView().getWidth();
                mWebView.getView().setLayoutParams(layoutParams);
                ScreenManager.setSelfHeight(mWebView.getHeight());
                ScreenManager.setSelfWidth(mWebView.getWidth());
            }
        });

        // These clients carry the cache, plugin, error and title logic, so they are attached
        // before any URL is loaded in initData.
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);

        WebSettings webSetting = mWebView.getSettings(); // 获取webview的setting

        webSetting.setJavaScriptEnabled(true); // 是否支持js代码

        webSetting.setDomStorageEnabled(true); // 是否支持DomStorage

        webSetting.setAppCacheEnabled(true); // 是否支持缓存

        webSetting.setUseWideViewPort(true);

        webSetting.setMediaPlaybackRequiresUserGesture(false);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setAllowFileAccess(true); // 支持本地文件访问FILE access

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布或内容自适应层

        webSetting.setSupportZoom(true);

        webSetting.setBuiltInZoomControls(true);

        webSetting.setSupportMultipleWindows(true);

        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDatabaseEnabled(true);

        webSetting.setGeolocationEnabled(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存大小
        webSetting.setAppCacheMaxSize(5 * 1024 * 1024);
        //设置缓存目录
        webSetting.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());

        //设置DataBase文件路径
        webSetting.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        // 设置地理位置提供岸数据库的文件路径
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // The marker is appended after a ";" separator. For example "...Safari/537.36" becomes
        // "...Safari/537.36;Apollo/<client version>;".
        String userAgent = webSetting.getUserAgentString();
        if (!userAgent.endsWith(";")) {
            userAgent += ";";
        }
        userAgent += UserAgentAddition;

        webSetting.setUserAgentString(userAgent);

        // PluginManager is a process-wide singleton. This activity gives it the activity, every
        // plugin and the WebView, and onDestroy and clearBrowser remove them again.
        PluginManager.getInstance().setActivity(this);
        PluginManager.getInstance().registerPlugin(new CommonPlugin());
        PluginManager.getInstance().registerPlugin(new CheckJSSupportPlugin());
        PluginManager.getInstance().registerPlugin(new GameLogicPlugin());
        PluginManager.getInstance().registerPlugin(new SingleGameLogicPlugin());
        PluginManager.getInstance().registerPlugin(new ReporterPlugin());
        PluginManager.getInstance().registerPlugin(new UserInfoPlugin());
        PluginManager.getInstance().registerPlugin(new JSLogPlugin());
        PluginManager.getInstance().registerPlugin(new UtilPlugin());
        PluginManager.getInstance().registerPlugin(new GameChatPlugin());
        PluginManager.getInstance().registerPlugin(new SoundManagerPlugin());
        PluginManager.getInstance().registerPlugin(new WebMatchPlugin());
        PluginManager.getInstance().registerPlugin(new PayPlugin());
        PluginManager.getInstance().setX5WebView(mWebView);

        PluginManager.getInstance().setOnFinishListener(onFinishListener);

        // The extension is null when the X5 core is not in use, so the log shows which engine is
        // rendering.
        IX5WebViewExtension webViewExtension = mWebView.getX5WebViewExtension();
        String defaultUA = webSetting.getUserAgentString();
        boolean IS_X5_BROWSER = webViewExtension != null ? true : false;
        Logger.d("apollo", "IS_X5_BROWSER --- " + IS_X5_BROWSER + " !!!\n\t defaultUA = " + defaultUA + "\n\t webViewExtension = " + webViewExtension);
    }

    /**
     * The slider exists only in game mode. Each button pushes its event to the page and closes the
     * slider; initData makes it visible only for game_type 6.
     */
    private void initSlider() {
        if (mGameInfo != null) {
            mSliderView = (SliderView)findViewById(R.id.browser_slider);
            mSliderView.initByPlatform(mGameInfo.game_id);


            mSliderView.setSideView(mWebView);

            mSliderView.addButton("再来一局", getResources().getDrawable(R.drawable.browser_icon_refresh), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("eventType", "sliderPlayAgainClicked");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginManager.getInstance().push2JavaScript(data);
                    mSliderView.hideSlider();
                }
            });
            mSliderView.addButton("规则", getResources().getDrawable(R.drawable.browser_icon_rule), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("eventType", "sliderRuleClicked");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginManager.getInstance().push2JavaScript(data);
                    mSliderView.hideSlider();
                }
            });
        }
    }

    /**
     * Reload hides the error screen, restarts the loading animation and reloads the current page.
     */
    private void bindEvent() {
        mReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisibility(View.GONE);
                mBackground.setVisibility(View.GONE);
                showLoadingProgress();
                mWebView.reload();
            }
        });
    }

    private void evaluateJavascript() {
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved before the check.
     * The prefix gets a trailing separator, so with base /data/h5cache the target
     * /data/h5cache2/a.js is rejected while /data/h5cache/a.js passes. Resolution errors throw
     * IOException to the caller.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Reads an asset whole into a UTF-8 string; any failure is printed and an empty string is
     * returned.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
            // get the size in bytes
            int lenght = in.available();
            // create to store contents bytes array
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF_8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mGameInfo = (GameInfo) intent.getSerializableExtra(EXTRA_GAME_INFO);
            lockedTitle = intent.getStringExtra(EXTRA_LOCK_TITLE);

            // The orientation is changed only when it differs from the one already requested;
            // unknown values are treated as portrait.
            int orientation = intent.getIntExtra(BROWSER_ORIENTATION, Orientation_Portrait);
            boolean needTransform = false;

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

            // The inherited title bar container is always hidden, because the layout carries its
            // own title bar.
            titleBarContainer.setVisibility(View.GONE);
        } else {
            showToast(R.string.param_illegal);
        }

        // The global prize message is shown only for game_id 18.
        if(mGameInfo != null && mGameInfo.game_id == 18)
        {
            showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgNormal.getValue(),mGameInfo.game_id);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            if (url != null) {
                startLoadUrlTime = System.currentTimeMillis();
                // The timeout runs for every URL, but a report is only sent when canReport is set
                // below, that is, in game mode.
                startTimeoutTimer();
                Uri.Builder builder = Uri.parse(url).buildUpon();

                builder.appendQueryParameter("androidApolloTimeStamp", "" + System.currentTimeMillis());
                String finalUrl = builder.toString();
                Logger.d(TAG, "loadUrl called :" + finalUrl);
                mWebView.loadUrl(finalUrl);
            } else {
                showToast(R.string.param_illegal);
            }

            int fullScreen = intent.getIntExtra(BROWSER_FULLSCREEN, Not_Full_Screen);
            // Games always hide the title bar, whatever the full-screen extra says.
            if (fullScreen == Full_Screen || mGameInfo != null) {
                mBrowserTitleBar.setVisibility(View.GONE);
            } else {
                mBrowserTitleBar.setVisibility(View.VISIBLE);
            }

            if (mGameInfo == null) {
                mStatusBarMarginView.setVisibility(View.VISIBLE);
            } else {
                mStatusBarMarginView.setVisibility(View.GONE);
            }

            // A locked title is shown right away and afterwards blocks the titles the page
            // reports.
            if (!TextUtils.isEmpty(lockedTitle)) {
                mBrowserTitleBar.setTitle(lockedTitle);
            }

            if (mGameInfo != null) {
            }
        }

        if (mGameInfo != null) {
            // Arms the single load-result report for this game load.
            canReport = true;
            if (mGameInfo.game_type == 6) {
                mSliderView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initTitleBar() {

    }

    /**
     * A null route is ignored, so an earlier route stays in place for doGoBack.
     */
    public void setRouteInfo(RouteInfo routeInfo) {
        if (routeInfo != null) {
            this.mRouteInfo = routeInfo;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null != mUploadMessage) {
                // A cancelled picker or a missing intent passes null, which still releases the
                // page's pending upload, and the callback is dropped so a later result cannot
                // reach it twice.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 99) {

            // For request 99, result 1 closes the browser and result 2 tells the page to start
            // again; other results are ignored.
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 2) {
                JSONObject data1 = new JSONObject();
                try {
                    data1.put("eventType", "playAgainFromResult");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PluginManager.getInstance().push2JavaScript(data1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // The back key is always consumed here, because doBackPressed returns true.
                case KeyEvent.KEYCODE_BACK:
                    return doBackPressed();
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Games ask for confirmation before leaving, while plain pages close at once; it returns true
     * so callers treat back as handled.
     */
    public boolean doBackPressed() {
        if (mGameInfo != null) {
            showConfirmDialog();
        } else {
            finish();
        }

        return true;
    }

    ApolloDialog exitDialog;

    /**
     * The dialog is built once and reused. If the activity is already finishing it is dismissed
     * and dropped instead of shown; "no" simply closes it.
     */
    private void showConfirmDialog() {
        if (exitDialog == null) {
            ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
            builder.setMessage(R.string.exit_game_dialog_title);

            builder.setPositiveButton(R.string.exit_game_dialog_yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            doGoBack(false);
                        }
                    });

            builder.setNegativeButton(R.string.exit_game_dialog_no, null);

            exitDialog = builder.create();
        }

        if (!isFinishing()) {
            exitDialog.show();
        } else {
            exitDialog.dismiss();
            exitDialog = null;
        }

    }

    /**
     * Leaves the game: if a route is known it sends the exit request (both results are ignored),
     * pushes exitByBackPress to the page, then finishes. With immediately false, the page gets 200
     * ms to handle the event before the finish.
     */
    private void doGoBack(boolean immediately) {
        if (mRouteInfo != null) {
            GameUtil.exitGame(mRouteInfo, 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                @Override
                public void onSuccess(ForceExitGameResponseInfo forceExitGameResponseInfo) {
                }

                @Override
                public void onError(int i, String s) {
                }
            });
        }

        JSONObject data = new JSONObject();
        try {
            data.put("eventType", "exitByBackPress");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PluginManager.getInstance().push2JavaScript(data);

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, immediately ? 0 : 200);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, then the chat view, root views, timers,
        // browser state, plugins and dialog are released.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();

        if (mGameChatView != null) {
            mGameChatView.destroySelf();
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
        // Timer cancellation errors are swallowed, so they cannot stop the cleanup that follows.
        try {
            if (invalidateWebViewTimer != null) {
                invalidateWebViewTimer.cancel();
                invalidateWebViewTimer.purge();
            }
            pauseTimeoutTimer();
        } catch (Exception e) {

        }

        // May run a second time after onStop; mWebView is null by then, so only the plugin detach
        // and the process check repeat.
        clearBrowser();

        PluginManager.getInstance().clearOnFinishListener(onFinishListener);
        PluginManager.getInstance().unregisterAllPlugin();

        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * Detaches the WebView from PluginManager, blanks it, frees memory and drops its clients and
     * its reference. If ActivityManager counts one activity or fewer, the whole process is then
     * killed.
     */
    private void clearBrowser() {
        Logger.e(TAG, "clear webview called");
        PluginManager.getInstance().clearX5WebView(mWebView);
        if (mWebView != null) {
            try {
                mWebView.loadUrl("about:blank");
            } catch (Exception e) {
                Logger.e(TAG, "load about:blank failed,message is:" + e.getMessage());
            }
            mWebView.freeMemory();
            mWebView.removeAllViews();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView = null;
        }
        if (ActivityManager.getInstance().getActivityCount() <= 1) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Sends one result per load, whichever comes first: success (0), a WebView error code, or the
     * timeout (-50). For example, a page that finishes after 3 s reports code 0 with 3000 ms and
     * cancels the timeout; later errors send nothing. Without a game the id is reported as 0.
     */
    private void reportWebGameResultWhenNecessary(int code, String errorMsg) {
        if (canReport) {
            pauseTimeoutTimer();
            ReporterUtil.reportPlayWebGame(mGameInfo != null ? mGameInfo.game_id : 0, code, errorMsg,
                    System.currentTimeMillis() - startLoadUrlTime);
            canReport = false;
        }
    }

    /**
     * Cancels any earlier timer, then schedules a single timeout report 20 s after the load
     * starts.
     */
    private void startTimeoutTimer() {
        pauseTimeoutTimer();

        timeoutTimer = new Timer();
        timeoutTimerTask = new TimerTask() {
            @Override
            public void run() {
                reportWebGameResultWhenNecessary(-50, "网页加载超时");
            }
        };
        timeoutTimer.schedule(timeoutTimerTask, startNativeGameTimeout);
    }

    /**
     * Cancelling ends the timer thread, so startTimeoutTimer must build a new Timer before
     * scheduling again.
     */
    private void pauseTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
    }

    /**
     * Parses the JSON in the "route" query parameter of a URL into a RouteInfo through Json2Wire.
     * Any exception during parsing or conversion is printed and null is returned.
     */
    public static RouteInfo getRouteInfo(String url) {
        RouteInfo info = null;
        try {
            String routeString = Uri.parse(url).getQueryParameter("route");
            JSONObject json = new JSONObject(routeString);
            info = Json2Wire.json2wire(RouteInfo.class, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads msg_id and send_inner_id from the event JSON, with 0 for a missing key, and shows the
     * matching chat bubble. Malformed JSON is printed and ignored.
     */
    public void onEventMainThread(GameChatEvent event) {
        if (mGameChatView != null) {
            try {
                JSONObject dataJson = new JSONObject(event.data);
                int msgId = dataJson.optInt("msg_id");
                long senderInnerId = dataJson.optLong("send_inner_id");
                mGameChatView.showMsgBubble(msgId, senderInnerId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the route, avatar size, action icon position and user positions to the chat view
     * before showing it; it does nothing before initView has created the view.
     */
    public void showGameChatView(RouteInfo routeInfo, int avatarSize, Point actionIconPos, HashMap<Long, Point> allUserPosMap) {
        if (mGameChatView != null) {
            mGameChatView.setParams(routeInfo, avatarSize, actionIconPos, allUserPosMap);
            mGameChatView.show();
        }
    }

    public void hideGameChatView() {
        if (mGameChatView != null) {
            mGameChatView.hide();
        }
    }

    /**
     * Called with the page's own load progress. The first call stops the 3 s watchdog, and a value
     * of 100 or more also stops the 20 s watchdog. It is ignored before onCreate has found the
     * loading layout.
     */
    public void setWebProgress(int webProgress) {
        if (mLoadingLayout != null) {
            mHasSetWebProgress = true;
            mLoadingLayout.removeCallbacks(mWaitingSetProgressRunnable);
            mLoadingProgressBar.setProgress(webProgress);
            if (webProgress >= 100) {
                mLoadingLayout.removeCallbacks(mWaitingTotalProgressRunnable);
            }
        }
    }

    private void doLoadingTxtAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        mLoadingTxtView.startAnimation(alphaAnimation);
    }

    /**
     * Clears pending watchdogs before showing the loading layout again, so an old timer cannot
     * stop the new loading animation.
     */
    private void showLoadingProgress() {
        mLoadingLayout.removeCallbacks(mWaitingSetProgressRunnable);
        mLoadingLayout.removeCallbacks(mWaitingTotalProgressRunnable);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingProgressBar.startAnimation();
        doLoadingTxtAnimation();
    }

    /**
     * Completes the bar to 100 and cancels the watchdogs, but leaves the layout visible; only
     * hideLoadingProgressReal sets it to GONE.
     */
    private void hideLoadingProgress() {
        mLoadingLayout.removeCallbacks(mWaitingSetProgressRunnable);
        mLoadingLayout.removeCallbacks(mWaitingTotalProgressRunnable);
        mLoadingProgressBar.setProgress(100);
    }

    public void hideLoadingProgressReal() {
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Callback with a single onRetryGame method, for code that wants to restart a game.
     */
    public interface GameResultListener {
        void onRetryGame();
    }
}
