/*
 * Presentation model for the limited-arena result screen. It holds the current user's own row
 * (rank, win count, prize, colours) and the leaderboard list that is bound to the view. It is
 * filled either from a server rank-list response by setResponse or from a stored game record by
 * setData. Each of these stores its source in a static field of LArenaResultRankItemPModel, sets
 * the header fields, fires property changes and then fetches the game name in the background for
 * sharing. getRankList pads the list to ten rows with placeholder records marked by inner_id -1,
 * which getViewType uses to pick the item layout.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.limitedarena.LArenaShareActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RankPrize;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.itempresentationmodel.ViewTypeSelectionContext;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class LArenaResultRankPModel extends BasePresentationModel {
    /**
     * Holds a drawable resource id; setResponse and setData switch it to the highlighted
     * background only for rank 1.
     */
    private int userBg = R.drawable.white;
    private String rank = "--";
    private int rankTextColor = 0xFF45A8A4;
    private String headUrl = "";
    /**
     * Holds a drawable resource id (boy or girl icon) once a setter has run, not the raw sex code.
     */
    private int sex = 1;
    private String name = "加载中";
    private String rankScore = "--";
    private String coinDesc = "--";
    private int coinTextColor;
    private String rankDesc;
    private int rankDescTextColor;
    private String scoreDesc;
    private String score;
    private int scoreDescTextColor;
    private int scoreTextColor;
    private String coin;
    private int coinDescTextColor;
    private boolean coinVisible;
    private boolean shareButtonVisible;
    /**
     * Set only from the asynchronous game-info callback, so it stays null until that succeeds and
     * is sent as-is by the share button.
     */
    private String shareGameName;

    private List<RankRecord> rankList;

    /**
     * Minimum number of rows getRankList returns; shorter lists are padded up to this count.
     */
    private static final int MAX_ITEM_LENGTH = 10;

    public void setResponse(GetArenaRankListRsp response, int gameId) {
        // Static, so it is shared by every item model, and the most recent setResponse call
        // replaces it for all of them.
        LArenaResultRankItemPModel.response = response;
        userBg = response.my_rank.rank == 1 ? R.drawable.bg_leaderboard_self_win : R.drawable.white;
        headUrl = ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
        sex = UserManager.getInstance().getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
        name = UserManager.getInstance().getNickName();
        rankDesc = "我的排名";
        // A rank of 0 or less means the user did not take part: the rank text becomes "未参与", the
        // share button is hidden and the score labels are blanked.
        rank = response.my_rank.rank > 0 ? response.my_rank.rank + "" : "未参与";
        shareButtonVisible = response.my_rank.rank > 0;
        //第一名有特殊颜色
        rankDescTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF5A7170;
        rankTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;
        scoreDesc = response.my_rank.rank > 0 ? "累计胜场" : "";
        score = response.my_rank.rank > 0 ? Utils.addDot(response.my_rank.score) : "";
        scoreDescTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF5A7170;
        scoreTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;

        // Reset before the prize scan so that a prize from an earlier call is not shown when no
        // prize now matches.
        coinDesc = "";
        coinVisible = false;
        // 获得奖励
        if(response != null && response.arena_info != null &&
                response.arena_info.prize_info != null && response.arena_info.prize_info.rank_prize != null) {
            // Every rank prize is scanned and the last one whose rank equals the user's rank wins.
            // For example, rank 3 with prizes for ranks 1, 2 and 3 shows the name of the third
            // prize.
            for(int i = 0; i < response.arena_info.prize_info.rank_prize.size(); i++) {
                RankPrize prize = response.arena_info.prize_info.rank_prize.get(i);
                if(prize != null && prize.rank == response.my_rank.rank) {
                    coinDesc = "获得奖励";
                    coin = prize.gift_info.name.utf8();
                    coinVisible = true;
                }
            }
        }
        // Prize labels are gold except for first place, where all header text is white to contrast
        // with the winner background.
        coinDescTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFFFFBA00;
        coinTextColor = response.my_rank.rank == 1 ? 0xFFFFFFFF : 0xFFFFBA00;

        // Stored unpadded; the padding to ten rows happens each time getRankList is read.
        rankList = response.rank_list;

        // The property names must match the getters exposed by the $$PM class.
        // "shareButtonVisible" is in this list, as in setData.
        firePropertyChange("userBg", "rank", "rankTextColor", "headUrl", "sex", "name", "rankScore",
                "coinDesc", "coinTextColor", "rankDesc", "rankDescTextColor",
                "scoreDesc", "score", "scoreDescTextColor", "scoreTextColor", "coin", "coinDescTextColor", "rankList", "coinVisible", "shareButtonVisible");

        // Runs after the property changes. No change is fired for shareGameName because it is only
        // read when share is clicked; on error it keeps its previous value.
        GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo response) {
                shareGameName = response.game_name.utf8();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Rebuilds the same screen from a saved record: my_prize supplies the user's own row and
     * player_prize supplies the leaderboard.
     */
    public void setData(LimitedArenaPKGameRecordModel model, int gameId) {
        ArenaPlayerPrizeDesc me = model.getArenaPrizeMessage().my_prize;
        List<ArenaPlayerPrizeDesc> list = model.getArenaPrizeMessage().player_prize;
        // Static, so the last setData call is seen by every item model.
        LArenaResultRankItemPModel.model = model;
        userBg = me.rank == 1 ? R.drawable.bg_leaderboard_self_win : R.drawable.white;
        headUrl = ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
        sex = UserManager.getInstance().getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
        name = UserManager.getInstance().getNickName();
        rankDesc = "我的排名";
        rank = me.rank > 0 ? me.rank + "" : "未参与";
        shareButtonVisible = me.rank > 0;
        //第一名有特殊颜色
        rankDescTextColor = me.rank == 1 ? 0xFFFFFFFF : 0xFF5A7170;
        rankTextColor = me.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;
        scoreDesc = me.rank > 0 ? "累计胜场" : "";
        // Here the score shown is the player's win count, whereas setResponse uses my_rank.score.
        score = me.rank > 0 ? Utils.addDot(me.win_num) : "";
        scoreDescTextColor = me.rank == 1 ? 0xFFFFFFFF : 0xFF5A7170;
        scoreTextColor = me.rank == 1 ? 0xFFFFFFFF : 0xFF45A8A4;

        // A prize is shown only when prize_desc is non-empty. Unlike in setResponse, coin is also
        // cleared here when there is no prize.
        coinDesc = !TextUtils.isEmpty(me.prize_desc) ? "获得奖励" : "";
        coin = !TextUtils.isEmpty(me.prize_desc) ? me.prize_desc : "";
        coinVisible = !TextUtils.isEmpty(me.prize_desc);
        coinDescTextColor = me.rank == 1 ? 0xFFFFFFFF : 0xFFFFBA00;
        coinTextColor = me.rank == 1 ? 0xFFFFFFFF : 0xFFFFBA00;

        // Each ArenaPlayerPrizeDesc is converted into a RankRecord so both data sources feed the
        // same item type. Null entries are skipped, and win_num is carried over as the record's
        // score.
        List<RankRecord> rankRecords = new ArrayList<RankRecord>();
        for(int i = 0; i < list.size(); i++) {
            ArenaPlayerPrizeDesc prizeDesc = list.get(i);
            if(prizeDesc == null)
                continue;

            RankRecord.Builder builder = new RankRecord.Builder();
            AllUserInfo.Builder userInfo = new AllUserInfo.Builder();
            BaseUserInfo.Builder baseUserInfo = new BaseUserInfo.Builder();
            baseUserInfo.nick(prizeDesc.nick_name).head_url(prizeDesc.head_url).
                    sex(prizeDesc.sex);
            userInfo.base_user_info(baseUserInfo.build());

            builder.user_info(userInfo.build()).score(prizeDesc.win_num).inner_id(prizeDesc.inner_id).
                    rank(prizeDesc.rank);
            rankRecords.add(builder.build());
        }
        rankList = rankRecords;
        firePropertyChange("userBg", "rank", "rankTextColor", "headUrl", "sex", "name", "rankScore",
                "coinDesc", "coinTextColor", "rankDesc", "rankDescTextColor",
                "scoreDesc", "score", "scoreDescTextColor", "scoreTextColor", "coin", "coinDescTextColor", "rankList", "coinVisible", "shareButtonVisible");

        GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo response) {
                shareGameName = response.game_name.utf8();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Opens the profile screen for the current user's own inner id.
     */
    public void onSelfUserIconClick(ClickEvent clickEvent) {
        OtherPersonActivity.launch(clickEvent.getView().getContext(), UserManager.getInstance().getInnerId(), null);
    }

    /**
     * 分享
     */
    public void onShareButtonClick(ClickEvent event) {
        // Sends the displayed rank text, the prize name and the fetched game name. The handler
        // does not check the rank itself, so it relies on shareButtonVisible to hide the button
        // for non-participants.
        Intent intent = new Intent(event.getView().getContext(), LArenaShareActivity.class);
        intent.putExtra("rank", rank);
        intent.putExtra("prize", coin);
        intent.putExtra("gameName", shareGameName);
        ((Activity)event.getView().getContext()).startActivity(intent);
    }

    /**
     * RoboBinding builds one LArenaResultRankItemPModel per row with createItemPM and chooses each
     * row's layout with getViewType.
     */
    @ItemPresentationModel(value = LArenaResultRankItemPModel.class, factoryMethod = "createItemPM", viewTypeSelector = "getViewType")
    public List<RankRecord> getRankList() {
        // The list is created lazily, so before either setter runs the view gets ten placeholder
        // rows.
        if(rankList == null)
            rankList = new ArrayList<RankRecord>();
        // 不足10个，填充为10个
        List<RankRecord> records = new ArrayList<RankRecord>(rankList);
        // Records are padded into a copy, so rankList itself never contains placeholders. Lists of
        // ten or more records are returned untrimmed.
        if(records.size() < MAX_ITEM_LENGTH) {
            for(int i = records.size(); i < MAX_ITEM_LENGTH; i++) {
                RankRecord.Builder builder = new RankRecord.Builder();
                // The placeholder rank is the count before this row is added, plus one; seven real
                // records yield placeholders ranked 8, 9 and 10.
                builder.rank(records.size() + 1);
                // An inner_id of -1 marks a placeholder for getViewType.
                builder.inner_id(-1L);
                records.add(builder.build());
            }
        }
        return records;
    }

    /**
     * Called once per row; each row gets its own item model.
     */
    public LArenaResultRankItemPModel createItemPM() {
        return new LArenaResultRankItemPModel();
    }

    public int getViewType(ViewTypeSelectionContext<RankRecord> context) {
        // Returns view type 1 for placeholder rows and 0 for real records.
        return context.getItem().inner_id == -1L ? 1 : 0;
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

    public String getName() {
        return name;
    }

    public String getRankScore() {
        return rankScore;
    }

    public String getCoinDesc() {
        return coinDesc;
    }

    public int getCoinTextColor() {
        return coinTextColor;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public int getRankDescTextColor() {
        return rankDescTextColor;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getScore() {
        return score;
    }

    public int getScoreDescTextColor() {
        return scoreDescTextColor;
    }

    public int getScoreTextColor() {
        return scoreTextColor;
    }

    public String getCoin() {
        return coin;
    }

    public int getCoinDescTextColor() {
        return coinDescTextColor;
    }

    public boolean isCoinVisible() {
        return coinVisible;
    }

    public boolean isShareButtonVisible() {
        return shareButtonVisible;
    }
}
