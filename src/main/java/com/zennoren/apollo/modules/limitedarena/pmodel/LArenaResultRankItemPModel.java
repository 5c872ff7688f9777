/*
 * Turns one RankRecord from the arena rank list into the values a list row shows: avatar, gender
 * icon, score, rank text or badge, prize text and colours. updateData works out every value,
 * styles the row differently when the record belongs to the signed-in user, and also changes some
 * child views of the row directly: the rank badge size, the coin view's drawables and the honour
 * level. The prize comes from the static response when it carries rank prizes, and from the static
 * model otherwise, so callers set these shared fields and gameId before rows are bound. The
 * generated LArenaResultRankItemPModel$$IPM class reads the getters.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RankPrize;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class LArenaResultRankItemPModel implements ItemPresentationModel<RankRecord> {

    /**
     * Shared by every item; when it carries rank prizes, prizes are matched to rows by rank.
     */
    public static GetArenaRankListRsp response;
    /**
     * Used only when response lacks the rank prize list; prizes are then matched by the record's
     * inner id.
     */
    public static LimitedArenaPKGameRecordModel model;
    /**
     * Passed to each row's honour level view; shared by all items.
     */
    public static int gameId;

    private String headUrl;
    private int sex;
    private String info;
    private String coin;
    private String rank;
    private int rankTextColor;
    private int crown;
    private boolean shadowVisible;
    private int itemBgRes;
    private int nameTextColor;
    private int coinTextColor;
    private int ownerLevel;
    private int infoTextColor;
    private String coinDesc;

    private Drawable iconYellowDrawable;
    private Drawable iconWhiteDrawable;

    /**
     * Works out every display field for the given record, and also uses the row view in
     * itemContext to read colour resources and adjust child views.
     */
    @Override
    public void updateData(RankRecord rankRecord, ItemContext itemContext) {

        // True for the signed-in user's own entry, which gets white text and the host background.
        boolean hasHostYellow = (rankRecord.inner_id == UserManager.getInstance().getInnerId());

        // Reset first so that ranks 1 to 3 give an empty string; for example, rank 7 gives "7" and
        // rank 2 gives "".
        this.rank = "";
        if (rankRecord.rank > 3) {
            this.rank = rankRecord.rank + "";
        }
        // A placeholder that stays when the record has no user info.
        headUrl = "defaultxxx";
        if (rankRecord.user_info != null) {
            headUrl = ImageCommonUtil.getImageUrlForAvatar(rankRecord.user_info.base_user_info.head_url, 128);
            // A sex code of 1 picks the boy icon; any other value, including 0, picks the girl
            // icon.
            sex = rankRecord.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
            int age = rankRecord.user_info.base_user_info.age;
        }
        nameTextColor = hasHostYellow ? Color.WHITE : itemContext.getItemView().getContext().getResources().getColor(R.color.pk_result_player_name_other);

        info = Utils.addDot(rankRecord.score);
        infoTextColor = hasHostYellow ? Color.WHITE : 0xff45a8a4;
        // The host row is white; otherwise first place gets its own colour and every other rank
        // uses the info text colour.
        rankTextColor = hasHostYellow ? Color.WHITE : (rankRecord.rank == 1 ? 0xffffba00 : 0xff45a8a4);

        // coin and coinDesc are only assigned on a match; with no match they stay empty.
        coin = null;
        coinDesc = null;
        // Each step of the chain is null-checked, so a partial response falls back to the
        // model-based lookup.
        if (response != null && response.arena_info != null && response.arena_info.prize_info != null && response.arena_info.prize_info.rank_prize != null) {
            for (int i = 0; i < response.arena_info.prize_info.rank_prize.size(); i++) {
                RankPrize prizeModel = response.arena_info.prize_info.rank_prize.get(i);
                // Matched by rank position; if several prizes share a rank, the last one in the
                // list wins.
                if (prizeModel != null && prizeModel.rank == rankRecord.rank) {
                    coin = prizeModel.gift_info.name.utf8();
                    coinDesc = "奖励:";
                }
            }
        } else if (model != null) {
            // This fallback matches by user inner id rather than by rank.
            for (int i = 0; i < model.getArenaPrizeMessage().player_prize.size(); i++) {
                ArenaPlayerPrizeDesc desc = model.getArenaPrizeMessage().player_prize.get(i);
                if (desc != null && desc.inner_id == rankRecord.inner_id) {
                    coin = desc.prize_desc;
                    coinDesc = "奖励:";
                }
            }
        }

        // Ranks outside 1 to 3, including 0 or below, keep the transparent drawable.
        crown = R.drawable.transparent;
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
        // True for any rank up to 3, so a rank of 0 or below also shows the shadow.
        shadowVisible = rankRecord.rank <= 3;
        itemBgRes = hasHostYellow ? R.drawable.bg_list_host_selector : R.drawable.bg_list_selector;
        coinTextColor = hasHostYellow ? 0xFFFFFFFF : itemContext.getItemView().getContext().getResources().getColor(R.color.gold);

        // Removes all four compound drawables from the coin number view when the row layout has
        // one.
        TextView coinNumView = (TextView) itemContext.getItemView().findViewById(R.id.coins_num);
        if (coinNumView != null) {
            coinNumView.setCompoundDrawables(null, null, null, null);
        }

        TextView rankTextView = (TextView) itemContext.getItemView().findViewById(R.id.rank_text);
        if (rankTextView != null) {
            float density = itemContext.getItemView().getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams params = rankTextView.getLayoutParams();

            // Higher ranks show plain text sized to its content; ranks 1 to 3 get an image
            // background of fixed size.
            if (rankRecord.rank > 3) {
                rankTextView.setBackground(null);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                switch (rankRecord.rank) {
                    case 1:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_1);
                        // Adding 0.5 before the int cast rounds to the nearest pixel; at density
                        // 2.0, 18 dp gives 36.5, cast to 36 px, and 30 dp gives 60 px.
                        params.width = (int) (18f * density + 0.5f);
                        params.height = (int) (30f * density + 0.5f);
                        break;
                    case 2:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_2);
                        params.width = (int) (16.5f * density + 0.5f);
                        params.height = (int) (30f * density + 0.5f);
                        break;
                    case 3:
                        rankTextView.setBackgroundResource(R.drawable.wenzi_3);
                        params.width = (int) (17.5f * density + 0.5f);
                        params.height = (int) (30f * density + 0.5f);
                        break;
                    default:
                        break;
                }
            }
            // Set again so the view applies the new size; for ranks 0 or below, the unchanged
            // params are still set again.
            rankTextView.setLayoutParams(params);
            rankTextView.setTypeface(Constants.getFontTypeFace());
        }

        // Taken from the record's player_rank, not its position in the list.
        ownerLevel = rankRecord.player_rank;
        HonorRankViewImpl viewImpl = (HonorRankViewImpl) itemContext.getItemView().findViewById(R.id.user_rank);
        if (viewImpl != null) {
            viewImpl.setLevel(ownerLevel, gameId, true);
        }
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRank() {
        return rank;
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

    public int getOwnerLevel() {
        return ownerLevel;
    }

    public String getCoinDesc() {
        return coinDesc;
    }
}
