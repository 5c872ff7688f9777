package com.zennoren.apollo.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.ArenaLotteryMessageEvent;
import com.zennoren.apollo.business.event.InviteFriendsMsgEvent;
import com.zennoren.apollo.business.event.LimitedArenaDailyResultEvent;
import com.zennoren.apollo.business.event.LoadMessageFinishEvent;
import com.zennoren.apollo.business.event.ReceiveNewMessageEvent;
import com.zennoren.apollo.business.event.TabSelectEvent;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.business.event.friend.ReceiveNewGreetEvent;
import com.zennoren.apollo.business.event.friend.ReceiveNewValidateFriendEvent;
import com.zennoren.apollo.business.event.friend.ReceivedGreetListEvent;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.lbs.LBSLocationManager;
import com.zennoren.apollo.business.push.XGPushUtils;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.arena.util.ArenaLotteryUtil;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.bigwin.BigWinResultMessageManager;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;
import com.zennoren.apollo.modules.configs.version.VersionControlUtil;
import com.zennoren.apollo.modules.craft.CraftResultMessageManager;
import com.zennoren.apollo.modules.dailylogin.DailyLoginManager;
import com.zennoren.apollo.modules.guide.GuidePageActivity;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.limitedarena.util.LArenaUtil;
import com.zennoren.apollo.modules.main.page.friend.FriendFragment;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.main.page.leaderboard.LeaderboardFragment;
import com.zennoren.apollo.modules.main.page.main.MainFragment;
import com.zennoren.apollo.modules.main.page.message.MessageFragment;
import com.zennoren.apollo.modules.main.page.quest.QuestFragment;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.solo.InviteFriendUtil;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadItem;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadListener;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.modules.shop.usertask.UserTaskProtocolUtil;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.user.LaunchLoginResponseInfo;
import com.zennoren.apollo.reactnative.message.ReactMessageManager;
import com.zennoren.apollo.widget.fragment.FragmentItem;
import com.zennoren.apollo.widget.fragment.FragmentSwitcher;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The main screen: five tabs (home, friends, leaderboard, quest, messages, in the order of
 * SplashActivity.PAGE_MAIN..PAGE_MESSAGE) with their unread badges. The extras of every intent
 * that reaches it are acted on, and while it lives it shows the daily-login reward, friends'
 * invitations and the arena results, and keeps the Outbox running.
 */
public class MainActivity extends BaseActivity {

    private static final String TUTORIAL_SWITCH_TO_QUEST = "首页切换到寻宝TAB";

    private FragmentSwitcher mFragmentSwitcher;

    private TabView mFriendTab;
    private TabView mQuestTab;
    private TabView mMessageTab;

    private com.zennoren.apollo.common.stat.OnClickListener mStatClickListener = new com.zennoren.apollo.common.stat.OnClickListener();

    private FragmentSwitcher.OnSwitcherListener mTabListener = new FragmentSwitcher.OnSwitcherListener() {
        @Override
        public void onClick(View switcher) {
            mStatClickListener.onClick(switcher);
        }

        @Override
        public void onSelect(View switcher) {
            switcher.setAlpha(1f);
            if (switcher == mQuestTab) {
                TutorialPlayer.done(TUTORIAL_SWITCH_TO_QUEST);
            }
        }

        @Override
        public void onUnSelect(View switcher) {
            switcher.setAlpha(0.5f);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs(getIntent().getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
        EventBus.getDefault().register(this);
        Outbox.getInstance().start();
        MessageReceiver.receiveMessage(null);
        ValidateManager.getInstance().loadLastestValidateFriend();
        handleExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectPage(intent.getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
        handleExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessageUnread();
        refreshFriendUnread();
        refreshTaskUnread();
        LBSLocationManager.getInstance().uploadLBSInfo();
        // 每天第一次进入时领取登录奖励
        if (DailyLoginManager.isNeedLoginNewDay()) {
            UserManager.launchAppLogin(new IResultListener<LaunchLoginResponseInfo>() {
                @Override
                public void onSuccess(LaunchLoginResponseInfo response) {
                    if (DailyLoginManager.isNeedShowDailyLoginDialog()) {
                        DailyLoginManager.showDialog(MainActivity.this, response);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTabs(int page) {
        TabView mainTab = (TabView) findViewById(R.id.tab_main);
        mFriendTab = (TabView) findViewById(R.id.friend_button_container);
        TabView leaderboardTab = (TabView) findViewById(R.id.tab_leaderboard);
        mQuestTab = (TabView) findViewById(R.id.quest_button_container);
        mMessageTab = (TabView) findViewById(R.id.message_button_container);

        // 首页、寻宝、消息没有文字资源
        setTabInfo(mainTab, android.R.drawable.ic_menu_gallery, "首页");
        mFriendTab.setTabInfo(android.R.drawable.ic_menu_myplaces, R.string.title_friend);
        leaderboardTab.setTabInfo(android.R.drawable.ic_menu_sort_by_size, R.string.title_leaderboard);
        setTabInfo(mQuestTab, android.R.drawable.ic_menu_compass, "寻宝");
        setTabInfo(mMessageTab, android.R.drawable.ic_dialog_email, "消息");

        ArrayList<FragmentItem> items = new ArrayList<>();
        items.add(new FragmentItem(new MainFragment(), mainTab, mTabListener));
        items.add(new FragmentItem(new FriendFragment(), mFriendTab, mTabListener));
        items.add(new FragmentItem(new LeaderboardFragment(), leaderboardTab, mTabListener));
        items.add(new FragmentItem(new QuestFragment(), mQuestTab, mTabListener));
        items.add(new FragmentItem(new MessageFragment(), mMessageTab, mTabListener));
        mFragmentSwitcher = new FragmentSwitcher(this, items, Math.max(tabIndexOf(page), 0));
    }

    private static void setTabInfo(TabView tab, int iconRes, String text) {
        ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(iconRes);
        ((TextView) tab.findViewById(R.id.tv_tips)).setText(text);
    }

    /**
     * The tab of a page code (SplashActivity.PAGE_*), or -1 for any other value such as 0 (none).
     */
    private static int tabIndexOf(int page) {
        return page >= SplashActivity.PAGE_MAIN && page <= SplashActivity.PAGE_MESSAGE ? page - SplashActivity.PAGE_MAIN : -1;
    }

    private void selectPage(int page) {
        int index = tabIndexOf(page);
        if (index >= 0) {
            mFragmentSwitcher.select(index);
        }
    }

    private void handleExtras(Intent intent) {
        VersionControlUtil.showNewVerionDialog(this,
                (VersionControlInfo) intent.getSerializableExtra(SplashActivity.EXTRA_KEY_VERSIONUPDATE), false);
        int giftDiamond = intent.getIntExtra("gift_diamond", 0);
        int giftGameCoin = intent.getIntExtra("gift_gamecoin", 0);
        if (giftDiamond > 0 || giftGameCoin > 0) {
            PayUtil.openFirstLoginGiftDialog(this, giftDiamond, giftGameCoin);
        }
        if (intent.getBooleanExtra("need_goto_guidepage", false)) {
            startActivity(new Intent(this, GuidePageActivity.class));
        }
        if (intent.getBooleanExtra("need_refresh_ui", false)) {
            resumeGameDownloads();
        }
        XGPushUtils.jumpSchemeWhenNecessary(this, intent);
    }

    /**
     * Restarts the downloads of the games marked "key_download_resume_gameid_<id>" whose resources
     * are not complete yet, as the game list does for its rows.
     */
    private void resumeGameDownloads() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        for (GameInfo gameInfo : GameDataManager.getInstance().getAllGameInfo()) {
            if (!ConfigsSharedPreferenceManager.getInstance().getBoolean("key_download_resume_gameid_" + gameInfo.game_id)) {
                continue;
            }
            PluginDownloadTask[] downloadTasks = PluginDownloadTask.convertGameProperty(gameInfo);
            final String pkgName = GameUtil.getPkgNameOfNativeGame(gameInfo);
            if (downloadTasks != null && TextUtils.isEmpty(PluginDownloadManager.getInstance().getResourcePath(downloadTasks, pkgName))) {
                PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfo.game_id, pkgName, downloadTasks, new PluginDownloadListener() {
                    @Override
                    public void onStart(PluginDownloadItem downLoadItem) {
                    }

                    @Override
                    public void onProgress(float progress, long downloadedSize, long totalSize) {
                    }

                    @Override
                    public void onPause(PluginDownloadItem downLoadItem) {
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onCheckingMd5() {
                    }

                    @Override
                    public void onFinish(PluginDownloadItem downLoadItem) {
                        // 记录资源路径
                        ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_" + pkgName, downLoadItem.mFilePath);
                    }

                    @Override
                    public void onFail(int failType, String failReason) {
                    }

                    @Override
                    public void onGetNewVersionInfo(GameResourceInfo resourceInfo) {
                    }
                });
            }
        }
    }

    private void refreshMessageUnread() {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                long unread = 0;
                for (UnreadMessageNumModel model : UnreadMessageDB.getInstance().getAll()) {
                    unread += model.getUnreadNum();
                }
                unread += PKGameRecordManager.getPKRecordUnreadCount()
                        + ArenaPKGameRecordManager.getPKRecordUnreadCount()
                        + LimitedArenaPKGameRecordManager.getPKRecordUnreadCount()
                        + ArenaLotteryMessageManager.getUnreadCount()
                        + BigWinResultMessageManager.getUnreadCount()
                        + CraftResultMessageManager.getUnreadCount()
                        + ReactMessageManager.getUnreadCount()
                        + BlackJackReportManager.getUnreadCount()
                        + GameWeekReportManager.getUnreadCount()
                        + GiftReportManager.getUnreadCount()
                        + FriendGiftRecordManager.getFriendGiftUnreadCount();
                final long total = unread;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessageTab.setUnreadNum(total);
                    }
                });
            }
        });
    }

    private void refreshFriendUnread() {
        mFriendTab.setUnreadNum(ValidateManager.getInstance().getUnreadValidateFriendCount());
    }

    private void refreshTaskUnread() {
        UserTaskProtocolUtil.getUserTaskNewDoneNum(new IResultListener<Integer>() {
            @Override
            public void onSuccess(Integer newDoneNum) {
                mQuestTab.setUnreadNum(newDoneNum != null ? newDoneNum : 0);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Posted by the home tab during the tutorial; the step that sends the user to the quest tab
     * points at it and ends when the tab is selected.
     */
    public void onEventMainThread(TabSelectEvent event) {
        selectPage(event.index);
        TutorialPlayer.trigger(TUTORIAL_SWITCH_TO_QUEST, new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step currentStep) {
                Mask.getCurrentMask(MainActivity.this).setClip(mQuestTab, Mask.ShapeType.CIRCLE,
                        getResources().getDrawable(R.drawable.tutorial_jiantou), Gravity.TOP, "去寻宝领取奖励");
            }
        });
    }

    /**
     * The invitation is shown on whichever screen is in front.
     */
    public void onEventMainThread(InviteFriendsMsgEvent event) {
        InviteFriendUtil.onReceiveInviteFriendPush(ActivityManager.getInstance().currentActivity(), event);
    }

    public void onEventMainThread(LimitedArenaDailyResultEvent event) {
        LArenaUtil.handleLArenaResultEvent(this, event);
    }

    public void onEventMainThread(ArenaLotteryMessageEvent event) {
        ArenaLotteryUtil.handleArenaLotteryEvent(this, event.messageId);
    }

    public void onEventMainThread(ReceiveNewMessageEvent event) {
        MessageReceiver.receiveMessage(null);
    }

    public void onEventMainThread(LoadMessageFinishEvent event) {
        refreshMessageUnread();
    }

    public void onEventMainThread(ReceiveNewGreetEvent event) {
        ValidateManager.getInstance().loadLastestValidateFriend();
    }

    public void onEventMainThread(ReceiveNewValidateFriendEvent event) {
        ValidateManager.getInstance().loadLastestValidateFriend();
    }

    public void onEventMainThread(ReceivedGreetListEvent event) {
        refreshFriendUnread();
    }

    public void onEventMainThread(UserTaskRefreshEvent event) {
        refreshTaskUnread();
    }
}
