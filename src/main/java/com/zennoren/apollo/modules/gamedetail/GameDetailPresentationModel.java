/*
 * Backs the game detail screen. It holds the current game, the player's rank and the player's own
 * weekly ranking record, turns them into labels and visibility flags for the view, and handles its
 * click actions. Data arrives through setGameInfo, setGameRankResponse, setPlayerRank and
 * setCurrentPolicyIndex. Each setter except the last fires changes for properties derived from
 * what it stored, so the view re-reads them. Click handlers read the same fields to log stat
 * events, open other activities, or show toasts when no game is set.
 */
package com.zennoren.apollo.modules.gamedetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.common.LevelUtils;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.friendchallenge.FriendChallengeActivity;
import com.zennoren.apollo.modules.friendinvite.GameChooserGridAdapter;
import com.zennoren.apollo.modules.gamepractise.GamePractiseResultActivity;
import com.zennoren.apollo.modules.gamerank.GameRankActivity;
import com.zennoren.apollo.modules.level.LevelGuideDialog;
import com.zennoren.apollo.modules.level.LevelGuideGobangDialog;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class GameDetailPresentationModel extends BasePresentationModel {
	
	/**
	 * Compared against the rank type string decoded from the rank list response; it picks the
	 * label text, the number format and whether the coin icon shows.
	 */
	public static final String RANK_TYPE_SCORE = "score";
	public static final String RANK_TYPE_PRIZE = "prize";
	public static final String RANK_TYPE_WINNED = "winned";
	
	
	private String mRankType;
	/**
	 * The player's own ranking entry from the latest response; null until one arrives, and also
	 * when a response carries none.
	 */
	private RankRecord mMyRankRecord;

	private GameInfo mGameInfo;
	private PlayerRank mRank;
	/**
	 * Index into the list of shown policies. It starts at 0, and setting it fires no change event.
	 */
	private int mCurrentPolicyIndex;

	public void setGameInfo(GameInfo gameInfo, PlayerRank rank) {
		this.mGameInfo = gameInfo;
		this.mRank = rank;

		// Tells the view to re-read the header, avatar, button visibility and level properties
		// after the game and rank change.
		firePropertyChange("headerBg", "avatarUrl", "practiseVisible",
				"friendpkVisible", "levelText", "levelVisible");
	}

	public void setGameRankResponse(GetRankListRsp rsp) {
		// A null response is ignored entirely, keeping the previous type and record. A null
		// rank_type keeps the previous mRankType, while my_rank is still replaced, possibly with
		// null.
		if (rsp != null){
			if (rsp.rank_type != null){
				this.mRankType = rsp.rank_type.utf8();
			}
			
			this.mMyRankRecord = rsp.my_rank;
			
			firePropertyChange("highScoreTxt", "highScoreNumber", "rankTxt", "rankNumber", "rankDetail", "highScoreCoinVisiable");
		}
	}

	public void setPlayerRank(PlayerRank rank) {
		this.mRank = rank;

		firePropertyChange("levelText", "levelVisible", "levelTxtVisible");
	}

	public void setCurrentPolicyIndex(int index) {
		mCurrentPolicyIndex = index;
	}

	public int getHeaderBg() {
		return R.drawable.apollo_image_loading;
	}

	public String getAvatarUrl() {
		return ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance()
				.getAvatarUrl(), 128);
	}

	public String getHighScoreTxt() {
		if (RANK_TYPE_SCORE.equals(this.mRankType)){
			return "本周最高分";
		} else if (RANK_TYPE_PRIZE.equals(this.mRankType)){
			return "本周赢取奖金";
		} else if (RANK_TYPE_WINNED.equals(this.mRankType)) {
			return "本周胜利场次";
		} else {  // 默认采用RANK_TYPE_SCORE的文案
			return "本周最高分";
		}
	}

	public String getHighScoreNumber() {
		// A missing record or a rank of 0 or below is shown as two dashes. For the prize type the
		// score is formatted with Utils.addDotForMoney; for any other type it goes through
		// Utils.addDot.
		if (this.mMyRankRecord == null || this.mMyRankRecord.rank <= 0 ) {
			return "--";
		} 
		
		if (RANK_TYPE_PRIZE.equals(this.mRankType)){
			return Utils.addDotForMoney(this.mMyRankRecord.score);
		} else {
			return Utils.addDot(this.mMyRankRecord.score);
		}
	}
	
	public String getRankTxt() {
		return "排名";
	}

	public String getRankNumber() {
		// The checks run in this order: rank 10001 shows as 10,000+; rank 0 or a missing record
		// shows as dashes; a rank such as 2345 goes through Utils.addDot.
		if (this.mMyRankRecord != null && this.mMyRankRecord.rank > 10000) {
			return "10,000+";
		} else if (this.mMyRankRecord == null || this.mMyRankRecord.rank <= 0) {
			return "--";
		} else {
			return Utils.addDot(this.mMyRankRecord.rank);
		}
	}
	
	public String getRankDetail() {
		return "查看排行榜 >";
	}

	public boolean isPractiseVisible() {
		return mGameInfo != null && GameUtil.isNativeMiniGame(mGameInfo);
	}

	public boolean isFriendpkVisible() {
		// Visible only when the game has a friend challenge policy id above 0; doFriendPK uses the
		// same lookup to decide whether to launch.
		int policyId = GameChooserGridAdapter.getPolicyId_FriendChallenge(mGameInfo);
		return policyId > 0;
	}

	public boolean isHighScoreCoinVisiable(){
		// Shown only for the prize rank type with a positive score. A score of 0 hides it even
		// when the record exists.
		return (RANK_TYPE_PRIZE.equals(this.mRankType)) && (mMyRankRecord != null) && (mMyRankRecord.score > 0);
	}

	
	public void gotoPesonalPage(ClickEvent event) {
		if (mGameInfo != null){
			StatCustomEventReporter.track("detail_avatar_" + mGameInfo.game_id);
		} else {
			StatCustomEventReporter.track("detail_avatar_unknown");
		}
		// 去个人中心
		OtherPersonActivity.launch(event.getView().getContext(), UserManager
				.getInstance().getInnerId(), null);
	}
	
	public void gotoRankDetail(ClickEvent event) {
		if (mGameInfo != null){
			StatCustomEventReporter.track("detail_rank_" + mGameInfo.game_id);
			
			// The view's context is cast to Activity, so the clicked view must be hosted by an
			// activity or this throws ClassCastException.
			Activity activity = (Activity) event.getView().getContext();

			Intent intent = new Intent(activity, GameRankActivity.class);
			intent.putExtra("gameInfo", mGameInfo);
			activity.startActivity(intent);

		} else {
			Toast.makeText(event.getView().getContext(), "无游戏信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void doPlayNow(ClickEvent event) {
		Activity activity = (Activity) event.getView().getContext();
		if (mGameInfo != null) {
			// 去选择单机场次
			// The index counts the shown policies, which leave out the 1V1 code ones.
			List<PolicyDetail> policys = new ArrayList<PolicyDetail>();
			for (PolicyDetail policyDetail : mGameInfo.policy_info.policy_info) {
				if (policyDetail.policy_type != PolicyType.k1V1CodeType.getValue()) {
					policys.add(policyDetail);
				}
			}
			PolicyDetail policy = null;

			if (policys != null && policys.size() > 0) {
				// Example: with three shown policies and index 5, the loop tries entry 2, then 1,
				// then 0, and plays the first that isPolicyLocked reports as unlocked. With index
				// 1 it plays the second entry without any lock check.
				if (mCurrentPolicyIndex < 0
						|| mCurrentPolicyIndex >= policys.size()) {
					// 没有设置index, 或者index超出范围, 就选取一个最高的可以打的player_count
					for (int i = policys.size() - 1; i >= 0; i--) {
						if (GameDetailPolicyItemPresentationModel
								.isPolicyLocked(policys.get(i), mRank) == false) {
							policy = policys.get(i);
							break;
						}
					}
				} else {
					// 去打当前选择的场次
					policy = policys.get(mCurrentPolicyIndex);
				}
			}

			// Null here means there are no shown policies or every one is locked.
			if (policy != null) {
				// 开始playgame
				GameDetailPolicyItemPresentationModel.doClick(activity,
						mGameInfo, policy, mRank);
			} else {
				Toast.makeText(activity, "当前无已解锁场次可开始", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(activity, "无游戏信息", Toast.LENGTH_SHORT).show();
		}
	}

	public void doFriendPK(ClickEvent event) {
		if (mGameInfo != null) {
			Activity activity = (Activity) event.getView().getContext();
			int policyId = GameChooserGridAdapter
					.getPolicyId_FriendChallenge(mGameInfo);
			// A missing policy id and a missing game both show the same no-game-info toast.
			if (policyId > 0) {
				FriendChallengeActivity.launchSelf(activity, mGameInfo,
						policyId);
			} else {
				Toast.makeText(event.getView().getContext(), "无游戏信息",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(event.getView().getContext(), "无游戏信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void doPractise(ClickEvent event) {
		if (mGameInfo != null) {
			StatCustomEventReporter.track("detail_practise_" + mGameInfo.game_id);
			
			// The toast appears before the practise result activity is launched with the game and
			// true.
			Toast.makeText(event.getView().getContext(),
					R.string.pk_matching_success, Toast.LENGTH_SHORT).show();
			Activity activity = (Activity) event.getView().getContext();

			GamePractiseResultActivity.launchSelf(activity, mGameInfo, true);
		} else {
			Toast.makeText(event.getView().getContext(), "无游戏信息",
					Toast.LENGTH_SHORT).show();
		}

	}

	public String getLevelText() {
		// An absent rank gives an empty string without calling LevelUtils.
		return mRank == null ? "" : LevelUtils.getLevelTitle(mRank.new_rank);
	}

	public boolean isLevelVisible() {
		return mRank != null && mRank.new_rank > 0;
	}

	public boolean isLevelTxtVisible() {
		// Hidden only for game id 22 when game info is present; any other id, or no game yet,
		// shows the level text.
		if ((mGameInfo == null) || (mGameInfo.game_id != 22)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Holds the open level guide dialog. While it is non-null, onLevelClick opens nothing new,
	 * until the dismiss listener clears it.
	 */
	private Dialog levelGuideDialog;

	public void onLevelClick(final ClickEvent event) {
		if (this.levelGuideDialog == null) {
			// Game id 22 gets LevelGuideGobangDialog, and any other or missing game gets
			// LevelGuideDialog. Both receive the current rank, which may be null.
			if ((mGameInfo != null) && (mGameInfo.game_id == 22)) {
				this.levelGuideDialog = new LevelGuideGobangDialog(event
						.getView().getContext());
				((LevelGuideGobangDialog) this.levelGuideDialog)
						.setPlayerRank(mRank);
				this.levelGuideDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								levelGuideDialog = null;
							}
						});
				this.levelGuideDialog.show();
			} else {
				this.levelGuideDialog = new LevelGuideDialog(event.getView()
						.getContext());
				((LevelGuideDialog) this.levelGuideDialog)
						.setPlayerRank(mRank);
				this.levelGuideDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								levelGuideDialog = null;
							}
						});
				this.levelGuideDialog.show();
			}
		}
	}

}
