/*
 * Holds the display values for one row of a game ranking list, filled from a RankRecord by
 * updateData and read back through getters by the binding wrapper. Most values are chosen by
 * whether the record is the current user, found by comparing inner ids, and by the row's rank,
 * with ranks 1 to 3 treated specially. Static fields set once for all rows pick the score text,
 * the coin icons and the level game. updateData also sets the coin icons, the rank font and the
 * level widget directly on the item view.
 */
package com.zennoren.apollo.modules.gamerank.presentationmodel;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.gamerank.GameRankManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class GameRankItemPM implements ItemPresentationModel<RankRecord> {

    private String headUrl;
    private String rank;
    private String name;
    private String info;
    private String coin;
    private String coinDesc;
    private int itemBgRes;
    private int sex;
    private int crown;
    private int rankTextColor;
    private int nameTextColor;
    private int infoTextColor;
    private int coinTextColor;
    private int coinTextColor2;

    /**
     * Loaded on first use and kept for this object's life, so later updateData calls reuse them
     * instead of reloading.
     */
    private Drawable iconYellowDrawable;
    private Drawable iconWhiteDrawable;

    private boolean shadowVisible;

    private int ownerLevel;
    
    /**
     * Shared by all rows and passed to each row's level widget; it must be set before rows are
     * updated.
     */
    public static int gameId;

    /**
     * Shared switch for all rows: when true, rows get coin icons and coinTextColor2 uses the gold
     * resource colour.
     */
    public static boolean coinVisible = false;
    /**
     * Shared by all rows and passed to GameRankManager to format both the score and its
     * description.
     */
    public static String rankType;
    public int isHistory;

    /**
     * The isHistory value is passed unchanged to getRankDesc to pick the score description.
     */
    public GameRankItemPM(int isHistory) {
        this.isHistory = isHistory;
    }

    @Override
    public void updateData(RankRecord data, ItemContext ctx) {

        // The record belongs to the current user when its inner id equals the user manager's; this
        // flag drives the white text and the host background.
        boolean isSelf = data.inner_id == UserManager.getInstance().getInnerId();

        rank = data.rank + "";

        // When user_info is null, the head URL becomes this placeholder while sex, name and info
        // are not assigned and keep whatever this object held before.
        headUrl = "defaultxxx";
        if (data.user_info != null) {
            headUrl = ImageCommonUtil.getImageUrlForAvatar(data.user_info.base_user_info.head_url, 128);
            // A sex of 1 gives the boy icon; any other value gives the girl icon.
            sex = data.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
            name = data.user_info.base_user_info.nick;

            int age = data.user_info.base_user_info.age;
            // An age of 25 yields "25岁 " followed by the location; an age of 0 or below leaves
            // only the location text.
            info = age > 0 ? age + "岁 " : "";
            info += LocationUtils.getCountryProvinceCityString(data.user_info.base_user_info.country,
                    data.user_info.base_user_info.province,
                    data.user_info.base_user_info.city, false);

        }

        // Own row is always white; otherwise rank 1 gets 0xffffba00 and every other rank
        // 0xff45a8a4.
        rankTextColor = isSelf ? 0xffffffff : (data.rank == 1 ? 0xffffba00 : 0xff45a8a4);
        coin = GameRankManager.getInstance().getRankNumDesc(rankType, data.score);
        coinDesc = GameRankManager.getInstance().getRankDesc(rankType, isHistory);
        
        // Ranks 1, 2 and 3 get their crown drawables; any other rank gets a transparent drawable,
        // so the crown slot stays empty.
        crown = R.drawable.transparent;
        switch (data.rank) {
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
        // True for ranks 3 and below, which also covers a rank of 0 or a negative rank.
        shadowVisible = data.rank <= 3;

        itemBgRes = isSelf ? R.drawable.bg_list_host_selector : R.drawable.bg_list_selector;

        nameTextColor = isSelf ? 0xffffffff : ctx.getItemView().getContext().getResources().getColor(R.color.pk_result_player_name_other);
        infoTextColor = isSelf ? 0xffffffff : 0xffa0c0bf;
        coinTextColor = isSelf ? 0xffffffff : ctx.getItemView().getContext().getResources().getColor(R.color.pk_result_player_name_other);
        // Own row is white; otherwise the gold resource colour when coinVisible is set, else
        // 0xff45a8a4.
        coinTextColor2 = isSelf ? 0xffffffff : coinVisible ? ctx.getItemView().getContext().getResources().getColor(R.color.gold) : 0xff45a8a4;
        TextView coinTv = (TextView) ctx.getItemView().findViewById(R.id.coins_num);
        // The item view may not contain this view, so the coin icons are only set when it is
        // found.
        if (coinTv != null) {
            if (coinVisible) {
                if (iconWhiteDrawable == null) {
                    iconWhiteDrawable = ctx.getItemView().getResources().getDrawable(R.drawable.coin_white);
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // set to its intrinsic size first.
                    iconWhiteDrawable.setBounds(0, 0, iconWhiteDrawable.getIntrinsicWidth(), iconWhiteDrawable.getIntrinsicHeight());
                }
                if (iconYellowDrawable == null) {
                    iconYellowDrawable = ctx.getItemView().getResources().getDrawable(R.drawable.coin_yellow);
                    iconYellowDrawable.setBounds(0, 0, iconYellowDrawable.getIntrinsicWidth(), iconYellowDrawable.getIntrinsicHeight());
                }

                coinTv.setCompoundDrawables(isSelf ? iconWhiteDrawable : iconYellowDrawable, null, null, null);
                // Converts 3 dp to pixels, rounding to nearest: a density of 2.0 gives 6.5, which
                // the cast truncates to 6.
                coinTv.setCompoundDrawablePadding((int) (3 * ctx.getItemView().getContext().getResources().getDisplayMetrics().density + 0.5f));
            } else {
                // Clears any icons set on this view earlier, so rows show none while coinVisible
                // is false.
                coinTv.setCompoundDrawables(null, null, null, null);
            }
        }



        TextView rankText = (TextView) ctx.getItemView().findViewById(R.id.rank_text);
        if (rankText != null) {
            rankText.setTypeface(Constants.getFontTypeFace());
        }

        // Stored for the ownerLevel property and also pushed straight to the level widget with the
        // shared gameId.
        ownerLevel = data.player_rank;
        HonorRankViewImpl level = (HonorRankViewImpl) ctx.getItemView().findViewById(R.id.user_rank);
        if (level != null) {
            level.setLevel(ownerLevel, gameId, true);
        }
    }

    /**
     * Returns the placeholder when the last record had no user_info.
     */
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

    /**
     * Text from GameRankManager for the shared rankType and this item's isHistory value.
     */
    public String getCoinDesc() {
        return coinDesc;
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

    public int getCoinTextColor2() {
        return coinTextColor2;
    }

    /**
     * The record's player_rank, as set by the last updateData call.
     */
    public int getOwnerLevel() {
        return ownerLevel;
    }
}
