/*
 * Shows the user's diamond, game-coin and coupon balances, a coupon/gift entrance and a task list
 * built from daily and novice tasks, and routes taps to purchase flows or other activities. init
 * expects the annotated fields to be bound already; it registers with EventBus, wires click
 * listeners and draws the page from cached data in the UserTaskDataManager and PayDataManager
 * singletons. Server task data is fetched 50 ms after resume or unhide, and whenever a
 * UserTaskRefreshEvent arrives. A successful fetch redraws the list and is written back to the
 * task cache. Gift, payment and coin-exchange events update the balances and entrance state until
 * onDestroy unregisters the fragment.
 */
package com.zennoren.apollo.modules.main.page.quest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.view.BubbleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.ExchangeCoinInfoEvent;
import com.zennoren.apollo.business.event.GiftReportDBModifyEvent;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.business.usertask.UserTaskDataManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.modules.shop.goldbox.MyGiftActivity;
import com.zennoren.apollo.modules.shop.usertask.UserTaskListAdapter;
import com.zennoren.apollo.modules.shop.usertask.UserTaskListItemInfo;
import com.zennoren.apollo.modules.shop.usertask.UserTaskProtocolUtil;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.GetUserTaskListResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apollo.widget.fragment.TitleBarFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * The fragment is its own click listener for all six tappable views. onClick tells them apart by
 * view id.
 */
public class QuestFragment extends TitleBarFragment implements View.OnClickListener {
    @Bind(R.id.shop_main_diamond_button)
    RelativeLayout mDiamondButton;
    @Bind(R.id.shop_main_coupon_button)
    RelativeLayout mCouponButton;
    @Bind(R.id.shop_main_gold_button)
    RelativeLayout mGameCoinButton;
    @Bind(R.id.shop_main_diamond_text)
    TextView mDiamondText;
    @Bind(R.id.shop_main_coupon_text)
    TextView mCouponText;
    @Bind(R.id.shop_main_gold_text)
    TextView mGameCoinText;
    @Bind(R.id.shop_main_gold_add)
    View mGameCoinAddImg;
    @Bind(R.id.shop_main_gold_privilege)
    View mGameCoinPrivilegeImg;

    @Bind(R.id.shop_main_coupon_entrance)
    RelativeLayout mCouponEntranceLayout;
    @Bind(R.id.shop_main_entrance_button)
    Button mCouponEntranceActionButton;
    @Bind(R.id.shop_main_titlebar_mygift_icon)
    ImageView mMyGiftIcon;
    @Bind(R.id.shop_main_titlebar_mygift_reddot)
    ImageView mMyGiftRedDotIcon;

    @Bind(R.id.shop_main_usertask_listview)
    PullToRefreshListView mUsertaskPulltorefreshListView;
    /**
     * Inner list taken from the pull-to-refresh wrapper in init. The tutorial code scans its
     * visible children and attaches touch and layout listeners to it.
     */
    private ListView mUsertaskListView;
    private UserTaskListAdapter mUsertaskListAdapter;

    private UserTaskDataManager mUserTaskDataManager;
    /**
     * Working list handed to the adapter. updateUsertaskData clears and refills this same instance
     * instead of replacing it.
     */
    private List<UserTaskListItemInfo> mItemList = new ArrayList<>();
    private ViewBinder mViewBinder;

    @Override
    protected void initTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_shop_fragment, container, false);
        // Builds a RoboBinding view binder for the host activity with custom attribute bindings
        // for several image view classes. The inflated view itself is returned as is.
        mViewBinder = new BinderFactoryBuilder()
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new BindNetworkImageViewBinding().forView(BindNetworkImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                .build()
                .createViewBinder(getActivity());
        return view;
    }

    @Override
    protected void init() {
        // Pairs with the unregister in onDestroy. Between the two calls, the onEvent methods below
        // receive posted events.
        EventBus.getDefault().register(this);
        // Pull gestures are disabled, so the wrapper only hosts its ListView.
        mUsertaskPulltorefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mUsertaskListView = mUsertaskPulltorefreshListView.getRefreshableView();

        mUsertaskListAdapter = new UserTaskListAdapter(getActivity());
        mUsertaskListView.setAdapter(mUsertaskListAdapter);

        mGameCoinButton.setOnClickListener(this);
        mDiamondButton.setOnClickListener(this);
        mCouponButton.setOnClickListener(this);
        mCouponEntranceLayout.setOnClickListener(this);
        mCouponEntranceActionButton.setOnClickListener(this);
        mMyGiftIcon.setOnClickListener(this);

        mUserTaskDataManager = UserTaskDataManager.getInstance();
        // Cached tasks and balances draw the page at once. loadLastestUsertaskData later replaces
        // the tasks with server data.
        updateUsertaskData(mUserTaskDataManager.getDailyTaskList(), mUserTaskDataManager.getNvoiceTaskList());
        updatePersonalMoneyUI(PayDataManager.getInstance().getPersonalMoney());
        refreshExchangeCoinState(PayDataManager.getInstance().getExchangeCoinList());

        // TutorialPlayer calls doTutorial when this tutorial step is due. The callback clips the
        // current mask to the coupon entrance with a rounded rect, an arrow drawable and a hint
        // text.
        TutorialPlayer.trigger("寻宝页进入点券商城", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step currentStep) {
                try {
                    Mask mask = Mask.getCurrentMask((Activity) mCouponEntranceLayout.getContext());
                    // Converts 8 dp to pixels, rounding to nearest. For example, density 2.0 gives
                    // 16 + 0.5 = 16.5, truncated to 16; density 1.5 gives 12.5, truncated to 12.
                    int inset = (int)(((Activity) mCouponEntranceLayout.getContext()).getResources().getDisplayMetrics().density * 8 + 0.5f);
                    // Positive left/top and negative right/bottom of the same size, stored on the
                    // mask under the key "viewRectOffset" before setClip is called.
                    Rect rect = new Rect(inset, inset,-inset, -inset);
                    mask.setExtraParam("viewRectOffset", rect);
                    mask.setClip(mCouponEntranceLayout, Mask.ShapeType.ROUND_RECT,
                            ((Activity) mCouponEntranceLayout.getContext()).getResources()
                                    .getDrawable(R.drawable.tutorial_jiantou), Gravity.BOTTOM, "获取点券可兑换实物奖品"
                    );
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadLastestUsertaskData() {
        // Asynchronous fetch; onSuccess and onError below are the only follow-ups.
        UserTaskProtocolUtil.getUserTaskList(new IResultListener<GetUserTaskListResponseInfo>() {
            @Override
            public void onSuccess(GetUserTaskListResponseInfo result) {
                // A null result leaves the list, the cache and the tutorial untouched.
                if (null == result) {
                    return;
                }
                List<UserTask> dailyTaskList= result.getDailyTasks();
                List<UserTask> noviceList = result.getNoviceTasks();
                // The list is redrawn from the fresh lists first, and then the same lists
                // overwrite the manager's cache. A later init therefore starts from this response.
                updateUsertaskData(dailyTaskList, noviceList);
                mUserTaskDataManager.setUserTaskList(dailyTaskList, noviceList);
                // Triggered only after new data reaches the adapter, so the list rows the tutorial
                // looks for have been set.
                triggerTutorial();
            }

            private void triggerTutorial() {
                TutorialPlayer.trigger("寻宝页领取任务奖励", new TutorialPlayer.ITutorialCallback() {
                    @Override
                    public void doTutorial(Step currentStep) {
                        // Clears whatever the current mask shows, then fetches the mask again to
                        // clip it to a task row.
                        Mask.getCurrentMask((Activity) mUsertaskListView.getContext()).clear();
                        final Mask mask = Mask.getCurrentMask((Activity) mUsertaskListView.getContext());
                        // Row views exist only after layout, so the search waits for the next
                        // layout change. The listener removes itself first, so it runs once per
                        // tutorial trigger.
                        mUsertaskListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                mUsertaskListView.removeOnLayoutChangeListener(this);
                                boolean findResult = false;
                                // Only rows currently laid out as children are searched, and each
                                // row's tag must be the adapter's ViewHolder.
                                for (int i = 0; i < mUsertaskListView.getChildCount(); i++) {
                                    View childview = mUsertaskListView.getChildAt(i);
                                    UserTaskListAdapter.ViewHolder vh = (UserTaskListAdapter.ViewHolder) childview.getTag();
                                    // The target row is task id 10108 with status 2. The first
                                    // match gets the round-button clip and arrow, and the loop
                                    // stops.
                                    if (vh != null && vh.taskInfo.mTaskInfo.id == 10108 && vh.taskInfo.mTaskInfo.status == 2) {
                                        mask.setClip(childview, Mask.ShapeType.ROUND_BUTTON,
                                                getResources().getDrawable(R.drawable.tutorial_jiantou), Gravity.BOTTOM, "领取奖励"
                                        );
                                        findResult = true;
                                        break;
                                    }
                                }

                                // If no visible row matched, the step is ended through
                                // TutorialPlayer.done with false instead of waiting on a row that
                                // is not there.
                                if (!findResult) {
                                    TutorialPlayer.done("寻宝页领取任务奖励", false);
                                }
                            }
                        });
                        // While this tutorial is active, ACTION_MOVE events are consumed (return
                        // true), so the list cannot be scrolled away from the clipped row. Every
                        // other event passes through.
                        mUsertaskPulltorefreshListView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (TutorialPlayer.is("寻宝页领取任务奖励") && event.getAction() == MotionEvent.ACTION_MOVE) {
                                    // ignore
                                    return true;
                                }
                                return false;
                            }
                        });
                        // The same filter goes on the inner ListView too, so moves reaching either
                        // view are blocked.
                        mUsertaskListView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (TutorialPlayer.is("寻宝页领取任务奖励") && event.getAction() == MotionEvent.ACTION_MOVE) {
                                    // ignore
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                Logger.e("wjy", "UserTaskListActivity - onError: errorCode = " + errorCode + "  errorMessage = "
                        + errorMessage);

                // On error the list keeps its current items; the adapter is only asked to redraw
                // them.
                if (mUsertaskListAdapter != null) {
                    mUsertaskListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Converts the raw lists and hands them to the adapter, reordering only while the task-reward
     * tutorial is active.
     */
    private void updateUsertaskData(List<UserTask> dailyTaskList, List<UserTask> noviceList) {
        List<UserTaskListItemInfo> finalItemList = convertDBDataToAdapterData(dailyTaskList, noviceList);

        // An empty conversion changes nothing. For example, if no novice tasks came back and every
        // daily task had status 3, the previous items stay on screen.
        if (finalItemList != null && finalItemList.size() > 0) {
            mItemList.clear();
            mItemList.addAll(finalItemList);
            // 新手引导期间把任务 10108 移到列表顶部
            if (TutorialPlayer.is("寻宝页领取任务奖励")) {
                // Swaps rather than shifts. With 10108 at index 3, it trades places with item 0,
                // and the old first item moves to index 3.
                for (int i = 0; i < mItemList.size(); i++) {
                    UserTaskListItemInfo userTaskListItemInfo = mItemList.get(i);
                    if (userTaskListItemInfo != null && userTaskListItemInfo.mTaskInfo.id == 10108) {
                        Collections.swap(mItemList, 0, i);
                        break;
                    }
                }
            }
            mUsertaskListAdapter.setData(mItemList);
        }
    }

    @Override
    public void onClick(View v) {
        // Unknown ids fall through to default and do nothing.
        switch (v.getId()) {
        case R.id.shop_main_titlebar_mygift_icon:
            Intent iMyGift = new Intent(getActivity(), MyGiftActivity.class);
            startActivity(iMyGift);
            break;

        case R.id.shop_main_coupon_entrance:
            Intent iCouponEntrance = new Intent(getActivity(), CouponExchangeActivity.class);
            startActivity(iCouponEntrance);
            // Opening the coupon exchange ends the entrance tutorial started in init.
            TutorialPlayer.done("寻宝页进入点券商城");
            break;

        case R.id.shop_main_entrance_button:
            // Opens the gift list when a new gift is flagged, and the coupon exchange otherwise.
            // The flag is the same one that drives the button's text in updateGiftNewArrived.
            if(ShopDataManager.getIsNewGiftExchange()) {
                Intent iMyGiftEntrance = new Intent(getActivity(), MyGiftActivity.class);
                startActivity(iMyGiftEntrance);
            } else {
                Intent iCouponExchange = new Intent(getActivity(), CouponExchangeActivity.class);
                startActivity(iCouponExchange);
            }
            break;

        case R.id.shop_main_gold_button:
            StatCustomEventReporter.track("shop_gamecoin_icon");
            PayUtil.buyGameCoins(getActivity());
            break;

        case R.id.shop_main_diamond_button:
            // On the "BDS" client channel a bubble explains diamonds instead of opening the
            // purchase flow. Other channels log a stat event and start the diamond purchase.
            if (Utils.checkClientChannel("BDS")) {
                BubbleView.setContent("秒玩钻石",
                        "用途:\n" + "可兑换金币\n" + "获取方法:\n" + "通过充值购买,此版本不支持,充值请更新版本");
                BubbleView.show(getActivity(), mDiamondButton, 10, -2);
            } else {
                StatCustomEventReporter.track("shop_diamond_icon");
                PayUtil.buyDiamonds(getActivity());
            }
            break;

        case R.id.shop_main_coupon_button:
            BubbleView.show(getActivity(), mCouponButton, 10, 0);
            break;

        default:
            break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; hiding does nothing extra. The reload is posted
        // to the "thread_ui" handler with a 50 ms delay.
        if(!hidden) {
            HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadLastestUsertaskData();
                }
            }, 50);
        }
    }

    public void onSelected() {

    }

    public void onUnSelected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        doOnResume();
    }

    private void doOnResume() {
        HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLastestUsertaskData();
            }
        }, 50);
        // Reads the persisted new-gift flag on every resume, so the badge survives leaving and
        // returning to the page.
        updateGiftNewArrived(ShopDataManager.getIsNewGiftExchange());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The adapter's timer is cancelled on pause and again on destroy.
        mUsertaskListAdapter.cancelTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mUsertaskListAdapter.cancelTimer();
    }

    /**
     * 礼品记录变化事件,标记有新礼品到账
     * @param event
     */
    public void onEvent(GiftReportDBModifyEvent event) {
        // The flag is stored through ShopDataManager and not only shown, so doOnResume and the
        // entrance button see it later.
        ShopDataManager.setIsNewGiftExchange(true);
        updateGiftNewArrived(true);
    }

    public void onEvent(PayEvent event) {
        refreshPayState(event);
    }

    public void onEvent(UserTaskRefreshEvent event) {
        // Any posted refresh request triggers a full server fetch of the task list.
        loadLastestUsertaskData();
    }

    public void onEvent(ExchangeCoinInfoEvent event) {
        if (event != null) {
            refreshExchangeCoinState(event.mExchangeCoinInfos);
        }
    }

    private void refreshExchangeCoinState(List<ExchangeGameCoinItem> exchangeGameCoinItems) {
        // The privilege and add icons are mutually exclusive: exactly one is visible after each
        // call.
        if (ExchangeCoinInfoEvent.isPrivilegeAvaliable(exchangeGameCoinItems)) {
            mGameCoinPrivilegeImg.setVisibility(View.VISIBLE);
            mGameCoinAddImg.setVisibility(View.GONE);
        } else {
            mGameCoinAddImg.setVisibility(View.VISIBLE);
            mGameCoinPrivilegeImg.setVisibility(View.GONE);
        }
    }

    private void refreshPayState(PayEvent payEvent) {

        // Only event types 2 and 3 with success update the balances. Type 1 and all other types
        // leave the UI as it is.
        switch (payEvent.getEventType()) {
        case 1:
            if (payEvent.isSucess()) {

            }
            break;

        case 2:
            if (payEvent.isSucess()) {
                PersonalMoney personalMoney = payEvent.getCurrentMoney();
                updatePersonalMoneyUI(personalMoney);
            }
            break;

        case 3:
            if (payEvent.isSucess()) {
                PersonalMoney personalMoney = payEvent.getCurrentMoney();
                updatePersonalMoneyUI(personalMoney);
            }
            break;

        default:
            break;
        }
    }

    private void updatePersonalMoneyUI(PersonalMoney personalMoney) {
        // A null money object leaves all three texts unchanged. Diamonds and coins use addDot,
        // while coupons use addDotForMoney.
        if (personalMoney != null) {
            int diamondNum = personalMoney.getDiamondNum();
            int gameCoinNum = personalMoney.getGameCoinNum();
            int couponNum = personalMoney.getCouponNum();

            mDiamondText.setText(com.syrenor.common.utils.Utils.addDot(diamondNum));
            mGameCoinText.setText(com.syrenor.common.utils.Utils.addDot(gameCoinNum));
            mCouponText.setText(com.syrenor.common.utils.Utils.addDotForMoney(couponNum));
        }
    }


    private void updateGiftNewArrived(boolean isNewArrived) {
        // Switches the entrance button's background and label and the title-bar red dot together,
        // so all three always show the same state.
        if(isNewArrived) {
            mCouponEntranceActionButton.setBackgroundResource(R.drawable.shop_main_entrance_mygift_selector);
            mCouponEntranceActionButton.setText(" 礼品到账 >");
            mMyGiftRedDotIcon.setVisibility(View.VISIBLE);
        } else {
            mCouponEntranceActionButton.setBackgroundResource(R.drawable.shop_main_entrance_giftexchange_selector);
            mCouponEntranceActionButton.setText(" 礼品兑换 >");
            mMyGiftRedDotIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds adapter items with daily tasks first and novice tasks after, each in input order.
     * Null or empty inputs just contribute nothing.
     */
    private List<UserTaskListItemInfo> convertDBDataToAdapterData(List<UserTask> dailyTaskList, List<UserTask> noviceTaskList) {
        List<UserTaskListItemInfo> tempItemList = new ArrayList<>();
        if(dailyTaskList != null && dailyTaskList.size() > 0) {
            for (int i = 0; i < dailyTaskList.size(); i++) {
                // Daily tasks with status 3 are left out of the list. Novice tasks are all kept.
                if (dailyTaskList.get(i).status != 3) {
                    UserTaskListItemInfo dailyTaskItemInfo = new UserTaskListItemInfo();
                    dailyTaskItemInfo.mViewType = UserTaskListItemInfo.VIEW_TYPE_SINGLE;
                    dailyTaskItemInfo.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_DAILY;
                    dailyTaskItemInfo.mTaskInfo = dailyTaskList.get(i);
                    tempItemList.add(dailyTaskItemInfo);
                }
            }
        }

        if(noviceTaskList != null && noviceTaskList.size() > 0) {
            for(int i = 0; i < noviceTaskList.size(); i++) {
                UserTaskListItemInfo dailyTaskItemInfo = new UserTaskListItemInfo();
                dailyTaskItemInfo.mViewType = UserTaskListItemInfo.VIEW_TYPE_SINGLE;
                dailyTaskItemInfo.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_NVOICE;
                dailyTaskItemInfo.mTaskInfo = noviceTaskList.get(i);
                // Backgrounds alternate by novice index alone: 0 light, 1 normal, 2 light, and so
                // on, whatever daily items come before them.
                if(i % 2 == 0) {
                    dailyTaskItemInfo.mViewBgType = UserTaskListItemInfo.VIEWBG_TYPE_LIGHT;
                }else {
                    dailyTaskItemInfo.mViewBgType = UserTaskListItemInfo.VIEWBG_TYPE_NORMAL;
                }
                tempItemList.add(dailyTaskItemInfo);
            }
        }

        return tempItemList;
    }

}
