/*
 * Base activity that wraps each subclass layout in a frame holding a title bar, a loading overlay,
 * a status-bar spacer and a background video view, and that can show a rotating banner of global
 * prize messages. onCreate inflates the frame, and the overridden setContentView calls put
 * subclass content inside its container and then bind views. A subclass opts into the banner by
 * calling showGlobalPrizeMessage, which registers this activity for bus events. onResume then
 * starts polling through GlobalMessager, and onPause stops it. Matching events fill a queue that
 * triggerGlobalShow drains one message every five seconds, fading the banner in on first use and
 * out when the queue is empty.
 */
package com.zennoren.apollo.modules.common;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.view.ApolloVideoView;
import com.facebook.device.yearclass.YearClass;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.GlobalPrizeMessageEvent;
import com.zennoren.apollo.modules.globalmessage.GlobalMessager;
import com.zennoren.apollo.modules.shop.GlobalMessageView;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;
import com.zennoren.apollo.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class TitleBarActivity extends BaseActivity {

    protected ApolloVideoView mVideoView;
    private View mApolloLoadingView;
    private View mStatusBarMarginView;
    protected TitleBar titleBar;
    protected FrameLayout titleBarContainer;
    public FrameLayout container;

    /**
     * Set once a subclass calls showGlobalPrizeMessage, and never cleared here; it decides whether
     * resume and pause start or stop polling.
     */
    private boolean isShowGlobalPrizeMessage = false;
    /**
     * True only between a resume that started polling and the next pause; onEvent drops every
     * event while it is false, so nothing is queued while paused.
     */
    private boolean isRunningGlobalMessage = false;

    /**
     * Zero or less accepts events for any game; a positive id keeps only events for that game, as
     * checked in onEvent.
     */
    private int gameId;

    private int gameGlobalMsgType;

    /**
     * First-in, first-out queue of messages waiting for display: onEvent appends to the end and
     * triggerGlobalShow removes from the front.
     */
    private ArrayList<GlobalMessageInfo> globalMessageCache = new ArrayList<>();

    private GlobalMessageView globalMessageView;
    /**
     * The pending five-second display callback, or null when no display chain is running.
     */
    private Runnable globalMsgRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because the overrides below inflate into the
        // container, which does not exist until this frame is inflated.
        super.setContentView(R.layout.layout_titlebar_activity);
        titleBarContainer = (FrameLayout) this.findViewById(R.id.title_container);
        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        container = (FrameLayout) this.findViewById(R.id.container);
        titleBar.setTitle(getTitle().toString());
        mVideoView = (ApolloVideoView) findViewById(R.id.background_video);
        mApolloLoadingView = this.findViewById(R.id.apollo_loading_view);
        mStatusBarMarginView = this.findViewById(R.id.titlebar_statusmargin);
        // Hidden by default; subclasses that need space for the status bar call
        // showStatusBarMarginView.
        mStatusBarMarginView.setVisibility(View.GONE);
        // Runs after every frame view has been looked up, so subclasses can use titleBar and
        // container here.
        initTitleBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts go into the container instead of replacing the frame; binding after the
        // inflate lets ButterKnife find the newly added views.
        this.getLayoutInflater().inflate(layoutResID, container);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        container.addView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        container.addView(view, params);
        ButterKnife.bind(this);
    }

    /**
     * Looked up on each call; the background image and the message banner are both added to this
     * view.
     */
    public ViewGroup getRootView() {
        return (ViewGroup) findViewById(R.id.ll_root_view);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void showLoadingView() {
        mApolloLoadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingView() {
        mApolloLoadingView.setVisibility(View.GONE);
    }

    public void showTitleBarLoadingView() {
        titleBar.showLoadingView();
    }

    public void dismissTitleBarLoadingView() {
        titleBar.dismissLoadingView();
    }
    public void showStatusBarMarginView() {
        mStatusBarMarginView.setVisibility(View.VISIBLE);
    }
    public void hideStatusBarMarginView() {
        mStatusBarMarginView.setVisibility(View.GONE);
    }

    /**
     * Package-visible so VideoCompletionListener can forward playback completion to it; set to
     * null in onDestroy.
     */
    MediaPlayer.OnCompletionListener onVideoCompletionListener;

    protected void showVideoBackground() {
        showVideoBackground("background2", true, null);
    }

    /**
     * Restyles the title bar for a dark backdrop by clearing its background and turning the back
     * icon and texts white. It then inserts a full-size, center-cropped image at index 0 of the
     * root view, so the image draws behind every other child.
     */
    protected void showVideoBackground(String videoName, boolean loop, MediaPlayer.OnCompletionListener onCompletionListener) {
        titleBar.setBackgroundResource(0);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is first sized to its
        // intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleBar.getLeftButton().setCompoundDrawables(drawable, null, null, null);
        titleBar.getLeftButton().setTextColor(getResources().getColor(R.color.white));
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        YearClass.get(getApplicationContext());
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.browser_bg);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getRootView().addView(imageView, 0);
    }

    /**
     * @param gameGlobalMsgType 全服广播消息类型
     * @param gameId            需要关注的的游戏ID
     */
    protected void showGlobalPrizeMessage(int gameGlobalMsgType, int gameId) {
        // Stores the filter used by polling and onEvent, and registers with the bus at most once;
        // polling itself starts only on the next startCheckGlobalMsg, normally from onResume.
        this.gameGlobalMsgType = gameGlobalMsgType;
        this.gameId = gameId;
        isShowGlobalPrizeMessage = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Filters each bus event by running state, game id and message type, then queues its messages.
     * Example: with gameId 0 an event from any game passes; with gameId 7 an event for game 3 is
     * dropped.
     */
    public void onEvent(GlobalPrizeMessageEvent event) {
        if (!isRunningGlobalMessage) {
            return;
        }
        if (gameId > 0 && gameId != event.gameId) {
            return;
        }
        if (gameGlobalMsgType != event.gameGlobalMsgType) {
            return;
        }
        List<GlobalMessageInfo> globalMessageList = event.messageInfos;
        // A null message list adds nothing but still reaches the start check below.
        if (globalMessageList != null) {
            for (int i = 0; i < globalMessageList.size(); i++) {
                globalMessageCache.add(globalMessageList.get(i));
            }
        }
        // The display chain starts only when none is pending, so a burst of events keeps a
        // single five-second callback.
        if (globalMsgRunnable == null) {
            triggerGlobalShow();
        }
    }

    /**
     * Shows the oldest queued message and schedules itself again after five seconds. The chain
     * ends when the queue is empty, and the banner then fades out and is removed.
     */
    private void triggerGlobalShow() {
        if (globalMessageCache.size() > 0) {
            if (globalMessageView == null) {
                // The banner is built on the first message and reused until the fade-out removes
                // it.
                globalMessageView = new GlobalMessageView(this);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) globalMessageView.getLayoutParams();
                if (rl == null) {
                    rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                // Converts 12dp to pixels with rounding: at density 2.0, 12 * 2.0 + 0.5 = 24.5,
                // which the cast truncates to 24.
                rl.leftMargin = rl.rightMargin = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int id = Integer.parseInt(field.get(obj).toString());
                    getResources().getDimensionPixelSize(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same rounding for a 65dp top margin: at density 3.0 this gives 195.5, cast to
                // 195.
                rl.topMargin = (int) (65 * getResources().getDisplayMetrics().density + 0.5f);
                globalMessageView.setLayoutParams(rl);
                AnimationUtils.fade(globalMessageView, 0.0f, 1.0f, 500);
                getRootView().addView(globalMessageView, rl);
            }
            // Stops any running fade on the reused view before the next text is shown.
            globalMessageView.clearAnimation();
            // Removing index 0 takes the oldest message, so messages show in arrival order.
            GlobalMessageInfo globalMessageInfo = globalMessageCache.remove(0);
            globalMessageView.setText(globalMessageInfo.message.utf8());
            globalMsgRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared before the next call, which installs a fresh callback if messages
                    // remain; once the queue drains it stays null, so the next event starts a new
                    // chain.
                    globalMsgRunnable = null;
                    triggerGlobalShow();
                }
            };
            // Posted on the banner view, which is the same view onDestroy later removes the
            // callback from.
            globalMessageView.postDelayed(globalMsgRunnable, 5 * 1000);
        } else {
            if (globalMessageView != null) {
                // The view stays attached and referenced until the 500 ms fade ends; only then is
                // it removed and set to null, so the next message builds a new banner.
                AnimationUtils.fade(globalMessageView, 1.0f, 0.0f, 500, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getRootView().removeView(globalMessageView);
                        globalMessageView = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Starts polling only if the activity opted in and polling is not already running; after this
     * call the running flag matches the opt-in flag.
     */
    public void startCheckGlobalMsg() {
        if (!isRunningGlobalMessage) {
            if (isShowGlobalPrizeMessage) {
                GlobalMessager.startCheckGlobalMessage(gameGlobalMsgType, gameId, true);
            }
            isRunningGlobalMessage = !!isShowGlobalPrizeMessage;
        }
    }

    /**
     * Same stop steps as onPause, so subclasses can halt polling while resumed; queued messages
     * and any pending display callback are left untouched.
     */
    public void pauseCheckGlobalMsg() {
        if (isShowGlobalPrizeMessage) {
            GlobalMessager.stopCheckGlobalMessage(gameGlobalMsgType, gameId);
        }
        isRunningGlobalMessage = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Video playback resumes together with message polling, and onPause pauses both.
        mVideoView.resume();
        startCheckGlobalMsg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        if (isShowGlobalPrizeMessage) {
            GlobalMessager.stopCheckGlobalMessage(gameGlobalMsgType, gameId);
        }
        isRunningGlobalMessage = false;
    }

    protected abstract void initTitleBar();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onVideoCompletionListener = null;
        mVideoView.stopPlayback();
        mVideoView = null;
        // Removes the pending callback so the display chain does not run on the banner after the
        // activity is destroyed.
        if (globalMsgRunnable != null && globalMessageView != null) {
            globalMessageView.removeCallbacks(globalMsgRunnable);
            globalMsgRunnable = null;
            globalMessageView = null;
        }
        // Balances the bus registration made in showGlobalPrizeMessage.
        EventBus.getDefault().unregister(this);
    }

}
