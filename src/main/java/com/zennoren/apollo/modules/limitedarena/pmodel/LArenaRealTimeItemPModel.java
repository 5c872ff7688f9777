/*
 * Turns one RankRecord into the display values for a leaderboard row, and also changes some of the
 * row's views directly. The binder calls updateData() for each record; it fills the fields, and
 * the $$IPM getters later read them through the public accessors. Besides the bound values,
 * updateData() finds three child views by id, then restyles or updates them in place. The static
 * gameId is shared by every row.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class LArenaRealTimeItemPModel implements ItemPresentationModel<RankRecord> {
    /**
     * Shared by all rows; updateData reads its current value when it sets each row's honor level.
     */
    public static int gameId;

    private int crown;
    private String coinDesc;
    private String info;
    private String rank;
    private int sex;
    private String headUrl;
    private String name;
    private String coin;
    private int rankTextColor;
    private boolean shadowVisible;
    private int itemBgRes;
    private int nameTextColor;
    private int infoTextColor;
    private int coinTextColor;
    private int coinTextColor2;
    private int ownerLevel;

    private Drawable iconWhiteDrawable;
    private Drawable iconYellowDrawable;

    /**
     * Assumes data is non-null and that itemContext has an item view, because both are used
     * without checks. When user_info is null, name, info and sex are not touched and keep what
     * they held before this call.
     */
    @Override
    public void updateData(RankRecord data, ItemContext itemContext) {
        // Marks the logged-in user's own row; this single flag switches every color and the
        // background below.
        boolean isSelf = data.inner_id == UserManager.getInstance().getInnerId();

        // Ranks 1–3 show an image instead of a number, so their text is empty. For example, rank 7
        // gives "7" and rank 2 gives "".
        rank = data.rank > 3 ? "" + data.rank : "";
        headUrl = "defaultxxx";

        if (data.user_info != null) {
            headUrl = ImageCommonUtil.getImageUrlForAvatar(data.user_info.base_user_info.head_url,
                    128);
            // Stores a drawable id, not the raw code: 1 selects icon_boy and any other value
            // selects icon_girl.
            sex = data.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy
                    : R.drawable.icon_girl;
            name = data.user_info.base_user_info.nick;
            int age = data.user_info.base_user_info.age;
            info = LocationUtils.getCountryProvinceCityString(data.user_info.base_user_info.country,
                    data.user_info.base_user_info.province,
                    data.user_info.base_user_info.city,
                    false);

        }
        // The own-row check comes first, so the user's own row keeps the own-row color even at
        // rank 1.
        rankTextColor = isSelf ? 0xffffffff
                : data.rank == 1 ? 0xffffba00 : 0xff45a8a4;
        coin = Utils.addDot(data.score);
        coinDesc = "累计胜场";
        // 默认过渡透明
        crown = R.drawable.transparent;
        // 第一、二、三名显示排名icon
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
        // True for every rank at or below 3, including zero or negative ranks.
        shadowVisible = data.rank <= 3 ? true : false;
        itemBgRes = isSelf ? R.drawable.bg_list_host_selector : R.drawable.bg_list_selector;
        // Other players' name color comes from a color resource looked up through the item view's
        // context.
        nameTextColor = isSelf ? 0xffffffff : itemContext.getItemView().getContext()
                .getResources().getColor(R.color.pk_result_player_name_other);
        infoTextColor = isSelf ? 0xffffffff : 0xffa0c0bf;
        coinTextColor = isSelf ? 0xffffffff : itemContext.getItemView().getContext()
                .getResources().getColor(R.color.pk_result_player_name_other);
        coinTextColor2 = isSelf ? 0xffffffff : 0xff45a8a4;

        // Removes any compound drawables from the coin text, so a recycled view shows none.
        TextView coinsTextView = (TextView) itemContext.getItemView().findViewById(R.id.coins_num);
        if (coinsTextView != null) {
            coinsTextView.setCompoundDrawables(null, null, null, null);
        }

        // 排名处设字体
        TextView rankTextView = (TextView) itemContext.getItemView().findViewById(R.id.rank_text);
        if (rankTextView != null) {
            // Sizes are given in dp and converted to pixels, rounded to nearest. At density 2.0,
            // rank 1 gets (int)(36 + 0.5) = 36 px width and (int)(60 + 0.5) = 60 px height.
            float density = itemContext.getItemView().getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams lp = rankTextView.getLayoutParams();
            // Numeric ranks drop the image background and size to their text, undoing any
            // top-three styling left on a reused view.
            if (data.rank > 3) {
                rankTextView.setBackground(null);
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                switch (data.rank) {
                    case 1:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_1);
                        lp.width = (int) (density * 18 + 0.5f);
                        lp.height = (int) (density * 30 + 0.5f);
                        break;
                    case 2:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_2);
                        lp.width = (int) (density * 16.5f + 0.5f);
                        lp.height = (int) (density * 30 + 0.5f);
                        break;
                    case 3:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_3);
                        lp.width = (int) (density * 17.5f + 0.5f);
                        lp.height = (int) (density * 30 + 0.5f);
                        break;
                    default:
                        break;
                }
            }
            // The params are applied again so that the size change takes effect.
            rankTextView.setLayoutParams(lp);
            rankTextView.setTypeface(Constants.getFontTypeFace());
        }
        ownerLevel = data.player_rank;
        // The honor widget is set directly instead of through binding; ownerLevel is also exposed
        // as a property.
        HonorRankViewImpl honorRank = (HonorRankViewImpl) itemContext.getItemView().findViewById(R.id.user_rank);
        if (honorRank != null) {
            honorRank.setLevel(ownerLevel, gameId, true);

        }
    }

    /**
     * These accessors are what the $$IPM getters call, so they return the values from the most
     * recent updateData.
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

    public int getOwnerLevel() {
        return ownerLevel;
    }
}
