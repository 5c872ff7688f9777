/*
 * Supplies the bound values for a leaderboard screen: the signed-in user's own rank row and a list
 * of rank records shown as items. setResponse stores the response and board type, copies the type
 * into a static field of the item model, moves the coin text view, then fires change events so the
 * listed properties are read again. Until a response is set, the getters return "--", empty lists
 * or default styling. Rank 1 switches the self row to white text and a winner background.
 * getRankList pads the list with placeholder records whose inner_id is -1, and selectViewType
 * sends these to view type 1.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.itempresentationmodel.ViewTypeSelectionContext;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class LeaderboardPresentationModel extends BasePresentationModel {

    /**
     * Smallest number of rows getRankList returns once a response exists; longer lists are passed
     * through untouched.
     */
    private static final int MAX_ITEM_LENGTH = 3;

    /**
     * Null until setResponse is called; every getter checks it before reading my_rank.
     */
    private ModelResponse response;
    private int type;

    public LeaderboardPresentationModel() {

    }

    /**
     * The activity's layout must contain coin_textview with margin layout params, or the lookup
     * and cast below fail.
     */
    public void setResponse(Activity activity, ModelResponse response, int type) {
        this.response = response;
        // The field is static, so every item model and every other instance of this class read the
        // last type set here.
        LeaderboardItemPresentationModel.type = type;
        this.type = type;

        TextView textView = (TextView)activity.findViewById(R.id.coin_textview);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        // Converts 25dp to pixels; the +0.5 rounds before the int cast truncates. With density
        // 2.0: 25*2+0.5 = 50.5, giving a 50px left margin. Type 1 gets no margin.
        float scale = BaseApp.getContext().getResources().getDisplayMetrics().density;
        params.leftMargin = type == 1 ? 0 : (int) (25 * scale + 0.5f);
        textView.setLayoutParams(params);

        // Only these properties are refreshed; headUrl is absent from the list, so the avatar is
        // not re-read by this call.
        firePropertyChange(new String[]{"rank", "rankScore", "rankList", "sex", "userBg", "descText",
                "coinDescTextColor", "coinImageVisible", "descTextColor", "rankTextColor", "coinTextColor", "coinRes"});
    }

    /**
     * Always opens the profile for the signed-in user's own id, whatever item was tapped.
     */
    public void onSelfUserIconClick(final ClickEvent event) {
        OtherPersonActivity.launch(event.getView().getContext(), UserManager.getInstance().getInnerId(), null);
    }

    public void setUserBg(int value) {
    }

    public int getUserBg() {
        return response != null && response.my_rank.rank == 1 ? R.drawable.bg_leaderboard_self_win : R.drawable.white;
    }

    public String getRank() {
        // Rank 0 or less gives "--", 1500 gives "1000+", and 1000 or 7 are shown as the number
        // itself.
        return response == null ? "--" : (response.my_rank.rank>0? (response.my_rank.rank>1000?"1000+":"" + response.my_rank.rank):"--");
    }

    public String getHeadUrl() {
        return ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
    }

    public void setSex(int value) {

    }

    public int getSex() {
        // With no response the boy icon is always used; afterwards a sex code of 1 gives the boy
        // icon and any other value the girl icon.
        return response != null && UserManager.getInstance().getSex() != 1 ? R.drawable.icon_girl : R.drawable.icon_boy;
    }

    public int getCoinRes() {
        return response != null && response.my_rank.rank == 1 ? R.drawable.icon_gold_white : R.drawable.icon_gold_yellow;
    }

    public boolean isCoinImageVisible() {
        return type != 1;
    }

    public String getRankScore() {
        // The score is formatted only for a positive rank, matching getRank, so an unranked user
        // shows "--" in both fields.
        return response == null ? "--" : (response.my_rank.rank>0 ? Utils.addDotForMoney(response.my_rank.score):"--");
    }

    public String getDescText() {
        String text = "";
        // Types 0, 1 and 2 each get a fixed label; any other type leaves the label empty.
        switch (type) {
            case 0:
                text = "本周盈利";
                break;
            case 1:
                text = "本周胜场";
                break;
            case 2:
                text = "当前金币";
                break;
            default:
                break;
        }
        return text;
    }

    public int getDescTextColor() {
        return response != null && response.my_rank.rank == 1 ? Color.WHITE : 0xFF5A7170;
    }

    public int getCoinDescTextColor() {
        // Checked in order: rank 1 gives white, then any type but 1 gives the 0xFFFFBA00 coin
        // colour, and type 1 falls back to the plain text colour.
        return response != null && response.my_rank.rank == 1 ? Color.WHITE : type != 1 ? 0xFFFFBA00 : 0xFF5A7170;
    }

    public int getRankTextColor() {
        return response != null && response.my_rank.rank == 1 ? Color.WHITE : 0xFF45A8A4;
    }

    public int getCoinTextColor() {
        return response != null && response.my_rank.rank == 1 ? Color.WHITE : type != 1 ? 0xFFFFBA00 : 0xFF45A8A4;
    }

    /**
     * Links each RankRecord to an item model built by createDifferentItemPM, with the layout
     * chosen per record by selectViewType.
     */
    @ItemPresentationModel(value = LeaderboardItemPresentationModel.class, factoryMethod = "createDifferentItemPM", viewTypeSelector = "selectViewType")
    public List<RankRecord> getRankList() {
        List<RankRecord> rankRecords;
        if (response == null) {
            rankRecords = new ArrayList<>();
        } else {
            rankRecords = new ArrayList<>();
            rankRecords.addAll(response.rank_list);
            // Works on a copy, so response.rank_list is never changed. Each placeholder's rank is
            // its position: one real record gets placeholders ranked 2 and 3, and an empty list
            // gets 1, 2 and 3.
            while (rankRecords.size() < MAX_ITEM_LENGTH) {
                RankRecord.Builder builder = new RankRecord.Builder();
                builder.rank(rankRecords.size() + 1);
                builder.inner_id(-1l);
                rankRecords.add(builder.build());
            }
        }
        return rankRecords;
    }

    /**
     * viewType is ignored; real rows and placeholders use the same item model class.
     */
    public LeaderboardItemPresentationModel createDifferentItemPM(int viewType) {
        return new LeaderboardItemPresentationModel();
    }

    public int selectViewType(ViewTypeSelectionContext<RankRecord> context) {
        // 0 for a real record, 1 for a padding record created by getRankList.
        return context.getItem().inner_id != -1l ? 0 : 1;
    }
    
    /**
     * Holds one server result; total_num is kept but not read anywhere in this class.
     */
    public static class ModelResponse {
        public RankRecord my_rank;
        public List<RankRecord> rank_list;
        public int total_num;

        public ModelResponse(List<RankRecord> rankRecords, int total_num, RankRecord myRecord) {
            this.rank_list = rankRecords;
            this.total_num = total_num;
            this.my_rank = myRecord;
        }
    }
}
