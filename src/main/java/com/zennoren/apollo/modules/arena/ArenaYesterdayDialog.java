/*
 * Builds a popup that summarizes the previous arena round from a GetArenaPlayersResponseInfo. The
 * Builder inflates the layout and fills a header with the game name and prize pool. It then fills
 * one row for the current user and one inflated row per ranked record, and returns the dialog
 * unshown. The dialog itself only sets its window to full width in onCreate; all content is
 * prepared by Builder.create before the caller shows it.
 */
package com.zennoren.apollo.modules.arena;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundCornerImageView;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.rank.GetArenaPlayersResponseInfo;
import com.zennoren.apollo.util.ScreenManager;

import java.util.List;

public class ArenaYesterdayDialog extends Dialog {

    private Context mContext;

    public ArenaYesterdayDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ArenaYesterdayDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Runs when the dialog is first shown, after create has set the content, and makes the window
     * span the screen width while its height follows the content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Holds the activity used for inflating, image loading and launching profiles, plus the
     * response read by create; each create call builds a fresh dialog from the same data.
     */
    public static class Builder {

        private Activity mActivity;
        GetArenaPlayersResponseInfo responseInfo;

        public Builder(Activity activity, GetArenaPlayersResponseInfo info) {
            mActivity = activity;
            responseInfo = info;
        }

        /**
         * Fills every view from responseInfo and returns without showing, so the caller decides
         * when to call show().
         */
        public ArenaYesterdayDialog create() {

            LayoutInflater inflater = mActivity.getLayoutInflater();
            final ArenaYesterdayDialog dialog = new ArenaYesterdayDialog(mActivity,
                    R.style.common_dialog_no_animate);
            View layout = inflater.inflate(R.layout.arena_yesterday_dialog, null);

            TextView gameTv = (TextView)layout.findViewById(R.id.game_name);
            // The hit game info, its game_info and game_name are dereferenced without checks, so
            // they must be present; the name is wrapped in parentheses, e.g. "(Name)".
            gameTv.setText("(" + responseInfo.getHitGameInfo().game_info.game_name.utf8() + ")");

            View cancelBtn = layout.findViewById(R.id.id_close);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView arenaPriceNumTv = (TextView)layout.findViewById(R.id.arena_prize_num);
            arenaPriceNumTv.setTypeface(Constants.getFontTypeFace());
            arenaPriceNumTv.setText(Utils.addDot(responseInfo.getHitGameInfo().prize_pool));

            // The host row describes the current user, while the player rows below come from the
            // ranked list.
            ViewGroup hostPlayerContainer = (ViewGroup)layout.findViewById(R.id.host_player_container);
            ImageView medal = (ImageView)hostPlayerContainer.findViewById(R.id.rank_medal);
            RoundImageView avatar = (RoundImageView)hostPlayerContainer.findViewById(R.id.avatar);
            ImageView sex = (ImageView)hostPlayerContainer.findViewById(R.id.sex_icon);
            TextView rankTv = (TextView)hostPlayerContainer.findViewById(R.id.rank_text);
            TextView scoreDescTv = (TextView)hostPlayerContainer.findViewById(R.id.score_desc);
            TextView scoreTv = (TextView)hostPlayerContainer.findViewById(R.id.score_text);
            TextView priceDescTv = (TextView)hostPlayerContainer.findViewById(R.id.prize_desc);
            TextView priceTv = (TextView)hostPlayerContainer.findViewById(R.id.prize_text);

            RankRecord record = responseInfo.getHostRankRecord();
            // A missing record or a rank of zero or less is treated as not having taken part in
            // the round.
            if (record != null && record.rank > 0) {
                // A result of 0 means the rank has no medal image, so the medal view is hidden
                // instead of keeping whatever the layout shows.
                int medalId = ArenaConstants.getMedalDrawableId(record.rank);
                if (medalId != 0) {
                    medal.setImageResource(medalId);
                } else {
                    medal.setVisibility(View.GONE);
                }
                rankTv.setText("" + record.rank);
                scoreTv.setText(Utils.addDot(record.score));
                priceTv.setText(Utils.addDotForMoney(record.expect_prize));
            } else {
                // A fixed label replaces the rank, and the score and prize views with their
                // captions are hidden.
                rankTv.setText("未参与");
                medal.setVisibility(View.GONE);
                scoreDescTv.setVisibility(View.GONE);
                scoreTv.setVisibility(View.GONE);
                priceDescTv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
            }
            // Avatar and sex come from UserManager rather than the record, so they are shown even
            // for a user who did not take part; a sex value of 1 gives the boy icon and any other
            // value the girl icon.
            ImageLoadManager.getInstance(mActivity).loadImage(avatar,
                    ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128),
                    R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
            sex.setImageResource(UserManager.getInstance().getSex() == 1
                    ? R.drawable.icon_boy : R.drawable.icon_girl);

            ViewGroup playerContainer = (ViewGroup) layout.findViewById(R.id.player_container);

            // Rows are added in list order; an empty list adds no rows, and then no row receives
            // the bottom-corner styling.
            List<RankRecord> records = responseInfo.getRankRecords();
            for (int i = 0; i < records.size(); i++) {
                final RankRecord rankRecord = records.get(i);
                View view = inflater.inflate(R.layout.view_arena_yesterday_player, null);

                View container = view.findViewById(R.id.container);
                TextView playerRankTv = (TextView)container.findViewById(R.id.rank_text);
                playerRankTv.setTypeface(Constants.getFontTypeFace());
                ImageView playerMedal = (ImageView)container.findViewById(R.id.rank_medal);
                RoundImageView playerAvatar = (RoundImageView)container.findViewById(R.id.avatar);
                ImageView playerSex = (ImageView)container.findViewById(R.id.sex_icon);
                TextView nameTv = (TextView)container.findViewById(R.id.name_text);
                TextView playerScoreTv = (TextView)container.findViewById(R.id.score_text);
                TextView playerPriceTv = (TextView)container.findViewById(R.id.prize_text);

                // Only the first-ranked row gets gold rank and score text; every other row keeps
                // the layout's colors.
                if (rankRecord.rank == 1) {
                    int color = container.getContext().getResources().getColor(R.color.gold);
                    playerRankTv.setTextColor(color);
                    playerScoreTv.setTextColor(color);
                }
                playerRankTv.setText("" + rankRecord.rank);
                int medalId = ArenaConstants.getMedalDrawableId(rankRecord.rank);
                if (medalId != 0) {
                    playerMedal.setImageResource(medalId);
                } else {
                    playerMedal.setVisibility(View.GONE);
                }
                // The loading drawable serves both as placeholder and as the image shown if
                // loading fails.
                ImageLoadManager.getInstance(mActivity).loadImage(playerAvatar,
                        ImageCommonUtil.getImageUrlForAvatar(rankRecord.user_info.base_user_info.head_url, 128),
                        R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
                playerSex.setImageResource(rankRecord.user_info.base_user_info.sex == 1
                        ? R.drawable.icon_boy : R.drawable.icon_girl);
                nameTv.setText(rankRecord.user_info.base_user_info.nick);
                playerScoreTv.setText(Utils.addDot(rankRecord.score));
                playerPriceTv.setText(Utils.addDotForMoney(rankRecord.expect_prize));

                final RoundCornerImageView bgImage = (RoundCornerImageView)view.findViewById(R.id.arrow_bg);

                // Only the final row rounds the bottom of the list, e.g. with 3 records only i ==
                // 2 matches; its last corner value is 20 scaled by screen density, giving 40 at
                // density 2.0.
                if (i == records.size() - 1) {
                    container.setBackgroundResource(R.drawable.arena_white_bg_with_bottom_corner);
                    bgImage.setCorner(0, 0.0f, 0, 20f * ScreenManager.getInstance().getDensity());
                }

                // rankRecord is final per iteration, so each row's listener opens the profile of
                // its own player.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherPersonActivity.launch(mActivity, rankRecord.inner_id, rankRecord.user_info);
                    }
                });

                playerContainer.addView(view);
            }

            // The spring animation is attached to the layout before it becomes the dialog content.
            AnimationUtils.springDialog(layout);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
