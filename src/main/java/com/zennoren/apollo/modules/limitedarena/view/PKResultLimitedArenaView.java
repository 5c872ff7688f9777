/*
 * Shows a player's limited-arena match result. The constructor inflates the layout and binds its
 * child views. setData picks images and retry containers by win, draw or loss and fills the
 * numbers. It works out the rank change against a rank saved earlier in shared preferences, which
 * counts only if it was saved inside the arena time window stored by saveLimitedArenaTimeRange.
 */
package com.zennoren.apollo.modules.limitedarena.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.game.ArenaResult;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaResultRequest;

public class PKResultLimitedArenaView extends RelativeLayout {

	@Bind(R.id.pkresult_codematch_result_bg)
	ImageView resultBg;
	@Bind(R.id.pkresult_codematch_result_icon)
	ImageView resultIcon;

	@Bind(R.id.retry_button_win)
	Button retryButtonWin;
	@Bind(R.id.retry_button_lose)
	ViewGroup retryButtonLose;

	@Bind(R.id.win_num)
	TextView winNumTextView;
	@Bind(R.id.rank)
	TextView rankTextView;
	@Bind(R.id.rank_icon)
	ImageView rankChangeIcon;
	@Bind(R.id.rank_change)
	TextView rankChangeTextView;
	@Bind(R.id.reward_text)
	TextView rewardText;

	@Bind(R.id.win_retry_container)
	ViewGroup winRetryCointainer;
	@Bind(R.id.lose_retry_container)
	ViewGroup loseRetryCointainer;
	@Bind(R.id.entrance_fee)
	TextView entranceFeeTextView;

	public PKResultLimitedArenaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	/**
	 * Static, so the window can be stored before any view exists; it is read from the config
	 * store, not the store that holds the rank.
	 */
	public static void saveLimitedArenaTimeRange(long startTime, long endTime) {
		ConfigsSharedPreferenceManager.getInstance().setLong("limited_arena_starttime", startTime);
		ConfigsSharedPreferenceManager.getInstance().setLong("limited_arena_endtime", endTime);
	}

	/**
	 * The timestamp is saved with the rank so that a later read can tell which arena window the
	 * rank belongs to.
	 */
	public void saveLimitedArenaResultRank(int rank, long timestamp) {
		SharedPreferenceManager.getInstance().setInt("limited_arena_rank", rank);
		SharedPreferenceManager.getInstance().setLong("limited_arena_timestamp", timestamp);
	}

	/**
	 * Returns -1 unless the saved timestamp lies within the stored start and end, both inclusive,
	 * so a rank from an earlier window is ignored.
	 */
	public int getLimitedArenaResultRank() {
		int oldRank = -1;
		long oldTimestamp = SharedPreferenceManager.getInstance().getLong("limited_arena_timestamp");
		long startTime = ConfigsSharedPreferenceManager.getInstance().getLong("limited_arena_starttime");
		long endTime = ConfigsSharedPreferenceManager.getInstance().getLong("limited_arena_endtime");
		if (oldTimestamp >= startTime && oldTimestamp <= endTime) {
			oldRank = SharedPreferenceManager.getInstance().getInt("limited_arena_rank");
		}
		return oldRank;
	}

	private void initView() {
		// Inflating with a null parent drops the root's layout params, so addView supplies
		// MATCH_PARENT for both dimensions.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pk_result_selfshow_limitedarena_layout, null);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Binding must follow addView, because the bound views are looked up among this layout's
		// children.
		ButterKnife.bind(this);
	}

	public void setData(GetArenaResultRequest.ResponseInfo resultResponse, OnClickListener onClickListener) {
		if (resultResponse == null || resultResponse.response == null) {
			return;
		}
		ArenaResult arenaResult = resultResponse.response.arena_result;
		//结果
		switch (arenaResult.result) {
			case 1: //胜利
				resultBg.setImageResource(R.drawable.pkresult_self_win_bg);
				resultIcon.setImageResource(R.drawable.pkresult_self_win_icon);
				winRetryCointainer.setVisibility(View.VISIBLE);
				loseRetryCointainer.setVisibility(View.GONE);
				break;
			// A draw uses the win background and the win retry container, and differs from a win
			// only in its icon.
			case 0: //平
				resultBg.setImageResource(R.drawable.pkresult_self_win_bg);
				resultIcon.setImageResource(R.drawable.pkresult_self_draw_icon);
				winRetryCointainer.setVisibility(View.VISIBLE);
				loseRetryCointainer.setVisibility(View.GONE);
				break;
			case -1: //失败
				resultBg.setImageResource(R.drawable.pkresult_self_lose_bg);
				resultIcon.setImageResource(R.drawable.pkresult_self_lose_icon);
				winRetryCointainer.setVisibility(View.GONE);
				loseRetryCointainer.setVisibility(View.VISIBLE);
				break;
		}

		//四个数字
		winNumTextView.setText(Utils.addDot(arenaResult.arena_winned_game_num));
		rankTextView.setText("" + arenaResult.new_rank);
		entranceFeeTextView.setText("" + arenaResult.entrance_fee);
		// The old rank must be read before the save below overwrites it; otherwise the rank would
		// be compared with itself.
		int oldRank = getLimitedArenaResultRank();
		int rankDiff = 0;
		// oldRank is -1 (or 0) when there is no usable earlier rank, so rankDiff stays 0 and the
		// change indicators are hidden.
		if (oldRank > 0) {
			rankDiff = oldRank - arenaResult.new_rank;
		}
		saveLimitedArenaResultRank(arenaResult.new_rank, System.currentTimeMillis());
		// Example: old rank 12, new rank 8 gives rankDiff 4, an up icon and "+4"; old 5, new 9
		// gives -4, a down icon and "-4".
		rankChangeIcon.setImageResource(rankDiff >= 0 ? R.drawable.icon_up : R.drawable.icon_down);
		rankChangeIcon.setVisibility(rankDiff == 0 ? View.GONE : View.VISIBLE);
		rankChangeTextView.setText((rankDiff >= 0 ? "+" : "-") + Math.abs(rankDiff));
		rankChangeTextView.setVisibility(rankDiff == 0 ? View.GONE : View.VISIBLE);
		// first_prize from the result is placed into the fixed reward sentence.
		rewardText.setText("距离" + arenaResult.first_prize + "只有一步之遥了哦");

		// Both retry controls share one listener, so it has to tell them apart by the clicked view
		// if they need different actions.
		retryButtonWin.setOnClickListener(onClickListener);
		retryButtonLose.setOnClickListener(onClickListener);
	}

}
