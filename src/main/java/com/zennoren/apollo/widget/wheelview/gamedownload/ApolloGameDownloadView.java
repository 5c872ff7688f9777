/*
 * Shows a circular progress indicator for a game's plugin resources and decides, when a mini game
 * is launched, whether to start it now, offer an update or download first. miniGameDownload picks
 * the path, and miniGameDownloadReal queues the tasks with a listener whose callbacks call the
 * status methods. Those methods set mStatus and mPercent and call invalidate, so onDraw hands an
 * angle to the subclass hook for the current status. Clicks and network events act through
 * mDownloadActionCallback, which exists only after miniGameDownloadReal has run with network
 * available. setContent has to come first, because the launch path reads mGameInfo and
 * mPluginDownloadTasks.
 */
package com.zennoren.apollo.widget.wheelview.gamedownload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.network.NetworkChangedEvent;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.modules.plugin.download.DownloadActionCallback;
import com.zennoren.apollo.modules.plugin.download.MobileDataTipsDialog;
import com.zennoren.apollo.modules.plugin.download.PluginCommonUtil;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadItem;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadListener;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 下载插件版游戏组件.
 */
public abstract class ApolloGameDownloadView extends View implements
		View.OnClickListener {
	/**
	 * Target percent that onInstall jumps to, so the install arc stops at 98 * 360 / 100 = 352
	 * degrees.
	 */
	private static final int PERCENT_INSTALL_MAX = 98;
	private static final int PERCENT_DEFAULT_START_FACEDE = 36;

	/** 等待下载 */
	protected static final int STATUS_WAITING = 1;
	/** 正在检查连接 */
	protected static final int STATUS_CHECKING = 2;
	/** 正在下载 */
	protected static final int STATUS_DOWNLOADING = 3;
	/** 正在安装 */
	protected static final int STATUS_INSTALL = 4;
	/** 暂停 */
	protected static final int STATUS_PAUSE = 5;
	/** 下载失败 */
	protected static final int STATUS_FAIL = 6;

	/** 进度动画插值器 */
	private Interpolator mAnimiationInterpolator = new LinearInterpolator();
	/** 下载进度条一圈的时间（单位毫秒） */
	private static final float ANIMATION_DURATION_DOWNLOADING = 1000f;
	/** 安装进度条的一圈时间（单位毫秒） */
	private static final float ANIMATION_DURATION_INSTALL = 3000f;
	/** 开始进度条一圈的时间（单位毫秒） */
	private static final float ANIMATION_DURATION_START_FACADE = 10000f;
	/**
	 * Cycle length that onDraw divides elapsed time by; it starts at 10000 ms,
	 * onDownloadingPercent sets it to 1000 ms and onInstall sets it to 3000 ms.
	 */
	private float mAnimationLoadingDuration = ANIMATION_DURATION_START_FACADE;
	/** 是否为更新下载 */
	protected boolean mIsUpdate = false;

	/** “正在下载”（更新）的文案 */
	protected String mTips_Downloading = "\u6b63\u5728\u4e0b\u8f7d";
	/** “等待中”的文案 */
	protected String mTips_Waiting = "\u7b49\u5f85\u4e0b\u8f7d";
	/** “检查连接”的文案 */
	protected String mTips_Checking = "\u8fde\u63a5\u4e2d...";
	/** “正在安装”的文案 */
	protected String mTips_Installing = "\u6b63\u5728\u5b89\u88c5";
	/** “暂停”的文案 */
	protected String mTips_Pausing = "\u5df2\u6682\u505c";
	/** “下载（更新）失败”的文案 */
	protected String mTips_Failed = "\u4e0b\u8f7d\u5931\u8d25";

	/** 当前状态 */
	private int mStatus;
	/** 当前已经下载的百分比 */
	private int mPercent;
	/**
	 * Percent before the latest update; onDraw animates the arc from this value toward mPercent.
	 */
	private int mLastPercent;
	/** 每次ondraw记录最近一次转到的位置 */
	private int mLastDrawAngle;
	/** 进度条动画开始时间 */
	private long mStartTime;
	/** 安装进度条动画开始时间 */
	private long mStartTime_Install;
	/** 是否已收到新的下载进度 */
	private boolean mIsNewDownloaded;
	/** 游戏信息 */
	private GameInfo mGameInfo;
	/**
	 * Built from mGameInfo by setContent; null or empty means there is nothing to download, and
	 * the game launches directly.
	 */
	private PluginDownloadTask[] mPluginDownloadTasks;
	/**
	 * Assigned only in miniGameDownloadReal; until then onClick and onEvent have nothing to call.
	 */
	private DownloadActionCallback mDownloadActionCallback;
	private BroadcastReceiver mNetworkChangedReceiver;

	/**
	 * Both constructors end in init, so the state is the same however the view is inflated.
	 */
	public ApolloGameDownloadView(Context context) {
		super(context);
		init();
	}

	public ApolloGameDownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Resets progress to 0 and status to waiting, then runs the subclass hook. doInit runs inside
	 * the superclass constructor, so subclass field initializers have not yet been applied when it
	 * runs.
	 */
	private void init() {
		mLastPercent = 0;
		mPercent = 0;
		mStatus = STATUS_WAITING;

		doInit();
	}

	/**
	 * Draws the common layer first, then the layer for the current status. Downloading and
	 * installing call invalidate again until the drawn angle reaches mPercent's angle, so the arc
	 * animates without any external timer.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		doOnDrawCommonPre(canvas);

		switch (mStatus) {
		case STATUS_WAITING:
			doOnDrawWaiting(canvas);
			break;
		case STATUS_CHECKING:
			// Checking passes a fixed angle of 2 rather than a progress value.
			int angle = 2;
			doOnDrawChecking(canvas, angle);
			break;
		case STATUS_DOWNLOADING:
			// 计算角度
			long time = System.currentTimeMillis() - mStartTime;
			// Dividing by the cycle length and dropping the integer part gives the position within
			// the current cycle; e.g. 2500 ms elapsed at 1000 ms per cycle gives 2.5, then 0.5.
			float ratio_start = time / mAnimationLoadingDuration;
			float ratio_start_int = ratio_start - ((int) (ratio_start));

			ratio_start_int = (float) Math.pow(
					mAnimiationInterpolator.getInterpolation(ratio_start_int), 2);
			if (ratio_start_int >= 0.95f)
				ratio_start_int = 1;
			// Angle runs from the last percent toward the new one as the squared, wrapped time
			// fraction grows; e.g. last 40, new 60, fraction 0.5 gives (216-144)*0.25+144 = 162
			// degrees. A fraction of 0.95 or more snaps to 1 so the target is reached before the
			// cycle wraps back to 0.
			int angle_down = (int) ((mPercent * 360 / 100 - mLastPercent * 360 / 100) * ratio_start_int + mLastPercent * 360 / 100);
			// When the fraction wraps back to 0 in the next cycle, the formula falls to the old
			// percent; taking the max with the last drawn angle keeps the arc from moving
			// backwards.
			angle_down = Math.max(angle_down, mLastDrawAngle);
			mLastDrawAngle = angle_down;
			doOnDrawDownloading(canvas, angle_down);
			break;
		case STATUS_INSTALL:
			// 计算角度
			long time_Install = System.currentTimeMillis() - mStartTime;
			float ratio_start_Install = time_Install
					/ mAnimationLoadingDuration;
			float ratio_start_int_Install = ratio_start_Install
					- ((int) (ratio_start_Install));

			ratio_start_int_Install = (float) Math.pow(mAnimiationInterpolator
					.getInterpolation(ratio_start_int_Install), 2);
			if (ratio_start_int_Install >= 0.95f)
				ratio_start_int_Install = 1;
			int angle_install = (int) ((mPercent - mLastPercent) * 360 / 100
					* ratio_start_int_Install + mLastPercent * 360 / 100);
			angle_install = Math.max(angle_install, mLastDrawAngle);
			mLastDrawAngle = angle_install;
			doOnDrawInstall(canvas, angle_install);
			break;
		case STATUS_PAUSE:
			// Pause draws a fixed arc at the current percent, e.g. 50 gives 180 degrees, with no
			// further redraws.
			int angle_pause = mPercent * 360 / 100;
			doOnDrawPause(canvas, angle_pause);
			break;
		case STATUS_FAIL:
			doOnDrawFail(canvas);
			break;
		default:
			break;
		}

		// 未绘制到目标角度时继续刷新
		if ((mStatus == STATUS_DOWNLOADING || mStatus == STATUS_INSTALL)
				&& mLastDrawAngle < mPercent * 360 / 100)
			invalidate();
	}

	/**
	 * doOnDraw之前做的通用事
	 * 
	 * @param canvas
	 */
	abstract void doOnDrawCommonPre(Canvas canvas);

	/**
	 * Init自定义工作
	 */
	abstract void doInit();

	/**
	 * 等待状态
	 * 
	 * @param canvas
	 */
	abstract void doOnDrawWaiting(Canvas canvas);

	/**
	 * 连接状态
	 * 
	 * @param canvas
	 * @param angle
	 */
	abstract void doOnDrawChecking(Canvas canvas, int angle);

	/**
	 * 下载状态
	 * 
	 * @param canvas
	 * @param angle
	 */
	abstract void doOnDrawDownloading(Canvas canvas, int angle);

	/**
	 * 安装状态
	 * 
	 * @param canvas
	 * @param angle
	 */
	abstract void doOnDrawInstall(Canvas canvas, int angle);

	/**
	 * 暂停状态
	 * 
	 * @param canvas
	 * @param angle
	 */
	abstract void doOnDrawPause(Canvas canvas, int angle);

	/**
	 * 失败状态
	 * 
	 * @param canvas
	 */
	abstract void doOnDrawFail(Canvas canvas);

	/**
	 * Switches to checking only while no progress has arrived since the last pause or fail, so a
	 * late start callback does not pull a running download back to checking.
	 */
	public void onStart() {
		if (!mIsNewDownloaded) {
			mStatus = STATUS_CHECKING;

			invalidate();
		}
	}

	/**
	 * The animation start time is taken once, on the first progress or install call, and kept
	 * afterwards; each progress call also switches to the 1000 ms cycle.
	 */
	public void onDownloadingPercent(int percent) {
		mIsNewDownloaded = true;
		if (mStartTime <= 0) {
			mStartTime = System.currentTimeMillis();
		}
		mAnimationLoadingDuration = ANIMATION_DURATION_DOWNLOADING;

		onDownloadingPercentInner(percent);
	}

	/**
	 * The previous target becomes the new starting point. A repeated value leaves both equal, so
	 * the arc does not move.
	 */
	private void onDownloadingPercentInner(int percent) {
		mLastPercent = mPercent;
		// 保证mPercent不小于之前的进度
		mPercent = Math.min(100, Math.max(percent, mPercent));
		mStatus = STATUS_DOWNLOADING;

		invalidate();
	}

	public void onInstall() {
		// 已收到新的下载进度时忽略安装状态
		if (!mIsNewDownloaded) {
			// Install shares mStartTime with downloading, so the start time is only set here if no
			// progress has come first.
			if (mStartTime <= 0) {
				mStartTime = System.currentTimeMillis();
			}
			mAnimationLoadingDuration = ANIMATION_DURATION_INSTALL;

			mStatus = STATUS_INSTALL;
			mLastPercent = mPercent;
			// The target becomes 98 whatever the downloaded percent was, and the arc sweeps from
			// the last percent to 352 degrees.
			mPercent = PERCENT_INSTALL_MAX;

			if (mStartTime_Install <= 0) {
				mStartTime_Install = System.currentTimeMillis();
			}

			invalidate();
		}
	}

	public void onWaiting() {
		mStatus = STATUS_WAITING;

		invalidate();
	}

	/**
	 * Clearing the flag lets a later onStart or onInstall change the display again.
	 */
	public void onPause() {
		mStatus = STATUS_PAUSE;

		invalidate();

		mIsNewDownloaded = false;
	}

	/**
	 * Like pause, failure clears the flag so the next start is shown as checking.
	 */
	public void onFail() {
		mStatus = STATUS_FAIL;

		invalidate();

		mIsNewDownloaded = false;
	}

	/**
	 * Only waiting, paused and failed states react: waiting cancels, paused resumes and failed
	 * retries. Clicks while checking, downloading or installing do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (mDownloadActionCallback != null)
			switch (mStatus) {
			case STATUS_WAITING:
				mDownloadActionCallback.cancelWaiting();
				break;
			case STATUS_PAUSE:
				mDownloadActionCallback.resumeDownload();
				break;
			case STATUS_FAIL:
				mDownloadActionCallback.retryDownload();
				break;
			default:
				break;
			}
	}

	/**
	 * 检测网络状态改变事件
	 */
	public void onEvent(NetworkChangedEvent event) {
		// Network type 1 while downloading is the only case that reaches the callback; every other
		// type and status leaves the download alone.
		final int currentNetworkType = NetworkUtil
				.getNetworkType(getContext());
		switch (currentNetworkType) {
		case 1:
			if (mStatus == STATUS_DOWNLOADING) {
				if (mDownloadActionCallback != null)
					mDownloadActionCallback.onChangedToNoData();
			}
			break;
		case 2:
			if (mStatus == STATUS_DOWNLOADING) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered for NetworkChangedEvent while attached.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * A null argument is ignored, keeping any earlier game and task list.
	 */
	public void setContent(GameInfo gameInfo) {
		if (gameInfo != null) {
			mGameInfo = gameInfo;

			mPluginDownloadTasks = PluginDownloadTask
					.convertGameProperty(mGameInfo);
		}
	}

	/**
	 * @param downloadCallback
	 */
	public void miniGameDownload(
			MiniGameDownloadUtil.MiniGameDownloadCallback downloadCallback) {
		// 已在下载中，按当前状态处理点击
		if (getVisibility() == View.VISIBLE) {
			// Treated as a click on the current state, e.g. a paused download resumes;
			// downloadCallback is not called on this path.
			onClick(this);
		} else {
			// Without game info, a toast is shown and the caller is told to cancel.
			if (mGameInfo == null) {
				Toast.makeText(getContext(), "\u6e38\u620f\u4fe1\u606f\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
						Toast.LENGTH_SHORT).show();
				downloadCallback.onCancel();
			} else if (mPluginDownloadTasks == null
					|| mPluginDownloadTasks.length == 0) {
				// No plugin tasks means the game needs no resources and can start now.
				downloadCallback.onSuccess();
			} else {
				String pkgName = GameUtil.getPkgNameOfNativeGame(mGameInfo);

				// A non-empty path means resources were downloaded before; an empty one leads to a
				// first download.
				String resourcePath = PluginDownloadManager.getInstance()
						.getResourcePath(mPluginDownloadTasks, pkgName);

				// Resources with a newer version available; an empty list means the installed ones
				// are current.
				List<GameResourceInfo> newVersionInfos = PluginDownloadManager
						.getInstance().checkPluginNewVersion(
								mPluginDownloadTasks);
				if (!TextUtils.isEmpty(resourcePath)) {
					if (newVersionInfos.size() == 0
							&& NetworkUtil.isNetworkAvailable(getContext())) {
						// 已经有下载过的资源，直接启动游戏
						downloadCallback.onSuccess();

						// 后台检查更新
						checkNewVersionBackground();
					} else if (newVersionInfos.size() != 0
							&& NetworkUtil.isNetworkAvailable(getContext())) {
						// 有新版本，联网时弹框处理
						long totalSize = 0;
						for (GameResourceInfo gameResourceInfo : newVersionInfos) {
							totalSize += gameResourceInfo.mTotalSize;
						}
						// Bytes become KB, then whole MB from 1024 KB upward, truncating; e.g.
						// 3,500,000 bytes gives 3417 KB, shown as 3MB, and 500,000 bytes gives
						// 488KB.
						Long needSize = totalSize / 1024;
						String strSize;
						if (needSize >= 1024) {
							strSize = (int) (needSize / 1024) + "MB";
						} else {
							strSize = needSize.intValue() + "KB";
						}

						// 弹新版本提示框
						final int currentNetworkType = NetworkUtil
								.getNetworkType(getContext());

						String prompt = "\u6e38\u620f\u6709\u66f4\u65b0(" + strSize + ")\uff0c\u662f\u5426\u786e\u5b9a\u66f4\u65b0?";
						// Network type 2 uses the alternate prompt text.
						if (currentNetworkType == 2) {
							prompt = "\u6e38\u620f\u6709\u66f4\u65b0(" + strSize
									+ "),\u60a8\u5f53\u524d\u4f7f\u7528\u975ewifi\u7f51\u7edc,\u662f\u5426\u786e\u5b9a\u66f4\u65b0?";
						}
						ApolloDialog
								.Builder mBuilder = new ApolloDialog.Builder(
								getContext())
								.setMessage(prompt)
								.setPositiveButton("\u53bb\u66f4\u65b0",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// 如果当前是非wifi网络，申请继续下载
												if (currentNetworkType == 2) {
													// Confirming saves a per-game flag, true on network
													// type 2 and false otherwise, then starts the
													// update; declining launches the version already on
													// disk.
													ConfigsSharedPreferenceManager
															.getInstance()
															.setBoolean(
																	"key_download_mobiledata_gameid_"
																			+ mGameInfo.game_id,
																	true);
												} else {
													ConfigsSharedPreferenceManager
															.getInstance()
															.setBoolean(
																	"key_download_mobiledata_gameid_"
																			+ mGameInfo.game_id,
																	false);
												}
												miniGameDownloadReal(true,
														pkgName, downloadCallback);
											}
										})
								.setNegativeButton("\u6682\u4e0d\u66f4\u65b0",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												downloadCallback.onSuccess();
											}
										});

						mBuilder.create().show();
					} else {
						// 无网络时直接启动游戏
						downloadCallback.onSuccess();
					}
				} else {
					// 第一次下载
					miniGameDownloadReal(false, pkgName, downloadCallback);
				}
			}
		}
	}

	/**
	 * Without network the caller is told to cancel. Otherwise the view shows itself and becomes
	 * its own click listener, then builds the listener and action callback. The callback is
	 * assigned before the tasks are queued, so any listener callback that uses it finds it set.
	 */
	private void miniGameDownloadReal(boolean isUpdate, final String pkgName,
			final MiniGameDownloadUtil.MiniGameDownloadCallback downloadCallback) {
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			// 无网络
			Toast.makeText(getContext(), R.string.plugin_download_network_fail,
					Toast.LENGTH_SHORT).show();
			downloadCallback.onCancel();
		} else {
			mIsUpdate = isUpdate;
			// Only update mode replaces the downloading, checking and failed tips.
			if (mIsUpdate) {
				mTips_Downloading = "\u6b63\u5728\u66f4\u65b0";
				mTips_Checking = "\u6b63\u5728\u66f4\u65b0";
				mTips_Failed = "\u66f4\u65b0\u5931\u8d25";
			}

			// 按钮自身的变化情况
			setVisibility(View.VISIBLE);
			setOnClickListener(ApolloGameDownloadView.this);

			// The same listener is passed to every addNewDownloadTasks call below, so retries and
			// resumes keep driving this view.
			final PluginDownloadListener pluginDownloadListener = new PluginDownloadListener() {

				@Override
				public void onWaiting() {
					ApolloGameDownloadView.this.onWaiting();
				}

				@Override
				public void onStart(PluginDownloadItem pluginDownloadItem) {
					ApolloGameDownloadView.this.onStart();
				}

				@Override
				public void onProgress(final float percent,
						final long totalSize, final long nowSize) {
					// The manager reports a fraction; e.g. 0.456 becomes 45 percent after
					// truncation.
					onDownloadingPercent((int) (percent * 100));
				}

				@Override
				public void onPause(PluginDownloadItem pluginDownloadItem) {
					// 暂停了
					ApolloGameDownloadView.this.onPause();
					// A wrapped Context other than the Activity is unwrapped one level to find the
					// Activity; the dialog is shown only while that Activity is not finishing.
					Context context = getContext();
					if (!(context instanceof Activity) && context instanceof ContextWrapper) {
						context = ((ContextWrapper) context).getBaseContext();
					}
					Activity activity = null;
					if (context != null && context instanceof Activity) {
						activity = (Activity) context;
					}

					if (activity != null && !activity.isFinishing()) {
						final int networktype = NetworkUtil
								.getNetworkType(getContext());
						// 如果是移动网络，提醒用户
						if (networktype == 2) {
							// Remaining bytes are shown with the same KB/MB rule as the update
							// prompt, e.g. 2 MB left of 10 MB gives 2048 KB, shown as 2MB.
							Long needsize = (pluginDownloadItem.mTotalSize - pluginDownloadItem.mDownloadedSize) / 1024;
							String strSize;
							if (needsize >= 1024) {
								strSize = (int) (needsize / 1024) + "MB";
							} else {
								strSize = needsize.intValue() + "KB";
							}

							MobileDataTipsDialog.Builder mBuilder = new MobileDataTipsDialog.Builder(
									getContext());
							mBuilder.setTitle("\u6e38\u620f\u5269\u4f59\u5927\u5c0f\u4e3a" + strSize);
							mBuilder.setMessage("\u60a8\u6b63\u5728\u4f7f\u75283G/4G\u7f51\u7edc\uff0c\u786e\u5b9a\u7ee7\u7eed\u4e0b\u8f7d\u5417\uff1f");
							mBuilder.setPositiveButton("\u7ee7\u7eed\u4e0b\u8f7d",
									new DialogInterface.OnClickListener() {
										// Continuing saves the per-game mobile-data flag as true,
										// then resumes through the action callback.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 如果当前是非wifi网络，申请继续下载
											ConfigsSharedPreferenceManager
													.getInstance()
													.setBoolean(
															"key_download_mobiledata_gameid_"
																	+ mGameInfo.game_id,
															true);
											if (mDownloadActionCallback != null)
												mDownloadActionCallback
														.resumeDownload();
											dialog.dismiss();
										}
									});

							mBuilder.setNegativeButton("\u6682\u4e0d\u4e0b\u8f7d",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							mBuilder.create().show();
						} else {
							Toast.makeText(getContext(), "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u7a0d\u540e\u518d\u6765\u8bd5\u8bd5\u5427",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onGetNewVersionInfo(GameResourceInfo gameResourceInfo) {
				}

				// The checksum step is shown as the install animation.
				@Override
				public void onCheckingMd5() {
					// 安装状态
					onInstall();
				}

				@Override
				public void onFinish(PluginDownloadItem pluginDownloadItem) {
					// 成功，隐藏下载部件
					setVisibility(View.GONE);
					// 记录资源路径
					String finalResourcePath = pluginDownloadItem.mFilePath;
					// The saved path is keyed by the package name taken from the game's jump URL,
					// not by pkgName.
					String gameUrl = mGameInfo.game_jump_url.utf8();
					String nativePkgname = GameUtil
							.getPkgNameOfNativeGame(gameUrl);
					ConfigsSharedPreferenceManager.getInstance().setString(
							"key_minigame_" + nativePkgname, finalResourcePath);
				}

				@Override
				public void onFail(int errorCode, String errorMsg) {
					ApolloGameDownloadView.this.onFail();
				}
			};

			mDownloadActionCallback = new DownloadActionCallback() {

				// Retry and resume both queue the same tasks again after a network check; without
				// network only a toast is shown.
				@Override
				public void retryDownload() {
					// 重新下载
					if (!NetworkUtil.isNetworkAvailable(getContext())) {
						Toast.makeText(getContext(), "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u7a0d\u540e\u518d\u6765\u8bd5\u8bd5\u5427",
								Toast.LENGTH_SHORT).show();
					} else {
						// 按钮自身的变化情况
						setVisibility(View.VISIBLE);

						PluginDownloadManager.getInstance()
								.addNewDownloadTasks(mGameInfo.game_id, pkgName,
										mPluginDownloadTasks,
										pluginDownloadListener);
					}

				}

				@Override
				public void resumeDownload() {
					// 从暂停状态恢复
					if (!NetworkUtil.isNetworkAvailable(getContext())) {
						Toast.makeText(getContext(), "\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u7a0d\u540e\u518d\u6765\u8bd5\u8bd5\u5427",
								Toast.LENGTH_SHORT).show();
					} else {
						// 按钮自身的变化情况
						setVisibility(View.VISIBLE);

						PluginDownloadManager.getInstance()
								.addNewDownloadTasks(mGameInfo.game_id, pkgName,
										mPluginDownloadTasks,
										pluginDownloadListener);
					}
				}

				// Cancelling hides the view and removes the queued tasks from the manager's
				// waiting list.
				@Override
				public void cancelWaiting() {
					// 取消等待状态
					setVisibility(View.GONE);

					PluginDownloadManager.getInstance().cancelWaiting(
							mPluginDownloadTasks);
				}

				@Override
				public void onChangedToMobileData() {
				}

				@Override
				public void onChangedToNoData() {
				}
			};

			// 添加新下载
			PluginDownloadManager.getInstance().addNewDownloadTasks(
					mGameInfo.game_id, pkgName, mPluginDownloadTasks,
					pluginDownloadListener);
		}
	}

	/**
	 * 检查是否需要更新，如有则在后台下载
	 */
	private void checkNewVersionBackground() {
		// Runs only when there are tasks and PluginCommonUtil says this game is due for a check.
		// The game is marked as checked before the download is queued.
		if (!(mPluginDownloadTasks == null || mPluginDownloadTasks.length == 0)) {
			boolean isNeedCheckNewVersion = PluginCommonUtil.isNeedCheckNewVersion(mGameInfo.game_id);
			if (isNeedCheckNewVersion) {
				PluginCommonUtil.setCheckedNewVersion(mGameInfo.game_id);
				PluginDownloadTask[] tasks = new PluginDownloadTask[mPluginDownloadTasks.length];
				for (int i = 0; i < mPluginDownloadTasks.length; i++) {
					PluginDownloadTask task = mPluginDownloadTasks[i];
					// Each copy keeps the original task's package, unzip flag, service id, game id
					// and server URLs, with true as the second argument and null as the last.
					PluginDownloadTask newTask = new PluginDownloadTask(
							task.mPkgName, true, task.mIsNeedUnzip,
							task.mResourceServiceId, task.mGameId,
							task.mServerUrls, null);
					tasks[i] = newTask;
				}
				
				// The listener ignores every callback, so this background download never changes
				// the view's state.
				PluginDownloadManager.getInstance().addNewDownloadTasks(true,
						-1, "", tasks, new PluginDownloadListener() {
							
							@Override
							public void onWaiting() {
							}
							
							@Override
							public void onStart(PluginDownloadItem pluginDownloadItem) {
							}
							
							@Override
							public void onProgress(float percent, long totalSize,
									long nowSize) {
							}
							
							@Override
							public void onPause(PluginDownloadItem pluginDownloadItem) {
							}
							
							@Override
							public void onGetNewVersionInfo(
									GameResourceInfo gameResourceInfo) {
							}
							
							@Override
							public void onFinish(PluginDownloadItem pluginDownloadItem) {
							}
							
							@Override
							public void onFail(int errorCode, String errorMsg) {
							}
							
							@Override
							public void onCheckingMd5() {
							}
						});
			}
		}
	}
}
