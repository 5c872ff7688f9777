/*
 * Shows the games that offer a 1v1 code-type friend challenge policy in a grid, with downloaded
 * games first, and lets the user tap one to invite the friend described by the given AllUserInfo.
 * The constructor filters and orders the list once. getView binds each cell and wires three pieces
 * around it: a download listener that drives the cell's GameChooserItemDownloadView, an action
 * callback that the overlay calls back into, and a click wrapper that either starts a resource
 * download or calls inviteFriend. inviteFriend requests a match code, invites the friend with it,
 * and on success opens PKFieldActivity and closes the chooser.
 */
package com.zennoren.apollo.modules.friendinvite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.game.Player;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.friendchallenge.FriendChallengeProtocolUtil;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.plugin.download.DownloadActionCallback;
import com.zennoren.apollo.modules.plugin.download.MobileDataTipsDialog;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadItem;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadListener;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.InvitePlayerResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class GameChooserGridAdapter extends BaseAdapter{
	/**
	 * Caches the child views of an inflated cell; it is stored as the view's tag so recycled cells
	 * skip the findViewById lookups.
	 */
	private class Holder {
		public View container;
		public RoundImageView gameIcon;
		public GameChooserItemDownloadView downloadView;
		public TextView name;
	}
	
	/**
	 * Built once in the constructor and never changed afterwards; adapter positions index straight
	 * into it.
	 */
	private ArrayList<GameInfo> mGameInfoList;
	
	private Context mContext;
	private AllUserInfo mAllUserInfo;
	/**
	 * Built from the friend's profile and passed to PKFieldActivity as the waiting player once an
	 * invite succeeds.
	 */
	private Player mWaitingPlayer;

	/**
	 * allUserInfo and its base_user_info must be non-null, because their fields are read here
	 * without checks.
	 */
	public GameChooserGridAdapter(Context context, List<GameInfo> list, AllUserInfo allUserInfo){
		mContext = context;
		mAllUserInfo = allUserInfo;
		this.mWaitingPlayer = new Player(mAllUserInfo.inner_id);
		this.mWaitingPlayer.name = mAllUserInfo.base_user_info.nick;
		this.mWaitingPlayer.imageURL = mAllUserInfo.base_user_info.head_url;
		this.mWaitingPlayer.sex = mAllUserInfo.base_user_info.sex;

		List<GameInfo> downloadedGames = new ArrayList<>();
		List<GameInfo> unDownloadedGames = new ArrayList<>();
		
		// Games whose policy id is negative (no k1V1CodeType policy) are dropped, and the rest are
		// split by download state, keeping input order within each group; for the input [A not
		// downloaded, B downloaded, C without the policy] the list becomes [B, A].
		for(GameInfo gameInfo : list){
			int policyId = getPolicyId_FriendChallenge(gameInfo);
			if ( policyId < 0){
				continue;
			}
			if(isDownloaded(gameInfo)){
				downloadedGames.add(gameInfo);
			}else{
				unDownloadedGames.add(gameInfo);
			}
		}
		
		mGameInfoList = new ArrayList<>();
		mGameInfoList.addAll(downloadedGames);
		mGameInfoList.addAll(unDownloadedGames);
	}
	
	@Override
	public int getCount() {
		return mGameInfoList != null ? mGameInfoList.size() : 0;
	}

	@Override
	public GameInfo getItem(int position) {
		return mGameInfoList != null ? mGameInfoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when there is no recycled view; everything below is rebound on
		// every call, because a recycled cell can still hold another game's overlay state, name
		// and listeners.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.game_chooser_grid_item, null);
			Holder holder = new Holder();
			holder.container = convertView.findViewById(R.id.gamechooser_item_content);
			holder.gameIcon = (RoundImageView)convertView.findViewById(R.id.gamechooser_item_icon);
			holder.downloadView = (GameChooserItemDownloadView)convertView.findViewById(R.id.gamechooser_item_downloadview);
			holder.name = (TextView)convertView.findViewById(R.id.gamechooser_item_name);
			convertView.setTag(holder);
		}
		
		final GameInfo gameInfoItem = getItem(position);
		final Holder holder = (Holder)convertView.getTag();
		final GameChooserItemDownloadView downloadLayer = holder.downloadView;
		final TextView nameTxt = holder.name;
		
		// The overlay stays visible only for games that have download tasks but no resource path
		// on disk yet.
		if(isDownloaded(gameInfoItem)){
			// 遮罩层不显示
			downloadLayer.setVisibility(View.GONE);
		}else{
			// 遮罩层显示
			downloadLayer.setVisibility(View.VISIBLE);
		}
		nameTxt.setText(gameInfoItem.game_name.utf8());
		
        // A null pic_prefix is replaced by an empty string before the icon URL is built.
        String url = GameURLUtil.convertGameIconWithPrefix(gameInfoItem.pic_prefix != null ? gameInfoItem.pic_prefix.utf8() : "", 2);
        ImageLoadManager.getInstance(mContext).loadImage(holder.gameIcon, url, R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        
        final View.OnClickListener realOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inviteFriend(gameInfoItem);
			}
		};
		
		// A null or empty task array means the game needs no local resource; the click wrapper and
		// the action callback both rely on this array and on miniPkgName.
		final PluginDownloadTask[] downloadTasks = PluginDownloadTask.convertGameProperty(gameInfoItem);
		final String miniPkgName = GameUtil.getPkgNameOfNativeGame(gameInfoItem);
		// A new listener is created on every bind, so each one captures its own game and the views
		// of the cell it was bound to.
		final PluginDownloadListener pluginDownloadListener = new PluginDownloadListener() {
			
			@Override
			public void onWaiting() {
				downloadLayer.onWaiting();
			}
			
			@Override
			public void onProgress(float percent, long totalSize, long nowSize) {
				// percent is a fraction, scaled to a whole number before display: 0.375 becomes
				// 37.
				downloadLayer.onDownloadingPercent((int)(percent*100));
			}
			
			@Override
			public void onPause(PluginDownloadItem pluginDownloadItem) {
				downloadLayer.onPause();
				// 2: mobile data network
				if (NetworkUtil.getNetworkType(mContext) == 2) {
					long remainDownloadSize = pluginDownloadItem.mTotalSize - pluginDownloadItem.mDownloadedSize;//剩余要下载的大小
					// Remaining bytes are shown in KB, switching to MB from 1024 KB onward, both
					// with integer division: 3,500,000 bytes gives 3417 KB, which is then shown as
					// 3MB.
					int i = (int) (remainDownloadSize / 1024);
					String size = i + "KB";
					if (i >= 1024) {
						i = (int) (remainDownloadSize / 1024 / 1024);
						size = i + "MB";
					}
					
					// One ContextWrapper layer is unwrapped to reach the Activity. If none is
					// found, or the Activity is finishing, no dialog is shown and the download
					// simply stays paused.
					Context context = mContext;
					// while activity wrapper by ContextThemeWrapper
					if(!(context instanceof Activity) && context instanceof ContextWrapper){
						context = ((ContextWrapper)context).getBaseContext();
					}
					
					Activity activity = null;
					if(context != null && context instanceof Activity){
						activity = (Activity) context;
					}
					
					if(activity != null && !activity.isFinishing()){
						MobileDataTipsDialog.Builder builder = new MobileDataTipsDialog.Builder(activity);
						builder.setTitle("游戏剩余大小为" + size);
						builder.setMessage("您正在使用3G/4G网络，确定继续下载吗？");
						builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Sp标记：该游戏允许使用移动数据下载
								ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_"+gameInfoItem.game_id, true);
								
								// Resuming goes through whichever callback the overlay currently
								// holds, which is the one set by the most recent bind of that
								// cell.
								if(downloadLayer.getDownloadActionCallback()!=null){
									downloadLayer.getDownloadActionCallback().resumeDownload();
								}
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("暂不下载", new DialogInterface.OnClickListener() {
			
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				}else{
					Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetNewVersionInfo(GameResourceInfo gameResourceInfo) {
				
			}
			
			@Override
			public void onFinish(PluginDownloadItem pluginDownloadItem) {
				downloadLayer.setVisibility(View.GONE);
				
				// The finished file path is stored under "key_minigame_" plus the package name
				// derived from the jump URL. The name text is then restored, since the click
				// wrapper replaced it with a loading label.
				String finalResourcePath = pluginDownloadItem.mFilePath;
				String gameInfoJumpUrl = gameInfoItem.game_jump_url.utf8();
				String pkgName = GameUtil.getPkgNameOfNativeGame(gameInfoJumpUrl);
				// remember where the downloaded resource is stored
				ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_" + pkgName, finalResourcePath);
				nameTxt.setText(gameInfoItem.game_name.utf8());
			}
			
			@Override
			public void onFail(int errorCode, String errorMsg) {
				// Only the overlay state changes here; a new attempt starts when the overlay calls
				// retryDownload.
				downloadLayer.onFail();
			}
			
			@Override
			public void onCheckingMd5() {
				downloadLayer.onInstall();
			}

			@Override
			public void onStart(PluginDownloadItem pluginDownloadItem) {
				downloadLayer.onStart();
			}
		};
		
		// Called by the overlay. Retry and resume both re-submit the same tasks after the same
		// connectivity check, and they toast instead when the device is offline.
		final DownloadActionCallback downloadActionCallback = new DownloadActionCallback() {
			@Override
			public void retryDownload() {
				if(NetworkUtil.isNetworkAvailable(mContext)){
					downloadLayer.setVisibility(View.VISIBLE);
					PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfoItem.game_id, miniPkgName, downloadTasks, pluginDownloadListener);
				}else{
					Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void resumeDownload() {
				if(NetworkUtil.isNetworkAvailable(mContext)){
					downloadLayer.setVisibility(View.VISIBLE);
					PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfoItem.game_id, miniPkgName, downloadTasks, pluginDownloadListener);
				}else{
					Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onChangedToNoData() {
				
			}
			
			@Override
			public void onChangedToMobileData() {
				
			}

			@Override
			public void cancelWaiting() {
				// Hides the overlay and removes this game's tasks from the download manager's
				// waiting queue.
				downloadLayer.setVisibility(View.GONE);
				PluginDownloadManager.getInstance().cancelWaiting(downloadTasks);
			}
		};
		
		downloadLayer.setDownloadActionCallback(downloadActionCallback);
		
		// Tapping a game with no tasks, or one whose resource path already exists, goes straight
		// to inviteFriend. Otherwise it starts the download, or toasts if offline. A finished
		// download does not invite by itself; the user has to tap again.
		final View.OnClickListener onClickListenerWrapper = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果不是native，直接进入
				if(downloadTasks == null || downloadTasks.length == 0){
					downloadLayer.setVisibility(View.GONE);
					if(realOnClickListener!=null){
						realOnClickListener.onClick(v);
					}
				}else{
					String resourcePath = PluginDownloadManager.getInstance().getResourcePath(downloadTasks, miniPkgName);
					if(!TextUtils.isEmpty(resourcePath)){
						downloadLayer.setVisibility(View.GONE);
						if(realOnClickListener!=null){
							realOnClickListener.onClick(v);
						}
					}else{
						if(NetworkUtil.isNetworkAvailable(mContext)){
							nameTxt.setText("玩命加载中...");
							downloadLayer.setVisibility(View.VISIBLE);
							// The loading state is shown before the manager reports anything, so
							// the cell responds to the tap at once.
							downloadLayer.onStart();//显示Loading状态
							// 开始下载
							PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfoItem.game_id, miniPkgName, downloadTasks, pluginDownloadListener);
						}else{
							Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		};
		
		
		// 游戏选择
		holder.container.setOnClickListener(onClickListenerWrapper);
		return convertView;
	}
	
	/**
	 * Makes two requests in a row: generateCode creates a match code for the game and policy, and
	 * invitePlayer then sends that code to the friend's inner_id.
	 */
	private void inviteFriend(final GameInfo gameInfo) {
		final int finalPolicyId = getPolicyId_FriendChallenge(gameInfo);
		// Only a positive policy id starts the requests; the -1 returned for games without the
		// policy leads to the "not supported" toast.
		if (finalPolicyId > 0) {
			FriendChallengeProtocolUtil.generateCode(gameInfo.game_id, finalPolicyId, new IResultListener<GenCodeResponseInfo>() {
				public void onSuccess(GenCodeResponseInfo t) {
					if (t != null) {
						int resultCode = t.getMatchResult();
						final int matchCode = t.getMatchCode();
						final int timeout = t.getMatchTimeout();
						// Only kMatchAcceptOk moves on to the invite. The four listed failure
						// statuses each show their own toast, and any other status shows nothing.
						if (resultCode == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
							FriendChallengeProtocolUtil.invitePlayer(mAllUserInfo.inner_id, gameInfo.game_id, finalPolicyId, String.valueOf(matchCode),
									new IResultListener<InvitePlayerResponseInfo>() {
										public void onSuccess(InvitePlayerResponseInfo t) {
											if (t != null) {
												// The group number is passed as -1. The chooser is
												// finished only when mContext itself is an Activity,
												// so a wrapped context leaves it open.
												launchPKFieldActivity(mContext, gameInfo, finalPolicyId, matchCode, timeout, -1, mWaitingPlayer);
												if (mContext instanceof Activity) {
													((Activity) mContext).finish();
												}
											} else {
												Toast.makeText(mContext, "邀请好友失败，请稍后重试", Toast.LENGTH_SHORT).show();
											}
										}

										public void onError(int errorcode, String errorMsg) {
											Toast.makeText(mContext, "邀请好友失败，请稍后重试", Toast.LENGTH_SHORT).show();
										}
									});
						} else if (resultCode == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
							Toast.makeText(mContext, "您的金币不足，请充值后重试", Toast.LENGTH_SHORT).show();
						} else if (resultCode == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
							Toast.makeText(mContext, "您正在游戏中，请退出上局游戏稍后重试", Toast.LENGTH_SHORT).show();
						} else if (resultCode == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
							Toast.makeText(mContext, "您正在匹配队列中，请稍后重试", Toast.LENGTH_SHORT).show();
						} else if (resultCode == MatchPlayer_Status.kMatchGameOffShelf.getValue()) {
							Toast.makeText(mContext, "该游戏已下架，请选择其他游戏", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "发起对战失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}

				public void onError(int errorcode, String errorMsg) {
					Toast.makeText(mContext, "发起对战失败，请重试 - " + errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(mContext, "该游戏不支持好友对战，请选择其他游戏", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * The extra keys are what PKFieldActivity reads, so renaming any of them breaks the hand-off.
	 */
	private void launchPKFieldActivity(Context context, GameInfo gameInfo, int policyId, int code, int timeout, int groupNum, Player waitingPlayer) {
		Intent pkIntent = new Intent(context, PKFieldActivity.class);
		pkIntent.putExtra("param_game_info", gameInfo);
		pkIntent.putExtra("param_game_id", gameInfo.game_id);
		pkIntent.putExtra("param_game_policy", policyId);
		// When the local language is Chinese, game_name is used. Otherwise game_name_en is used if
		// present, falling back to game_name.
		final String gameName = Utils.isLocalLanguageZH() ? gameInfo.game_name.utf8() : (gameInfo.game_name_en != null ? gameInfo.game_name_en.utf8() : gameInfo.game_name.utf8());
		pkIntent.putExtra("param_game_name", gameName);
		pkIntent.putExtra("param_game_icon_url", gameInfo.game_icon_url.utf8());
		pkIntent.putExtra("param_game_url", gameInfo.game_jump_url.utf8());
		pkIntent.putExtra("param_game_use_x5", true);
		pkIntent.putExtra("param_codematch_isjoin", false);
		pkIntent.putExtra("param_codematch_code", code);
		pkIntent.putExtra("param_timeout", timeout);
		pkIntent.putExtra("param_groupnum", groupNum);
		pkIntent.putExtra("param_waiting_player", waitingPlayer);
		context.startActivity(pkIntent);
	}
	
	/**
	 * 判断游戏是否已经下载了Native访问
	 * 
	 * @param gameInfo
	 *            游戏信息
	 * @return true表示已经下载可以玩了
	 *         false表示尚未下载完成
	 */
	private static boolean isDownloaded(GameInfo gameInfo) {
		// The result starts as true, so a null gameInfo and a game without download tasks both
		// count as downloaded.
		boolean result = true;
		if(gameInfo != null){
			PluginDownloadTask[] downloadTasks = PluginDownloadTask.convertGameProperty(gameInfo);
			String miniGamePkgName = GameUtil.getPkgNameOfNativeGame(gameInfo);
				
			if (downloadTasks == null || downloadTasks.length == 0) {
				// 对于普通http的游戏认为已经下载
			} else {
				// 检测游戏
				String resourcePath = PluginDownloadManager.getInstance().getResourcePath(downloadTasks, miniGamePkgName);
				// A game with tasks counts as downloaded exactly when the download manager reports
				// a non-empty resource path for it.
				if (TextUtils.isEmpty(resourcePath)) {
					// 路径为空，表明需要重新下载
					result = false;
				} else {
					// 路径不为空，表明已经下载
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * @return 1v1好友对战的玩法ID,没有返回-1
	 */
	public static int getPolicyId_FriendChallenge(GameInfo gameInfo) {
		// Returns the policy_id of the first k1V1CodeType entry in the list. It returns -1 when
		// gameInfo is null, when the list is null or empty, or when no entry matches.
		int policyId = -1;
		if(gameInfo != null) {
			List<PolicyDetail> policyPolicy = gameInfo.policy_info.policy_info;
			if (policyPolicy != null && policyPolicy.size() > 0) {
				for (PolicyDetail policyType : policyPolicy) {
					if (policyType.policy_type == PolicyType.k1V1CodeType.getValue()) {
						policyId = policyType.policy_id;
						break;
					}
				}
			}
		}
		return policyId;
	}

}
