/*
 * Holds the display state for the current user's own row and the ranking list of a real-time arena
 * leaderboard. setResponse fills the fields from a GetArenaRankListRsp and the logged-in user's
 * profile in UserManager, then fires change events so bound views re-read the getters. Until it
 * runs, the fields keep their placeholder defaults. getRankList pads the list to a fixed length
 * with placeholder records, and getViewType tells those placeholders apart by their inner id of
 * -1.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.itempresentationmodel.ViewTypeSelectionContext;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class LArenaRealTimePModel extends BasePresentationModel {

    /**
     * The minimum number of rows getRankList returns; longer lists are returned whole, not
     * truncated.
     */
    private static final int MAX_ITEM_LENGTH = 10;

    private int userBg = R.drawable.white;
    private String rank = "--";
    private int rankTextColor = 0xFF45A8A4;

    private String headUrl = "";

    private int sex = 1;

    private String name = "加载中";
    private String info = "";
    private String rankScore = "--";
    private String coinDesc = "--";

    /**
     * Null until setResponse runs; getRankList replaces null with an empty list.
     */
    private List<RankRecord> rankList;

    /**
     * These four stay 0 until setResponse assigns them.
     */
    private int descTextColor;
    private int coinRes;
    private int coinTextColor;
    private int ownerLevel;

    /**
     * Expects response and response.my_rank to be non-null, since both are dereferenced. Rank 1
     * picks the highlighted background, colors and white coin; a rank above 0 shows the number and
     * the score; any other rank shows the non-participation text with an empty score. Example:
     * rank 5 gives the white background, "5" and the yellow coin, while rank 0 gives empty
     * rankScore and coinDesc.
     */
    public void setResponse(GetArenaRankListRsp response) {
        //背景
        userBg = response.my_rank.rank == 1 ? R.drawable.bg_leaderboard_self_win : R.drawable.white;
        //排名
        rank = response.my_rank.rank > 0 ? response.my_rank.rank + "" : "未参与";
        rankTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;
        //头像
        headUrl = ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
        //性别
        sex = UserManager.getInstance().getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
        //昵称
        name = UserManager.getInstance().getNickName();

        //地区
        if (UserManager.getInstance().getAllUserInfo() != null
                && UserManager.getInstance().getAllUserInfo().base_user_info != null) {
            info = LocationUtils.getCountryProvinceCityString(
                    UserManager.getInstance().getAllUserInfo().base_user_info.country,
                    UserManager.getInstance().getAllUserInfo().base_user_info.province,
                    UserManager.getInstance().getAllUserInfo().base_user_info.city, false);
        }
        //排名分数
        rankScore = response.my_rank.rank > 0 ? Utils.addDot(response.my_rank.score) : "";
        coinDesc = response.my_rank.rank > 0 ? "累计胜场" : "";
        //列表数据
        rankList = response.rank_list;

        //展示用颜色
        descTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF5A7170;
        coinRes = response.my_rank.rank == 1 ? R.drawable.coin_white : R.drawable.coin_yellow;
        coinTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;

        ownerLevel = response.my_rank.player_rank;

        // rankList is fired too so the data-set binding reloads its items; response is not fired
        // because it is write-only.
        firePropertyChange("userBg", "rank", "rankTextColor", "headUrl",
                "sex", "name", "info", "rankScore", "coinDesc", "rankList", "descTextColor", "coinRes", "coinTextColor", "ownerLevel");
    }

    public void onSelfUserIconClick(ClickEvent event) {
        // Opens the profile page for the current user's own inner id, using the clicked view's
        // context to start the activity.
        OtherPersonActivity.launch(event.getView().getContext(), UserManager.getInstance().getInnerId(), null);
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

    /**
     * Called through the two-way binding; the next setResponse overwrites whatever was set here.
     */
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

    @ItemPresentationModel(factoryMethod = "createItemPM", value = LArenaRealTimeItemPModel.class, viewTypeSelector = "getViewType")
    public List<RankRecord> getRankList() {
        // Initialising to an empty list lets the copy below work before any response has arrived,
        // in which case all ten rows are placeholders.
        if (rankList == null) {
            rankList = new ArrayList<>();
        }

        // pad the list with placeholder entries up to the fixed length
        List<RankRecord> query = new ArrayList<>(rankList);
        // Padding works on a copy, so the stored rankList never grows across calls. Example: with
        // 3 real records, sizes 3 to 9 each add one placeholder, giving ranks 4 to 10.
        while (query.size() < MAX_ITEM_LENGTH) {
            RankRecord.Builder record = new RankRecord.Builder();
            record.rank(query.size() + 1);
            // An inner id of -1 is what getViewType uses to recognise a placeholder row.
            record.inner_id(-1l);
            query.add(record.build());
        }
        return query;
    }

    public LArenaRealTimeItemPModel createItemPM() {
        // Returns a new item model on each call; the rankList factory calls this once for every
        // item model it creates.
        return new LArenaRealTimeItemPModel();
    }

    public int getViewType(ViewTypeSelectionContext<RankRecord> context) {
        // Returns 1 for padded placeholder records and 0 for real records.
        return context.getItem().inner_id == -1l ? 1 : 0;
    }

    public String getCoinDesc() {
        return coinDesc;
    }

    public int getOwnerLevel() {
        return ownerLevel;
    }
}
