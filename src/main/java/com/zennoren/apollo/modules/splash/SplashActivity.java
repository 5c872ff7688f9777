/*
 * Shows the launch screen, then sends the app on to the main, login or registration screen.
 * onCreate picks the layout, records the first-launch guide flag, reads the from/to pages and any
 * version info from the launching intent, starts statistics and prepares the app's storage folder.
 * onResume then schedules a delayed runnable that fetches the latest remote configs and runs the
 * login check. The login check logs in with current tickets, hands a stored login status to
 * UserManager, or opens the login page; results come back through listener callbacks and through
 * EventBus events the activity registers for in onCreate and drops in onDestroy.
 * mVersionControlInfo is shared by all of these: when its update type is 2, each of the three goto
 * methods returns without leaving, so the splash stays on screen.
 */
package com.zennoren.apollo.modules.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;

import com.syrenor.common.utils.EnvironmentUtil;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.configs.ApolloConfigInfo;
import com.zennoren.apollo.business.configs.ConfigsManager;
import com.zennoren.apollo.business.event.ExchangeTicketFailEvent;
import com.zennoren.apollo.business.event.ExchangeTicketSuccessEvent;
import com.zennoren.apollo.business.event.LoginEvent;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.business.login.common.CallbackImp;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.Tickets;
import com.zennoren.apollo.business.push.XGPushUtils;
import com.zennoren.apollo.business.user.LoginStatusInfo;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.configs.ConfigsEvent;
import com.zennoren.apollo.modules.configs.ConfigsHandleUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.configs.splash.SplashConfigUtils;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;
import com.zennoren.apollo.modules.configs.version.VersionControlUtil;
import com.zennoren.apollo.modules.h5.utils.H5CacheUtil;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadUtil;
import com.zennoren.apollo.modules.register.RegisterActivity;
import com.zennoren.apollo.modules.shop.usertask.UserTaskUtil;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterType;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.LoginResponseInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SplashActivity extends TitleBarActivity{
	private final static String TAG = "SplashActivity";
	/**
	 * Extra keys read from the launching intent and written again, under the same names, into the
	 * intents for LoginActivity and MainActivity.
	 */
	public static final String EXTRA_KEY_VERSIONUPDATE = "versionupdateinfo";
    public static final String EXTRA_KEY_FROM_PAGE = "extra_from_page";
    public static final String EXTRA_KEY_TO_PAGE = "extra_key_to_page";

	/**
	 * Values of mFromPage: 1 sends a logged-in user through a full ticket login instead of the
	 * stored-session path, and 16 marks a push launch that skips the delayed check in onResume; a
	 * missing extra reads as 0.
	 */
	public static final int FROM_PAGE_LOGIN = 1;
    public static final int FROM_XG_PUSH = 16;
	private int mFromPage;

    public static final int PAGE_MAIN = 17;
    public static final int PAGE_FRIEND = 18;
    public static final int PAGE_LEADERBOARD = 19;
    public static final int PAGE_USERTASK = 20;
    public static final int PAGE_MESSAGE = 21;
    /**
     * Read from the intent and only passed on unchanged to LoginActivity and MainActivity.
     */
    private int mToPage;
	
	/**
	 * Set from the intent extra, then replaced by ConfigsEvent and by the config fetch; update
	 * type 2 keeps checkIfNeedLogin from logging in and makes each goto method return early.
	 */
	private VersionControlInfo mVersionControlInfo;
	/**
	 * True only when no value was stored yet, because onCreate reads the preference with default
	 * true and at once writes false; forwarded as need_goto_guidepage.
	 */
	boolean showShouldGuide;
	/**
	 * Filled in by the generated view binder; initView passes it to
	 * SplashConfigUtils.setImageData.
	 */
	@Bind(R.id.guide_animate_view)
	ImageView guideAnimateView;

	/**
	 * 首发标识，仅 yyb 渠道显示
	 */
	@Bind(R.id.shoufa_icon)
	ImageView shoufaIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.empty, R.anim.empty);
        // Either layout needs a view with id main_splash, which is dereferenced below without a
        // null check.
        int layaoutId = SplashConfigUtils.isSplashTrigger() ? R.layout.layout_splash_promote : R.layout.layout_splash;
		setContentView(layaoutId);
        showShouldGuide = ConfigsSharedPreferenceManager.getInstance().getBoolean("shouldShouldGuide", true);
        ConfigsSharedPreferenceManager.getInstance().setBoolean("shouldShouldGuide", false);
        // Registered before any config fetch or login starts, so ConfigsEvent and the ticket
        // exchange events reach this activity.
        EventBus.getDefault().register(this);
		initView();

		final View selfView = findViewById(R.id.main_splash);
		// The listener is never removed, so every layout pass stores the current size of the
		// splash root in ScreenManager.
		selfView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						ScreenManager.setSelfWidth(selfView.getWidth());
						ScreenManager.setSelfHeight(selfView.getHeight());
					}
				});
        mFromPage = getIntent().getIntExtra(EXTRA_KEY_FROM_PAGE, 0);
        mToPage = getIntent().getIntExtra(EXTRA_KEY_TO_PAGE, 0);
        // A missing extra leaves the field null; the catch keeps an extra of another type from
        // crashing onCreate, also leaving it null.
        try {
            mVersionControlInfo = (VersionControlInfo)getIntent().getSerializableExtra(EXTRA_KEY_VERSIONUPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

		StatConfig.setDebugEnable(true);
		StatService.trackCustomEvent(this, "onCreate", "");

		// A failure to start the statistics service is logged and printed, and the splash flow
		// goes on.
		try {
			StatService.startStatService(this, "YOUR_MTA_APP_KEY",
					"2.0.4");
		} catch (MtaSDkException e) {
			Logger.e("MTA", "StatService.startStatService failed." + "message is:"
                    + e.getMessage());
			e.printStackTrace();
		}

        // Push launches are resolved here instead of after the onResume delay: with a nonzero
        // inner user ID the push target is opened and the splash finishes, otherwise the login
        // check runs at once. finish() does not return from onCreate, so the folder setup below
        // still runs in both cases.
        if (mFromPage == FROM_XG_PUSH) {
            if (UserManager.getInstance().getInnerId() != 0) {
                XGPushUtils.jumpActivityWhenNecessary(SplashActivity.this, getIntent());
                finish();
            } else {
                checkIfNeedLogin();
            }
        }

		/**
		 * 创建.nomedia文件，避免媒体扫描该目录
		 */
		File dir = new File(EnvironmentUtil.getApolloParentPath());
		// The mkdirs result is not checked; if the folder is still missing, createNewFile below
		// throws IOException, which is printed and ignored.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getAbsolutePath() + File.separator + ".nomedia");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        PluginDownloadUtil.unzipAssetsPluginResource(null);
	}


	/**
	 * splashLastTime must be set here, before onResume uses it as the delay; the lifecycle runs
	 * onCreate before onResume.
	 */
	private void initView() {
		showVideoBackground();
		addShortcut();
		splashLastTime = SplashConfigUtils.setImageData(guideAnimateView);
		if(shoufaIcon!=null){
			shoufaIcon.setVisibility((Utils.checkClientChannel("yyb")? View.VISIBLE : View.GONE));
		}
	}
	/**
	 * 为程序创建桌面图标
	 */
	private void addShortcut() {
		// The preference flag makes this a one-time broadcast: the first launch finds
		// isCreatedShortcut_v3 false, sends the request and stores true, and every later launch
		// returns here.
		if (hasShortcut()) {
			return;
		}
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// 名字
		Intent intent = new Intent("android.intent.action.MAIN");
		// The shortcut relaunches this same activity class, so tapping it goes through the splash
		// flow again.
		intent.setClassName(this, this.getClass().getName());
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 设置关联程序
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				SplashActivity.this, R.drawable.logo);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 设置快捷方式图标
		sendBroadcast(shortcutintent);
		// 发送广播
		ConfigsSharedPreferenceManager.getInstance().setBoolean("isCreatedShortcut_v3", true);
		// 标记一下
	}
	/**
	 * Records only that the install broadcast was sent, not whether a launcher created the icon.
	 */
	private boolean hasShortcut() {
		return ConfigsSharedPreferenceManager.getInstance().getBoolean("isCreatedShortcut_v3", false);
	}


	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "splash");

        // The delay restarts on every resume. A pending check is cancelled in onPause, so the
        // version and login checks run only after a delay that completes while resumed.
        if (mFromPage != FROM_XG_PUSH) {
			HandlerFactory.getHandler("thread_ui").postDelayed(mSplashCheckRunnable, splashLastTime);
		}
	}

	/**
	 * Runs on the handler named thread_ui after the splash delay. checkIfNeedLogin runs as soon as
	 * getLastestConfig returns, so it sees version info from the config callback only if that
	 * callback has already run.
	 */
	private final Runnable mSplashCheckRunnable = new Runnable() {
		@Override
		public void run() {
			checkLatestVersion();
			//自动登录
			checkIfNeedLogin();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		HandlerFactory.getHandler("thread_ui").removeCallbacks(mSplashCheckRunnable);
		StatService.trackEndPage(this, "splash");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		// overridePendingTransition right after super.finish swaps the exit animation for the
		// empty one, matching the enter transition set in onCreate.
		super.finish();
		overridePendingTransition(R.anim.empty, R.anim.empty);

	}
	@Override
	protected void initTitleBar() {
		// The title bar inherited from TitleBarActivity is hidden on this screen.
		titleBar.setVisibility(View.GONE);
	}

	/**
	 * Receives the ConfigsEvent posted by checkLatestVersion, and any other posted while
	 * registered; payloads that are not VersionControlInfo are ignored, and only update type 2
	 * opens the update dialog.
	 */
	public void onEvent(ConfigsEvent event) {
		if (event.mObj != null && event.mObj instanceof VersionControlInfo) {
			mVersionControlInfo = (VersionControlInfo) event.mObj;
			if (mVersionControlInfo.mUpdateType == 2) {
				VersionControlUtil.showNewVerionDialog(this, mVersionControlInfo, false);
			}
		}
	}

    /**
     * 1: 判断登录状态
     */
    private void checkIfNeedLogin(){
		boolean isLogined = LoginManager.getInstance().isLogined();
		// For example, a logged-in user with mUpdateType 1 takes the login path, while mUpdateType
		// 2 falls to gotoLoginScreen, which also returns early, so nothing navigates.
		if (isLogined 
				&& (mVersionControlInfo == null ||(mVersionControlInfo != null && mVersionControlInfo.mUpdateType != 2))){
            // A launch back from the login page (from page 1) always does a full ticket login; any
            // other source first tries the login status stored in the database.
            if (mFromPage == FROM_PAGE_LOGIN){
                doCommonLogin();
            } else {
                doAppLaunchLogin();
            }
        } else {
			//未登录，直接调到登录页面
			gotoLoginScreen();
		} 
    }


    /**
     * Starts the login request and the ticket refresh one after the other without waiting for
     * either; navigation happens later in the login listener.
     */
    private void doCommonLogin() {
        showLoadingView();
        doLogin();
        doRefreshTickets();
    }

    private void doAppLaunchLogin() {
        // With a stored status only reLoginInit is called and the loading view stays up; this
        // method does not navigate. Without one it falls back to a full ticket login.
        LoginStatusInfo status = UserManager.getInstance().readLoginStatusFromDB();
        if (status != null) {
            showLoadingView();
            UserManager.getInstance().reLoginInit(status);
        } else {
            doCommonLogin();
        }

    }

    public void onEvent(ExchangeTicketSuccessEvent event) {
        // The refresh is not awaited; the main screen opens right away.
        doRefreshTickets();
        gotoMainScreenWrapper();
    }

    public void onEvent(ExchangeTicketFailEvent event) {
        // A failed ticket exchange falls back to a full login with the tickets LoginManager
        // currently holds.
        doCommonLogin();
    }

    /**
     * The result code is only logged; navigation never depends on it.
     */
    private void doRefreshTickets() {
        LoginManager.getInstance().refreshTicket(new CallbackImp<Integer>() {
            @Override
            public void finished(Integer retCode) {
                super.finished(retCode);
                Log.d(TAG, "refreshTicket Result===>" + retCode);
            }
        });
    }

    private void doLogin() {
        final Tickets tickets = LoginManager.getInstance().getLoginTickets();
        // Start time for the latency reported on both outcomes; a reply 350 ms later is reported
        // as 350.
        final long start = System.currentTimeMillis();
        UserManager.getInstance().login(LoginManager.getInstance().getLoginType(), tickets.openId, tickets.accessToken,
                new UserManager.LoginListener() {
                    @Override
                    public void onSuccess(LoginResponseInfo responseObj) {
                        long end = System.currentTimeMillis();
                        ReporterUtil.reportLogin(0, LoginManager.getInstance().getLoginType(), true, end - start);
                        Logger.d(TAG, "onSuccess:" + responseObj.innerId + " userState===>" + responseObj.userState);
                        UserTaskUtil.resetTimeCaculate();//重新计算起始时间
                        // userState picks the destination: fully registered opens main and posts
                        // LoginEvent, forbidden logs out and returns to the login page, and any
                        // other value opens registration.
                        if (responseObj.userState == RegisterType.kRegisterAll.getValue()) {//已注册完成
                            gotoMainScreenWrapper();
                            EventBus.getDefault().post(new LoginEvent());
                        } else if (responseObj.userState == RegisterType.kForbidden.getValue()) {
                            //账户禁止登录
                            showToast(R.string.toast_account_forbideen);
                            // The logout is announced across processes before the login and user
                            // state here are cleared and the login screen opens.
                            InterProcessEventBus.getInstance().post(new LogoutEvent());
                            LoginManager.getInstance().logout();
                            UserManager.getInstance().logout();
                            gotoLoginScreen();
                        } else {//注册未完成
                            gotoRegisterScreen();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        long end = System.currentTimeMillis();
                        ReporterUtil.reportLogin(errorCode, LoginManager.getInstance().getLoginType(), true, end - start);
                        dismissLoadingView();
                        // An unregistered user is registered with the same tickets, and doRegister
                        // calls doLogin again on success.
                        if (errorCode == RequestCode.ERROR_CODE_USER_NOT_REGISTERED) {
                            //没注册
                            doRegister(tickets);
                        } else {
                            if (errorCode == RequestCode.NetworkSocketConnectFail) {
                                showToast(getString(R.string.toast_net_invalid) + " errorCode = " + errorCode + " message = " + errorMessage);
                            } else if(errorCode == RequestCode.NetworkSendDataTimeout) {
                                showToast(getString(R.string.toast_net_timeout) + " errorCode = " + errorCode + " message = " + errorMessage);
                            } else {
                                showToast(getString(R.string.tips_login_failed) + " errorCode = " + errorCode + " message = " + errorMessage);
                            }
                            // Any other failure clears the login state before the login page
                            // opens; the toast shows the code and message in every case.
                            LoginManager.getInstance().logout();
                            gotoLoginScreen();
                        }
                    }
                });

    }

    private void gotoLoginScreen(){
		// With update type 2 no intent is started and the activity is not finished, so the splash
		// stays on screen.
		if (mVersionControlInfo != null && mVersionControlInfo.mUpdateType == 2) {
			return;
		}
		Intent intent = new Intent(this, LoginActivity.class);
		// LoginActivity gets the same data URI and page extras this activity was started with.
		intent.setData(getIntent().getData());
		if (mVersionControlInfo != null) {
			intent.putExtra(EXTRA_KEY_VERSIONUPDATE, mVersionControlInfo);
		}
		intent.putExtra(EXTRA_KEY_FROM_PAGE, mFromPage);
        intent.putExtra(EXTRA_KEY_TO_PAGE, mToPage);
		intent.putExtra("need_goto_guidepage", showShouldGuide);
		startActivity(intent);
		finish();
    }

    /**
     * On success the loading view is hidden and doLogin runs again; on failure only a toast is
     * shown, so the splash stays open with no further step.
     */
    private void doRegister(Tickets tickets) {
        showLoadingView();
        UserManager.getInstance().commonRegister(tickets.openId, tickets.accessToken,
                new IResultListener<BaseResponseInfo>() {
                    @Override
                    public void onSuccess(BaseResponseInfo obj) {
                        dismissLoadingView();
                        doLogin();
                    }

                    @Override
                    public void onError(int errorCode, String errorString) {
                        showToast(getString(R.string.register_failed) + " errorCode = " + errorCode + " message = " + errorString);
                        dismissLoadingView();
                    }
                });
    }

    private void gotoRegisterScreen(){
		if (mVersionControlInfo != null && mVersionControlInfo.mUpdateType == 2) {
			return;
		}
		// Unlike the login and main intents, no data URI or extras are forwarded here.
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		finish();
    }

    private void gotoMainScreenWrapper(){
		gotoMainScreen();
		// gotoMainScreen has already called finish, which only schedules destruction, so this call
		// still runs; both callbacks are empty, so the unzip result is ignored.
		H5CacheUtil.unzipAssetsResource(new IResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {

            }

            @Override
            public void onError(int errorCode, String errorString) {

            }
        });
	}
	
	private void gotoMainScreen(){
		Logger.d(TAG, "gotoMainScreen");
		// Dismissed before the update-type check, so the loading view is hidden even when update
		// type 2 keeps the splash open.
		dismissLoadingView();
		if (mVersionControlInfo != null && mVersionControlInfo.mUpdateType == 2) {
			return;
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.setData(getIntent().getData());
		intent.putExtra(EXTRA_KEY_FROM_PAGE, mFromPage);
		intent.putExtra(EXTRA_KEY_TO_PAGE, mToPage);
		if (mVersionControlInfo != null) {
			intent.putExtra(EXTRA_KEY_VERSIONUPDATE, mVersionControlInfo);
		}
		intent.putExtra("need_goto_guidepage", showShouldGuide);
		startActivity(intent);
		finish();
	}
	/**
	 * Milliseconds the onResume delay waits, as returned by SplashConfigUtils.setImageData in
	 * initView.
	 */
	private int splashLastTime; // 闪屏时间
	private void checkLatestVersion() {
        ConfigsManager.getInstance().getLastestConfig(new IResultListener<List<ApolloConfigInfo>>() {
            @Override
            public void onSuccess(List<ApolloConfigInfo> listConfig) {
                // Entries are dispatched by key, and keys other than these three are ignored. The
                // version entry is stored and also posted, so this activity's own ConfigsEvent
                // handler decides whether to show the update dialog.
                for (ApolloConfigInfo entry : listConfig) {
                    if ("versioninfo".equals(entry.key)) {
                        mVersionControlInfo = (VersionControlInfo) ConfigsHandleUtil.executeConfig(entry);
                        EventBus.getDefault().post(new ConfigsEvent(mVersionControlInfo));
                    } else if ("splashv2".equals(entry.key)) {
						SplashConfigUtils.saveConfig(entry.value.utf8());
                    }else if("web_game_resource".equals(entry.key)){
						H5CacheUtil.checkVersion(entry.value.utf8());
					}
                }
            }

            @Override
            public void onError(int code, String error) {
                // A failed fetch is only logged; the runnable still calls checkIfNeedLogin with
                // whatever version info is already held.
                Log.d("SplashDebug", "checkLatestVersion -- onError:\n errorCode = " + code + "  errorMessage = " + error);
            }
        });
	}

}
