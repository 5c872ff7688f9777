/*
 * Builds a dialog that lists one game's play modes (policies) and lets the user pick one to join.
 * Each mode has a row showing its ticket price and reward. The nested Builder inflates the layout,
 * adds one join row and one description row per PolicyDetail, and sends every clickable view to a
 * single click proxy. The dialog can switch in place between the join list and a description
 * panel. For some game ids it instead hides behind a separate tutorial dialog. The first show()
 * for a game id stores a preference flag and opens that tutorial on its own.
 */
package com.zennoren.apollo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pk.PKConstants;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;

import java.util.ArrayList;

/**
 * PK模式选择对话框
 */
public class GameTypeSelectorDialog extends Dialog {

	/** 点击游戏显示的Item */
	private ViewGroup gameListContainer;

	/** 显示游戏介绍的Item */
	private ViewGroup gameIntroduceContainer;

	/**
	 * Set only by Builder.create; show() reads its game_id, so the dialog has to come from the
	 * Builder.
	 */
	private GameInfo gameInfo;
	
	private View introduceButton;
	
	private TextView gameNameTextView;
	
	/**
	 * Plain game name, kept so the title can be put back after the description panel appends its
	 * suffix.
	 */
	private String gameName;
	
	/**
	 * Non-null only while a tutorial dialog is open; showGameTutorialDialog checks it so a second
	 * one is not opened.
	 */
	private GameTutorialDialog gameTutorialDialog;
	
	/** dialog 中的 view */
	private View dialogContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the window spans the full screen width while its height
		// follows the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	protected GameTypeSelectorDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public GameTypeSelectorDialog(Context context) {
		super(context);
		mContext = context;
	}

	public GameTypeSelectorDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	private Context mContext;

	/**
	 * Supplied through setOnJoinButtonClickListener; it receives the clicked join row, whose tag
	 * holds that row's PolicyDetail.
	 */
	private View.OnClickListener mJoinGameClickListener;
	
	/** 显示游戏介绍的dialog */
	private void showGameTutorialDialog(GameInfo gameInfo){
		// Stays -1 when the jump URL has no gameid parameter or the value is not an integer,
		// because the parse exception is swallowed; -1 then takes the default branch.
		int mGameId = -1;
		try {
			String jump_url = gameInfo.game_jump_url.utf8();
			mGameId = Integer.parseInt(Uri.parse(jump_url).getQueryParameter("gameid"));
		} catch (Exception e) {
		}
		switch (mGameId) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 8:
		case 10:
			// Skips the call while a tutorial is already showing.
			if(gameTutorialDialog == null){
				gameTutorialDialog = new GameTutorialDialog(mContext, gameInfo);
				gameTutorialDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Clearing the field lets the next introduce click open a fresh tutorial.
						gameTutorialDialog = null;
						dialogContentView.setVisibility(View.VISIBLE);
					}
				});
				gameTutorialDialog.show();
				// INVISIBLE rather than GONE keeps the content's space, so the dialog keeps its
				// size behind the tutorial.
				dialogContentView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// The description panel replaces the list in place; the game_ok click undoes these
			// four changes.
			gameIntroduceContainer.setVisibility(View.VISIBLE);
			gameListContainer.setVisibility(View.GONE);
			introduceButton.setVisibility(View.GONE);
			gameNameTextView.setText(gameName + 
					getContext().getResources().getString(R.string.game_selector_introduce));
			break;
		}
	}
	

	private View.OnClickListener mClickListenerProxy = new com.zennoren.apollo.common.stat.OnClickListener() {
		@Override
		public void onClick(View v) {
			super.onClick(v);
			if(v.getId() == R.id.policy_item){
				if(mJoinGameClickListener != null){
					mJoinGameClickListener.onClick(v);
					// The join listener runs first, then the dialog closes 200 ms later on the UI
					// handler; with no listener set, a row click leaves the dialog open.
					HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					}, 200);
				}
			}else if(v.getId() == R.id.introduce_button){
				showGameTutorialDialog(gameInfo);
			}else if(v.getId() == R.id.game_ok){
				gameIntroduceContainer.setVisibility(View.GONE);
				gameListContainer.setVisibility(View.VISIBLE);
				introduceButton.setVisibility(View.VISIBLE);
				gameNameTextView.setText(gameName);
			}
		}
	};
	
	/** 请求的数据结果 */
	private ArrayList<PolicyDetail> policyDetails = new ArrayList<PolicyDetail>();


	/**
	 * Call setGameInfo before create(), because create reads the icon, name, jump URL and policy
	 * list from gameInfo.
	 */
	public static class Builder {

		private Activity mActivity;
		private GameInfo gameInfo;
		/** 请求的数据结果 */
		private ArrayList<PolicyDetail> policyDetails = new ArrayList<PolicyDetail>();

		public Builder(Activity activity) {
			mActivity = activity;
		}

		public void setGameInfo(GameInfo gameInfo) {
			this.gameInfo = gameInfo;
			// Each call replaces the earlier list; gameInfo.policy_info has to be non-null.
			policyDetails.clear();
			policyDetails.addAll(gameInfo.policy_info.policy_info);
		}

		public GameTypeSelectorDialog create() {
			final LayoutInflater layoutInflater = mActivity.getLayoutInflater();
			final GameTypeSelectorDialog dialog = new GameTypeSelectorDialog(
					mActivity, R.style.common_dialog_no_animate);
			dialog.gameInfo = this.gameInfo;

			View contentLayout = layoutInflater.inflate(
					R.layout.game_type_selector_dialog, null);
			// The content view gets the spring animation only when shouldAnimate allows it.
			if(shouldAnimate()){
				AnimationUtils.springDialog(contentLayout.findViewById(R.id.dialog_content_view));
			}
			dialog.dialogContentView = contentLayout.findViewById(R.id.dialog_content_view);
			dialog.gameListContainer = (ViewGroup) contentLayout.findViewById(R.id.game_type_list_container);
			ViewGroup gameIntroduceGroup = (ViewGroup) contentLayout.findViewById(R.id.game_introduce_list);
			
			dialog.gameIntroduceContainer = (ViewGroup) contentLayout.findViewById(R.id.game_introduce_list_container);
			contentLayout.findViewById(R.id.game_ok).setOnClickListener(dialog.mClickListenerProxy);
			View introduceButton = contentLayout.findViewById(R.id.introduce_button);
			introduceButton.setOnClickListener(dialog.mClickListenerProxy);
			dialog.introduceButton = introduceButton;
			
			// 游戏图标显示
			ImageView gameIcon = (ImageView) contentLayout.findViewById(R.id.game_icon_image);
			ImageLoadManager.getInstance(mActivity).loadImage(gameIcon, 
					GameUtil.convertIconUrl(gameInfo.game_icon_url.utf8(), 2), 0, 0);
			// 游戏名称显示
			TextView gameNameText = (TextView) contentLayout.findViewById(R.id.game_name_text);
			dialog.gameNameTextView = gameNameText;
			gameNameText.setText(gameInfo.game_name.utf8());
			dialog.gameName = gameInfo.game_name.utf8();
			
			
			// Each policy adds two rows in the same order: a join row to the list container and a
			// description row to the introduce group.
			for (PolicyDetail policyDetail : policyDetails) {
				View joinGameLayout = layoutInflater.inflate(R.layout.game_type_item, null);
				ImageView typeNameImage = (ImageView) joinGameLayout.findViewById(R.id.type_name_image);
		        TextView pkHighestAwardView = (TextView) joinGameLayout.findViewById(R.id.highest_award_text);
		        TextView pkTicketPriceView = (TextView) joinGameLayout.findViewById(R.id.ticket_price_text);
		        TextView priceTitleTextView = (TextView) joinGameLayout.findViewById(R.id.price_title_text);
		        joinGameLayout.findViewById(R.id.join_game_view);
		        
		        String typeName = PKConstants.pkTypeNameHashMap.get(policyDetail.policy_type);
		        
		        pkHighestAwardView.setText(Utils.addDot(policyDetail.prize_coin_num));
		        pkTicketPriceView.setText(Utils.addDot(policyDetail.policy_coin_num));
		        // The PolicyDetail is stored as the tag so the join listener can tell which mode
		        // was tapped.
		        joinGameLayout.findViewById(R.id.policy_item).setTag(policyDetail);
		        joinGameLayout.findViewById(R.id.policy_item).setOnClickListener(dialog.mClickListenerProxy);
		        
		        // Only the kPk type gets the "highest reward" label; every other type gets the
		        // plain "reward" label.
		        priceTitleTextView.setText(policyDetail.policy_type == PolicyType.kPkType.getValue() ? "最高奖励：" : "奖励：");
				dialog.gameListContainer.addView(joinGameLayout);
				
				
				View gameIntroduceLayout = layoutInflater.inflate(R.layout.game_introduce_item, null);
				TextView introduceNameTextView = (TextView) gameIntroduceLayout.findViewById(R.id.type_name_text);
				TextView introduceTextView = (TextView) gameIntroduceLayout.findViewById(R.id.type_introduce_text);
				
				introduceNameTextView.setText("【" + typeName + "】");
				String introduceStr = "";
				if(policyDetail.policy_type == PolicyType.k1V1Type.getValue()){
					introduceStr = "随机匹配1名对手进行比赛，按比赛得分排名，赢的玩家奖励$" + Utils.addDot(policyDetail.prize_coin_num) + "。"; 
				}else if(policyDetail.policy_type == PolicyType.k2V2Type.getValue()){
					introduceStr = "随机匹配1名队友和2名对手进行比赛，按团队总分排名，赢的队伍每名玩家奖励$" + Utils.addDot(policyDetail.prize_coin_num) + "。"; 
				}else if(policyDetail.policy_type == PolicyType.kPkType.getValue()){
					// The opponent count leaves out the player; for example, matching_need_player
					// 4 gives "3 opponents".
					introduceStr = "随机匹配" + (policyDetail.matching_need_player-1) + "名对手进行比赛，按比赛得分排名，根据排名奖励：";
					for(int i = 0; i < policyDetail.prize_coin_list.size(); i++){
						float ratio = policyDetail.prize_coin_list.get(i);
						// Each rank's payout is policy_coin_num times that rank's ratio, truncated
						// to long; for example, 1000 and 0.5 give 500. The last entry ends with a
						// full stop and the others with a list separator.
						introduceStr += "第" + (i+1) + "名$" + Utils.addDot((long) (policyDetail.policy_coin_num * ratio));
						introduceStr += (i==policyDetail.prize_coin_list.size() - 1 ? "。" : "、");
					}
				}
				introduceTextView.setText(introduceStr);
				gameIntroduceGroup.addView(gameIntroduceLayout);
			}


			Window mWindow = dialog.getWindow();
			mWindow.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mLayoutParams.gravity = Gravity.CENTER;
			dialog.setContentView(contentLayout, mLayoutParams);
			// The dialog gets the same list object, so a later setGameInfo on this Builder also
			// changes the dialog's list.
			dialog.policyDetails = policyDetails;
			return dialog;
		}
		
		/**
		 * Returns true when the tutorial flag for this game_id is already set, or when no gameid
		 * can be parsed. It returns false only the first time for a parsable id, when show() is
		 * about to open the tutorial anyway.
		 */
		private boolean shouldAnimate(){
			boolean shouldAnimate = false;
			int mGameId = -1;
			try {
				String jump_url = gameInfo.game_jump_url.utf8();
				mGameId = Integer.parseInt(Uri.parse(jump_url).getQueryParameter("gameid"));
			} catch (Exception e) {
			}
			if(ConfigsSharedPreferenceManager.getInstance().getBoolean(
					"isShowedGameTutorial_" + gameInfo.game_id, false)){
				shouldAnimate = true;
			}else if(mGameId == -1){
				shouldAnimate = true;
			}else{
				shouldAnimate = false;
			}
			
			return shouldAnimate;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}


	public void setOnJoinButtonClickListener(View.OnClickListener clickListener) {
		mJoinGameClickListener = clickListener;
	}
	
	@Override
	public void show() {
		super.show();
		ConfigsSharedPreferenceManager configsSharedPreferenceManager = 
				ConfigsSharedPreferenceManager.getInstance();
		// The flag is keyed by game_id and is shared with Builder.shouldAnimate.
		boolean isShowed = configsSharedPreferenceManager.getBoolean(
				"isShowedGameTutorial_" + gameInfo.game_id, false);
		if(!isShowed){
			// The flag is set before the tutorial opens, so the auto-open happens once per game_id
			// even if the dialog is shown again.
			configsSharedPreferenceManager.setBoolean(
					"isShowedGameTutorial_" + gameInfo.game_id, true);
			int mGameId = -1;
			try {
				String jump_url = gameInfo.game_jump_url.utf8();
				mGameId = Integer.parseInt(Uri.parse(jump_url).getQueryParameter("gameid"));
				// When the gameid fails to parse, the exception skips this call, so the first show
				// only sets the flag.
				if(mGameId != -1){
					showGameTutorialDialog(gameInfo);
				}
			} catch (Exception e) {
			}
		}
	}
}
