/*
 * Runs the start screen for signing in with QQ or WeChat, with a terms link and, in debuggable
 * builds, a logo context menu for switching backend environment. onCreate wires the views, shows
 * an optional kick-off dialog and reads version-update info from the launching intent. onResume
 * moves on to the splash screen once LoginManager reports a logged-in state, and otherwise shows
 * the update dialog. QQ sign-in uses the SDK, or a browser page when the QQ app is absent; both
 * paths end in the shared qqLoginListener, which times the attempt from startLoginTime and reports
 * the outcome. The EventBus registration in onCreate is paired with unregister in onDestroy.
 */
package com.zennoren.apollo.modules.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.syrenor.common.utils.AppUtils;
import com.syrenor.common.view.ApolloDialog;
import com.tencent.stat.StatService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.openqq.OpenQQLoginManager;
import com.zennoren.apollo.common.ApolloDebug;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.configs.ConfigsEvent;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;
import com.zennoren.apollo.modules.configs.version.VersionControlUtil;
import com.zennoren.apollo.modules.guide.GuidePageActivity;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.setting.TermsActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.reactnative.utils.ReactManager;
import com.zennoren.apollo.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Intent extra key. A value of 1 shows the kick-out message and 2 shows the validation-error
     * message. Any other value, including the default -1 when the extra is absent, shows no
     * dialog.
     */
    public static final String EXTRA_KICKOFFLINE_TYPE = "extra_kickoffline_type";
    /**
     * Marks the browser login result in onActivityResult; every other request code is handed to
     * Tencent.handleResultData.
     */
    private static final int REQUEST_CODE_WEB_LOGIN = 10001;
    /**
     * Update info passed from the splash screen. It stays null when the extra is absent or not
     * castable, and then no update dialog is shown and nothing is forwarded.
     */
    private VersionControlInfo mVersionControlInfo;
    /**
     * Start of the current login attempt, reset on each QQ or WeChat click. The listener callbacks
     * subtract it from the current time, so a click at 1000 ms and completion at 3500 ms reports
     * 2500.
     */
    private long startLoginTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_start);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Makes onEvent(ConfigsEvent) receive posted events; the matching unregister in onDestroy
        // drops the bus's reference to this activity.
        EventBus.getDefault().register(this);

        View logoView = findViewById(R.id.iv_logo);
        logoView.setOnClickListener(this);
        // A long press on the logo opens the environment menu built in onCreateContextMenu.
        registerForContextMenu(logoView);

        findViewById(R.id.ll_qq_login).setOnClickListener(this);
        findViewById(R.id.ll_wx_login).setOnClickListener(this);
        // The WeChat row is shown only when package com.tencent.mm is installed; onClick checks
        // this again before starting login.
        findViewById(R.id.ll_wx_login).setVisibility(AppUtils.isAppExist(this, "com.tencent.mm") ? View.VISIBLE : View.GONE);

        TextView policyTxt = (TextView) findViewById(R.id.login_policy);
        SpannableString spanString = new SpannableString(getString(R.string.miaowan_policy));
        // Underlines the whole policy text, from 0 to its full length.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        policyTxt.setText(spanString);
        policyTxt.setOnClickListener(this);

        showVideoBackground();
        // Starts the guide page on top of this activity, which stays underneath and continues the
        // rest of onCreate.
        if (getIntent().getBooleanExtra("need_goto_guidepage", false)) {
            gotoGuidePage();
        }

        //展示无法登录的弹框
        int kickOffType = getIntent().getIntExtra(EXTRA_KICKOFFLINE_TYPE, -1);
        switch (kickOffType) {
            case 1:
                new ApolloDialog.Builder(this)
                        .setMessage(R.string.message_kick_out)
                        .setNegativeButton(R.string.sure, null).create().show();
                break;
            case 2:
                new ApolloDialog.Builder(this)
                        .setMessage(R.string.message_login_validate_error)
                        .setNegativeButton(R.string.sure, null).create().show();
                break;
            default:
                break;
        }

        //获取新版本检测信息
        try {
            // A payload of another Serializable type throws on the cast; the catch leaves the
            // field null.
            mVersionControlInfo = (VersionControlInfo) getIntent().getSerializableExtra(SplashActivity.EXTRA_KEY_VERSIONUPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls in gotoSplashPage then read the newest intent's data and extras.
        // The kick-off dialog and mVersionControlInfo are not re-read here.
        setIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Clears a loading overlay left by a login attempt that returned here, for example from
        // the WeChat entry activity.
        dismissLoadingView();

        boolean logined = LoginManager.getInstance().isLogined();
        // Already logged in, for example after WeChat login finished elsewhere: go straight to
        // splash, which also receives the update info, so the update dialog is not shown here.
        if (logined) {
            gotoSplashPage();
        } else if (mVersionControlInfo != null) {
            VersionControlUtil.showNewVerionDialog(this, mVersionControlInfo, false);
        }

        // Paired with trackEndPage in onPause, so each visible period is tracked as the "login"
        // page.
        StatService.trackBeginPage(this, "login");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "login");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same fade pair on exit as onCreate uses on entry.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void gotoGuidePage() {
        Intent intent = new Intent(this, GuidePageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Called for each posted ConfigsEvent. Only payloads of type VersionControlInfo open the
     * update dialog; others are ignored.
     */
    public void onEvent(ConfigsEvent event) {
        if (event.mObj != null && event.mObj instanceof VersionControlInfo) {
            VersionControlUtil.showNewVerionDialog(this, (VersionControlInfo) event.mObj, false);
        }
    }

    private void gotoSplashPage() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Forwards the launching data URI so splash can act on it.
        intent.setData(getIntent().getData());

        //SPLASH页面需要带上进入首页的源页面
        int fromPage = getIntent().getIntExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, SplashActivity.FROM_PAGE_LOGIN);
        intent.putExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, fromPage);

        int toPage = getIntent().getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0);
        intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, toPage);

        //添加版本更新信息
        if (mVersionControlInfo != null) {
            intent.putExtra(SplashActivity.EXTRA_KEY_VERSIONUPDATE, mVersionControlInfo);
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack after splash starts.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_policy:
                Intent intent = new Intent(this, TermsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_qq_login:
                startLoginTime = System.currentTimeMillis();
                // Without the QQ app, sign-in goes through an OAuth page in BrowserActivity. No
                // loading view is shown, and the result returns under REQUEST_CODE_WEB_LOGIN.
                if (!AppUtils.isAppExist(this, "com.tencent.mobileqq")) {
                    // 未安装QQ时通过网页授权登录
                    String sUrl = "https://openmobile.qq.com/oauth2.0/m_authorize?" +
                            "status_userip=&" +
                            "scope=all&" +
                            "redirect_uri=auth%3A%2F%2Ftauth.qq.com%2F&" +
                            "response_type=token&" +
                            "client_id=" + "YOUR_QQ_APP_ID";
                    Intent webIntent = new Intent(this, BrowserActivity.class);
                    webIntent.putExtra("BROWSER_ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
                    webIntent.putExtra("BROWSER_FULLSCREEN", 0);
                    webIntent.putExtra("url", sUrl);
                    startActivityForResult(webIntent, REQUEST_CODE_WEB_LOGIN);
                    break;
                }
                // Shown before the SDK login starts; onResume dismisses it when this activity
                // comes back.
                showLoadingView();
                onQQLogin();
                break;
            case R.id.ll_wx_login:
                startLoginTime = System.currentTimeMillis();
                if (!AppUtils.isAppExist(this, "com.tencent.mm")) {
                    showToast(R.string.toast_weixin_uninstalled);
                    break;
                }
                showLoadingView();
                onWeixinLoginClick();
                break;
        }
    }

    private void onWeixinLoginClick() {
        Intent intent = new Intent(this, WXEntryActivity.class);
        // WXEntryActivity gets the login flag and the start time, so it can measure duration
        // itself.
        intent.putExtra("login", true);
        intent.putExtra("startLoginTime", startLoginTime);
        startActivity(intent);
    }

    private void onQQLogin() {
        OpenQQLoginManager.getInstance().login(this, qqLoginListener);
    }

    /**
     * One listener serves both the SDK and the browser path. Login type 4 is set on success and
     * the same 4 is passed to every reportLogin call; cancel is reported with code -10.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The SDK response is handed to the manager before the login type is set and splash is
            // opened.
            OpenQQLoginManager.getInstance().doOnComplete(o);
            LoginManager.getInstance().setLoginType(4);
            gotoSplashPage();
            ReporterUtil.reportLogin(0, 4, false, System.currentTimeMillis() - startLoginTime);
        }

        @Override
        public void onError(UiError uiError) {
            showToast(getString(R.string.tips_login_failed) + " errorCode = " + uiError.errorCode + "  errorMsg = " + uiError.errorMessage);
            ReporterUtil.reportLogin(uiError.errorCode, 4, false, System.currentTimeMillis() - startLoginTime);
        }

        @Override
        public void onCancel() {
            showToast(R.string.tips_login_cancel);
            ReporterUtil.reportLogin(-10, 4, false, System.currentTimeMillis() - startLoginTime);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WEB_LOGIN:
                // RESULT_OK with a non-empty "loginJsonResult" is parsed and treated as success.
                // Unparseable or empty JSON becomes onError with code 0, and any other result code
                // becomes onCancel.
                if (resultCode == RESULT_OK) {
                    String jsonString = data.getStringExtra("loginJsonResult");
                    if (!TextUtils.isEmpty(jsonString)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(jsonString);
                            qqLoginListener.onComplete(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            qqLoginListener.onError(new UiError(0, "", ""));
                        }
                    } else {
                        qqLoginListener.onError(new UiError(0, "", ""));
                    }
                } else {
                    qqLoginListener.onCancel();
                }
                break;
            default:
                // All other results go to the Tencent SDK, which dispatches them to
                // qqLoginListener.
                Tencent.handleResultData(data, qqLoginListener);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // 只有在debug状态下，才能显示这个菜单
        if (isDebuggable()) {
            // 选择服务器地址
            if (v.getId() == R.id.iv_logo) {
                menu.setHeaderTitle("选择后台环境");
                menu.add(0, 0, 0, "正式环境:");
                menu.add(0, 1, 1, "测试环境:203.0.113.77:12000");
                menu.add(0, 2, 2, "开发环境:12000");
                menu.add(0, 3, 3, "开发环境:12001");
                menu.add(0, 4, 4, "开发环境:12002");
                menu.add(0, 5, 5, "开发环境:12003");
                menu.add(0, 6, 6, "开发环境:12004");
                menu.add(0, 7, 7, "开发环境:12005");
                menu.add(0, 8, 8, "开发环境:12006");
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 0 uses the formal server address from NetworkUtil with type "formal", id 1 uses type
        // "test", and ids 2 to 8 use type "dev" on ports 12000 to 12006.
        switch (item.getItemId()) {
            case 0://切换到正式环境
                setGlobalEnv("已经设置正式环境:" + NetworkUtil.getFormalServerIP(), NetworkUtil.getFormalServerIP(), "formal");
                break;
            case 1:// 切换到测试
                setGlobalEnv("已经设置环境为 测试环境:203.0.113.77:12000", "203.0.113.77:12000", "test");
                break;
            case 2:// 切换到开发
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12000", "10.12.234.229:12000", "dev");
                break;
            case 3:// 切换到开发 12001
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12001", "10.12.234.229:12001", "dev");
                break;
            case 4:// 切换到开发 12002
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12002", "10.12.234.229:12002", "dev");
                break;
            case 5:// 切换到开发 12003
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12003", "10.12.234.229:12003", "dev");
                break;
            case 6:// 切换到开发 12004
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12004", "10.12.234.229:12004", "dev");
                break;
            case 7:// 切换到开发 12005
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12005", "10.12.234.229:12005", "dev");
                break;
            case 8:// 切换到开发 12006
                setGlobalEnv("已经设置环境为 开发环境:10.12.234.229:12006", "10.12.234.229:12006", "dev");
                break;
        }

        // 执行退出登录操作
        SocketRequest.getInstance().logout();
        return super.onContextItemSelected(item);
    }

    /**
     * Stores the address and type under fixed preference keys first. Only then are the debug
     * environment and the React instance manager reinitialised, so they run after the new values
     * are stored.
     */
    private void setGlobalEnv(String toastString, String serverUrl, String serverType) {
        showToast(toastString);
        ConfigsSharedPreferenceManager.getInstance().setString("key_server_address", serverUrl);
        ConfigsSharedPreferenceManager.getInstance().setString("key_server_type", serverType);

        //重新初始化Debug环境
        ApolloDebug.initDebugEnv();
        //刷新ReactInstanceManager
        ReactManager.refreshReactInstanceManager();
    }
}
