/*
 * Queues resource and plugin downloads, runs them one at a time, saves their progress to a
 * database so unfinished ones can be resumed after launch, and installs or unzips the finished
 * files. addNewDownloadTasks drops tasks that are already downloaded or queued and wraps each
 * remaining task's listener, so that one caller listener sees the whole batch as a single
 * download. It then hands each task to addNewDownloadTask, which queues it by resource service id.
 * popupNewTask starts one queued id whenever mIsWaiting is clear, through an ApolloIIPSManager
 * whose callbacks save the item, forward events to the wrapper and start the next task when one
 * ends. The in-memory item map mirrors the database and answers the path and version queries.
 */
package com.zennoren.apollo.modules.plugin.download;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.apollo.ApolloIIPSManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.PluginDownloadItemDao;
import com.zennoren.apollo.io.database.model.PluginDownloadItemModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.plugin.info.GameDownloadInfoManager;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apolloplugin.lib.ApolloPluginItem;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;
import com.zennoren.apolloplugin.lib.tool.ApolloPluginUtil;
import com.zennoren.apolloplugin.lib.tool.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginDownloadManager {

    /**
     * Log tag passed to Logger.d in the batch onFinish and onFail callbacks.
     */
    private static final String TAG = "wjy_PluginDownload";
    /**
     * Lazily created single instance; getInstance builds it on first use without any locking.
     */
    private static PluginDownloadManager sInstance;
    /**
     * Manager for the download most recently started by popupNewTask; pauseCurrentDownload acts
     * only on this one.
     */
    private ApolloIIPSManager mCurrentIIPSManager;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that first
     * builds the manager; caller callbacks sent through it run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Running sum of each batch task's totalSize, counted once per index on its first onProgress;
     * reset when index 0 starts.
     */
    private long mCurrentTotalSize;
    /**
     * Batch index to that task's totalSize; whether a key is present decides whether the size has
     * already been added to mCurrentTotalSize.
     */
    private HashMap<Integer, Long> mCurrentTotalSizeMap = new HashMap<Integer, Long>();
    /**
     * Parallel lists filled in onFinish order, one entry per finished batch task; position i in
     * all three refers to the same file.
     */
    private List<String> mDownloadedFilePath = new ArrayList<String>();
    private List<String> mDownloadedPkgName = new ArrayList<String>();
    private List<Boolean> mDownloadedNeedUnzip = new ArrayList<Boolean>();

    /**
     * Database access for the serialized PluginDownloadItem rows; it must be assigned before
     * readDownloadItemsFromDB runs in the constructor.
     */
    private PluginDownloadItemDao mPluginDownloadDao;
    /**
     * Resource ids taken off mDownloadTaskQueue and not yet finished, failed or paused;
     * popupNewTask adds to it and the IIPS callbacks remove from it.
     */
    private List<Long> mCurrentDownloadingQueue;
    /**
     * Resource ids waiting to start, in insertion order; it also serves as the duplicate check in
     * addNewDownloadTask.
     */
    private List<Long> mDownloadTaskQueue;
    /**
     * Resource ids whose stored item shows fewer bytes downloaded than its total; an id leaves the
     * list once it is queued again.
     */
    private List<Long> mNeedResumeTaskQueue;
    /**
     * True while a download holds the single active slot; popupNewTask returns early while it is
     * set, and the finish, fail and check-only pause paths clear it.
     */
    private boolean mIsWaiting;
    /**
     * Queued tasks by resource id, so popupNewTask can recover the task and its listener from the
     * id it takes off the queue.
     */
    private HashMap<Long, PluginDownloadTask> mDownloadTaskMap;
    /**
     * Stored download items by resource service id, loaded from the database at construction and
     * kept in step with it on every write.
     */
    private HashMap<Long, PluginDownloadItem> mDownloadItemMap;

    /**
     * Shared start time for the cost figures in reports and logs; each task's onStart resets it,
     * so the elapsed time covers only the current task.
     */
    private long mDownloadBeginTime;

    /**
     * Loading must come before the resume scan, because resumeDownloadTaskWhenLaunch reads
     * mDownloadItemMap.
     */
    private PluginDownloadManager() {
        mPluginDownloadDao = new PluginDownloadItemDao();
        mCurrentDownloadingQueue = new ArrayList<Long>();
        mDownloadTaskQueue = new ArrayList<Long>();
        mNeedResumeTaskQueue = new ArrayList<Long>();
        mDownloadTaskMap = new HashMap<Long, PluginDownloadTask>();
        mDownloadItemMap = readDownloadItemsFromDB();
        resumeDownloadTaskWhenLaunch();
    }

    /**
     * The first call runs the constructor, which queries the whole download table.
     */
    public static PluginDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginDownloadManager();
        }
        return sInstance;
    }

    /**
     * Updates the in-memory map under the given id, then replaces the database row that matches
     * the item's own mResourceServiceId.
     */
    public void insertNewDownloadRecord(long downloadId, PluginDownloadItem pluginDownloadItem) {
        mDownloadItemMap.put(downloadId, pluginDownloadItem);
        writeNewDownloadItemToDB(pluginDownloadItem);
    }

    /**
     * Marks every stored item whose mTotalSize is above its mDownloadedSize as needing a resume.
     * For example, 100 of 500 bytes qualifies, while 500 of 500 does not, and neither does 0 of 0.
     */
    private void resumeDownloadTaskWhenLaunch(){
        Iterator<Map.Entry<Long, PluginDownloadItem>> iterator = mDownloadItemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, PluginDownloadItem> entry = iterator.next();
            PluginDownloadItem pluginDownloadItem = entry.getValue();
            if(pluginDownloadItem.mTotalSize > pluginDownloadItem.mDownloadedSize){
                mNeedResumeTaskQueue.add(entry.getKey());
            }
        }
    }

    /**
     * Rebuilds the item map from every database row by deserializing its data blob. Rows that
     * deserialize to null are skipped, and when two rows share a service id the later one wins.
     */
    private HashMap<Long, PluginDownloadItem> readDownloadItemsFromDB() {
        HashMap<Long, PluginDownloadItem> retMap = new HashMap<Long, PluginDownloadItem>();
        List<PluginDownloadItemModel> models = mPluginDownloadDao.queryAll();
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                PluginDownloadItemModel modelItem = models.get(i);
                PluginDownloadItem itemInfo = (PluginDownloadItem) SerializableUtil
                        .toObject(modelItem.data);
                // Keyed by the id stored inside the item, not by the row's serviceId column.
                if (itemInfo != null) {
                    retMap.put(itemInfo.mResourceServiceId, itemInfo);
                }
            }
        }
        return retMap;
    }

    /**
     * Keeps at most one row per service id: rows matching the id are deleted before the new one is
     * inserted. A failed delete is only printed, and the insert still runs.
     */
    private void writeNewDownloadItemToDB(PluginDownloadItem pluginDownloadItem) {
        if (pluginDownloadItem != null) {
            try {
                DeleteBuilder<PluginDownloadItemModel, Long> deleteBuilder = mPluginDownloadDao
                        .getDao().deleteBuilder();
                deleteBuilder.where().eq("serviceid", pluginDownloadItem.mResourceServiceId);
                deleteBuilder.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            PluginDownloadItemModel modelItem = new PluginDownloadItemModel();
            modelItem.serviceId = pluginDownloadItem.mResourceServiceId;
            modelItem.data = SerializableUtil.toByteArray(pluginDownloadItem);
            mPluginDownloadDao.insertOrUpdate(modelItem);
        }
    }

    /**
     * Returns a usable path only when every task in the array is ready: its plugin package, if
     * named, is installed, and its resource has a known original path. Any gap makes it return
     * null.
     */
    public String getResourcePath(PluginDownloadTask[] pluginDownloadTasks, String pkgName) {
        boolean isNotFound = false;
        for (PluginDownloadTask pluginDownloadTask : pluginDownloadTasks) {
            // 如果有依赖插件没有安装，则认为未下载，即使资源已经下载完
            if (!TextUtils.isEmpty(pluginDownloadTask.mPkgName)
                    && !ApolloPluginManager.getInstance().isPluginInstalled(pluginDownloadTask.mPkgName)) {
                isNotFound = true;
                break;
            }
            // 返回的是初始下载文件路径
            String retPath = getOriginalResourcePath(pluginDownloadTask.mResourceServiceId,
                    pkgName);
            if (TextUtils.isEmpty(retPath)) {
                isNotFound = true;
                break;
            }
        }
        // The default answer is the path saved under key_minigame_ plus the game package name. The
        // first task that needs no unzip and names no plugin package overrides it with its own
        // downloaded file path. The chosen path must exist on disk, otherwise the result is null.
        if (!isNotFound) {
            // 默认取配置中保存的路径，不需解压的资源则直接使用下载文件路径
            String finalPath = ConfigsSharedPreferenceManager.getInstance().getString(
                    "key_minigame_" + pkgName);
            for (PluginDownloadTask tmpTask : pluginDownloadTasks) {
                if (tmpTask.mIsNeedUnzip == false && TextUtils.isEmpty(tmpTask.mPkgName)) {
                    finalPath = getOriginalResourcePath(tmpTask.mResourceServiceId, pkgName);
                    break;
                }
            }
            if (!FileUtils.isFileExist(finalPath)) {
                finalPath = null;
            }
            return finalPath;
        }
        return null;
    }

    /**
     * For example, pkgName "a.b" gives PLUGIN_RESOURCE_SDPATH + "/a.b", and an empty or null
     * pkgName gives the bare PLUGIN_RESOURCE_SDPATH.
     */
    public static String getResourceFinalPath(String pkgName) {
        return !TextUtils.isEmpty(pkgName) ? PluginDownloadUtil.PLUGIN_RESOURCE_SDPATH + "/" + pkgName
                : PluginDownloadUtil.PLUGIN_RESOURCE_SDPATH;
    }

    /**
     * Built-in resources get the package's final path without any check that it exists on disk.
     * Other resources give a path only if a stored item exists for the id and its mFilePath exists
     * on disk; otherwise the result is null.
     */
    public String getOriginalResourcePath(long resourceServiceId, String pkgName) {
        String resourceFinalPath = null;
        // 先判断是否是内置模块，如果是内置模块就不从数据库里面取数据来判断文件是否存在了
        if (PluginDownloadUtil.isResourceInner(resourceServiceId)) {
            resourceFinalPath = getResourceFinalPath(pkgName);
        } else {
            PluginDownloadItem pluginDownloadItem = mDownloadItemMap.get(resourceServiceId);
            if (pluginDownloadItem != null && FileUtils.isFileExist(pluginDownloadItem.mFilePath)) {
                resourceFinalPath = pluginDownloadItem.mFilePath;
            }
        }
        return resourceFinalPath;
    }

    public PluginDownloadItem getPluginDownloadItemInfo(long resourceId) {
        return mDownloadItemMap.get(resourceId);
    }

    /**
     * Compares each task's stored resource info with the latest info GameDownloadInfoManager holds
     * for the same id. The latest info is added when isNewVersion says it is newer. Tasks with no
     * stored item or stored info are never reported.
     */
    public List<GameResourceInfo> checkPluginNewVersion(PluginDownloadTask[] pluginDownloadTasks) {
        List<GameResourceInfo> newVersionInfoList = new ArrayList<GameResourceInfo>();
        for (PluginDownloadTask pluginDownloadTask : pluginDownloadTasks) {
            PluginDownloadItem downloadItem = mDownloadItemMap.get(pluginDownloadTask.mResourceServiceId);
            GameResourceInfo lastestInfo = GameDownloadInfoManager.getInstance()
                    .queryResourceInfoById(pluginDownloadTask.mResourceServiceId);// IIPS

            if (downloadItem != null && downloadItem.mResourceInfo != null) {
                boolean isNewVersion = GameResourceInfo.isNewVersion(downloadItem.mResourceInfo, lastestInfo);
                if (isNewVersion) {
                    newVersionInfoList.add(lastestInfo);
                }
            }

        }
        return newVersionInfoList;
    }

    /**
     * True only for ids found unfinished at launch that have not been queued again since.
     */
    public boolean isNeedResumeTask(long resourceServiceId) {
        return mNeedResumeTaskQueue.contains(resourceServiceId);
    }

    /**
     * Same as the full overload with isCheckOnly false; that flag is not read anywhere in the full
     * overload.
     */
    public void addNewDownloadTasks(final int gameId, final String pkgName,
            final PluginDownloadTask[] downloadTasks, final PluginDownloadListener callback) {
        addNewDownloadTasks(false, gameId, pkgName, downloadTasks, callback);
    }

    /**
     * Nothing happens, and no callback event fires, when the callback is null or the task array is
     * null or empty.
     */
    public void addNewDownloadTasks(final boolean isCheckOnly, final int gameId, final String pkgName,
            final PluginDownloadTask[] downloadTasks, final PluginDownloadListener callback) {
        if (callback == null || downloadTasks == null || downloadTasks.length == 0) {
            return;
        }

        // 首先判断所有资源是否已经下载好，如果全部下载好了就不用走下载流程了
        List<PluginDownloadTask> finalPluginDownloadTasks = new ArrayList<PluginDownloadTask>();
        // A task already downloaded, queued or in progress is kept only if it is check-only, if a
        // newer version is reported, or if its named plugin package is not installed. Everything
        // else is kept. If every task is skipped, the caller's callback receives no event.
        for (int i = 0; i < downloadTasks.length; i++) {
            PluginDownloadTask tmpTask = downloadTasks[i];
            boolean isNewVersion = false;

            PluginDownloadItem downloadItem = mDownloadItemMap.get(tmpTask.mResourceServiceId);
            GameResourceInfo lastestInfo = GameDownloadInfoManager.getInstance()
                    .queryResourceInfoById(tmpTask.mResourceServiceId);// IIPS
            if (downloadItem != null && downloadItem.mResourceInfo != null) {
                isNewVersion = GameResourceInfo.isNewVersion(downloadItem.mResourceInfo, lastestInfo);
            }

            // 如果这个ID的资源已经下载过了或已在队列中，则跳过
            if (getOriginalResourcePath(tmpTask.mResourceServiceId, pkgName) != null
                    || mDownloadTaskQueue.contains(tmpTask.mResourceServiceId)
                    || mCurrentDownloadingQueue.contains(tmpTask.mResourceServiceId)) {
                // 如果是强制检查，或者是新版本的资源，则不跳过
                if (tmpTask.mIsCheckOnly || isNewVersion) {
                    finalPluginDownloadTasks.add(tmpTask);
                } else if (!TextUtils.isEmpty(tmpTask.mPkgName)
                        && !ApolloPluginManager.getInstance().isPluginInstalled(tmpTask.mPkgName)) {
                    finalPluginDownloadTasks.add(tmpTask);
                }

            } else {
                finalPluginDownloadTasks.add(tmpTask);
            }
        }

        // The tasks are wrapped so that one caller callback sees them as a single download.
        // onWaiting and onStart are forwarded only for index 0. onFinish, onFail and onCheckingMd5
        // are forwarded only for the last index, and the first failure of an earlier task is
        // forwarded in place of the last task's onFinish. onPause is forwarded for every task.
        final Runnable[] earlierFail = new Runnable[1];
        for (int i = 0; i < finalPluginDownloadTasks.size(); i++) {
            // 解决闭包问题
            final int index = i;
            // totalNum is the count of tasks kept after filtering, not the length of
            // downloadTasks, so the index tests below refer to filtered positions.
            final int totalNum = finalPluginDownloadTasks.size();
            final PluginDownloadTask downloadTask = finalPluginDownloadTasks.get(i);
            final String finalPluginPkgName = downloadTask.mPkgName;
            final boolean finalIsNeedUnzip = downloadTask.mIsNeedUnzip;
            final boolean finalIsCheckOnly = downloadTask.mIsCheckOnly;
            // Each kept task is copied with the same fields plus gameId, and given a wrapper
            // listener that merges its events into the caller's callback.
            addNewDownloadTask(new PluginDownloadTask(finalPluginPkgName, finalIsCheckOnly,
                    finalIsNeedUnzip, downloadTask.mResourceServiceId, gameId, downloadTask.mServerUrls,
                    new PluginDownloadListener() {

                        @Override
                        public void onWaiting() {
                            if (index == 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onWaiting();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onStart(final PluginDownloadItem pluginDownloadItem) {
                            // 记录下载开始时间
                            mDownloadBeginTime = System.currentTimeMillis();
                            if (index == 0) {
                                // 清空各种总size记录
                                mCurrentTotalSize = 0;
                                mCurrentTotalSizeMap.clear();
                                mDownloadedFilePath.clear();
                                mDownloadedPkgName.clear();
                                mDownloadedNeedUnzip.clear();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onStart(pluginDownloadItem);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPause(final PluginDownloadItem pluginDownloadItem) {
                            // The pause removes every task of the caller's original array from
                            // both queues, so the rest of the batch does not start. It also frees
                            // the active slot without starting another task.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    PluginDownloadManager.getInstance().pauseDownload(downloadTasks);
                                    mIsWaiting = false;
                                    callback.onPause(pluginDownloadItem);
                                }
                            });
                        }

                        @Override
                        public void onProgress(float percent, long totalSize, long nowSize) {
                            // The first progress event of each index adds that task's total to the
                            // batch total and sets the game's unfinished-download flag, which
                            // onFail and the final onFinish clear again.
                            if (!mCurrentTotalSizeMap.containsKey(index)) {
                                mCurrentTotalSizeMap.put(index, totalSize);
                                mCurrentTotalSize += totalSize;
                                // 下载开始了，标记该游戏有未完成的下载
                                ConfigsSharedPreferenceManager.getInstance().setBoolean(
                                        "key_download_resume_gameid_" + gameId, true);
                            }
                            // Converts one task's progress into batch progress. With two tasks of
                            // 100 and 300 bytes: at 40 bytes into task 0 the total is 100, so now
                            // is 40 and the percent is 40/100 × 1/2 = 0.2. At 150 bytes into task
                            // 1 the total is 400, so now is 400 + 150 − 300 = 250 and the percent
                            // is 250/400 × 2/2 = 0.625.
                            final long checkNowSize = mCurrentTotalSize + nowSize - totalSize;
                            final long checktTotalSize = mCurrentTotalSize;
                            final float checkFactor = (index + 1.0f) / totalNum;
                            final float checkPercent = (float) checkNowSize / checktTotalSize * checkFactor;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(checkPercent, checktTotalSize, checkNowSize);
                                }
                            });
                            // 如果是移动网络，且没有设置允许移动网络继续下载，则暂停下载
                            if (NetworkUtil.getNetworkType(BaseApp.getContext()) == 2
                                    && ConfigsSharedPreferenceManager.getInstance().getBoolean(
                                            "key_download_mobiledata_gameid_" + downloadTask.mGameId,
                                            false) == false) {
                                PluginDownloadManager.getInstance().pauseCurrentDownload();
                            }
                        }

                        @Override
                        public void onFinish(final PluginDownloadItem pluginDownloadItem) {
                            // 上报下载结果及耗时
                            ReporterUtil.reportNativeGameDownload(gameId,
                                    downloadTask.mResourceServiceId, 0,
                                    System.currentTimeMillis() - mDownloadBeginTime);
                            Logger.d(TAG,
                                    "Download::onFinish" + " - \n gameId = " + gameId
                                            + " mResourceServiceId = " + downloadTask.mResourceServiceId
                                            + " pkgName = " + finalPluginPkgName + " isNeedUnzip = "
                                            + finalIsNeedUnzip + " costtime = "
                                            + (System.currentTimeMillis() - mDownloadBeginTime));
                            // Every finished file is collected, and the batch is processed only
                            // when the last index finishes. If an earlier task failed, the batch
                            // is not processed and that failure is reported instead.
                            mDownloadedFilePath.add(pluginDownloadItem.mFilePath);
                            mDownloadedPkgName.add(finalPluginPkgName);
                            mDownloadedNeedUnzip.add(finalIsNeedUnzip);
                            if (index == totalNum - 1 && earlierFail[0] != null) {
                                mHandler.post(earlierFail[0]);
                            } else if (index == totalNum - 1) {
                                // 下载完成后，解压所有插件并完成安装
                                // 先做所以的IO操作，不阻塞主线程
                                final List<String> tmpFilePathList = new ArrayList<String>();
                                tmpFilePathList.addAll(mDownloadedFilePath);
                                final List<String> tmpPkgNameList = new ArrayList<String>();
                                tmpPkgNameList.addAll(mDownloadedPkgName);
                                final List<Boolean> tmpNeedUnzipList = new ArrayList<Boolean>();
                                tmpNeedUnzipList.addAll(mDownloadedNeedUnzip);
                                HandlerFactory.getHandler("thread_unzip").post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each finished file takes one of three paths. If it names
                                        // a plugin package, the archive is read as a package and
                                        // installed. If it needs unzipping, it is extracted into
                                        // the game's final resource path. Otherwise the item's
                                        // path simply points at the downloaded file.
                                        for (int i = 0; i < tmpFilePathList.size(); i++) {
                                            // 安装插件
                                            if (!TextUtils.isEmpty(tmpPkgNameList.get(i))) {
                                                // A file that cannot be parsed as a package gives a
                                                // null PackageInfo and is skipped without any error
                                                // being reported.
                                                PackageManager packageManager = BaseApp.getContext()
                                                        .getPackageManager();
                                                // 获取程序的版本号
                                                PackageInfo packageInfo = packageManager
                                                        .getPackageArchiveInfo(tmpFilePathList.get(i),
                                                                PackageManager.GET_ACTIVITIES);
                                                if (packageInfo != null) {
                                                    ApolloPluginItem apolloPluginItem = ApolloPluginManager
                                                            .getInstance().getLoadedPluginItemForce(packageInfo.packageName);
                                                    // The plugin is installed only if nothing is loaded
                                                    // yet under the archive's package name, or the downloaded archive's
                                                    // versionCode is equal or higher.
                                                    if (apolloPluginItem == null
                                                            || apolloPluginItem.mPackageInfo.versionCode <= packageInfo.versionCode) {
                                                        // The archive is copied to a location named from its
                                                        // package name and versionCode, and that copy is
                                                        // what gets installed. For example, loaded
                                                        // versionCode 5 with downloaded versionCode 5
                                                        // installs, while downloaded versionCode 4 is
                                                        // skipped.
                                                        String dstPath = ApolloPluginUtil
                                                                .getSDPathForAssets(
                                                                        packageInfo.packageName,
                                                                        packageInfo.versionCode);
                                                        FileUtils.copyFile(tmpFilePathList.get(i), dstPath);
                                                        ApolloPluginManager
                                                                .getInstance()
                                                                .installPlugin(packageInfo.packageName,
                                                                        dstPath);
                                                    }
                                                }
                                            } else if (tmpNeedUnzipList.get(i)) {
                                                // 需要解压
                                                pluginDownloadItem.mFilePath = getResourceFinalPath(pkgName);
                                                // 获得解压地址
                                                String dstDir = getResourceFinalPath(pkgName);
                                                // 判断是否有特殊处理的地址
                                                if ("com.btmobile.game.bee123".equals(pkgName)
                                                        || "com.tencent.npGameStudio.general.gold"
                                                                .equals(pkgName)) {
                                                    dstDir = dstDir + "/assets";
                                                }
                                                PluginDownloadUtil.unzipFile(tmpFilePathList.get(i), dstDir);
                                            } else {
                                                // 不需要解压则文件路径就是下载文件
                                                pluginDownloadItem.mFilePath = tmpFilePathList.get(i);
                                            }

                                        }

                                        // 到这说明下载没有出错
                                        ConfigsSharedPreferenceManager.getInstance().setBoolean(
                                                "key_download_resume_gameid_" + gameId, false);
                                        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFinish(pluginDownloadItem);
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // The failure is reported and the game's unfinished flag cleared for
                            // every task, even ones whose failure is not forwarded.
                            ReporterUtil
                                    .reportNativeGameDownload(gameId, downloadTask.mResourceServiceId,
                                            errorCode,
                                            System.currentTimeMillis() - mDownloadBeginTime);
                            Logger.d(TAG, "Download::onFail" + " - \n gameId = " + gameId
                                    + "  mResourceServiceId = " + downloadTask.mResourceServiceId
                                    + "  costtime = "
                                    + (System.currentTimeMillis() - mDownloadBeginTime)
                                    + " errorCode = " + errorCode + " errorMsg = " + errorMsg);
                            // 有错误，清除未完成下载的标记
                            ConfigsSharedPreferenceManager.getInstance().setBoolean(
                                    "key_download_resume_gameid_" + gameId, false);
                            // A failure of the last task is forwarded at once. An earlier failure
                            // is only stored, and only the first one is kept, to be posted when
                            // the last task finishes.
                            if (index == totalNum - 1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(errorCode, errorMsg);
                                    }
                                });
                            } else if (earlierFail[0] == null) {
                                earlierFail[0] = new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(errorCode, errorMsg);
                                    }
                                };
                            }
                        }

                        @Override
                        public void onCheckingMd5() {
                            // Only the last task's MD5 check is forwarded, because that is the
                            // step just before the batch result.
                            if (index == totalNum - 1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onCheckingMd5();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onGetNewVersionInfo(GameResourceInfo gameResourceInfo) {

                        }

                    }));

        }

    }

    /**
     * Drops tasks that PluginDownloadTask.isValid rejects without any callback.
     */
    private void addNewDownloadTask(final PluginDownloadTask pluginDownloadTask) {

        if (!PluginDownloadTask.isValid(pluginDownloadTask)) {
            return;
        }

        // 资源ID为0表示不需要下载
        if (pluginDownloadTask.mResourceServiceId == 0) {
            pluginDownloadTask.mCallBackListener.onFail(0, null);
            return;
        }

        // 如果当前下载队列里面没有这个下载任务才添加，否则不添加（防止重复添加）
        if (!mDownloadTaskQueue.contains(pluginDownloadTask.mResourceServiceId)) {
            mNeedResumeTaskQueue.remove(pluginDownloadTask.mResourceServiceId);
            // 缓存下载任务，用于以后判断
            mDownloadTaskMap.put(pluginDownloadTask.mResourceServiceId, pluginDownloadTask);

            mDownloadTaskQueue.add(pluginDownloadTask.mResourceServiceId);

            // onWaiting fires synchronously before popupNewTask, so for index 0 the caller's
            // onWaiting is posted before any start.
            pluginDownloadTask.mCallBackListener.onWaiting();

            popupNewTask();
        }

    }

    /**
     * Starts at most one download at a time: returns when nothing is queued or when mIsWaiting
     * shows a download is already active.
     */
    private void popupNewTask() {

        if (mDownloadTaskQueue == null || mDownloadTaskQueue.size() == 0) {
            return;
        }

        if (mIsWaiting) {
            return;
        }

        mIsWaiting = true;

        // Picks the first queued task that is not check-only, or index 0 if all are check-only.
        // For example, with queue [check-only A, B, C] it starts B and leaves [A, C] in the queue.
        int selectedIndex = 0;
        for (int i = 0; i < mDownloadTaskQueue.size(); i++) {
            long resouceServiceId = mDownloadTaskQueue.get(i);
            PluginDownloadTask pluginDownloadTask = mDownloadTaskMap.get(resouceServiceId);
            if (pluginDownloadTask != null) {
                // 优先选择非检查的任务
                if (!pluginDownloadTask.mIsCheckOnly) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        final long resouceServiceId = mDownloadTaskQueue.get(selectedIndex);
        // remove with an int index deletes by position; the other removals in this class pass a
        // long id and therefore delete by value.
        mDownloadTaskQueue.remove(selectedIndex);
        mCurrentDownloadingQueue.add(resouceServiceId);

        final PluginDownloadTask pluginDownloadTask = mDownloadTaskMap.get(resouceServiceId);
        final PluginDownloadListener callbackListener = pluginDownloadTask.mCallBackListener;
        // 添加进度记录，用于以后暂停
        mCurrentIIPSManager = new ApolloIIPSManager(resouceServiceId, pluginDownloadTask.mServerUrls,
                new PluginDownloadListener() {

                    @Override
                    public void onWaiting() {
                        // 检查模式不需要上报proxy
                        if (!pluginDownloadTask.mIsCheckOnly) {
                            callbackListener.onWaiting();
                        }
                    }

                    @Override
                    public void onPause(final PluginDownloadItem pluginDownloadItem) {
                        // 强制检查模式，停止后弹出下一个
                        if (pluginDownloadTask.mIsCheckOnly) {
                            mIsWaiting = false;
                            mCurrentDownloadingQueue.remove(resouceServiceId);
                            popupNewTask();
                        } else { // 普通模式停止就直接上报
                            callbackListener.onPause(pluginDownloadItem);
                        }

                    }

                    @Override
                    public void onStart(final PluginDownloadItem pluginDownloadItem) {
                        // 检查模式不需要上报proxy
                        if (!pluginDownloadTask.mIsCheckOnly) {
                            callbackListener.onStart(pluginDownloadItem);
                            // The item is stored and saved as soon as the download starts, so
                            // onProgress below can find it in the map.
                            mDownloadItemMap.put(resouceServiceId, pluginDownloadItem);
                            writeNewDownloadItemToDB(pluginDownloadItem);
                        }
                    }

                    @Override
                    public void onProgress(final float percent, final long totalSize,
                            final long nowSize) {
                        // 检查模式不需要上报proxy
                        if (!pluginDownloadTask.mIsCheckOnly) {
                            // Saving the sizes on every progress event is what lets
                            // resumeDownloadTaskWhenLaunch see an unfinished item after a restart.
                            callbackListener.onProgress(percent, totalSize, nowSize);
                            // 刷新下载成功文件大小
                            PluginDownloadItem pluginDownloadItem = mDownloadItemMap
                                    .get(resouceServiceId);
                            pluginDownloadItem.mDownloadedSize = nowSize;
                            pluginDownloadItem.mTotalSize = totalSize;
                            mDownloadItemMap.put(resouceServiceId, pluginDownloadItem);
                            writeNewDownloadItemToDB(pluginDownloadItem);
                        }
                    }

                    @Override
                    public void onFinish(final PluginDownloadItem pluginDownloadItem) {
                        // 检查模式不需要上报proxy
                        // 刷新下载成功文件大小，标志文件下载完成
                        if (!pluginDownloadTask.mIsCheckOnly) {
                            mDownloadItemMap.put(resouceServiceId, pluginDownloadItem);
                            writeNewDownloadItemToDB(pluginDownloadItem);
                            callbackListener.onFinish(pluginDownloadItem);
                        }
                        // In both modes a finished task frees the single slot and starts the next
                        // queued task.
                        mIsWaiting = false;
                        mCurrentDownloadingQueue.remove(resouceServiceId);
                        popupNewTask();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // 检查模式不需要上报proxy
                        if (!pluginDownloadTask.mIsCheckOnly) {
                            callbackListener.onFail(errorCode, errorMsg);
                        }
                        // A failure frees the slot the same way as a finish, so the rest of the
                        // queue keeps moving.
                        mIsWaiting = false;
                        mCurrentDownloadingQueue.remove(resouceServiceId);
                        popupNewTask();
                    }

                    @Override
                    public void onCheckingMd5() {
                        // 检查模式不需要上报proxy
                        if (!pluginDownloadTask.mIsCheckOnly) {
                            callbackListener.onCheckingMd5();
                        }
                    }

                    @Override
                    public void onGetNewVersionInfo(GameResourceInfo gameResourceInfo) {
                        // 只检查模式则更新版本号后停止
                        if (pluginDownloadTask.mIsCheckOnly) {
                            pauseCurrentDownload();
                        } else {
                            callbackListener.onGetNewVersionInfo(gameResourceInfo);
                        }
                    }
                });
        mCurrentIIPSManager.startIIPSDownload();

    }

    /**
     * Removes only tasks that have not started yet; an id that is already downloading stays in
     * mCurrentDownloadingQueue.
     */
    public void cancelWaiting(PluginDownloadTask[] downloadTasks) {
        if (downloadTasks == null || downloadTasks.length == 0) {
            return;
        }

        for (int i = 0; i < downloadTasks.length; i++) {
            if (mDownloadTaskQueue.contains(downloadTasks[i].mResourceServiceId)) {
                mDownloadTaskQueue.remove(downloadTasks[i].mResourceServiceId);
            }
        }
    }

    /**
     * Does nothing if no download has ever been started.
     */
    public void pauseCurrentDownload() {
        if (mCurrentIIPSManager != null) {
            mCurrentIIPSManager.pauseDownload();
        }
    }

    /**
     * Removes the tasks' ids from both queues but does not stop the IIPS manager; the pause itself
     * comes from pauseCurrentDownload.
     */
    private void pauseDownload(PluginDownloadTask[] downloadTasks) {
        if (downloadTasks == null || downloadTasks.length == 0) {
            return;
        }

        for (int i = 0; i < downloadTasks.length; i++) {
            if (mDownloadTaskQueue.contains(downloadTasks[i].mResourceServiceId)) {
                mDownloadTaskQueue.remove(downloadTasks[i].mResourceServiceId);
            }
            if (mCurrentDownloadingQueue.contains(downloadTasks[i].mResourceServiceId)) {
                mCurrentDownloadingQueue.remove(downloadTasks[i].mResourceServiceId);
            }
        }
    }

    @SuppressWarnings("unused")
    private void cancelCheckOnlyTasks() {
        if (mDownloadTaskQueue != null) {
            // Walks the queue backwards, so removing by index does not shift entries that have not
            // been visited yet.
            for (int i = mDownloadTaskQueue.size() - 1; i >= 0; i--) {
                long resouceServiceId = mDownloadTaskQueue.get(i);
                PluginDownloadTask pluginDownloadTask = mDownloadTaskMap.get(resouceServiceId);
                if (pluginDownloadTask.mIsCheckOnly) {
                    mDownloadTaskQueue.remove(i);
                }
            }
        }
    }
}
