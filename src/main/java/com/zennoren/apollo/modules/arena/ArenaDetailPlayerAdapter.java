/*
 * Renders each RankRecord of an arena result as a list row showing rank, medal, avatar, sex icon,
 * nickname, score and prize. getView reuses recycled rows through a ViewHolder kept in the view
 * tag, then rebinds every field for the current position. The first-placed player's rank and score
 * are coloured gold, and medal drawables come from ArenaConstants.
 */
package com.zennoren.apollo.modules.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.ArrayList;

public class ArenaDetailPlayerAdapter extends ArrayAdapter<RankRecord> {

	public ArenaDetailPlayerAdapter(Context context,
			ArrayList<RankRecord> datas) {
		// Resource id -1 is passed because getView inflates its own row layout and never relies on
		// the ArrayAdapter default.
		super(context, -1, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankRecord playerInfo = getItem(position);
		ViewHolder viewHolder = null;
		// A new row looks up its child views once and stores them in the tag, and a recycled row
		// reads them back. Every field below must therefore be set on each call to overwrite the
		// previous item's values.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.layout_arena_result_detail_player_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rankText = (TextView) convertView
					.findViewById(R.id.rank_text);
			viewHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.medal = (ImageView) convertView
					.findViewById(R.id.rank_medal);
			viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.score = (TextView) convertView
					.findViewById(R.id.score_text);
			viewHolder.profit = (TextView) convertView
					.findViewById(R.id.profit);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.rankText.setText("" + playerInfo.rank);
		viewHolder.rankText.setTypeface(Constants.getFontTypeFace());
		// Rank 1 gets gold and every other rank the normal colour. Both branches set a colour, so
		// a recycled row never keeps an old gold.
		viewHolder
				.rankText
				.setTextColor(getContext()
						.getResources()
						.getColor(
								playerInfo.rank == 1 ? R.color.gold
										: R.color.arena_result_rank_color_normal));
		viewHolder.score
				.setTextColor(getContext()
						.getResources()
						.getColor(
								playerInfo.rank == 1 ? R.color.gold
										: R.color.arena_result_rank_color_normal));

		// Requests the avatar at size 128 from the head URL, passing the loading drawable for both
		// placeholder arguments.
		ImageLoadManager.getInstance(getContext()).loadImage(
				viewHolder.avatar,
				ImageCommonUtil.getImageUrlForAvatar(
						playerInfo.user_info.base_user_info.head_url, 128),
				R.drawable.apollo_avatar_loading,
				R.drawable.apollo_avatar_loading);

		// Sex value 1 shows the boy icon; any other value shows the girl icon.
		viewHolder.sex
				.setImageResource(playerInfo.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy
						: R.drawable.icon_girl);

		// Ranks 1 to 3 get their medal. Rank 0 also takes this branch, where getMedalDrawableId
		// returns 0. Every other rank gets the transparent drawable, so a recycled row loses its
		// old medal.
		if (playerInfo.rank >= 0 && playerInfo.rank <= 3) {
			viewHolder.medal.setImageResource(ArenaConstants
					.getMedalDrawableId(playerInfo.rank));
		} else {
			viewHolder.medal.setImageResource(R.drawable.transparent);
		}

		viewHolder.name.setText(playerInfo.user_info.base_user_info.nick);
		viewHolder.score.setText(Utils.addDot(playerInfo.score));
		viewHolder.profit.setText(""
				+ Utils.addDotForMoney(playerInfo.expect_prize));

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder {
		public TextView rankText;
		public RoundImageView avatar;
		public ImageView medal;
		public ImageView sex;
		public TextView name;
		public TextView score;
		public TextView profit;
	}

}
