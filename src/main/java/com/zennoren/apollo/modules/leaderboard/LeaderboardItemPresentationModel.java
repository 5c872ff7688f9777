/*
 * Turns one RankRecord into the values a leaderboard row shows: rank text, nickname, location,
 * formatted score, avatar URL, colors and drawable ids. updateData fills the fields, and the
 * binding adapter reads them back through the getters. The static type, shared by every row, picks
 * the score label and the coin colors. updateData also changes the row's views directly, fitting
 * the rank badge and setting icons beside the coin and location texts.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.util.LocationUtils;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

/**
 * Instances are reused across records, so each field keeps its previous value until updateData
 * sets it again.
 */
@SuppressWarnings("UnusedDeclaration")
public class LeaderboardItemPresentationModel implements ItemPresentationModel<RankRecord> {

    private String rank;
    private String name;
    private String info;
    private String coin;
    private int sex;
    private String headUrl;
    private int rankTextColor;
    private int crown;
    private boolean shadowVisible;
    private int itemBgRes;
    private int nameTextColor;
    private int infoTextColor;
    private int coinTextColor;
    private String descText;
    private int coinDescTextColor;
    private boolean infoVisible;
    /**
     * Icons built on the first updateData call and reused on later calls on the same instance.
     */
    private Drawable iconWhiteDrawable;
    private Drawable iconYellowDrawable;
    private Drawable lbsYellowDrawable;
    private Drawable lbsWhiteDrawable;

    // Leaderboard type: 0, 1 or 2, selects the description text and coin colors
    public static int type;

    @Override
    public void updateData(RankRecord rankRecord, ItemContext itemContext) {
        // True when the record belongs to the signed-in user; every color and icon choice below
        // uses the white or host variant in that case.
        boolean host = rankRecord.inner_id == UserManager.getInstance().getInnerId();
        // Ranks 1 to 3 get empty text because the badge background below stands in for the number;
        // rank 5 gives "5".
        rank = rankRecord.rank > 3 ? (""+rankRecord.rank) : "";
        // The initial literal is kept when user_info is null; otherwise the avatar URL replaces
        // it.
        headUrl = "defaultxxx";
        // name, info and sex are set only inside this block, so a record without user_info leaves
        // them as they were.
        if (rankRecord.user_info != null) {
            name = rankRecord.user_info.base_user_info.nick;
            info = LocationUtils.getCountryProvinceCityString(rankRecord.user_info.base_user_info.country, rankRecord.user_info.base_user_info.province,
                    rankRecord.user_info.base_user_info.city, false);
            // Stores a drawable id: sex code 1 gives the boy icon, and any other code, 0 included,
            // gives the girl icon.
            sex = rankRecord.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
            headUrl = ImageCommonUtil.getImageUrlForAvatar(rankRecord.user_info.base_user_info.head_url, 128);
        }
        // Hides the location line when info is null or empty, for instance when no location string
        // came back.
        infoVisible = !TextUtils.isEmpty(info);
        coin = Utils.addDotForMoney(rankRecord.score);
        // Packed ARGB colors: a non-host row at rank 1 gets 0xFFFFBA00, and any other non-host row
        // gets 0xFF45A8A4.
        rankTextColor = host ? 0xFFFFFFFF : (rankRecord.rank == 1 ? 0xFFFFBA00 : 0xFF45A8A4 );
        // Also true for a rank of 0 or below, since the test is only an upper bound.
        shadowVisible = rankRecord.rank <= 3;

        itemBgRes = host ? R.drawable.bg_list_host_selector : R.drawable.bg_list_selector;

        nameTextColor = host ? 0xFFFFFFFF : itemContext.getItemView().getContext().getResources().getColor(R.color.pk_result_player_name_other);
        infoTextColor = host ? 0xFFFFFFFF : 0xFFA0C0BF;

        // For type 1 the score label uses the player-name color resource; for types 0, 2 or any
        // other value it uses gold.
        coinDescTextColor = host ? 0xFFFFFFFF : (type == 1
                ? itemContext.getItemView().getContext().getResources().getColor(R.color.pk_result_player_name_other)
                : itemContext.getItemView().getContext().getResources().getColor(R.color.gold));
        // With type 1 the score gets the teal-like constant 0xFF45A8A4 instead of gold, consistent
        // with the coin icon being dropped below.
        coinTextColor = host ? 0xFFFFFFFF : (type == 1 ? 0xFF45A8A4 : itemContext.getItemView().getContext().getResources().getColor(R.color.gold));

        switch (rankRecord.rank) {
            case 1:
                crown = R.drawable.icon_pk_rank_first;
                break;
            case 2:
                crown = R.drawable.icon_pk_rank_second;
                break;
            case 3:
                crown = R.drawable.icon_pk_rank_third;
                break;
            default:
                crown = R.drawable.transparent;
                break;
        }

        // The lookups tolerate layouts that lack this view; the text itself comes from binding.
        TextView coinTextView = (TextView) itemContext.getItemView().findViewById(R.id.coins_num);
        if (coinTextView != null) {
            if (iconWhiteDrawable == null) {
                iconWhiteDrawable = itemContext.getItemView().getResources().getDrawable(R.drawable.icon_gold_white);
                // setCompoundDrawables draws only within bounds already set, so each icon is sized
                // to its intrinsic width and height once.
                iconWhiteDrawable.setBounds(0, 0, iconWhiteDrawable.getIntrinsicWidth(), iconWhiteDrawable.getIntrinsicHeight());
            }
            if (iconYellowDrawable == null) {
                iconYellowDrawable = itemContext.getItemView().getResources().getDrawable(R.drawable.icon_gold_yellow);
                iconYellowDrawable.setBounds(0, 0, iconYellowDrawable.getIntrinsicWidth(), iconYellowDrawable.getIntrinsicHeight());
            }
            // The host gets the white coin icon; others get no icon for type 1 and the yellow icon
            // otherwise.
            coinTextView.setCompoundDrawables(host ? iconWhiteDrawable : (type == 1 ? null : iconYellowDrawable), null, null, null);
        }

        TextView rankTextView = (TextView) itemContext.getItemView().findViewById(R.id.rank_text);

        if (rankTextView != null) {

            // Pixels per dp, used to turn the badge sizes below into pixels.
            float scale = itemContext.getItemView().getResources().getDisplayMetrics().density;

            ViewGroup.LayoutParams param = rankTextView.getLayoutParams();

            // Ranks above 3 show plain text, so the background is cleared and the size goes back
            // to wrap content, undoing a badge left from an earlier record.
            if (rankRecord.rank > 3) {
                rankTextView.setBackground(null);
                param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // For a rank of 0 or below no case matches, so background and size stay as they
                // already were.
                switch (rankRecord.rank) {
                    case 1:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_1);
                        // Adding 0.5 before truncating rounds to the nearest pixel: at density 3,
                        // 18dp gives 54.5, then 54px, and 30dp gives 90px.
                        param.width = (int) (18* scale +0.5f);
                        param.height = (int) (30* scale + 0.5f);
                        break;
                    case 2:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_2);
                        param.width = (int) (16.5f * scale +0.5f);
                        param.height = (int) (30* scale + 0.5f);
                        break;
                    case 3:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_3);
                        param.width = (int) (17.5f * scale + 0.5f);
                        param.height = (int) (30* scale + 0.5f);
                        break;
                }
            }

            // Setting the parameters again makes the view apply the new width and height.
            rankTextView.setLayoutParams(param);

            rankTextView.setTypeface(Constants.getFontTypeFace());

        }

        TextView lbsTextView = (TextView) itemContext.getItemView().findViewById(R.id.user_info);
        if (lbsTextView != null) {
            if (lbsWhiteDrawable == null) {
                lbsWhiteDrawable = itemContext.getItemView().getResources().getDrawable(R.drawable.icon_landmark);
                lbsWhiteDrawable.setBounds(0, 0, lbsWhiteDrawable.getIntrinsicWidth(), lbsWhiteDrawable.getIntrinsicHeight());
            }
            if (lbsYellowDrawable == null) {
                lbsYellowDrawable = itemContext.getItemView().getResources().getDrawable(R.drawable.icon_dibiao);
                lbsYellowDrawable.setBounds(0, 0, lbsYellowDrawable.getIntrinsicWidth(), lbsYellowDrawable.getIntrinsicHeight());
            }
            // The location icon follows the same host rule as the texts: white for the current
            // user, yellow for others.
            lbsTextView.setCompoundDrawables(host ? lbsWhiteDrawable : lbsYellowDrawable, null, null, null);
        }
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getCoin() {
        return coin;
    }

    public int getSex() {
        return sex;
    }

    public int getRankTextColor() {
        return rankTextColor;
    }

    public int getCrown() {
        return crown;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    public int getItemBgRes() {
        return itemBgRes;
    }

    public int getNameTextColor() {
        return nameTextColor;
    }

    public int getInfoTextColor() {
        return infoTextColor;
    }

    public int getCoinTextColor() {
        return coinTextColor;
    }

    public String getDescText() {
        // Built from the static type on every call instead of the descText field; 0, 1 and 2 map
        // to fixed labels, and any other type gives an empty string.
        String descText = "";
        switch (type) {
            case 0:
                descText = "本周盈利";
                break;
            case 1:
                descText = "本周胜场";
                break;
            case 2:
                descText = "当前金币";
                break;
        }
        return descText;
    }

    public int getCoinDescTextColor() {
        return coinDescTextColor;
    }

    public boolean isInfoVisible() {
        return infoVisible;
    }
}
