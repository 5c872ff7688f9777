/*
 * Decides whether a mini game's plugin resource packages are ready to play and downloads them when
 * they are not, reporting the result through a two-method callback. miniGameChallenge turns the
 * GameInfo into download tasks. It reports success straight away when there are no tasks, or when
 * local resources exist and either no newer version is found or the network is down. It asks
 * before updating and otherwise hands off to miniGameChallengeReal, which shows a progress dialog
 * driven by PluginDownloadManager listener events. miniGameInvitedDownload runs the same download
 * flow with an invite dialog but never offers updates. Retry and mobile-data confirmations
 * re-enter the public entry points from the top, so every retry re-checks local resources and the
 * network.
 */
package com.zennoren.apollo.modules.plugin.challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadItem;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadListener;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.List;

/**
 * Holds no fields, so the state shared between calls lives only in the PluginDownloadManager
 * singleton and the ConfigsSharedPreferenceManager store.
 */
public class MiniGameDownloadUtil {

    /**
     * 公共的小游戏挑战方法
     */
    public static void miniGameChallenge(final Activity activity, final GameInfo gameinfo, final MiniGameDownloadCallback downloadCallback) {
        // A null callback means there is nowhere to report, so the call does nothing at all.
        if (downloadCallback == null) {
            return;
        }
        // Missing inputs are reported as a cancel rather than ignored, so the caller still gets an
        // answer.
        if (gameinfo == null || activity == null) {
            downloadCallback.onCancel();
            return;
        }
        PluginDownloadTask[] pluginDownloadTasks = PluginDownloadTask.convertGameProperty(gameinfo);
        final String pkgName = GameUtil.getPkgNameOfNativeGame(gameinfo);
        // No tasks means nothing has to be fetched, so the game counts as ready.
        if (pluginDownloadTasks == null || pluginDownloadTasks.length == 0) {
            downloadCallback.onSuccess();
            return;
        }
        // 本地已有资源时，检查是否有新版本；没有资源则直接下载
        final String finalResourcePath = PluginDownloadManager.getInstance().getResourcePath(pluginDownloadTasks, pkgName);
        // The version list is fetched even when there is no local path, but it is only read in the
        // branch that has local resources.
        List<GameResourceInfo> newVersionInfos = PluginDownloadManager.getInstance().checkPluginNewVersion(pluginDownloadTasks);
        if (!TextUtils.isEmpty(finalResourcePath)) {
            // The update prompt needs both a newer version and a working network; up-to-date or
            // offline games go on with the resources already on disk.
            if (newVersionInfos.size() != 0 && NetworkUtil.isNetworkAvailable(activity)) {

                // 计算新包的大小是多少？
                long sumsize = 0;
                for (GameResourceInfo gameResourceInfo : newVersionInfos) {
                    sumsize += gameResourceInfo.mTotalSize;
                }
                // Integer division truncates: 3,500,000 bytes gives kb 3417, which is at least
                // 1024, so mb is 3 and the label is "3MB"; 500,000 bytes gives "488KB"; anything
                // under 1024 bytes shows "0KB".
                int kb = (int) (sumsize / 1024);
                String totalSizeStr;
                if (kb >= 1024) {
                    int mb = (int) (sumsize / 1024 / 1024);
                    totalSizeStr = mb + "MB";
                } else {
                    totalSizeStr = kb + "KB";
                }
                // 有新资源包，就显示提示框，提示更新
                final int currentNetworkType = NetworkUtil.getNetworkType(activity);
                String msg = "游戏有更新(" + totalSizeStr + ")，是否确定更新?";
                // 网络类型 2 表示非 wifi 网络
                if (currentNetworkType == 2) {
                    msg = "游戏有更新(" + totalSizeStr + "),您当前使用非wifi网络,是否确定更新?";
                }
                new ApolloDialog.Builder(activity)
                        .setMessage(msg)// 游戏新版本需要更新，是否更新?
                        .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 去更新就要再下载一次
                                // 记录移动网络权限
                                if (currentNetworkType == 2) {
                                    // The per-game flag key is built from game_id and is set true
                                    // only for type 2, false for any other type.
                                    ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_" + gameinfo.game_id, true);
                                } else {
                                    ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_" + gameinfo.game_id, false);
                                }
                                // Passing true makes the progress dialog open in update mode; the
                                // network is checked again inside before anything is queued.
                                miniGameChallengeReal(true, activity, gameinfo, downloadCallback);
                            }
                        })
                        .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Declining keeps the older local resources and still lets the
                                // game start.
                                downloadCallback.onSuccess();
                            }
                        }).create().show();
            } else {
                downloadCallback.onSuccess();
            }

        } else {
            // With no local resource path the download starts at once, with no prompt and
            // regardless of the version list.
            miniGameChallengeReal(false, activity, gameinfo, downloadCallback);
        }
    }

    // 真正的去处理小游戏挑战
    private static void miniGameChallengeReal(final boolean isUpdate, final Activity activity, final GameInfo gameinfo, final MiniGameDownloadCallback downloadCallback) {
        // 需要下载资源包才可以玩这个小游戏，没有网络就不允许下载了
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.plugin_download_network_fail, Toast.LENGTH_SHORT).show();
            // Cancel is reported after the toast, so the caller can stop without showing its own
            // message.
            downloadCallback.onCancel();
            return;
        }
        // Tasks and package name are rebuilt from gameinfo because only the GameInfo is passed in.
        PluginDownloadTask[] pluginDownloadTasks = PluginDownloadTask.convertGameProperty(gameinfo);
        final String pkgName = GameUtil.getPkgNameOfNativeGame(gameinfo);

        // The dialog is created and shown before the tasks are queued, so the first listener
        // events reach a dialog already on screen.
        final MiniGameDownloadDialog downloadDialog = new MiniGameDownloadDialog.Builder(activity).create(gameinfo, isUpdate);
        downloadDialog.show();
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Each PluginDownloadManager event is mapped to one state of the dialog; the callback is
        // only reached through buttons the dialog shows.
        PluginDownloadManager.getInstance().addNewDownloadTasks(gameinfo.game_id, pkgName, pluginDownloadTasks, new PluginDownloadListener() {
            @Override
            public void onStart(PluginDownloadItem pluginDownloadItem) {
                downloadDialog.onStart();

            }

            @Override
            public void onPause(PluginDownloadItem pluginDownloadItem) {
                downloadDialog.onPause();
                // A pause on network type 2 shows the remaining bytes and asks the user to
                // continue. For example, a 10 MB item with 4 MB done shows 6 MB. Any other type
                // only shows a toast and leaves the dialog paused.
                if (NetworkUtil.getNetworkType(BaseApp.getContext()) == 2) {
                    long needDownloadSize = pluginDownloadItem.mTotalSize - pluginDownloadItem.mDownloadedSize;
                    downloadDialog.onMobileData(needDownloadSize, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming stores the per-game flag as true and then restarts from
                            // miniGameChallenge instead of resuming, so local-resource and version
                            // checks run again first.
                            ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_" + gameinfo.game_id, true);
                            downloadDialog.dismiss();
                            // 重新回调方法，判断用户确认之后的结果是什么
                            miniGameChallenge(activity, gameinfo, downloadCallback);
                        }
                    });
                } else {
                    Toast.makeText(BaseApp.getContext(), "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWaiting() {
                downloadDialog.onWaiting();
            }

            @Override
            public void onCheckingMd5() {
                // The MD5 check stage is shown to the user as the install state.
                downloadDialog.onInstall();
            }

            @Override
            public void onGetNewVersionInfo(GameResourceInfo gameResourceInfo) {
            }

            @Override
            public void onProgress(float percent, long totalSize, long nowSize) {
                // The close handler is rebound on every progress event. Closing dismisses the
                // dialog and pauses the manager's current download without calling either callback
                // method.
                downloadDialog.onDownload(percent, nowSize, totalSize, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭进度框并暂停当前下载
                        downloadDialog.dismiss();
                        PluginDownloadManager.getInstance().pauseCurrentDownload();
                    }
                });
            }

            @Override
            public void onFinish(PluginDownloadItem pluginDownloadItem) {
                // The downloaded path is saved under "key_minigame_" plus the package name parsed
                // from the jump URL before the user taps anything, so it is kept even if the
                // success button is never pressed.
                final String finalResourcePath = pluginDownloadItem.mFilePath;
                String jumpUrl = gameinfo.game_jump_url.utf8();
                String pkgName = GameUtil.getPkgNameOfNativeGame(jumpUrl);
                ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_"+pkgName, finalResourcePath);
                downloadDialog.onFinish(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击成功关闭进度框，然后去跳转就可以了
                        downloadDialog.dismiss();
                        // Success is reported only when the user taps the finish button, after the
                        // dialog is closed.
                        downloadCallback.onSuccess();
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // 下载失败，提示用户
                downloadDialog.onFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button only closes the dialog; neither callback method is called.
                        downloadDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes back through miniGameChallenge, so a game whose resources
                        // appeared in the meantime succeeds without downloading again.
                        downloadDialog.dismiss();
                        // 重新回调方法，判断用户确认之后的结果是什么
                        miniGameChallenge(activity, gameinfo, downloadCallback);
                    }
                });
            }
        });
    }


    /**
     * Shares the null, no-task and network rules of the challenge flow. Any local resource path
     * counts as ready with no version check, and downloads use an invite dialog that receives
     * inviterName.
     */
    public static void miniGameInvitedDownload(final Activity activity, final String inviterName, final GameInfo gameinfo, final MiniGameDownloadCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        if (gameinfo == null || activity == null) {
            downloadCallback.onCancel();
            return;
        }
        PluginDownloadTask[] pluginDownloadTasks = PluginDownloadTask.convertGameProperty(gameinfo);
        final String pkgName = GameUtil.getPkgNameOfNativeGame(gameinfo);
        if (pluginDownloadTasks == null || pluginDownloadTasks.length == 0) {
            downloadCallback.onSuccess();
            return;
        }
        // 如果本地有想要的资源，就不需要下载了
        String finalResourcePath = PluginDownloadManager.getInstance().getResourcePath(pluginDownloadTasks, pkgName);
        // Unlike the challenge flow, an existing local path succeeds at once even if a newer
        // version exists.
        if (!TextUtils.isEmpty(finalResourcePath)) {
            downloadCallback.onSuccess();
            return;
        }

        // 需要下载资源包才可以玩这个小游戏，没有网络就不允许下载了
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.plugin_download_network_fail, Toast.LENGTH_SHORT).show();
            downloadCallback.onCancel();
            return;
        }

        // The invite dialog is built with the inviter's name; its listener wiring below matches
        // the challenge dialog event for event.
        final MiniGameInviteDownloadDialog downloadDialog = new MiniGameInviteDownloadDialog.Builder(activity).create(gameinfo, inviterName);
        downloadDialog.show();
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        PluginDownloadManager.getInstance().addNewDownloadTasks(gameinfo.game_id, pkgName, pluginDownloadTasks, new PluginDownloadListener() {

            @Override
            public void onStart(PluginDownloadItem pluginDownloadItem) {
                downloadDialog.onStart();
            }

            @Override
            public void onPause(PluginDownloadItem pluginDownloadItem) {
                downloadDialog.onPause();
                // Same mobile-data handling as the challenge flow, but the confirm button restarts
                // miniGameInvitedDownload so the inviter's name is kept.
                if (NetworkUtil.getNetworkType(BaseApp.getContext()) == 2) {
                    long needDownloadSize = pluginDownloadItem.mTotalSize - pluginDownloadItem.mDownloadedSize;
                    downloadDialog.onMobileData(needDownloadSize, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_" + gameinfo.game_id, true);
                            downloadDialog.dismiss();
                            // 重新回调方法，判断用户确认之后的结果是什么
                            miniGameInvitedDownload(activity, inviterName, gameinfo, downloadCallback);
                        }
                    });
                } else {
                    Toast.makeText(BaseApp.getContext(), "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWaiting() {
                downloadDialog.onWaiting();
            }

            @Override
            public void onCheckingMd5() {
                downloadDialog.onInstall();
            }

            @Override
            public void onGetNewVersionInfo(GameResourceInfo gameResourceInfo) {
            }

            @Override
            public void onProgress(float percent, long totalSize, long nowSize) {
                // Closing here also pauses the manager's current download and reports nothing to
                // the caller.
                downloadDialog.onDownload(percent, nowSize, totalSize, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭进度框并暂停当前下载
                        downloadDialog.dismiss();
                        PluginDownloadManager.getInstance().pauseCurrentDownload();
                    }
                });
            }

            @Override
            public void onFinish(PluginDownloadItem pluginDownloadItem) {
                final String finalResourcePath = pluginDownloadItem.mFilePath;
                String jumpUrl = gameinfo.game_jump_url.utf8();
                String pkgName = GameUtil.getPkgNameOfNativeGame(jumpUrl);
                // Stores the finished path under the same "key_minigame_" key scheme as the
                // challenge flow, before the user confirms.
                ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_"+pkgName, finalResourcePath);
                downloadDialog.onFinish(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击成功关闭进度框，然后去跳转就可以了
                        downloadDialog.dismiss();
                        // The caller hears success only after the finish button is tapped.
                        downloadCallback.onSuccess();
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // 下载失败，提示用户
                downloadDialog.onFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses only; the caller gets neither success nor cancel.
                        downloadDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying re-enters this method with the same inviter, game and callback.
                        downloadDialog.dismiss();
                        // 重新回调方法，判断用户确认之后的结果是什么
                        miniGameInvitedDownload(activity, inviterName, gameinfo, downloadCallback);
                    }
                });
            }
        });
    }
    /**
     * onSuccess means the game may start with resources on disk, including when an update was
     * declined. onCancel covers null inputs and no network. Closing the progress dialog or the
     * failure dialog's first button calls neither method.
     */
    public interface MiniGameDownloadCallback {

        void onSuccess();

        void onCancel();
    }
}
