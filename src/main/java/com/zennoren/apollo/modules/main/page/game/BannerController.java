/*
 * Drives a looping horizontal banner carousel. It sizes items from the screen width, keeps the
 * item nearest the screen centre at full size while its neighbours shrink, snaps to an item when
 * scrolling stops, and auto-advances on a Timer. Scroll offsets are computed as if the list holds
 * repeated copies of the data, with the real items starting at slot sourceData.size(). When
 * needed, setSelection first jumps by one whole set so that each animation runs in the intended
 * direction. Tapping a side banner scrolls it to the centre, while tapping the centred banner or
 * its challenge button routes by operation type to an arena, recommended game, coupon, big-win,
 * React Native or browser screen. The setData variants refresh the adapter, and those that replace
 * the list also reset the indicator and re-apply the current selection.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.arena.ArenaActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.CraftInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationType;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.gameinfo.GetOperationGameListResponseInfo;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinActivity;
import com.zennoren.apollo.reactnative.common.CommonReactNativeActivity;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okio.ByteString;

/**
 * 控制Banner的初始化，样式，滑动和交互等
 */
public class BannerController {
    /**
     * Challenge button state; in this class only dismissChallengeBtn and onDestroy change it, to
     * DismissAnimating and Dismiss respectively.
     */
    private enum ChallengeBtnState {
        Show,
        ShowAnimating,
        Dismiss,
        DismissAnimating
    }

    private static final String TAG = BannerController.class.getSimpleName();

    private HorizontalListView mBannerListView;
    /**
     * startTimer cancels this first timer through pauseTimer and schedules a fresh one; null means
     * no auto-advance is scheduled.
     */
    private Timer loopTimer = new Timer();
    private BannerListAdapter mBannerAdapter;

    private int mTotalWidth = 0;
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    private int mMargin = 0;

    /**
     * Visible slot indices computed in onLayout; the old values are kept only to detect a change
     * between layout passes.
     */
    private int mCurrentFirstVisiblePosition = 0;
    private int mCurrentLastVisiblePosition = 0;
    private int mOldFirstVisiblePosition = 0;
    private int mOldLastVisiblePosition = 0;

    /**
     * Banner data indexed by real position 0..size-1, whose length is the size of one set of
     * copies in every scroll calculation; each assignment shown replaces null with an empty list.
     */
    private ArrayList<OperationInfo> sourceData = new ArrayList<>();
    private HitGameInfo mHitGameInfo = null;
    private int mBigWinUserRank;

    /**
     * mCurrentScrollX is the last offset stored by onLayout or onScrollIdle; mStartScrollX and
     * mFinishScrollX bracket one scroll so that onScrollIdle can tell its direction.
     */
    private int mCurrentScrollX = 0;
    private int mStartScrollX = 0;
    private int mFinishScrollX = 0;
    /**
     * Real index of the selected banner, written by setSelection after its bounds check passes,
     * and set to -1 by onDestroy so that later setSelection calls with it are rejected.
     */
    private int mCurrentSelectionIndex = 0;

    public enum Direction {LEFT, RIGHT, DEFAULT}

    /**
     * Direction hint read by the animated branch of setSelection; RIGHT means scrollX grows.
     */
    private Direction mCurrentDirection = Direction.DEFAULT;
    private ChallengeBtnState mCurrentChallengeState = ChallengeBtnState.Dismiss;

    private Activity mActivity;

    /**
     * The indicator is created before init because init ends with setSelection, whose onScroll
     * call selects an indicator dot.
     */
    public BannerController(Activity activity, LinearLayout indicatorContainer, HorizontalListView hListView, ArrayList<OperationInfo> data, HitGameInfo hitGameInfo) {
        mActivity = activity;
        mHitGameInfo = hitGameInfo;
        mBannerListView = hListView;
        sourceData = data;
        if (sourceData == null) {
            sourceData = new ArrayList<>();
        }
        mBannerIndicator = new BannerIndicator(activity, indicatorContainer, sourceData.size(), 0);
        init();
    }

    private void init() {
        // The list stays invisible until onInit has applied the first selection and set alpha back
        // to 1, so the unpositioned first layout is never shown.
        mBannerListView.setAlpha(0f);
        mTotalWidth = ScreenManager.getInstance().getScreenWidthPx();
        mItemWidth = (int) (mTotalWidth * BannerConstants.mItemWidthPercents);
        mItemHeight = (int) (mItemWidth / BannerConstants.mLengthHeightRatio);
        mMargin = (int) (mTotalWidth * BannerConstants.mMarginPercents);
        mBannerAdapter = new BannerListAdapter(mActivity, sourceData, mHitGameInfo, mMargin, mItemWidth, mItemHeight);
        mBannerListView.setAdapter(mBannerAdapter);
        // The cast requires the list to sit in a RelativeLayout; any other parent throws
        // ClassCastException here. The height is pinned to one item height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBannerListView.getLayoutParams();
        params.height = mItemHeight;
        mBannerListView.setLayoutParams(params);

        mBannerListView.setOnScrollListener(mOnScrollListener);
        mBannerListView.setOnTouchHookListener(mOnTouchHookListener);
        mBannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions count across the repeated copies, while realPosition and
                // centerPosition are indices into sourceData.
                int realPosition = mBannerAdapter.getRealPosition(position);
                int centerPosition = getPositionByScrollX(mCurrentScrollX);
                if (realPosition != centerPosition) {
                    //如果点击的不是当前中间的banner，则滚动到被点击的banner
                    if (position > sourceData.size() + centerPosition) {
                        mCurrentDirection = Direction.RIGHT;
                    } else if (position < sourceData.size() + centerPosition) {
                        mCurrentDirection = Direction.LEFT;
                    }
                    setSelection(realPosition, BannerConstants.SelectAnimationDuration);
                } else {
                    //如果点击的是当前中间的banner，则跳入详情页
                    onBannerClick(mBannerAdapter.getItem(position));
                }
            }
        });

        mBannerAdapter.setOnChallengeButtonCLickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mCurrentSelectionIndex straight to getItem, unlike the item-click path,
                // which passes the raw adapter position.
                OperationInfo info = mBannerAdapter.getItem(mCurrentSelectionIndex);
                onBannerClick(info);
            }
        });
        // startTimer schedules the first auto-advance loopGap ms later; setSelection(0) then jumps
        // to the first banner without animation.
        startTimer();
        setSelection(0);
    }

    public void setData(GetOperationGameListResponseInfo resultInfo) {
        if (resultInfo != null) {
            ArrayList<OperationInfo> operationInfos = new ArrayList<>();
            if (resultInfo.getOperationInfoList() != null) {
//                操作动画，新手引导
                if (TutorialPlayer.is("首页强制选择果冻点点消", true)) {
                    OperationInfo.Builder builder = new OperationInfo.Builder();
                    builder.game_id(8)
                            .pic_url(ByteString.of("/operation/banner_guodong_fake.png".getBytes()))
                            .button_pic(ByteString.of("我要挑战".getBytes()))
                            .operation_type(OperationType.kOperationTypeRecommend.getValue())
                    ;
                    resultInfo.getOperationInfoList().add(0, builder.build());

                    final Mask mask = Mask.getCurrentMask((Activity) mBannerListView.getContext());
                    // The callback finds the on-screen child whose holder carries the inserted
                    // game id and clips the mask around it; this relies on every child's tag being
                    // a ViewHolder.
                    TutorialPlayer.trigger("首页强制选择果冻点点消", new TutorialPlayer.ITutorialCallback() {
                        @Override
                        public void doTutorial(Step step) {
                            for (int i = 0; i < mBannerListView.getChildCount(); i++) {
                                android.view.View v = mBannerListView.getChildAt(i);
                                BannerListAdapter.ViewHolder holder = (BannerListAdapter.ViewHolder) v.getTag();
                                if (holder.operationInfo.game_id == 8) {
                                    mask.setExtraParam("maskColor", 0xdd000000);
                                    mask.setClip(v, Mask.ShapeType.ROUND_RECT,
                                            mBannerListView.getContext().getResources().getDrawable(R.drawable.tutorial_jiantou), 80, "试玩经典游戏");
                                }
                            }
                        }
                    });
                }
                operationInfos.addAll(resultInfo.getOperationInfoList());
            }
            // If the response carries no list, sourceData becomes empty and the setSelection call
            // below logs and returns.
            sourceData = operationInfos;

            mBannerAdapter.setData(resultInfo);
            mHitGameInfo = resultInfo.getArenaGameInfo();
            ReactNativeBigWinActivity.setBigWinInfo(resultInfo.getBigWinInfo());
            // The indicator is reset with its first dot selected; setSelection then re-applies the
            // previous index, which is rejected when it no longer fits the new size.
            mBannerIndicator.setCount(sourceData.size(), 0);

            setSelection(mCurrentSelectionIndex);
        }
    }

    /**
     * Replaces the list; the adapter is refreshed and the selection re-applied only once init has
     * created the adapter.
     */
    public void setData(ArrayList<OperationInfo> data) {
        sourceData = data;
        if (sourceData == null) {
            sourceData = new ArrayList<>();
        }
        if (mBannerAdapter != null) {
            mBannerAdapter.setData(data, mHitGameInfo);
            setSelection(mCurrentSelectionIndex);
        }
        mBannerIndicator.setCount(sourceData.size(), 0);
    }

    /**
     * Only the arena info is swapped; the list and the indicator keep their size.
     */
    public void setData(HitGameInfo hitGameInfo) {
        mHitGameInfo = hitGameInfo;
        if (mBannerAdapter != null) {
            mBannerAdapter.setData(hitGameInfo);
        }
    }

    /**
     * Null infos are ignored here and in setData(CraftInfo), so these calls cannot clear data
     * already held by the adapter.
     */
    public void setData(BigWinInfo bigWinInfo) {
        if (bigWinInfo != null) {
            if (mBannerAdapter != null) {
                mBannerAdapter.setData(bigWinInfo);
            }
        }
    }

    public void setData(CraftInfo craftInfo) {
        if (craftInfo != null) {
            if (mBannerAdapter != null) {
                mBannerAdapter.setData(craftInfo);
            }
        }
    }


    public void setSelection(int i) {
        setSelection(i, 0);
    }

    /**
     * Any out-of-range index, including every index on an empty list, is logged and ignored with
     * the selection unchanged. A duration of 0 or less jumps at once; a positive duration animates
     * after the wrap step.
     */
    public void setSelection(final int index, final int duration) {
        if (sourceData.size() == 0 || index < 0 || index >= sourceData.size()) {
            Log.e(TAG, "setSelection out of bounds");
            return;
        }
        final int targetX = getScrollXByPosition(index);
        if (duration <= 0) {
            mBannerListView.scrollToImmediately(targetX);
            onScroll();
            showChallengeBtn();
        } else {
            onScroll();
            // With 4 banners and 720-pixel items on a 1080 screen, moving RIGHT from index 3 to 0
            // gives target 720*4-180 = 2700 and current 720*7-180 = 4860. So scrollFor(-4) moves
            // back 2880 to 1980, an identical copy, and the animation then runs one item to the
            // right.
            if (mCurrentDirection == Direction.LEFT && targetX >= mCurrentScrollX + mItemWidth) {
                scrollFor(sourceData.size());
            } else if (mCurrentDirection == Direction.RIGHT && targetX <= mCurrentScrollX - mItemWidth) {
                scrollFor(-sourceData.size());
            }
            // The animated scroll is posted so that it starts after the current UI-thread work,
            // including the instant jump above; onScroll runs again afterwards to rescale the
            // children.
            mBannerListView.post(new Runnable() {
                @Override
                public void run() {
                    mBannerListView.scrollTo(targetX, duration);
                    onScroll();
                }
            });
        }
        // Set at once, before any animation ends, so the challenge button listener and the touch
        // hook read the target index while the list is still moving.
        mCurrentSelectionIndex = index;
    }

    private void dismissChallengeBtn() {
        // Moves the state to DismissAnimating only when items exist and the button is neither
        // dismissed nor already dismissing.
        if (mBannerAdapter.getCount() > 0 && mCurrentChallengeState != ChallengeBtnState.Dismiss && mCurrentChallengeState != ChallengeBtnState.DismissAnimating) {
            mCurrentChallengeState = ChallengeBtnState.DismissAnimating;
        }
    }

    private void showChallengeBtn() {
        if (mBannerAdapter.getCount() > 0 && mCurrentChallengeState != ChallengeBtnState.Show && mCurrentChallengeState == ChallengeBtnState.ShowAnimating) {
        }
    }

    private int getScrollXByPosition(int position) {
        // offset is half the space left beside a centred item, a sixth of the screen width, so the
        // item lands centred. With 5 banners on a 1080-pixel screen, position 2 gives 720*(5+2) -
        // 180 = 4860.
        int offset = (int) ((1 - BannerConstants.mItemWidthPercents) / 2 * mTotalWidth);
        return mItemWidth * (sourceData.size() + position) - offset;
    }

    private int getPositionByScrollX(int scrollX) {
        // Maps the screen centre to a slot and folds it into 0..size-1; offset 4860 gives
        // floor((540+4860)/720) = 7, and 7 % 5 = 2. An empty list yields 0.
        return sourceData.size() == 0 ? 0 : ((int) Math.floor((float) (mTotalWidth / 2 + scrollX) / mItemWidth) % sourceData.size());
    }

    private BannerIndicator mBannerIndicator;

    public void scrollFor(int count) {

        // Shifts by whole item widths without animation; a count of sourceData.size() moves by
        // exactly one set of copies, so the same banner stays under the centre.
        int scrollX = mItemWidth * count;
        mBannerListView.scrollForImmediately(scrollX);
        onScroll();

    }

    public void onScroll() {
        // Each child's scale is 1 - 0.2 * decelerate(d), where d is the distance of its centre
        // from the screen middle in item widths. For example, d = 0 gives 1.0, d = 0.5 gives 1 -
        // 0.2*0.75 = 0.85, and d = 1 gives 0.8, clamped to MIN_SCALE..MAX_SCALE.
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        float listMiddlePosition = mTotalWidth / 2;
        int listChildCount = mBannerListView.getChildCount();
        for (int i = 0; i < listChildCount; i++) {
            View itemContent = mBannerListView.getChildAt(i);
            // getLeft is relative to the list, so comparing it with half the screen width holds
            // when the list spans the screen from its left edge.
            float itemMiddlePosition = itemContent.getLeft() + mItemWidth / 2;

            float cur = interpolator.getInterpolation(Math.abs((listMiddlePosition - itemMiddlePosition) / mItemWidth));
            float dif = (BannerConstants.MAX_SCALE - BannerConstants.MIN_SCALE) * cur;
            float res = 1 - dif;
            if (res < BannerConstants.MIN_SCALE) {
                res = BannerConstants.MIN_SCALE;
            } else if (res > BannerConstants.MAX_SCALE) {
                res = BannerConstants.MAX_SCALE;
            }
            itemContent.setScaleX(res);
            itemContent.setScaleY(res);
            itemContent.invalidate();
        }

        // The indicator follows mCurrentScrollX as last stored; when called from onLayout, that
        // value is still the previous pass's offset.
        mBannerIndicator.select(getPositionByScrollX(mCurrentScrollX));
    }

    public void onFirstVisiblePositionChange(int oldFirstVisiblePositionY, int mCurrentFirstVisiblePositionY) {
    }

    public void onLastVisiblePositionChange(int oldLastVisiblePositionY, int currentLastVisiblePositionY) {
    }

    public void onPause() {
        pauseTimer();
    }

    /**
     * The selection becomes -1, so a later setSelection(mCurrentSelectionIndex), such as the one
     * in onInit, is rejected by its bounds check.
     */
    public void onDestroy() {
        mCurrentChallengeState = ChallengeBtnState.Dismiss;
        mCurrentScrollX = 0;
        mCurrentSelectionIndex = -1;

        mTotalWidth = 0;
        mItemWidth = 0;
        mItemHeight = 0;
        mMargin = 0;

        mCurrentFirstVisiblePosition = 0;
        mCurrentLastVisiblePosition = 0;
        mOldFirstVisiblePosition = 0;
        mOldLastVisiblePosition = 0;

        sourceData = new ArrayList<>();
        mHitGameInfo = null;

        mCurrentScrollX = 0;
        mStartScrollX = 0;
    }

    /**
     * Restarts the auto-advance that onPause stopped and reapplies the child scaling.
     */
    public void onResume() {
        startTimer();
        onScroll();
    }

    private HorizontalListView.OnScrollListener mOnScrollListener = new HorizontalListView.OnScrollListener() {

        @Override
        public void onInit() {
            // Two nested posts: the first applies the stored selection, and the second reveals the
            // list one loop pass later, after that jump has been laid out.
            mBannerListView.post(new Runnable() {
                @Override
                public void run() {
                    setSelection(mCurrentSelectionIndex);
                    mBannerListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mBannerListView.setAlpha(1.0f);
                        }
                    });
                }
            });
        }

        @Override
        public void onLayout(int scrollX) {
            onScroll();
            mCurrentScrollX = scrollX;
            // Integer division: offset 4860 with 720-pixel items on a 1080 screen gives first slot
            // 6 and last slot (1080+4860)/720 = 8.
            mCurrentFirstVisiblePosition = (int) Math.floor(scrollX / mItemWidth);
            mCurrentLastVisiblePosition = (int) Math.floor((mTotalWidth + scrollX) / mItemWidth);
            if (mCurrentFirstVisiblePosition != mOldFirstVisiblePosition) {
                onFirstVisiblePositionChange(mOldFirstVisiblePosition, mCurrentFirstVisiblePosition);
            }
            // The old values are always overwritten after the comparison, so each change fires its
            // callback once.
            mOldFirstVisiblePosition = mCurrentFirstVisiblePosition;

            if (mCurrentLastVisiblePosition != mOldLastVisiblePosition) {
                onLastVisiblePositionChange(mOldLastVisiblePosition, mCurrentLastVisiblePosition);
            }
            mOldLastVisiblePosition = mCurrentLastVisiblePosition;
        }

        @Override
        public void onStartScroll(int scrollX) {
            // The start offset is saved for onScrollIdle to compare with the resting offset; the
            // button starts dismissing as soon as scrolling begins.
            mStartScrollX = scrollX;
            dismissChallengeBtn();
        }

        @Override
        public void onScrollIdle(int scrollX) {

            mCurrentScrollX = scrollX;

            // The offset is stored first, so it stays current even when there is nothing to snap
            // to.
            if (sourceData == null || sourceData.size() == 0) {
                return;
            }

            mFinishScrollX = scrollX;
            if (mFinishScrollX > mStartScrollX) {
                mCurrentDirection = Direction.RIGHT;
            } else if (mFinishScrollX < mStartScrollX) {
                mCurrentDirection = Direction.LEFT;
            } else {
                mCurrentDirection = Direction.DEFAULT;
            }

            // Stopping at 5000 with 5 banners gives slot (540+5000)/720 = 7, and 7 % 5 = 2, with
            // target 4860; since the two differ, an animated setSelection snaps back 140 pixels. A
            // scroll that rests exactly on its target only calls showChallengeBtn.
            int selectionIndex = getPositionByScrollX(scrollX);
            int targetScrollX = getScrollXByPosition(selectionIndex);

            if (scrollX == targetScrollX) {
                //选定banner后显示挑战我按钮
                Log.d(TAG, "select finish,cur selectionIndex is " + selectionIndex);
                showChallengeBtn();
            } else {
                //选定item
                setSelection(selectionIndex, BannerConstants.SelectAnimationDuration);
                Log.d(TAG, "scroll state is idle,cur itemIndex is " + selectionIndex);
            }
        }
    };

    private View.OnTouchListener mOnTouchHookListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching pauses auto-advance, and lifting or cancelling restarts it with a full
            // loopGap delay.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pauseTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                startTimer();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (TutorialPlayer.is("首页强制选择果冻点点消", true)){
//                    新手引导流程，强制点击第一个
                    return true;
                }
                // Once the list is more than 100 pixels from the selected slot, the challenge
                // button starts dismissing; smaller movements leave it as it is.
                if (Math.abs(mCurrentScrollX - getScrollXByPosition(mCurrentSelectionIndex)) > 100) {
                    dismissChallengeBtn();
                }
            }
            return false;
        }
    };

    public void startTimer() {
        // No auto-advance runs while the tutorial is pending, so the carousel does not move on its
        // own during it.
        if (TutorialPlayer.is("首页强制选择果冻点点消", true)){
            return;
        }
        // pauseTimer always leaves loopTimer null, so the check below passes and repeated calls
        // never stack two timers.
        pauseTimer();
        if (loopTimer == null) {
            loopTimer = new Timer();
            try {
                // Timer tasks run on a background thread, so the work is posted to the list's UI
                // thread; the size is checked again there because the data may be replaced in
                // between.
                loopTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (sourceData.size() > 0) {
                            mBannerListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (sourceData.size() == 0) {
                                        return;
                                    }
                                    // The next index is the centred slot plus one, wrapping from 4
                                    // to 0 with 5 banners; RIGHT makes setSelection jump back one
                                    // set so that the wrap still animates rightwards.
                                    int index = (getPositionByScrollX(mCurrentScrollX) + 1) % sourceData.size();
                                    mCurrentDirection = Direction.RIGHT;
                                    setSelection(index, BannerConstants.SelectAnimationDuration);
                                }
                            });
                        }
                    }
                }, BannerConstants.loopGap, BannerConstants.loopGap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseTimer() {
        if (loopTimer != null) {
            // A cancelled Timer cannot schedule tasks again, so it is dropped and startTimer
            // builds a new one.
            loopTimer.cancel();
            loopTimer.purge();
            loopTimer = null;
        }
    }

    /**
     * Routes by operation_type; any type not matched below, including TYPE_OPERATION, opens
     * jump_url in the browser activity. A null item is only logged, and the tutorial is not marked
     * done.
     */
    private void onBannerClick(OperationInfo data) {
        if (data == null) {
            Logger.e(TAG, "onBannerClick,item is null");
            return;
        }
        if (data.operation_type == BannerConstants.TYPE_ARENA) {
            Intent intent = new Intent(mActivity, ArenaActivity.class);
            mActivity.startActivity(intent);
        } else if (data.operation_type == BannerConstants.TYPE_GAME_RECOMMEND) {
            // Game details arrive asynchronously; the game launches only when android_off_shelf is
            // not 1, the app version check passes, and MiniGameDownloadUtil reports success.
            GameDataManager.getInstance().getGameInfoById(data.game_id, new IResultListener<GameInfo>() {
                @Override
                public void onSuccess(final GameInfo gameInfo) {

                    if (gameInfo.android_off_shelf == 1) {
                        Toast.makeText(mActivity, "游戏已下架，不能玩了哦！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!Utils.compareVersion(mActivity, gameInfo.android_app_version.utf8())) {
                        Toast.makeText(mActivity, "新版秒玩才能玩该游戏哦，快升级吧！", Toast.LENGTH_SHORT).show();
                    } else {
                        MiniGameDownloadUtil.miniGameChallenge(mActivity, gameInfo, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                            @Override
                            public void onSuccess() {
                                GameUtil.launchGameDetailOrSingleGame(gameInfo, mActivity, null);
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(mActivity, "游戏未下载成功，请稍候再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void onError(int error, String message) {
                    Toast.makeText(mActivity, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (data.operation_type == BannerConstants.TYPE_LIMITED_ARENA) {
            Intent intent = new Intent(mActivity, LimitedArenaActivity.class);
            mActivity.startActivity(intent);
        } else if (data.operation_type == BannerConstants.TYPE_GIFT_NOTICE) {
            Intent intent = new Intent(mActivity, CouponExchangeActivity.class);
            mActivity.startActivity(intent);
        } else if (data.operation_type == BannerConstants.TYPE_BIG_WIN) {
            Intent intent = new Intent(mActivity, ReactNativeBigWinActivity.class);
            mActivity.startActivity(intent);
        } else if (data.operation_type == BannerConstants.TYPE_SPECIAL || data.operation_type == BannerConstants.TYPE_CRAFT) {
            Intent intent = new Intent(mActivity, CommonReactNativeActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("react_native_url", data.jump_url.utf8());
            intent.putExtra("react_game_id", data.game_id);
            // The English words become the title only outside a Chinese locale and when words_en
            // is present; otherwise words is used.
            intent.putExtra("title", !Utils.isLocalLanguageZH() && data.words_en != null ? data.words_en.utf8() : data.words.utf8());
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, X5BrowserActivity.class);
            intent.putExtra("BROWSER_ORIENTATION", 1);
            intent.putExtra("BROWSER_FULLSCREEN", 0);
            intent.putExtra("url", data.jump_url.utf8());
            mActivity.startActivity(intent);
        }
        // Marks the tutorial done after every non-null click; for a recommended game this runs
        // before the asynchronous lookup returns.
        TutorialPlayer.done("首页强制选择果冻点点消");
    }

}
