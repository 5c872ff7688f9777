/*
 * A dialog that shows a mini game's download or install progress and switches its layout between
 * states. Builder inflates the layout, and initView binds the views and stores the game info;
 * onStart then shows the checking state. The caller moves the dialog through its states with
 * onWaiting, onDownload, onInstall, onMobileData, onFinish and onFail. While the dialog runs, a
 * Timer ticks every 100ms on its own thread. Each tick posts to the progress bar, moving it from
 * mLastPercent toward mPercent along an eased curve. That makes the status and percent fields
 * shared between the timer thread and the UI thread.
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

public class MiniGameDownloadDialog extends Dialog {
	
	private TextView mTitleTxt;
	private TextView mDownloadProgressTxt;
	private TextView mDescTxt;
	private ImageView mCloseImg;
	private ProgressBar mDownloadProgressView;
	private View mBottomActionLayout_Single;
	private View mBottomActionLayout_Two;
	private Button mActionLeftButton;
	private Button mActionRightButton;
	private Button mActionCenterButton;
	
	private GameInfo mGameInfo;

	private static final int STATUS_WAITING = 1;
	private static final int STATUS_CHECKING = 2;
	private static final int STATUS_DOWNLOADING = 3;
	private static final int STATUS_INSTALL = 4;
	private static final int STATUS_PAUSE = 5;
	private static final int STATUS_FAIL = 6;
	/**
	 * refreshProgress animates only in the downloading, install and checking states.
	 */
	private int mStatus;
	private boolean mIsUpdate;
	/**
	 * Set by onDownload; after that, onStart and onInstall do nothing.
	 */
	private boolean mIsNewDownloaded;
	
	String mTips_Downloading = "正在下载";
	String mTips_Waiting = "等待下载";
	String mTips_Checking = "连接中...";
	String mTips_Installing = "正在安装";
	String mTips_Pausing = "已暂停";
	String mTips_Failed = "下载失败";
	
	/**
	 * Start and target of the bar animation in refreshProgress.
	 */
	private int mLastPercent;
	private int mPercent;
	/**
	 * Highest value drawn so far; it keeps the bar from moving backwards.
	 */
	private int mLastDrawPercent;
    private Interpolator mAnimiationInterpolator = new LinearInterpolator();
    /**
     * Length in ms of one easing cycle in refreshProgress for each state.
     */
    private static final float ANIMATION_DURATION_DOWNLOADING = 1000;
    private static final float ANIMATION_DURATION_START_FACADE = 10000;
    private static final float ANIMATION_DURATION_INSTALL = 3000;
    private static final int PERCENT_DEFAULT_START_FACEDE = 36;
    /**
     * Target percent while installing.
     */
    private static final int PERCENT_INSTALL_MAX = 98;
    private float mAnimationLoadingDuration = ANIMATION_DURATION_START_FACADE;
    private long mStartTime;
    private long mStartTime_Install;
	
	private Timer mAnimationTimer = new Timer();
	private TimerTask mAnimationTimerTask;

	public MiniGameDownloadDialog(Context context, int theme) {
		super(context, theme);
	}

	public MiniGameDownloadDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * initView must run before onStart, because onStart reads the bound views and mGameInfo.
		 * Dialog also calls onStart when the dialog starts, so the checking state is set up again
		 * then, unless onDownload has already run.
		 */
		public MiniGameDownloadDialog create(final GameInfo gameinfo, final boolean isUpdate) {
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			MiniGameDownloadDialog dialog = new MiniGameDownloadDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.minigame_download_dialog, null);
			dialog.initView(layout, gameinfo, isUpdate);
	        dialog.onStart();
			dialog.setContentView(layout);
			return dialog;
		}
	}
	
	private void initView(View parentView, GameInfo gameinfo, boolean isUpdate) {
		mTitleTxt = (TextView)parentView.findViewById(R.id.minigame_download_dialog_title);
		mCloseImg = (ImageView)parentView.findViewById(R.id.minigame_download_dialog_close);
		mDownloadProgressView = (ProgressBar)parentView.findViewById(R.id.minigame_download_dialog_progress_view);
		mDownloadProgressTxt = (TextView)parentView.findViewById(R.id.minigame_download_dialog_progress_text);
		mDescTxt = (TextView)parentView.findViewById(R.id.minigame_download_dialog_desc);
		mBottomActionLayout_Single = parentView.findViewById(R.id.minigame_download_dialog_actionlayout_single);
		mActionCenterButton = (Button) parentView.findViewById(R.id.minigame_download_dialog_action_center);
		mBottomActionLayout_Two = parentView.findViewById(R.id.minigame_download_dialog_actionlayout_two);
		mActionLeftButton = (Button) parentView.findViewById(R.id.minigame_download_dialog_action_left);
		mActionRightButton = (Button) parentView.findViewById(R.id.minigame_download_dialog_action_right);
		
		mGameInfo = gameinfo;
		mIsUpdate = isUpdate;
		mLastPercent = 0;
		mPercent = 0;
        mStatus = STATUS_WAITING;
        // The timer starts ticking in the waiting state, but refreshProgress ignores that state.
        this.startAnimation();
		
		mTitleTxt.setText(mGameInfo.game_name.utf8());
		// Update mode swaps in the update wording for the downloading, checking and failed tips.
		if(mIsUpdate == true) {
			mTips_Downloading = "正在更新";
	    	mTips_Checking = "正在更新";
			mTips_Failed = "更新失败";
		}
	}
	
	public void onWaiting() {
		mStatus = STATUS_WAITING;
		mTitleTxt.setVisibility(View.VISIBLE);
		mCloseImg.setVisibility(View.VISIBLE);
		mDownloadProgressView.setVisibility(View.VISIBLE);
		mDownloadProgressTxt.setVisibility(View.VISIBLE);
		mDescTxt.setVisibility(View.GONE);
		mBottomActionLayout_Single.setVisibility(View.GONE);
		mBottomActionLayout_Two.setVisibility(View.GONE);
		
		mTitleTxt.setText(mGameInfo.game_name.utf8());
		mDownloadProgressTxt.setText(mTips_Waiting);
		mCloseImg.setVisibility(View.VISIBLE);
		mCloseImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MiniGameDownloadDialog.this.dismiss();
			}
		});
	}
	
	public void onPause() {
		mStatus = STATUS_PAUSE;
	}
	
	public void onInstall() {
		// The install animation runs only if onDownload was never called on this dialog. It sets a
		// 3000ms cycle and then eases the bar from the current percent toward 98.
		if(mIsNewDownloaded == false) {
			if(mStartTime <= 0) {
				mStartTime = System.currentTimeMillis();
			}
	        mAnimationLoadingDuration = ANIMATION_DURATION_INSTALL;
	        mStatus = STATUS_INSTALL;
			mLastPercent = mPercent;
			mPercent = PERCENT_INSTALL_MAX;
			if(mStartTime_Install <= 0) {
				mStartTime_Install = System.currentTimeMillis();
			}
			this.startAnimation();
			
			mTitleTxt.setVisibility(View.VISIBLE);
			mCloseImg.setVisibility(View.VISIBLE);
			mDownloadProgressView.setVisibility(View.VISIBLE);
			mDownloadProgressTxt.setVisibility(View.VISIBLE);
			mDescTxt.setVisibility(View.GONE);
			mBottomActionLayout_Single.setVisibility(View.GONE);
			mBottomActionLayout_Two.setVisibility(View.GONE);

			mTitleTxt.setText(mGameInfo.game_name.utf8());
			mDownloadProgressView.setProgress(100);
			mDownloadProgressTxt.setText(mTips_Installing);
			mCloseImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MiniGameDownloadDialog.this.dismiss();
				}
			});
		}
	}
	
    @Override
    public void onStart() {
		if(mIsNewDownloaded == false) {
			mStatus = STATUS_CHECKING;
			// In the checking state mPercent and mLastPercent are both still 0, so the bar stays
			// at 0.
			this.startAnimation();
			
			mTitleTxt.setVisibility(View.VISIBLE);
			mCloseImg.setVisibility(View.VISIBLE);
			mDownloadProgressView.setVisibility(View.VISIBLE);
			mDownloadProgressTxt.setVisibility(View.VISIBLE);
			mDescTxt.setVisibility(View.GONE);
			mBottomActionLayout_Single.setVisibility(View.GONE);
			mBottomActionLayout_Two.setVisibility(View.GONE);
			
			mTitleTxt.setText(mGameInfo.game_name.utf8());
			mDownloadProgressTxt.setText(mTips_Checking);
			mCloseImg.setVisibility(View.VISIBLE);
			mCloseImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MiniGameDownloadDialog.this.dismiss();
				}
			});
		}
    }

	
	public void onDownload(float percent, long curSize, long totalSize, View.OnClickListener onCloseImgClicked) {
		mIsNewDownloaded = true;
		if(mStartTime <= 0) {
			mStartTime = System.currentTimeMillis();
		}
		// Sets a 1000ms cycle so each download step is eased over about one second.
		mAnimationLoadingDuration = ANIMATION_DURATION_DOWNLOADING;
		
		mLastPercent = mPercent;
		// Converts the fraction to a whole percent that never decreases and is capped at 100:
		// 0.456 gives 45, and a later 0.3 after 50 stays at 50.
		mPercent = Math.min(100, (Math.max((int)(100 * percent), mPercent)));
		mStatus = STATUS_DOWNLOADING;

		mTitleTxt.setVisibility(View.VISIBLE);
		mCloseImg.setVisibility(View.VISIBLE);
		mDownloadProgressView.setVisibility(View.VISIBLE);
		mDownloadProgressTxt.setVisibility(View.VISIBLE);
		mDescTxt.setVisibility(View.GONE);
		mBottomActionLayout_Single.setVisibility(View.GONE);
		mBottomActionLayout_Two.setVisibility(View.GONE);
		mTitleTxt.setText(mGameInfo.game_name.utf8());

        mDownloadProgressView.postInvalidate();
		mTitleTxt.setText(mGameInfo.game_name.utf8());
		// The size text comes from convertSizeToString, e.g. 3MB/10MB.
		mDownloadProgressTxt.setText(mTips_Downloading + ": " + convertSizeToString(curSize) + "/" + convertSizeToString(totalSize));
		mCloseImg.setOnClickListener(onCloseImgClicked);
	}
	
	private void startAnimation() {
		// A cancelled Timer cannot schedule again, so the old one is stopped and a new one is
		// created; only one timer then runs.
		this.stopAnimation();
		mAnimationTimer = new Timer();
		mAnimationTimerTask = new TimerTask() {
			@Override
			public void run() {
				MiniGameDownloadDialog.this.refreshProgress();
			}
		};
		// First tick at once, then one every 100ms.
		mAnimationTimer.schedule(mAnimationTimerTask, 0, 100);
	}
	
	/**
	 * Cancelling ends the timer thread; purge drops the cancelled tasks.
	 */
	private void stopAnimation() {
		mAnimationTimer.cancel();
		mAnimationTimer.purge();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.stopAnimation();
	}
	
	private void refreshProgress() {
		if (mStatus == STATUS_DOWNLOADING || mStatus == STATUS_INSTALL || mStatus == STATUS_CHECKING) {
			// The tick runs on the timer thread, so the view update is posted to the UI thread.
			mDownloadProgressView.post(new Runnable() {
				@Override
				public void run() {
					long currentTime = System.currentTimeMillis();
					// Counts cycles since mStartTime, e.g. 1500ms at a 1000ms cycle gives 1.5. The
					// fraction 0.5, squared, gives 0.25, so going from 40 to 60 draws 45.
					float x = (currentTime - mStartTime) / mAnimationLoadingDuration;
					float percent = x - (int) x;
					percent = (float) Math.pow(mAnimiationInterpolator.getInterpolation(percent), 2);
					// Snaps the last part of each cycle to 1 so the target percent is reached.
					if (percent >= .95f) {
						percent = 1f;
					}
					
					int tmpPercent = (int) ((mPercent - mLastPercent) * percent + mLastPercent);
					//no same percent
					int finalPercent = Math.max(tmpPercent, mLastDrawPercent);
					mLastDrawPercent = finalPercent;
					mDownloadProgressView.setProgress(finalPercent);
				}
			});
		}
	}
	
	/**
	 * Stops the timer and switches to a two-button confirmation showing the remaining size. The
	 * left button dismisses the dialog, and the right button runs the caller's listener.
	 */
	public void onMobileData(long needDownloadSize, View.OnClickListener positiveButtonClickListener) {
		this.stopAnimation();
		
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
		mActionLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MiniGameDownloadDialog.this.dismiss();
			}
		});
		mActionRightButton.setOnClickListener(positiveButtonClickListener);
	}
	
	
	/**
	 * Same two-button layout as onMobileData, shown once the download has finished; the right
	 * button runs the caller's listener.
	 */
	public void onFinish(View.OnClickListener positiveButtonClickListener) {
		this.stopAnimation();
		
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
			public void onClick(View v) {
				MiniGameDownloadDialog.this.dismiss();
			}
		});
		mActionRightButton.setOnClickListener(positiveButtonClickListener);
	}
	
	/**
	 * Stops the timer and shows a single retry button in place of the progress views.
	 */
	public void onFail(final View.OnClickListener onCloseImgClicked, View.OnClickListener onRetryClicked) {
		this.stopAnimation();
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
	 * Integer division truncates the size: 1536 bytes gives 1KB, 5,500,000 gives 5MB (5371KB), and
	 * anything under 1024 bytes gives 0KB.
	 */
	public static String convertSizeToString(long byteSize) {
		int kb = (int)(byteSize / 1024);
		String size;
		if(kb >= 1024) {
			int mb = (int)((byteSize / 1024) / 1024);
			size = mb + "MB";
		} else {
			size = kb + "KB";
		}
		return size;
	}
}
