/*
 * Application subclass that runs startup in every process of the app. onCreate sets the static
 * instance, then initializes event buses, logging, crash reporting (chosen per process), plugins,
 * the web core, a repeating alarm and audio. It registers itself on the default EventBus so that
 * login, logout, kick-offline and foreground/background events reach its handlers. Those handlers
 * close the per-user database helper, reset per-user singletons and track when the app went to the
 * background. Two database helpers are kept so that at most one is open at a time, and static
 * helpers expose the instance and check whether the app's package is in the foreground.
 */
package com.zennoren.apollo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.syrenor.common.image.upload.ImageUploader;
import com.syrenor.common.imageviewer.global.ImageViewerGlobalAppFacade;
import com.syrenor.common.utils.AppUtils;
import com.syrenor.common.utils.DeviceUtils;
import com.tencent.android.tpush.service.XGPushService;
import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tersafe2.TP2Sdk;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.AppBecomeBackgroundEvent;
import com.zennoren.apollo.business.event.AppBecomeForegroundEvent;
import com.zennoren.apollo.business.event.KickOfflineEvent;
import com.zennoren.apollo.business.event.LoginEvent;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.common.ApolloDebug;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.log.crashlog.CrashLogger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.push.XGPush;
import com.zennoren.apollo.common.sound.AudioManager;
import com.zennoren.apollo.io.database.DatabaseHelper;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.modules.shop.usertask.UserTaskUtil;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.reactnative.utils.ReactBundleVersionController;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseApp extends Application {

    /**
     * Set in onCreate and read by getContext and getGlobalContext; it is null until onCreate runs
     * in the current process, so those static accessors must not be called earlier.
     */
    private static BaseApp instance;

    private static final String TAG = "BaseApp";

    //bugly 常规进程使用的AppId
    private static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    //bugly 插件进程使用的AppId
    private static final String BUGLY_PLUGIN_APPID = "YOUR_BUGLY_PLUGIN_APP_ID";

    private static final String BUGLY_BROWSER_APPID = "YOUR_BUGLY_BROWSER_APP_ID";

    private DatabaseHelper databaseHelper;

    private DatabaseHelper  commonDatabaseHelper;

    /**
     * Wall-clock milliseconds of the last AppBecomeBackgroundEvent, reset to 0 on
     * AppBecomeForegroundEvent; 0 therefore means foreground, or not backgrounded since the
     * process started.
     */
    private static long appBecomeBackgroundTime = 0;

    private  AlarmManager alarmManager;

    /**
     * Repeat interval for the push-service alarm in milliseconds: 360000 ms = 360 s = 6 minutes.
     */
    private final long ALARM_INTERVAL_TIME = 360000;

    public BaseApp() {

    }

    public static long getAppBecomeBackgroundTime() {
        return appBecomeBackgroundTime;
    }
    public static BaseApp getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the Logger and CrashLogger setup below, which call getGlobalContext and
        // would otherwise dereference a null instance.
        this.instance = this;

        InterProcessEventBus.init();

        Logger.setContext(getGlobalContext());
        // Both loggers receive the base context before crash reporting is initialized, so
        // saveCrashLogToFile, invoked from the crash callback, can already write through
        // CrashLogger.
        CrashLogger.setContext(getGlobalContext());

        initBuglyReport();
        ApolloPluginManager.buildInstance(getApplicationContext());
        //插件下载拦截器初始化
        PluginDownloadManager.getInstance();

        //图片查看器全局初始化
        ImageViewerGlobalAppFacade.initOnApplicationStart(this);

        //开启信鸽debug日志
        XGPush.openDebug();

        //移动分析初始化
        UserAction.initUserAction(this);

        //注册EventBus订阅
        EventBus.getDefault().register(this);

        //初始化x5 web浏览器内核
        initX5Browser();

        ApolloDebug.initDebugEnv();

        // Runs in each process whose Application onCreate executes; initAlarm cancels any earlier
        // schedule for the same PendingIntent before setting a new one.
        initAlarm();

        //启动tencent tp
        try {
            // Wrapped so that an exception from this SDK's init is printed but does not abort
            // startup, leaving AudioManager.init still to run.
            TP2Sdk.init(19021);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AudioManager.init();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes from secondary dex files are loadable
        // by the time onCreate initializes the libraries.
        MultiDex.install(this);
    }

    public static Context getGlobalContext() {
        // Returns the base context of the single instance and relies on onCreate having set
        // instance in this process.
        return instance.getBaseContext();
    }

    private void initBuglyReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppVersion(Constants.getVersion(true) + ".2");
        strategy.setDeviceID(Constants.getAndroidId());

        // 设置是否开启ANR监控
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableNativeCrashMonitor(true);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                // Writes the crash details to a local file before returning the superclass's
                // default extra data; synchronized on the callback object, so concurrent crash
                // callbacks write their entries one at a time.
                saveCrashLogToFile(crashType,errorType,errorMessage,errorStack);
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });

        // Plugin processes report under a separate app id from all other processes; the same
        // strategy, version and callback apply in both cases.
        if(Utils.isPluginProcess(this)) {
            //插件进程
            CrashReport.initCrashReport(this, BUGLY_PLUGIN_APPID, true, strategy);
        } else {
            CrashReport.initCrashReport(this, BUGLY_APPID, true, strategy);
        }

        // Concatenating with "" turns the inner id into the string that setUserId takes.
        CrashReport.setUserId("" + UserManager.getInstance().getInnerId());

        //添加内核tbs信息
        try {
            // Reading the web core versions is wrapped so that a failure only skips these two
            // user-data entries; crash reporting is already initialized by this point.
            CrashReport.putUserData(this, "X5TbsCoreVersion", "" + WebView.getTbsCoreVersion(this));
            CrashReport.putUserData(this, "X5TbsSdkVersion", "" + WebView.getTbsSDKVersion(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the feedback crash reporter, where only the process named after the package uploads.
     * Native crashes go under the private "tomb" directory, every file in the private "pluginlib"
     * directory is passed as an extra native library, and ANR monitoring is started last.
     */
    private void initRDMLogReport() {
        CrashStrategyBean strategy = new CrashStrategyBean();
        String processName = AppUtils.getCurrentProcessName(this);

        boolean isRdmUploadProcess = false;

        if (getPackageName().equals(processName)) {
            isRdmUploadProcess = true;
        }

        com.tencent.feedback.eup.CrashReport.initCrashReport(this, null, null, isRdmUploadProcess, strategy);

        //设置native lib路径信息， 添加插件下载路径pluginlib
        File pluginLibDir = new File(getDir("pluginlib", Context.MODE_PRIVATE).getAbsolutePath());
        List<File> soPatchFiles = new ArrayList<File>();

        File[] pluginLibSoFiles = pluginLibDir.listFiles();
        // listFiles returns null when the directory cannot be listed; the check leaves
        // soPatchFiles empty in that case.
        if(pluginLibSoFiles != null && pluginLibSoFiles.length > 0) {
            for(File pluginLibSoFile : pluginLibSoFiles) {
                soPatchFiles.add(pluginLibSoFile);
            }
        }

        String crashDirPath = getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath();

        com.tencent.feedback.eup.CrashReport.initNativeCrashReport(this, crashDirPath, true, soPatchFiles);

        // 启动ANR监控
        ANRReport.startANRMonitor(this);

    }


    /**
     * Connects the APTUtils monitor first, then starts FPS, PSS and memory monitoring.
     */
    private void initAPT() {
        APTUtils.connectGT(getApplicationContext());

        APTUtils.startFPSMonitor();

        APTUtils.startPSSMonitor();

        APTUtils.startMemoryMonitor(this, true, true, false);

    }

    /**
     * Keeps the two helpers mutually exclusive. If the common helper is open, it is closed, along
     * with any user helper, and a fresh user helper is created with flag true; otherwise an
     * existing user helper is reused. Example: after getCommonDatabaseHelper, the next call here
     * closes the common helper and opens a new user helper.
     */
    public DatabaseHelper getDatabaseHelper() {
        if(commonDatabaseHelper != null) {
            recycleCommonDatabase();
            recycleDatabase();
        }
        if(databaseHelper == null) {
            databaseHelper = new DatabaseHelper(this,true);
        }
        return databaseHelper;
    }

    /**
     * Mirror of getDatabaseHelper: an open user helper is closed first, then the common helper
     * (flag false) is returned. Callers must not keep a helper obtained from the other getter,
     * because it gets closed here.
     */
    public DatabaseHelper getCommonDatabaseHelper() {
        if(databaseHelper != null) {
            recycleDatabase();
            recycleCommonDatabase();
        }
        if(commonDatabaseHelper == null) {
            commonDatabaseHelper = new DatabaseHelper(this,false);
        }
        return commonDatabaseHelper;
    }

    public void onEvent(LoginEvent event) {
    }
    /**
     * EventBus delivers onEvent on the posting thread. Per-user singletons are reset before the
     * user database helper is closed; an open common helper is left as is.
     */
    public void onEvent(LogoutEvent event) {
        // 用户登出，DatabaseHelper需要close;
        recycleSingleInstance();
        recycleDatabase();
    }

    /**
     * Closing and nulling the field makes the next getDatabaseHelper call create a new helper;
     * when the field is already null, nothing happens.
     */
    private void recycleDatabase() {
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }

    private void recycleCommonDatabase() {
        if (commonDatabaseHelper != null) {
            commonDatabaseHelper.close();
            commonDatabaseHelper = null;
        }
    }

    /**
     * The MainThread suffix makes EventBus deliver this on the UI thread, which gotoLoginScreen
     * needs in order to finish activities and start the login screen. Order: log out, close the
     * user database, reset singletons, then navigate with the event's offline type.
     */
    public void onEventMainThread(KickOfflineEvent event) {
        LoginManager.getInstance().logout();
        recycleDatabase();
        recycleSingleInstance();
        gotoLoginScreen(event.getOfflineType());
    }

    private void gotoLoginScreen(int offlineType) {
        // Pops and finishes every tracked activity until the count reaches zero; the loop relies
        // on popActivity removing one entry each pass.
        while (ActivityManager.getInstance().getActivityCount() > 0) {
            ActivityManager.getInstance().popActivity().finish();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra_kickoffline_type", offlineType);
        // NEW_TASK is required because the activity is started from the Application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Resets each per-user manager so that the next login starts without the previous user's
     * state. It also destroys the image uploader and tutorial player and resets the user-task time
     * calculation.
     */
    private void recycleSingleInstance() {
        UserManager.getInstance().onRecycle();
        ChatDB.getInstance().onRecycle();
        ValidateManager.getInstance().onRecycle();
        PKGameRecordManager.getInstance().onRecycle();
        PayDataManager.getInstance().onRecycle();
        ArenaPKGameRecordManager.getInstance().onRecycle();
        LimitedArenaPKGameRecordManager.getInstance().onRecycle();
        ArenaLotteryMessageManager.getInstance().onRecycle();
        BlackJackReportManager.getInstance().onRecycle();
        GameWeekReportManager.getInstance().onRecycle();
        GiftReportManager.getInstance().onRecycle();
        ShopDataManager.getInstance().onRecycle();
        ImageUploader.getInstance(this, "", "").destroy();
        UserTaskUtil.resetTimeCaculate();
        TutorialPlayer.destroy();
    }

    /**
     * Delegates to BaseActivity's own foreground tracking, unlike the process-based checks below.
     */
    public static boolean isApplicationForeground() {
        return BaseActivity.isForeground();
    }

    /**
     *
     * @Title: checkIsApplicationForegroundByProcess
     * @Description: 我们主要是想要得到是否在当前的进程中有Activity展示于前台
     */
    public static boolean checkIsApplicationForegroundByProcess() {
        boolean shouldFinish = false;
        // getRunningTasks is deprecated from Android L on, so newer versions check foreground
        // processes instead. Older versions compare the package of the top activity in the most
        // recent task; the result is true only on a package match.
        if(DeviceUtils.isAboveAndroidL()) {
            shouldFinish = checkIsSelfForegroundAboveAndroidL();
        } else {
            final android.app.ActivityManager am = (android.app.ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single most recent task is requested; an empty list leaves the result
            // false.
            List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (topActivity.getPackageName().equals(getContext().getPackageName())) {
                    shouldFinish = true;
                }
            }
        }
        return shouldFinish;
    }

    /**
     * android5.0以上判断当前程序是否在前台运行
     * @return
     */
    public static boolean checkIsSelfForegroundAboveAndroidL() {
        boolean selfForeground = false;
        // A null array, returned when the system gives no process list, yields false.
        String[] packages = getActivePackages();
        if(packages != null) {
            for(String packageTmp : packages) {
                if(packageTmp.equals(getContext().getPackageName())) {
                    selfForeground = true;
                    break;
                }
            }
        }

        return selfForeground;
    }

    /**
     * android5.0以上获取前台程序信息
     * @return
     */
    private static String[] getActivePackages() {
        final android.app.ActivityManager activityManager = (android.app.ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final Set<String> activePackages = new HashSet<String>();
        final List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        if(processInfos == null) {
            return null;
        }

        for (android.app.ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // Only processes with foreground importance count. A process may list several
            // packages, and the set removes duplicates across processes.
            if (processInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);
    }

    /**
     * 初始化x5 webview 内核
     */
    private void initX5Browser() {
        // Pre-initialization happens only in the process whose name equals the package name, so
        // other processes skip loading the web core. If the core is already initialized, only a
        // log line is written.
        String procName = AppUtils.getCurrentProcessName(this);
        if (getPackageName().equals(procName)) {
            if(!QbSdk.isTbsCoreInited()) {
                Logger.d("apollo", TAG + " - preInitX5Browser - 未加载过  BEGIN");
                QbSdk.preInit(this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        Logger.d("apollo", TAG + " - preInitX5Browser - " + "onViewInitFinished");
                    }

                    @Override
                    public void onCoreInitFinished() {
                        Logger.d("apollo", TAG + " - preInitX5Browser - " + "onCoreInitFinished");
                    }
                });
            } else {
                Logger.d("apollo", TAG + " - preInitX5Browser -- 已经加载过");
            }
        }

    }


    public void onEvent(AppBecomeBackgroundEvent event) {
        // Stores wall-clock milliseconds, so the current time minus this value gives how long the
        // app has been in the background.
        appBecomeBackgroundTime = System.currentTimeMillis();
    }

    /**
     * Clears the background timestamp and, only in the main process, asks the React bundle
     * controller to check for an update each time the app returns to the foreground.
     */
    public void onEvent(AppBecomeForegroundEvent event) {
        appBecomeBackgroundTime = 0;
        //RN检查更新
        if(Utils.isMainProcess(this)) {
            ReactBundleVersionController.update();
        }
    }


    private void initAlarm() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        }

        Intent intent = new Intent(this, XGPushService.class);
        // Request code 1 with this intent identifies the alarm's PendingIntent, so the cancel
        // below matches an alarm set by an earlier call; FLAG_UPDATE_CURRENT reuses that
        // PendingIntent rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getService(this,
                1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first leaves at most one repeating schedule. RTC uses wall-clock time and
        // does not wake a sleeping device, and the first trigger is immediate.
        alarmManager.cancel(pendingIntent);

        //客户端定时器每6分钟向push sdk的api发送保活接口
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                ALARM_INTERVAL_TIME, pendingIntent);

        Log.e(TAG, "alarm repeating has called");
    }

    /**
     * 保存crash日志到文件
     * @param crashType
     * @param errorType
     * @param errorMessage
     * @param errorStack
     */
    private void saveCrashLogToFile(int crashType, String errorType, String errorMessage, String errorStack) {
        // The header lists user, device, network environment and client version; the device model
        // joins manufacturer and model with an underscore, for example "maker_phone1".
        String additionString = "\ninnerId = " + UserManager.getInstance().getInnerId()
                + "\nDevice Model = " + Build.MANUFACTURER + "_" + Build.MODEL
                + "\nAndroidId = " + Constants.getAndroidId()
                + "\nEnvironment = " + NetworkUtil.getNetworkEnvTypeName(NetworkUtil.getNetworkEnvType())
                + "\nClientVersion = " + Constants.getClientVersion();

        // The crash type follows "i = ", then the error type, message and stack each go on their
        // own line, and a dashed separator closes the entry so consecutive entries stay apart.
        String logString = additionString + "\n\ni = " + crashType + "\n" + errorType + "\n" + errorMessage + "\n" + errorStack
                + "\n----------------------\n   ";
        CrashLogger.logToFile(logString);
    }
}
