/*
 * Runs one IIPS resource-package update for a resource service id and reports it to a
 * PluginDownloadListener. The update library's callbacks (onGetNewVersionInfo, onProgress,
 * onError, onSuccess, onNoticeInstallAPK) only set fields. A Timer started in the constructor
 * ticks every second, calls pollCallBack, and turns those fields into listener calls.
 * startIIPSDownload creates and initialises the native handle from a JSON config and sets
 * mStartUpdate, which lets the ticks begin. pauseDownload only sets a flag that the next tick acts
 * on, and destroy stops the ticks.
 */
package com.zennoren.apollo.business.apollo;

import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.iips.ApolloIIPSUpdateCallBack;
import com.syrenor.iips.ApolloIIPSUpdateInterface;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadItem;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadListener;
import com.zennoren.apollo.modules.plugin.info.GameDownloadInfoManager;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apolloplugin.lib.tool.NativeLibraryHelper;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装IIPS资源更新管理
 *IIPS（Incremental Intelligent Patch System），增量智能热更新系统
 *
 */
public class ApolloIIPSManager implements ApolloIIPSUpdateCallBack
{
	private static final String TAG = "wjyApolloIIPSManager";
	/**
	 * Compared against curVersionStage in onProgress: stage 16 feeds download progress, and stage
	 * 17 switches the listener to the MD5-check notice.
	 */
	private static final int VERSION_STAGE_CREATE_APK = 16;
	private static final int VERSION_STAGE_CHECK_APK_MD5 = 17;

	/**
	 * Last err_code stored by onError; initUpdateParam does not reset it, so it can carry over
	 * into a later run.
	 */
	private int mError;
	private boolean mUpdateComplete;
	private boolean mUpdateError;

	private boolean mGetNewVersion;
	private boolean mStartUpdate;
	private boolean mIsPause;
	/**
	 * Set only by onNoticeInstallAPK; when the update completes it decides between onFinish and
	 * onFail.
	 */
	private boolean mNoticeInstall;
	private boolean mCheckingMd5;
	private String mApkPath;

	private long mResourceServiceId;
	private PluginDownloadItem mPluginDownloadItem;
	private ApolloIIPSUpdateInterface mIIPSUpdateInterface = new ApolloIIPSUpdateInterface();
	private PluginDownloadListener mCallbackListener;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private JSONArray mServerUrlArray;

	/**
	 * Ticking begins here, before startIIPSDownload; until mStartUpdate or mIsPause is set, each
	 * tick does nothing.
	 */
	public ApolloIIPSManager(long mResourceServiceId, JSONArray serverUrlArray, PluginDownloadListener callbackListener)
	{
		this.mResourceServiceId = mResourceServiceId;
		this.mServerUrlArray = serverUrlArray;
		this.mCallbackListener = callbackListener;
		mPluginDownloadItem = new PluginDownloadItem();
		mPluginDownloadItem.mResourceServiceId = mResourceServiceId;

		mTimer = new Timer();
		mTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// The pause check comes first, so a pause wins over an error or completion pending
				// in the same tick.
				if(mIsPause)
				{// 暂停时取消更新并回调
					mIIPSUpdateInterface.cancelUpdate();
					mIIPSUpdateInterface.pollCallBack();
					mCallbackListener.onPause(mPluginDownloadItem);
					// The timer is cancelled here, so clearing mIsPause later through
					// resumeDownload brings no further ticks.
					destroy();
				}
				else
				{
					if (mStartUpdate)
					{
						// This error code does not fail the run: it sets the pause flag, so the
						// next tick takes the pause branch and reports onPause instead of onFail.
						if (mUpdateError && mError == 154140677)
						{// IIPS网络错误，暂停下载
							Logger.e(TAG, "网络错误 - mError = " + mError);
							pauseDownload();
						}
						else
						{
							// Polling comes before the flag checks, so flags set by callbacks
							// during this poll are handled in the same tick.
							mIIPSUpdateInterface.pollCallBack();
							if ((mUpdateError||mUpdateComplete))
							{
								// mStartUpdate is cleared before the handle is released, so any
								// later tick skips the update branch.
								mStartUpdate = false;
								mIIPSUpdateInterface.uninitApolloUpdateHandle();
								mIIPSUpdateInterface.deleteApolloUpdateHandle();
							}
							// Completion without an APK path counts as failure; it reports mError,
							// which is 0 unless onError ran.
							if (mUpdateError || (mUpdateComplete && !mNoticeInstall))
							{
								mCallbackListener.onFail(mError, null);
								destroy();
							}
							else if (mUpdateComplete && mNoticeInstall)
							{
								mCallbackListener.onFinish(mPluginDownloadItem);
								destroy();
							}
							else if (mGetNewVersion)//更新资料要分两步，第一步是获取下载资料的包，第二部是更新包生成apk
							{
								mIIPSUpdateInterface.setNextStage(true);
							}
						}
					}
				}
			}
		};

		// The first run comes after 1000 ms and then every 1000 ms on the Timer's own thread, so
		// all listener calls except onStart arrive on that thread.
		mTimer.schedule(mTimerTask, 1000, 1000);
	}

	/**
	 * Resets the run flags only; mError and mApkPath keep their old values.
	 */
	private void initUpdateParam()
	{
		mStartUpdate = false;
		mIsPause = false;
		mGetNewVersion = false;
		mUpdateComplete = false;
		mUpdateError = false;
		mNoticeInstall = false;
		mCheckingMd5 = false;
	}

	public void startIIPSDownload()
	{
		// Ignored while an update is running, so repeated calls start only one handle.
		if (!mStartUpdate)
		{
			mCallbackListener.onStart(mPluginDownloadItem);
			initUpdateParam();
			mIIPSUpdateInterface.createApolloUpdateHandle();

			String strConfig;
			try{
				String fileSavePath = EnvironmentUtil.getApolloParentPath() + "/IIPS/";
				String logSavePath = fileSavePath + "/log/";

				File saveDir = new File(fileSavePath);
				File logDir = new File(logSavePath);

				// The result is only logged; a missing directory does not stop the update.
				boolean isReady = NativeLibraryHelper.ensureDirectory(saveDir);
				NativeLibraryHelper.ensureDirectory(logDir);

				Logger.d(TAG, "savePath is Ready? - " + isReady);

				//构建网络请求参数
				JSONObject config = new JSONObject();
				config.put("m_update_type", 4);
				config.put("log_debug", false);
				config.put("log_error", true);

				JSONObject basic_version = new JSONObject();//版本配置
				basic_version.put("m_server_url_list", mServerUrlArray);//更新服务器地址列表
				basic_version.put("m_app_id", 1);
				basic_version.put("m_service_id", mResourceServiceId);//更新包跟资源服务id走
				// The reported current version is always this fixed string, not one read from any
				// installed package.
				basic_version.put("m_current_version_str", "0.0.1.0");
				config.put("basic_version", basic_version);

				JSONObject basic_diffupdata = new JSONObject();//差异化更新配置
				basic_diffupdata.put("m_diff_config_save_path", fileSavePath); //用来存储文件还有进度的路径
				basic_diffupdata.put("m_diff_temp_path", fileSavePath); //临时存储文件的路径
				// 1024 * 10000 = 10,240,000 is passed as the speed cap.
				basic_diffupdata.put("m_nMaxDownloadSpeed", 1024 * 10000);//下载限速
				basic_diffupdata.put("m_apk_abspath", ".");
				config.put("basic_diffupdata", basic_diffupdata);

				strConfig = config.toString();
			} catch (JSONException e) {
				// A JSON failure reaches the caller as an unchecked exception, after onStart has
				// fired and the handle has been created.
				throw new RuntimeException(e);
			}

			if(strConfig != null)
			{
				mIIPSUpdateInterface.initApolloUpdateHandle(this, strConfig);

				// Set before checkAppUpdate so that the ticks start polling.
				mStartUpdate = true;
				mIIPSUpdateInterface.checkAppUpdate();
			}
			else
			{
				destroy();
				mCallbackListener.onFail(0, null);
			}
		}
	}

	public void pauseDownload()
	{
		if (!mIsPause)
		{
			mIsPause = true;
		}
	}

	public void resumeDownload()
	{
		mIsPause = false;
	}

	/**
	 * Stops only the timer; the native handle is released in the tick when it sees completion or
	 * error.
	 */
	public void destroy()
	{
		mTimer.cancel();
		mTimer.purge();
	}

	@Override
	public boolean onGetNewVersionInfo(ApolloIIPSVersionInfo versionInfo)
	{
		GameResourceInfo resourceInfo = new GameResourceInfo();

		resourceInfo.mResourceServiceId = mResourceServiceId;
		resourceInfo.mServerUrls = GameResourceInfo.convertServerUrlToList(mServerUrlArray);
		resourceInfo.mVerionNumberOne = versionInfo.newAppVersion.versionNumberOne;//版本号
		resourceInfo.mVerionNumberTwo = versionInfo.newAppVersion.versionNumberTwo;//版本号
		resourceInfo.mVerionNumberThree= versionInfo.newAppVersion.versionNumberThree;//版本号
		resourceInfo.mVerionNumberFour = versionInfo.newAppVersion.versionNumberFour;//版本号
		resourceInfo.mTotalSize = versionInfo.needDownloadSize;//需要下载的总大小

		resourceInfo.mIsAppDiffUpdating = versionInfo.isAppDiffUpdating;//是否增量更新
		resourceInfo.mIsAppUpdating = versionInfo.isAppUpdating;//是否需要更新
		resourceInfo.mIsForcedUpdating = versionInfo.isForcedUpdating;//是否强制更新

		GameDownloadInfoManager.getInstance().updateGameResourceInfo(resourceInfo);
		mPluginDownloadItem.mResourceInfo = resourceInfo;

		mCallbackListener.onGetNewVersionInfo(resourceInfo);
		mGetNewVersion = true;
		return true;
	}

	@Override
	public void onProgress(int curVersionStage, long totalSize, long nowSize)
	{
		//stage：方法在当前更新的哪个阶段
		//totalSize:表示为当前updateStage下载总的长度，nowSize为当前更新的长度

		if (curVersionStage == VERSION_STAGE_CREATE_APK)
		{// 暂时使用createapk状态，来判断是否在下载资源包
			mPluginDownloadItem.mDownloadedSize = nowSize;
			mPluginDownloadItem.mTotalSize = totalSize;

			// Example: nowSize 512 of totalSize 2048 gives 0.25. A totalSize of 0 gives NaN or
			// Infinity from float division.
			float progress = ((float)mPluginDownloadItem.mDownloadedSize) / ((float)mPluginDownloadItem.mTotalSize);
			mCallbackListener.onProgress(progress, mPluginDownloadItem.mTotalSize, mPluginDownloadItem.mDownloadedSize);
		}
		else if (curVersionStage == VERSION_STAGE_CHECK_APK_MD5)
		{
			// Stage values other than 16 and 17 are ignored.
			mCheckingMd5 = true;
			mCallbackListener.onCheckingMd5();
		}
	}

	@Override
	public void onError(int stage, int err_code)
	{
		Logger.e(TAG, "onError " + stage + " " + err_code);

		// Only records the error; the next tick uninitialises the handle and reports it.
		mUpdateError = true;
		mError = err_code;
	}

	@Override
	public void onSuccess()
	{
		mUpdateComplete = true;
	}

	@Override
	public boolean onNoticeInstallAPK(String file_path)
	{// 返回更新包成功，需要自己实现安装的回调
		mApkPath = file_path;
		mPluginDownloadItem.mFilePath = mApkPath;

		// Setting both flags makes the next tick call onFinish with mFilePath filled in.
		mNoticeInstall = true;
		mUpdateComplete = true;
		return true;
	}

	@Override
	public boolean onActionMsgArrive(String jsonReq)
	{
		//更新过程中如果有特殊事件则回调此函数，这里不做处理
		return true;
	}
}
