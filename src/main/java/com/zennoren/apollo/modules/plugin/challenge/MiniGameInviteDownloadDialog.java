/*
 * Shows the download progress of a mini-game that another player has invited the user to, and then
 * offers follow-up choices. Builder.create inflates the layout, binds the views in initView and
 * enters the connecting state through onStart. Callers then drive the dialog by calling onWaiting,
 * onDownload, onInstall, onPause, onMobileData, onFinish or onFail. A Timer ticks every 100 ms
 * while a progress state is active, and refreshProgress eases the progress bar toward the latest
 * target percent. The download, install and check states share the target percent, start time and
 * duration fields with that timer.
 */
package com.zennoren.apollo.modules.plugin.challenge;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.Timer;
import java.util.TimerTask;

public class MiniGameInviteDownloadDialog extends Dialog {

	private GameInfo mGameInfo;

	/**
	 * Holds one of the STATUS_ constants; refreshProgress animates the bar only in the
	 * downloading, install and checking states.
	 */
	private int mStatus;
	
	/**
	 * Set by the first onDownload call and never cleared, so onInstall and onStart do nothing once
	 * a download has reported progress.
	 */
	private boolean mIsNewDownloaded;

	private String mInvitorName;

	private TextView mTitleTxt;

	private ImageView mCloseImg;

	private ProgressBar mDownloadProgressView;

	private TextView mDownloadProgressTxt;

	private TextView mDescTxt;

	private View mBottomActionLayout_Single;

	private Button mActionCenterButton;

	private View mBottomActionLayout_Two;

	private Button mActionLeftButton;

	private Button mActionRightButton;

	/**
	 * Target percent for the bar; mLastPercent is the previous target that each animation cycle
	 * starts from; mLastDrawPercent is the highest value drawn so far, so the bar never moves
	 * backward.
	 */
	private int mPercent = 0;
	private int mLastPercent = 0;
	private int mLastDrawPercent = 0;
	
	private static final int PERCENT_DEFAULT_START_FACEDE = 36;
	private static final int PERCENT_INSTALL_MAX = 98;

	/**
	 * Durations are in milliseconds and are divided into the elapsed time to get the fraction of
	 * the current animation cycle.
	 */
	private static final float ANIMATION_DURATION_START_FACADE = 10000; // 加载时间10秒
	private static final float ANIMATION_DURATION_DOWNLOADING = 1000; // 加载时间
																		// 1秒
	private static final float ANIMATION_DURATION_INSTALL = 3000; // 安装
																	// 3秒

	
	private long mStartTime;
	private long mStartTime_Install;
	private Interpolator mAnimiationInterpolator = new LinearInterpolator();
	private float mAnimationLoadingDuration = ANIMATION_DURATION_START_FACADE;
	
	
	private TimerTask mAnimationTimerTask;
	/**
	 * Created here so that the first stopAnimation call always has a timer to cancel.
	 */
	private Timer mAnimationTimer = new Timer();
	
	private static final int STATUS_WAITING = 1;
	private static final int STATUS_CHECKING = 2;
	private static final int STATUS_DOWNLOADING = 3;
	private static final int STATUS_INSTALL = 4;
	private static final int STATUS_PAUSE = 5;
	private static final int STATUS_FAIL = 6;

	public MiniGameInviteDownloadDialog(Context context) {
		super(context);
	}

	public MiniGameInviteDownloadDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Must run before onStart or any state method, because those methods read the bound views and
	 * mGameInfo. The timer started here ticks without drawing, since refreshProgress ignores the
	 * waiting status.
	 */
	private void initView(View v, GameInfo gameinfo, String invitorName) {
		this.mTitleTxt = (TextView) v.findViewById(R.id.minigame_download_dialog_title);
		this.mCloseImg = (ImageView) v.findViewById(R.id.minigame_download_dialog_close);
		this.mDownloadProgressView = (ProgressBar) v.findViewById(R.id.minigame_download_dialog_progress_view);
		this.mDownloadProgressTxt = (TextView) v.findViewById(R.id.minigame_download_dialog_progress_text);
		this.mDescTxt = (TextView) v.findViewById(R.id.minigame_download_dialog_desc);
		this.mBottomActionLayout_Single = v.findViewById(R.id.minigame_download_dialog_actionlayout_single);
		this.mActionCenterButton = (Button) v.findViewById(R.id.minigame_download_dialog_action_center);
		this.mBottomActionLayout_Two = v.findViewById(R.id.minigame_download_dialog_actionlayout_two);
		this.mActionLeftButton = (Button) v.findViewById(R.id.minigame_download_dialog_action_left);
		this.mActionRightButton = (Button) v.findViewById(R.id.minigame_download_dialog_action_right);
		
		this.mGameInfo = gameinfo;
		this.mInvitorName = invitorName;
		this.mLastPercent = 0;
		this.mPercent = 0;
		mStatus = STATUS_WAITING;
		
		startAnimation();
		
		mTitleTxt.setText(mGameInfo.game_name.utf8());
	}
	

	/**
	 * 等待中
	 */
	public void onWaiting() {
		// Only the labels and close button change here; the timer keeps running but skips drawing
		// in this state.
		mStatus = STATUS_WAITING;
		
		mTitleTxt.setVisibility(View.VISIBLE);
		mCloseImg.setVisibility(View.VISIBLE);
		mDownloadProgressView.setVisibility(View.VISIBLE);
		mDownloadProgressTxt.setVisibility(View.VISIBLE);
		mBottomActionLayout_Single.setVisibility(View.GONE);
		mBottomActionLayout_Two.setVisibility(View.GONE);
		mDescTxt.setVisibility(View.VISIBLE);

		mTitleTxt.setText(mGameInfo.game_name.utf8() + " 火速下载中");
		mDescTxt.setText(mInvitorName + " 正在等待中，下载完毕直接开局");

		mDownloadProgressTxt.setText("等待下载");

		mCloseImg.setVisibility(View.VISIBLE);

		mCloseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	
	/**
	 * 暂停
	 */
	public void onPause() {
		// The timer keeps ticking, but refreshProgress skips drawing, so the bar freezes at its
		// last value.
		mStatus = STATUS_PAUSE;
	}
	
	
	
	/**
	 * 安装中 或者 已下载
	 */
	public void onInstall() {
		
		if(!mIsNewDownloaded){
			if(mStartTime<=0){
				mStartTime = System.currentTimeMillis();
			}
			
			// The longer 3-second cycle eases the bar from the last download target toward 98.
			mAnimationLoadingDuration = ANIMATION_DURATION_INSTALL;
			mStatus = STATUS_INSTALL;
			
			mLastPercent = mPercent;
			mPercent = PERCENT_INSTALL_MAX;
			
			if(mStartTime_Install<=0){
				mStartTime_Install = System.currentTimeMillis();
			}
			// Restarting the timer replaces any earlier one, so only one timer ever posts updates.
			startAnimation();
			
			
			mTitleTxt.setVisibility(View.VISIBLE);
			mCloseImg.setVisibility(View.VISIBLE);
			mDownloadProgressView.setVisibility(View.VISIBLE);
			mDownloadProgressTxt.setVisibility(View.VISIBLE);
			mDescTxt.setVisibility(View.VISIBLE);
			mBottomActionLayout_Single.setVisibility(View.GONE);
			mBottomActionLayout_Two.setVisibility(View.GONE);
			
			mTitleTxt.setText(mGameInfo.game_name.utf8());
			
			mDownloadProgressView.setProgress(100);
			mDownloadProgressTxt.setText("正在安装");
			
			
			mCloseImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
		}
	}

	/**
	 * 启动中
	 */
	@Override
	public void onStart() {
		
		// Also runs when the framework shows the dialog; the flag keeps a later show from
		// resetting the labels once a download is under way.
		if(!mIsNewDownloaded){
			mStatus = STATUS_CHECKING;
			

			// In the checking state both percents are still 0, so the ticks draw 0 until a
			// download or install sets a target.
			startAnimation();
			
			mTitleTxt.setVisibility(View.VISIBLE);
			mCloseImg.setVisibility(View.VISIBLE);
			mDownloadProgressView.setVisibility(View.VISIBLE);
			mDownloadProgressTxt.setVisibility(View.VISIBLE);
			mBottomActionLayout_Single.setVisibility(View.GONE);
			mBottomActionLayout_Two.setVisibility(View.GONE);
			mDescTxt.setVisibility(View.VISIBLE);

			mTitleTxt.setText(mGameInfo.game_name.utf8() + " 火速下载中");
			mDescTxt.setText(mInvitorName + " 正在等待中，下载完毕直接开局");

			mDownloadProgressTxt.setText("连接中...");

			mCloseImg.setVisibility(View.VISIBLE);
			mCloseImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * 下载中
	 */
	public void onDownload(float percent, long curSize, long totalSize, View.OnClickListener onCloseImgClicked) {
		
		mIsNewDownloaded = true;
		if(mStartTime<=0){
			mStartTime = System.currentTimeMillis();
		}
		
		mAnimationLoadingDuration = ANIMATION_DURATION_DOWNLOADING;
		mLastPercent = mPercent;
		// The fraction is scaled to percent, clamped to 100 and never allowed below the previous
		// target; with a target of 20, an input of 0.456 gives max(45, 20) = 45, and an input of
		// 0.1 keeps it at 20.
		mPercent = Math.min(100, Math.max((int)(percent*100), mPercent));
		mStatus = STATUS_DOWNLOADING;
		
		mTitleTxt.setVisibility(View.VISIBLE);
		mCloseImg.setVisibility(View.VISIBLE);
		mDownloadProgressView.setVisibility(View.VISIBLE);
		mDownloadProgressTxt.setVisibility(View.VISIBLE);
		mBottomActionLayout_Single.setVisibility(View.GONE);
		mBottomActionLayout_Two.setVisibility(View.GONE);
		mDescTxt.setVisibility(View.VISIBLE);

		mTitleTxt.setText(mGameInfo.game_name.utf8() + " 火速下载中");
		mDescTxt.setText(mInvitorName + " 正在等待中，下载完毕直接开局");
		
		
		mDownloadProgressView.postInvalidate();
		// Replaces the title set a few lines above, so the title ends up as the plain game name
		// while the percent text shows the number.
		mTitleTxt.setText(mGameInfo.game_name.utf8());
		mDownloadProgressTxt.setText(mPercent + "%");

		// Unlike the other states, the close action is supplied by the caller.
		mCloseImg.setOnClickListener(onCloseImgClicked);
	}
	
	
	/**
	 * A cancelled Timer cannot be scheduled again, so a new Timer is built after the old one is
	 * cancelled.
	 */
	private void startAnimation() {
		stopAnimation();
		
		mAnimationTimer = new Timer();
		mAnimationTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				refreshProgress();
			}
		};
		
		// Runs with no delay and then every 100 ms on the Timer's own background thread.
		mAnimationTimer.schedule(mAnimationTimerTask, 0, 100);
	}

	private void stopAnimation() {
		mAnimationTimer.cancel();
		mAnimationTimer.purge();
	}

	@Override
	protected void onStop() {
		// Stops the ticks when the dialog stops, so no more updates are posted to its views.
		stopAnimation();
		super.onStop();
	}
	
	private void refreshProgress(){
		
		if (mStatus == STATUS_DOWNLOADING || mStatus == STATUS_INSTALL || mStatus == STATUS_CHECKING) {
			// The task runs off the main thread, so the view update is posted to the UI thread.
			mDownloadProgressView.post(new Runnable() {
				
				@Override
				public void run() {
					
					// 按动画时长在上次进度与目标进度之间插值，且进度不回退
					float passTime = (System.currentTimeMillis() - mStartTime) / mAnimationLoadingDuration;
					
					// Only the fractional part of the elapsed cycles is kept, so the ease restarts
					// every duration, measured from the first mStartTime. For example, 700 ms into
					// a 1000 ms cycle gives 0.7.
					float percent = passTime - (int) passTime;
					// Squaring the linear value slows the start: 0.7 becomes 0.49.
					percent = (float) Math.pow(mAnimiationInterpolator.getInterpolation(percent), 2);
					// Snaps to the full target once the squared value reaches 0.95, which is about
					// 97.5% of the way through a cycle.
					if(percent>=0.95f){
						percent =1f;
					}
					
					// With a last target of 20, a target of 50 and an eased value of 0.49: 30 ×
					// 0.49 + 20 = 34.7, which truncates to 34.
					int tmpPercent = (int) ((mPercent - mLastPercent) * percent + mLastPercent);
					
					// When a cycle wraps and tmpPercent falls back toward mLastPercent, this keeps
					// the bar at the highest value already drawn.
					int finalPercent = Math.max(tmpPercent, mLastDrawPercent);
					mLastDrawPercent = finalPercent;
					
					mDownloadProgressView.setProgress(finalPercent);
				}
			});
		}
	}

	/**
	 * 3G/4G 网络
	 */
	public void onMobileData(long needDownloadSize, View.OnClickListener positiveButtonClickListener) {
		// Stops the progress ticks, hides the bar and close icon, and asks the user to confirm the
		// download over the mobile network with two buttons.
		stopAnimation();
		
		mTitleTxt.setVisibility(View.VISIBLE);
		mDescTxt.setVisibility(View.VISIBLE);
		mBottomActionLayout_Two.setVisibility(View.VISIBLE);
		mCloseImg.setVisibility(View.GONE);
		mDownloadProgressView.setVisibility(View.GONE);
		mDownloadProgressTxt.setVisibility(View.GONE);
		mBottomActionLayout_Single.setVisibility(View.GONE);

		mTitleTxt.setText("游戏剩余大小为" + convertSizeToString(needDownloadSize));
		mDescTxt.setText("您正在使用3G/4G网络，确定现在下载吗？");
		mActionLeftButton.setText("暂不下载");
		mActionRightButton.setText("继续下载");

		// The left button only dismisses; the right button runs the caller's listener.
		mActionLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mActionRightButton.setOnClickListener(positiveButtonClickListener);

	}

	/**
	 * 下载完成
	 */
	public void onFinish(View.OnClickListener positiveButtonClickListener) {
		// Stops the ticks and replaces the progress view with a prompt to start the game now or
		// later.
		stopAnimation();
		
		mTitleTxt.setVisibility(View.VISIBLE);
		mDescTxt.setVisibility(View.VISIBLE);
		mBottomActionLayout_Two.setVisibility(View.VISIBLE);
		mCloseImg.setVisibility(View.GONE);
		mDownloadProgressView.setVisibility(View.GONE);
		mDownloadProgressTxt.setVisibility(View.GONE);
		mBottomActionLayout_Single.setVisibility(View.GONE);

		mTitleTxt.setText("游戏下载完成");
		mDescTxt.setText("是否立即开始？");
		mActionLeftButton.setText("暂不");
		mActionRightButton.setText("立即开始");

		mActionLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mActionRightButton.setOnClickListener(positiveButtonClickListener);
	}

	/**
	 * 失败
	 */
	public void onFail(View.OnClickListener onCloseImgClicked, View.OnClickListener onRetryClicked) {
		// Marks the state as failed so any tick still pending draws nothing, then shows the single
		// retry button with caller-supplied close and retry actions.
		stopAnimation();
		
		mStatus = STATUS_FAIL;
		mTitleTxt.setVisibility(View.VISIBLE);
		mDescTxt.setVisibility(View.VISIBLE);
		mBottomActionLayout_Single.setVisibility(View.VISIBLE);
		mBottomActionLayout_Two.setVisibility(View.GONE);
		mCloseImg.setVisibility(View.VISIBLE);
		mCloseImg.setOnClickListener(onCloseImgClicked);
		
		mDownloadProgressView.setVisibility(View.GONE);
		mDownloadProgressTxt.setVisibility(View.GONE);

		mCloseImg.setOnClickListener(onCloseImgClicked);
		mTitleTxt.setText(mGameInfo.game_name.utf8());
		mDescTxt.setText("游戏下载出错");
		mActionCenterButton.setText("重新下载");
		mActionCenterButton.setOnClickListener(onRetryClicked);
	}

	/**
	 * Uses integer division, so values truncate: 1,572,864 bytes gives 1536 KB, which is shown as
	 * "1MB"; 500,000 bytes gives "488KB"; anything under 1024 bytes gives "0KB".
	 */
	public static String convertSizeToString(long byteSize) {
		int kb = (int) (byteSize / 1024);
		String size;
		if (kb >= 1024) {
			int mb = (int) (byteSize / 1024 / 1024);
			size = mb + "MB";
		} else {
			size = kb + "KB";
		}
		return size;
	}


	/**
	 * Builds a fully set-up dialog; constructing the dialog directly skips initView, and the state
	 * methods would then fail on unbound views.
	 */
	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public MiniGameInviteDownloadDialog create(GameInfo gameinfo, String invitorName) {
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MiniGameInviteDownloadDialog dialog = new MiniGameInviteDownloadDialog(context, R.style.Dialog);
			// The dialog cannot be closed by touching outside it, only through its close icon or
			// buttons.
			dialog.setCanceledOnTouchOutside(false);

			View layout = inflater.inflate(R.layout.minigame_invited_download_dialog, null);
			// Views are bound and the connecting state is applied before the layout is attached
			// with setContentView.
			dialog.initView(layout, gameinfo, invitorName);
			dialog.onStart();
			dialog.setContentView(layout);

			return dialog;
		}

	}
}
