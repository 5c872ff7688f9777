package com.zennoren.apollo.modules.gamedetail;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.business.common.LevelUtils;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pk.PKConstants;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryRestrictType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

/**
 * 游戏详情页的一个场次：名称、入场费、奖励，段位不够时显示未解锁
 */
@PresentationModel
public class GameDetailPolicyItemPresentationModel extends BasePresentationModel {

	private Activity mActivity;
	private GameInfo mGameInfo;
	private PolicyDetail mPolicyDetail;
	private PlayerRank mPlayerRank;

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setData(GameInfo gameInfo, PolicyDetail policyDetail, int totalNum, PlayerRank playerRank) {
		mGameInfo = gameInfo;
		mPolicyDetail = policyDetail;
		mPlayerRank = playerRank;
		firePropertyChange();
	}

	public void setPlayerRank(PlayerRank playerRank) {
		mPlayerRank = playerRank;
		firePropertyChange("locked", "lockText");
	}

	public String getPolicyName() {
		return getTypeString(mPolicyDetail);
	}

	public String getPolicyCoin() {
		return mPolicyDetail == null ? "" : Utils.addDot(mPolicyDetail.policy_coin_num);
	}

	public String getPrizeCoin() {
		return mPolicyDetail == null ? "" : Utils.addDot(mPolicyDetail.prize_coin_num);
	}

	public boolean isLocked() {
		return isPolicyLocked(mPolicyDetail, mPlayerRank);
	}

	public String getLockText() {
		return mPolicyDetail != null && isLocked() ? getUnlockTips(mPolicyDetail) : "";
	}

	public void onClick(ClickEvent event) {
		doClick(mActivity, mGameInfo, mPolicyDetail, mPlayerRank);
	}

	public static String getTypeString(PolicyDetail policyDetail) {
		if (policyDetail == null) {
			return "";
		}
		String typeName = PKConstants.pkTypeNameHashMap.get(policyDetail.policy_type);
		return typeName == null ? "" : typeName;
	}

	/**
	 * 场次要求的段位高于玩家段位时未解锁；没有场次时也算未解锁
	 */
	public static boolean isPolicyLocked(PolicyDetail policyDetail, PlayerRank playerRank) {
		if (policyDetail == null) {
			return true;
		}
		if (policyDetail.game_entry_common_info == null
				|| policyDetail.game_entry_common_info.restrict_type != GameEntryRestrictType.kGameEntryRankRestrict.getValue()) {
			return false;
		}
		int rank = playerRank == null ? 0 : playerRank.new_rank;
		return rank < policyDetail.game_entry_common_info.min_player_rank;
	}

	/**
	 * 未解锁时提示解锁条件
	 */
	public static boolean checkPolicyUnLocked(Context context, GameInfo gameInfo, PolicyDetail policyDetail, PlayerRank playerRank) {
		if (policyDetail == null) {
			return false;
		}
		if (isPolicyLocked(policyDetail, playerRank)) {
			Toast.makeText(context, getUnlockTips(policyDetail), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 进入场次，并记下这次选择的场次
	 */
	public static void doClick(Activity activity, GameInfo gameInfo, PolicyDetail policyDetail, PlayerRank playerRank) {
		if (activity == null || gameInfo == null || !checkPolicyUnLocked(activity, gameInfo, policyDetail, playerRank)) {
			return;
		}
		SharedPreferenceManager.getInstance().setInt("key_gamedetail_last_clicked_policy_prefix_" + gameInfo.game_id,
				policyDetail.policy_id);
		TutorialPlayer.done("游戏详情页用户选择1V1场次");
		GameUtil.launchPkFieldOrSingleGame(activity, gameInfo, policyDetail.policy_id);
	}

	private static String getUnlockTips(PolicyDetail policyDetail) {
		return "达到" + LevelUtils.getLevelTitle(policyDetail.game_entry_common_info.min_player_rank) + "解锁";
	}
}
