/*
 * Holds what a game leaderboard screen shows: the current user's own row (rank, colors, avatar,
 * name, age and location, score and coin text) and the list of ranked records. setResponse fills
 * every field from a rank-list response plus the current user's profile in UserManager. It also
 * sets two static fields on GameRankItemPM that are shared by all row models, then announces every
 * changed property in one call. Until the first setResponse the getters return the field defaults.
 * The rank list is padded on each read to 30 rows with placeholder records, which getViewType
 * gives their own view type.
 */
package com.zennoren.apollo.modules.gamerank.presentationmodel;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.gamerank.GameRankManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.itempresentationmodel.ViewTypeSelectionContext;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class GameRankPM extends BasePresentationModel {

    /**
     * Minimum row count that getRankList pads to; longer lists are returned whole, not cut.
     */
    private static final int MAX_ITEM_LENGTH = 30;
    private int userBg = R.drawable.white;
    private String rank = "--";
    private int rankTextColor = 0xFF45A8A4;
    private String headUrl = "";
    /**
     * Starts as 1, but setResponse replaces it with a drawable resource id for the user's sex
     * icon.
     */
    private int sex = 1;
    private String name = "加载中";
    private String info = "";
    private String rankScore = "--";
    private String coinDesc = "--";
    private boolean coinVisible;
    private List<RankRecord> rankList;
    private int descTextColor;
    private int coinRes;
    private int coinTextColor;
    /**
     * Kept so createItemPM can hand the same value to every row model it creates.
     */
    private int isHistory;
    private int ownerLevel;

    /**
     * A rank of 1 switches the background, rank text, desc text and coin icon to their first-place
     * variants. Any rank of 0 or less shows "--" for both rank and score. For example, rank 3
     * gives rank "3", rankTextColor 0xFF45A8A4 and the white background.
     */
    public void setResponse(final GetRankListRsp response, int isHistory) {
        this.isHistory = isHistory;
        userBg = response.my_rank.rank == 1 ? R.drawable.bg_leaderboard_self_win : R.drawable.white;
        rank = response.my_rank.rank > 0 ? response.my_rank.rank + "" : "--";
        rankTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;
        headUrl = ImageCommonUtil.getImageUrlForAvatar(
                UserManager.getInstance().getAvatarUrl(), 128);
        sex = UserManager.getInstance().getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
        name = UserManager.getInstance().getNickName();
        // info is rewritten only when the full profile and its base info are present; otherwise it
        // keeps its previous value, which is "" before the first response.
        if (UserManager.getInstance().getAllUserInfo() != null
                && UserManager.getInstance().getAllUserInfo().base_user_info != null) {
            info = UserManager.getInstance().getAllUserInfo().base_user_info.age
                    + "岁 "
                    + LocationUtils.getCountryProvinceCityString(
                    UserManager.getInstance().getAllUserInfo().base_user_info.country,
                    UserManager.getInstance().getAllUserInfo().base_user_info.province,
                    UserManager.getInstance().getAllUserInfo().base_user_info.city,
                    false);
        }
        rankScore = response.my_rank.rank > 0 ?
                GameRankManager.getInstance().getRankNumDesc(response.rank_type.utf8(), response.my_rank.score) : "--";
        // These fields are static, so each response replaces the rank type and coin flag for every
        // GameRankItemPM at once.
        GameRankItemPM.rankType = response.rank_type.utf8();
        coinDesc = GameRankManager.getInstance().getRankDesc(response.rank_type.utf8(), isHistory);
        GameRankItemPM.coinVisible = GameRankManager.getInstance().getCoinVisible(response.rank_type.utf8());
        // Must be set before coinTextColor is computed below, since that expression reads it.
        coinVisible = GameRankItemPM.coinVisible;
        // The response list is stored as is; padding is applied afresh on each getRankList call.
        rankList = response.rank_list;

        descTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF5A7170;
        coinRes = response.my_rank.rank == 1 ? R.drawable.coin_white : R.drawable.coin_yellow;
        // Rank 1 always gives 0xFFFFFFFF. Any other rank gives 0xFFFFBA00 when coins are visible,
        // otherwise 0xFF45A8A4; for example, rank 5 with coins hidden gives 0xFF45A8A4.
        coinTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : coinVisible ? 0xFFFFBA00 : 0xFF45A8A4;
        ownerLevel = response.my_rank.player_rank;
        // ownerLevel is included in this list, so views bound to it are notified by this
        // call.
        firePropertyChange("userBg", "rank", "rankTextColor", "headUrl", "sex", "name", "info", "rankScore",
                "coinDesc", "rankList", "descTextColor", "coinRes", "coinTextColor", "coinVisible", "ownerLevel");
    }

    /**
     * Opens OtherPersonActivity for the current user's own inner id, using the clicked view's
     * context to start it.
     */
    public void onSelfUserIconClick(ClickEvent clickEvent) {
        OtherPersonActivity.launch(clickEvent.getView().getContext(),
                UserManager.getInstance().getInnerId(), null);
    }

    public int getUserBg() {
        return userBg;
    }

    public String getRank() {
        return rank;
    }

    public int getRankTextColor() {
        return rankTextColor;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getRankScore() {
        return rankScore;
    }

    public int getDescTextColor() {
        return descTextColor;
    }

    public int getCoinRes() {
        return coinRes;
    }

    public int getCoinTextColor() {
        return coinTextColor;
    }

    /**
     * The annotation ties each row to createItemPM and getViewType, which the binding class calls
     * for this list.
     */
    @ItemPresentationModel(value = GameRankItemPM.class, factoryMethod = "createItemPM", viewTypeSelector = "getViewType")
    public List<RankRecord> getRankList() {
        // A null list is replaced with an empty one, so before any response the screen shows 30
        // placeholder rows.
        if (rankList == null) {
            rankList = new ArrayList<RankRecord>();
        }
        // Works on a copy so placeholders never enter rankList. With 12 records it adds 18
        // placeholders ranked 13 to 30; with 40 records the copy is returned unpadded.
        ArrayList<RankRecord> list = new ArrayList<RankRecord>(rankList);
        while (list.size() < MAX_ITEM_LENGTH) {
            RankRecord.Builder builder = new RankRecord.Builder();
            builder.rank(list.size() + 1);
            // inner_id -1 is the marker that getViewType checks to tell placeholders from real
            // records.
            builder.inner_id(-1l);
            list.add(builder.build());
        }
        return list;
    }

    public GameRankItemPM createItemPM() {
        // Reads isHistory at call time, so rows created after a new setResponse get the new value.
        return new GameRankItemPM(isHistory);
    }

    public int getViewType(ViewTypeSelectionContext<RankRecord> context) {
        // Returns 1 for padding rows and 0 for real records.
        return context.getItem().inner_id == -1 ? 1 : 0;
    }

    public String getCoinDesc() {
        return coinDesc;
    }

    public boolean isCoinVisible() {
        return coinVisible;
    }

    public int getOwnerLevel() {
        return ownerLevel;
    }
}
