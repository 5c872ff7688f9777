/*
 * Runs a timed arena screen. A presentation model bound to the layout receives the arena info, the
 * rank list and rotating message text, and the activity works out which phase the arena is in and
 * schedules the matching checks. Arena info comes from launch extras and is reloaded on every
 * onResume; that reload converts server seconds into shifted local milliseconds and then picks a
 * branch. Before the start, a Handler delay and then a one-second forecast timer wait for the
 * start. While the arena runs, a one-second timer refreshes the countdown, rotates messages and
 * asks for more, and otherwise a reload may be posted for just after midnight. Timer work reaches
 * the UI through mHandler, and onStop cancels the pending checks.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.event.GlobalPrizeMessageEvent;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.common.time.TimeManager;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.globalmessage.GlobalMessager;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.limitedarena.pmodel.LimitedArenaBinderPM;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.limitedarena.util.LArenaUtil;
import com.zennoren.apollo.modules.limitedarena.view.PKResultLimitedArenaView;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;

public class LimitedArenaActivity extends TitleBarActivity {
	
	/**
	 * Presentation model that the layout is bound to in onCreate. Every change to the display,
	 * such as arena info, rank list, message text or countdown, goes through its setters.
	 */
	private LimitedArenaBinderPM mBinderPM;
	
	private GetArenaGameInfoRequest.ResponseInfo mArenaGameInfoRsp;
	private ArenaInfo mArenaGameInfo;
	/**
	 * Start and end times in local milliseconds. Each phase check compares them with
	 * System.currentTimeMillis().
	 */
	private long mArenaBeginTime;
	private long mArenaEndTime;

    /**
     * The last rank list received. The ongoing timer pushes it to the model again once it sees
     * that the arena has ended.
     */
    private GetArenaRankListRequest.ResponseInfo mRankListRsp;
	
	/**
	 * This Handler is created while the activity is constructed on the main thread, so everything
	 * posted to it runs on the UI thread. That lets the timer threads below hand view work to it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * The single pending delayed Runnable, shared by postDelayedTimeCheck and
	 * postDelayedTimeCheckTodayEnding. While it is non-null, neither method posts another. It is
	 * reset when it runs or when onStop removes it.
	 */
	private Runnable mRunnable;
	
	/**
	 * A java.util.Timer cannot take new tasks once it has been cancelled. For that reason each
	 * post method builds a fresh Timer after the pause method has cancelled the old one. The
	 * initial instances only let the pause methods run safely before anything is scheduled.
	 */
	private Timer mArenaGoIngTimer = new Timer();
	private TimerTask mArenaGoIngTimerTask;
	
	private Timer mArenaEndingTimer = new Timer();
	private TimerTask mArenaEndingTimerTask;
	
	private Timer mArenaForecastTimer = new Timer();
	private TimerTask mArenaForecastTimerTask;
	
	/**
	 * Forecast window of 5 × 60 × 1000 = 300,000 ms before the start, during which the forecast
	 * timer polls every second.
	 */
	public static final long FORECAST_TIME = 5 * 60 * 1000;
	
	/**
	 * Intent extra keys. launchSelf writes them and onCreate reads them.
	 */
	public static final String EXTRA_LARENAINFO_RSP = "larenainforsp";
	public static final String EXTRA_LARENAINFO_BEGINTIME = "begintime";
	public static final String EXTRA_LARENAINFO_ENDTIME = "endtime";
	
	/**
	 * Filled by the companion ViewBinder. This view is animated directly, while its text is set
	 * through the model.
	 */
	@Bind(R.id.limitedarena_globalmsg_content) TextView mGlobalMsgTxt;
	
	@Bind(R.id.limitedarena_rank_1_prize) TextView mIngRank1Prize;
	@Bind(R.id.limitedarena_rank_2_prize) TextView mIngRank2Prize;
	@Bind(R.id.limitedarena_rank_3_prize) TextView mIngRank3Prize;
	@Bind(R.id.limitedarena_rank_others_prize) TextView mIngRank4Prize;
	
	@Bind(R.id.limitedarena_myrank_left_desc) TextView mIngMyRankLeftDesc;
	@Bind(R.id.limitedarena_myrank_right_desc) TextView mIngMyRankRightDesc;

	@Bind(R.id.limitedarena_prize_1_number) TextView mWaitingRank1Prize;
	@Bind(R.id.limitedarena_prize_2_number) TextView mWaitingRank2Prize;
	@Bind(R.id.limitedarena_prize_3_number) TextView mWaitingRank3Prize;
	@Bind(R.id.limitedarena_prize_4_number) TextView mWaitingRank4Prize;

	/**
	 * Time the last message slide began. The ongoing tick compares it with
	 * GLOBAL_MSG_ANIMATION_DELTA.
	 */
	private long mLastGlobalMsgAnimationTime;
	private long mLastGlobalMsgRequestTime;
	/**
	 * Ticks arrive every second. As a result, a new message slides in at most every 4 s, each
	 * slide lasts 400 ms, and more messages are requested at most every 5 s.
	 */
	private static final long GLOBAL_MSG_ANIMATION_DELTA = 1000 * 4;
	private static final long GLOBAL_MSG_ANIMATION_DURATION = 400;
	private static final long GLOBAL_MSG_REQUEST_DELTA = 1000 * 5;
	/**
	 * Index of the message currently shown. It only ever increases and the list only ever grows,
	 * so earlier entries stay in the list after they have been shown.
	 */
	private int mGlobalMsgContentCurrentIndex = 0;
	private List<String> mGlobalMsgContentList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The timing probes come in before/after pairs that share a label. Each After closes the
		// matching Before.
		APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
		APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
		super.onCreate(savedInstanceState);
		APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
        // Registers for EventBus so that onEvent receives GlobalPrizeMessageEvent posts.
        EventBus.getDefault().register(this);
		
		mBinderPM = new LimitedArenaBinderPM();
       // Adds custom bindings for the image view types used in the layout, so that the model's
       // properties can drive them.
       BinderFactory binderFactory = new BinderFactoryBuilder()
               .add(new LeaderboardImageViewBinding().extend(ImageView.class))
               .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
               .add(new BindNetworkImageViewBinding().forView(BindNetworkImageView.class))
               .add(new LeaderboardImageViewBinding().extend(ImageView.class))
               .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
               .build();
       ViewBinder viewBinder = binderFactory.createViewBinder(this);
		APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
       View contentView = viewBinder.inflateAndBind(R.layout.limited_arena_activity, mBinderPM);
       setContentView(contentView);
		APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");

        showVideoBackground();

        // If the response extra is absent, getArenaInfo is called on null and throws. The catch
        // then leaves the fields at null or 0.
        try {
            mArenaGameInfoRsp = (GetArenaGameInfoRequest.ResponseInfo) getIntent().getSerializableExtra(EXTRA_LARENAINFO_RSP);
            mArenaBeginTime = getIntent().getLongExtra(EXTRA_LARENAINFO_BEGINTIME, 0);
            mArenaEndTime = getIntent().getLongExtra(EXTRA_LARENAINFO_ENDTIME, 0);
            mArenaGameInfo = mArenaGameInfoRsp.getArenaInfo();
        } catch (Exception e) {

        }

        // The screen is filled right away only when all three extras are usable. Otherwise it
        // stays empty until the onResume load answers.
        if (mArenaGameInfoRsp != null && mArenaBeginTime > 0 && mArenaEndTime > 0) {
            setTitleStringAndInit();
            mBinderPM.setArenaInfoRsp(mArenaGameInfoRsp, mArenaGameInfo, mArenaBeginTime, mArenaEndTime);
        }
		
		// Seeds the message list so that index 0 has text before any event arrives.
		mGlobalMsgContentList.add("今日比赛火热进行中~");
		mIngRank1Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mIngRank2Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mIngRank3Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mIngRank4Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mIngMyRankLeftDesc.setTypeface(Constants.getLArenaFontTypeFace());
		mIngMyRankRightDesc.setTypeface(Constants.getLArenaFontTypeFace());

		mWaitingRank1Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mWaitingRank2Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mWaitingRank3Prize.setTypeface(Constants.getLArenaFontTypeFace());
		mWaitingRank4Prize.setTypeface(Constants.getLArenaFontTypeFace());
		APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
	}

	@Override
	protected void onResume() {
		APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
		APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#" + "super.onResume");
		super.onResume();
		APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#" + "super.onResume");
		// Reloads on every resume. This is what schedules the checks again after onStop has
		// cancelled them.
		loadLastestData();
		APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#" + "onResume");
	}

	/**
	 * Sets the title to include the game name. If the arena is running, it also starts showing
	 * prize messages and stores true under a preference key built from the arena id. Nothing
	 * happens when mArenaGameInfoRsp is null, which is the state the past-arena branch of
	 * loadArenaGameInfo leaves.
	 */
	private void setTitleStringAndInit() {
		if (mArenaGameInfoRsp != null) {
			if (titleBar != null) {
				titleBar.setTitle("限时竞技场-" + mArenaGameInfoRsp.getArenaInfo().game_info.game_name.utf8());
			}
			if (LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime)) {
                showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgCompetition.getValue(), mArenaGameInfo.game_id);
				startCheckGlobalMsg();
				SharedPreferenceManager.getInstance().setBoolean("key_larena_forecast_dialog_prefix_" + mArenaGameInfoRsp.getArenaInfo().id, true);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (mRunnable != null) {
			mHandler.removeCallbacks(mRunnable);
			mRunnable = null;
		}
		// The going-on, ending and forecast timers are cancelled here. onResume reloads the arena
		// info, which schedules the checks again.
		pauseArenaGoIngTimeCheck();
		pauseArenaEndingTimeCheck();
		pauseArenaForecastTimeCheck();
	}
	
	private void loadLastestData() {
		loadArenaGameInfo();
	}
	
	/**
	 * Asks for the current arena info and, on success, stores it and picks one of two paths. If
	 * the start is on the same day and the end has not passed, it shows the arena and schedules
	 * its checks. Otherwise it falls back to the latest rank list. Errors are ignored at both
	 * levels, so the screen keeps whatever it showed before.
	 */
	private void loadArenaGameInfo() {
        LArenaProtocolUtil.getArenaGameInfo(false,new IResultListener<GetArenaGameInfoRequest.ResponseInfo>() {
            @Override
            public void onSuccess(GetArenaGameInfoRequest.ResponseInfo result) {
                if (result != null) {
                    mArenaGameInfoRsp = result;
                    mArenaGameInfo = mArenaGameInfoRsp.getArenaInfo();
                    // The 1000L factor keeps seconds-to-milliseconds in long arithmetic. For
                    // example, 1,700,000,000 s becomes 1,700,000,000,000 ms, which is far beyond
                    // the int range.
                    long beginTime = mArenaGameInfo.arena_begin_time * 1000L;
                    long endTime = mArenaGameInfo.arena_end_time * 1000L;
                    long currentTime = System.currentTimeMillis();
                    long timeDistance = TimeManager.getTimeDelta();
                    // Shifts the times by TimeManager's delta. For example, a start of 1,000 s
                    // with a delta of 2,000 ms gives 1,002,000 ms.
                    mArenaBeginTime = beginTime + timeDistance;
                    mArenaEndTime = endTime + timeDistance;
                    // The shifted times are saved to preferences and handed to
                    // PKResultLimitedArenaView.
                    ConfigsSharedPreferenceManager.getInstance().setLong("limitedArenaBeginTime",mArenaBeginTime);
                    ConfigsSharedPreferenceManager.getInstance().setLong("limitedArenaEndTime",mArenaEndTime);
                    PKResultLimitedArenaView.saveLimitedArenaTimeRange(mArenaBeginTime,mArenaEndTime);
                    // A copy kept for the nested callback, so that it can shift that response's
                    // times by the same delta.
                    long finalTimeDistance = timeDistance;
                    // Date.getDay returns the weekday (0–6), so the first half of this test passes
                    // when now and the start share a weekday. For example, now 10:00, start 20:00
                    // and end 21:00 on that day take the first branch.
                    if (new Date(currentTime).getDay() == new Date(mArenaBeginTime).getDay() && mArenaEndTime >= currentTime) {
                        setTitleStringAndInit();
                        mBinderPM.setArenaInfoRsp(mArenaGameInfoRsp, mArenaGameInfo, mArenaBeginTime, mArenaEndTime);
                        // postDelayedTimeCheck covers the wait before the start. loadArenaRankList
                        // acts only if the arena is already running.
                        postDelayedTimeCheck();
                        loadArenaRankList(1);
                    } else {
                        // Nothing current applies, so the arena info is taken from rank-list
                        // response 1 instead.
                        LArenaProtocolUtil.getArenaRankList(1,mArenaGameInfoRsp.getArenaInfo().game_id,new IResultListener<GetArenaRankListRequest.ResponseInfo>() {
                            @Override
                            public void onSuccess(GetArenaRankListRequest.ResponseInfo result) {
                                if (result != null) {
                                    // Clearing the response makes setTitleStringAndInit and
                                    // postDelayedTimeCheck do nothing and makes onEvent drop every
                                    // message. The model receives null for it.
                                    mArenaGameInfoRsp = null;
                                    mRankListRsp = result;
                                    mArenaGameInfo = result.getArenaInfo();
                                    long beginTime = mArenaGameInfo.arena_begin_time * 1000L;
                                    long endTime = mArenaGameInfo.arena_end_time * 1000L;

                                    mArenaBeginTime = finalTimeDistance + beginTime;
                                    mArenaEndTime = finalTimeDistance + endTime;
                                    ConfigsSharedPreferenceManager.getInstance().setLong("limitedArenaBeginTime",mArenaBeginTime);
                                    ConfigsSharedPreferenceManager.getInstance().setLong("limitedArenaEndTime",mArenaEndTime);

                                    setTitleStringAndInit();

                                    mBinderPM.setArenaInfoRsp(mArenaGameInfoRsp, mArenaGameInfo, mArenaBeginTime, mArenaEndTime);
                                    mBinderPM.setRankListRsp(result);
                                    // Posts a reload for just after midnight, but only if
                                    // isArenaEndIngToday holds.
                                    postDelayedTimeCheckTodayEnding();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
	}
	
	/**
	 * Only while the arena is running. It starts the one-second ongoing timer before requesting
	 * the list, so the countdown runs even if the request fails.
	 */
	private void loadArenaRankList(int rankType) {
		if (LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime)) {
			postArenaGoIngTimeCheck();
			LArenaProtocolUtil.getArenaRankList(rankType, mArenaGameInfo.game_id, new IResultListener<GetArenaRankListRequest.ResponseInfo>() {

				@Override
				public void onSuccess(GetArenaRankListRequest.ResponseInfo result) {
					if (result != null) {
						mRankListRsp = result;
						mBinderPM.setRankListRsp(result);
					}
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					
				}
			});
		}
	}
	
	/**
	 * Shows the competition prize message for the current game and starts checking for more, but
	 * only once arena info exists.
	 */
	public void loadGlobalMsg() {
		if (mArenaGameInfo != null) {
            showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgCompetition.getValue(), mArenaGameInfo.game_id);
            startCheckGlobalMsg();
		}
	}
	
	/**
	 * Acts only when no delayed Runnable is pending, a current response exists and the arena has
	 * not started yet. Inside the 5-minute window it starts the forecast timer at once. Before
	 * that window it waits until the window opens.
	 */
	private void postDelayedTimeCheck() {
		if (mRunnable == null && mArenaGameInfoRsp != null) {
			if (!LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime)) {
				long currentTime = System.currentTimeMillis();
				if (mArenaBeginTime > currentTime) {
					if (mArenaBeginTime - currentTime <= FORECAST_TIME) {
						postArenaForecastTimeCheck();
					} else {
						if (mRunnable == null) {
							mRunnable = new Runnable() {
								@Override
								public void run() {
									mBinderPM.setArenaInfoRsp(mArenaGameInfoRsp, mArenaGameInfo, mArenaBeginTime, mArenaEndTime);
									postArenaForecastTimeCheck();
									mRunnable = null;
								}
							};
						}
						// Waits until 5 minutes before the start. For example, a start 20 min away
						// gives 1,200,000 − 300,000 = 900,000 ms.
						mHandler.postDelayed(mRunnable, mArenaBeginTime - currentTime - FORECAST_TIME);
					}
				}
			}
		}
	}
	
	/**
	 * If the arena ends today, schedules a reload of the arena info for just after the next
	 * midnight.
	 */
	private void postDelayedTimeCheckTodayEnding() {
		if (mRunnable == null) {
			if (LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
				long currentTime = System.currentTimeMillis();
				int currentHour = new Date(currentTime).getHours();
				int currentMinutes = new Date(currentTime).getMinutes();
				// Works from hours and minutes only, then adds 1 s. For example, at 22:30 it
				// computes 2 × 3,600,000 − 30 × 60,000 + 1,000 = 5,401,000 ms. Seconds already
				// elapsed are not subtracted.
				long delayTime = (24 - currentHour) * 60 * 60 * 1000 - currentMinutes * 60 * 1000 + 1000;
                mRunnable = new Runnable() {
					@Override
					public void run() {
						loadArenaGameInfo();
						mRunnable = null;
					}
				};
				mHandler.postDelayed(mRunnable, delayTime);
			}
		}
	}
	
	/**
	 * Each tick runs on the timer thread and posts all view work to mHandler.
	 */
	private void postArenaGoIngTimeCheck() {
		pauseArenaGoIngTimeCheck();
		mArenaGoIngTimer = new Timer();
		mArenaGoIngTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Once the arena has ended, the tick stops the timer and shows the last rank list
				// again. The tick below is still posted this one last time.
				if (!LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime)) {
					pauseArenaGoIngTimeCheck();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mBinderPM.setRankListRsp(mRankListRsp);
						}
					});
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						long curr = System.currentTimeMillis();
						if (curr - mLastGlobalMsgAnimationTime >= GLOBAL_MSG_ANIMATION_DELTA) {
							animationGlobalMsgTxt();
							// Only once the rotation has reached the last message and 5 s have
							// passed since the last request. Replies come back through onEvent and
							// extend the list.
							if (mGlobalMsgContentList.size() <= mGlobalMsgContentCurrentIndex + 1 &&
									curr - mLastGlobalMsgRequestTime >= GLOBAL_MSG_REQUEST_DELTA && mArenaGameInfo != null) {
								mLastGlobalMsgRequestTime = System.currentTimeMillis();
                                GlobalMessager.startCheckGlobalMessage(GlobalMessageType.kGlobalMsgCompetition.getValue(), mArenaGameInfo.game_id, false);
							}
						}
						// Refreshes the countdown text on every tick, whether or not a slide
						// happened.
						mBinderPM.updateTimeoutTxt();
					}
				});
			}
		};
		// Runs the first tick immediately, then one every 1000 ms.
		mArenaGoIngTimer.schedule(mArenaGoIngTimerTask, 0, 1000);
	}
	
	/**
	 * Every minute, stops itself if the arena has not started yet, and otherwise reloads the arena
	 * info. The first run is after 60 s.
	 */
	private void postArenaEndingTimeCheck() {
		pauseArenaEndingTimeCheck();
		mArenaEndingTimer = new Timer();
		mArenaEndingTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (mArenaGameInfoRsp != null) {
					long currentTime = System.currentTimeMillis();
					if (currentTime < mArenaBeginTime) {
						pauseArenaEndingTimeCheck();
					} else {
						loadArenaGameInfo();
					}
				} else {
					loadArenaGameInfo();
				}
			}
		};
		mArenaEndingTimer.schedule(mArenaEndingTimerTask, 60 * 1000, 60 * 1000);
	}
	
	/**
	 * Polls every second, starting now, until the arena starts. Until then it keeps pushing the
	 * arena info to the model.
	 */
	private void postArenaForecastTimeCheck() {
		pauseArenaForecastTimeCheck();
		mArenaForecastTimer = new Timer();
		mArenaForecastTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (!LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime)) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mBinderPM.setArenaInfoRsp(mArenaGameInfoRsp, mArenaGameInfo, mArenaBeginTime, mArenaEndTime);
						}
					});
				} else {
					// At the start it stops polling, then on the UI thread starts the messages,
					// refreshes the model and loads rank list 1. Loading that list starts the
					// ongoing timer.
					pauseArenaForecastTimeCheck();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
                            showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgCompetition.getValue(), mArenaGameInfo.game_id);
                            startCheckGlobalMsg();
							mBinderPM.setArenaInfoRsp(mArenaGameInfoRsp, mArenaGameInfo, mArenaBeginTime, mArenaEndTime);
                            loadArenaRankList(1);
						}
					});
				}
			}
		};
		mArenaForecastTimer.schedule(mArenaForecastTimerTask, 0, 1000);
	}
	
	/**
	 * cancel drops every scheduled task and purge clears the queue. After this the timer is
	 * unusable, which is why postArenaGoIngTimeCheck replaces it.
	 */
	private void pauseArenaGoIngTimeCheck() {
		mArenaGoIngTimer.cancel();
		mArenaGoIngTimer.purge();
	}
	
	private void pauseArenaEndingTimeCheck() {
		mArenaEndingTimer.cancel();
		mArenaEndingTimer.purge();
	}
	
	private void pauseArenaForecastTimeCheck() {
		mArenaForecastTimer.cancel();
		mArenaForecastTimer.purge();
	}
	
	/**
	 * The plain title set here is replaced by setTitleStringAndInit once arena info is known. The
	 * right button opens the rules dialog.
	 */
	@Override
	protected void initTitleBar() {
		titleBar.setTitle("限时竞技场");
		Drawable drawable = getResources().getDrawable(R.drawable.icon_guide);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleBar.getRightButton().setCompoundDrawables(null, null, drawable, null);
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		titleBar.getRightButton().setText("");
		titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
			// Held on the listener so that repeated taps show only one dialog. It is reset on
			// dismiss, which lets a later tap open a new one.
			private LArenaRuleDialog guideDialog;
			@Override
			public void onClick(View v) {
				if (guideDialog == null) {
					guideDialog = new LArenaRuleDialog(LimitedArenaActivity.this);
					// The dialog receives the start and end times as they stand when it is
					// created.
					guideDialog.setData(mArenaBeginTime, mArenaEndTime);
					guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							guideDialog = null;
						}
					});
					guideDialog.show();
				}
			}
		});
	}

    @Override
    public void onEvent(GlobalPrizeMessageEvent event) {
        Logger.d(TAG, "onEvent - GlobalPrizeMessageEvent - " + event);
        if (mArenaGameInfoRsp != null && event.gameGlobalMsgType == GlobalMessageType.kGlobalMsgCompetition.getValue() && event.gameId == mArenaGameInfoRsp.getArenaInfo().game_id) {
            List<GlobalMessageInfo> messageInfos = event.messageInfos;
            if (messageInfos != null) {
                Logger.d(TAG, "onEvent - GlobalPrizeMessageEvent - size is " + messageInfos.size());
                for (int i = 0; i < messageInfos.size(); i++) {
                    String msg = messageInfos.get(i).message.utf8();
                    mGlobalMsgContentList.add(msg);
                }
            }
        }
    }
    /**
     * When the current message is the last one in the list, it is set again without animation.
     * When more messages follow, the current text slides up and fades out, and only at the end of
     * that slide does the index advance and the next text slide in. For example, with 3 messages
     * at index 0, the index becomes 1 after the slide.
     */
    private void animationGlobalMsgTxt() {
    	if (mGlobalMsgContentList.size() <= mGlobalMsgContentCurrentIndex + 1) {
    		if (mGlobalMsgContentList.size() > mGlobalMsgContentCurrentIndex) {
    			mBinderPM.setGlobalMsgContent(mGlobalMsgContentList.get(mGlobalMsgContentCurrentIndex));
    		}
    	} else {
			if (mGlobalMsgContentList.size() > mGlobalMsgContentCurrentIndex) {
				mBinderPM.setGlobalMsgContent(mGlobalMsgContentList.get(mGlobalMsgContentCurrentIndex));
			}
			// The old text rises half its own height and fades out. The new text rises from half a
			// height below and fades in.
			TranslateAnimation translateAnimationLastUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
					TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
			AlphaAnimation alphaAnimationLastUp = new AlphaAnimation(1.0f, 0.0f);
    		AnimationSet animationSetLastUp = new AnimationSet(true);
    		animationSetLastUp.setDuration(GLOBAL_MSG_ANIMATION_DURATION);
    		animationSetLastUp.setInterpolator(new DecelerateInterpolator());
    		animationSetLastUp.addAnimation(translateAnimationLastUp);
    		animationSetLastUp.addAnimation(alphaAnimationLastUp);
    		
    		
    		TranslateAnimation translateAnimationNewUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
					TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			AlphaAnimation alphaAnimationNewUp = new AlphaAnimation(0.0f, 1.0f);
			AnimationSet animationSetNewUp = new AnimationSet(true);
			animationSetNewUp.setDuration(GLOBAL_MSG_ANIMATION_DURATION);
			animationSetNewUp.setInterpolator(new AccelerateDecelerateInterpolator());
			animationSetNewUp.addAnimation(translateAnimationNewUp);
			animationSetNewUp.addAnimation(alphaAnimationNewUp);
			
			animationSetLastUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The size is checked again here because the list may have changed during the
					// 400 ms slide.
					if (mGlobalMsgContentList.size() > mGlobalMsgContentCurrentIndex + 1) {
						mGlobalMsgContentCurrentIndex++;
						mBinderPM.setGlobalMsgContent(mGlobalMsgContentList.get(mGlobalMsgContentCurrentIndex));
						mGlobalMsgTxt.startAnimation(animationSetNewUp);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
    		mGlobalMsgTxt.startAnimation(animationSetLastUp);
    		
    		// The time is recorded only when a slide starts. While the last message is on screen,
    		// the 4 s test therefore passes on every tick, and only the 5 s request throttle
    		// limits the requests.
    		mLastGlobalMsgAnimationTime = System.currentTimeMillis();
    	}
    }
	
	/**
	 * Starts the screen with arena info and times in local milliseconds. onCreate uses them only
	 * if the response is present and both times are above 0.
	 */
	public static void launchSelf(Context context, GetArenaGameInfoRequest.ResponseInfo arenaInfoRsp, long arenaCheckedBeginTime, long arenaCheckedEndTime) {
		Intent intent = new Intent(context, LimitedArenaActivity.class);
		intent.putExtra(EXTRA_LARENAINFO_RSP, arenaInfoRsp);
		intent.putExtra(EXTRA_LARENAINFO_BEGINTIME, arenaCheckedBeginTime);
		intent.putExtra(EXTRA_LARENAINFO_ENDTIME, arenaCheckedEndTime);
		context.startActivity(intent);
	}

    /**
     * Starts the screen without extras, so it is filled only when the onResume load succeeds.
     */
    public static void launchSelf(Context context) {
        Intent intent = new Intent(context, LimitedArenaActivity.class);
        context.startActivity(intent);
    }
}
