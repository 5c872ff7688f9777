/*
 * List adapter for an arena ranking board with a fixed number of slots. Until replaceData is first
 * called, it reports no rows. After that it always reports COUNT rows: the first positions come
 * from the rank records, and the rest are numbered placeholder rows. Each row type has its own
 * view holder stored in the view's tag, and both types show a medal for the top three places.
 */
package com.zennoren.apollo.modules.arena;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.Collection;

public class ArenaPlayerAdapter extends BaseAdapter {

    /**
     * Number of rows shown once data arrives; the constructor replaces the default of 50 with
     * total.
     */
    private int COUNT = 50;

    private Context mContext;

    private ArrayList<RankRecord> rankRecords;

    /**
     * Set by the first replaceData and never cleared, so the list stays empty until data is first
     * given.
     */
    private boolean needEmptyViews = false;

    private final int VIEW_TYPE_COUNT = 2;
    private final int VIEW_NORMAL = 0;
    private final int VIEW_EMPTY = 1;

    public ArenaPlayerAdapter(Context context, int total) {
        mContext = context;
        rankRecords = new ArrayList<>();
        COUNT = total;
    }

    public void replaceData(Collection<RankRecord> data) {
        rankRecords.clear();

        if(data !=  null) {
            rankRecords.addAll(data);
        }

        // This is set even when data is null or empty, so a board with no records shows COUNT
        // placeholder rows.
        needEmptyViews = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count ignores how many records exist. With total 50 and 12 records, that gives 12
        // player rows and 38 placeholders. Records beyond COUNT are not shown.
        return needEmptyViews ? COUNT : 0;
    }

    @Override
    public RankRecord getItem(int position) {
        // Positions past the end of the records give null, which getItemViewType maps to the
        // placeholder row.
        return position < rankRecords.size() ? rankRecords.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        RankRecord rankRecord = getItem(position);
        if(rankRecord != null) return VIEW_NORMAL;
        return VIEW_EMPTY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type check ensures each setup method receives a convertView whose tag holds its own
        // holder type.
        return getItemViewType(position) == VIEW_NORMAL
                ? setupNormalPlayer(convertView, position)
                : setupEmptyPlayer(convertView, position);
    }

    private View setupEmptyPlayer(View convertView, int position){
        EmptyViewHolder viewHolder;

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_arena_player_empty, null);
            viewHolder = new EmptyViewHolder();
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.rank_text);
            // The typeface is set once at inflation, and recycled rows keep it.
            viewHolder.rankText.setTypeface(Constants.getFontTypeFace());
            viewHolder.rankMedalImage = (ImageView) convertView.findViewById(R.id.rank_medal);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (EmptyViewHolder)convertView.getTag();
        }

        // The placeholder rank is the 1-based position, so position 0 shows 1.
        viewHolder.rankText.setText("" + (position + 1));

        // Positions 0 to 2 show the medals for ranks 1 to 3 even when no player fills them.
        if(position < 3) {
            viewHolder.rankMedalImage.setVisibility(View.VISIBLE);
            viewHolder.rankMedalImage.setImageDrawable(mContext.getResources()
                    .getDrawable(ArenaConstants.getMedalDrawableId(position + 1)));
        }
        else {
            viewHolder.rankMedalImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    private View setupNormalPlayer(View convertView, int position){
        NormalViewHolder viewHolder;

        RankRecord rankRecord = getItem(position);

        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_arena_player_normal, null);
            viewHolder = new NormalViewHolder();
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.rank_text);
            viewHolder.rankText.setTypeface(Constants.getFontTypeFace());
            viewHolder.avatarImage = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.rankMedalImage = (ImageView) convertView.findViewById(R.id.rank_medal);
            viewHolder.sexImage = (ImageView) convertView.findViewById(R.id.sex_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
            viewHolder.prizeText = (TextView) convertView.findViewById(R.id.prize_text);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (NormalViewHolder)convertView.getTag();
        }

        // Unlike placeholders, a player row shows the record's own rank field, not its position.
        viewHolder.rankText.setText("" + rankRecord.rank);

        ImageLoadManager.getInstance(mContext).loadImage(viewHolder.avatarImage,
                ImageCommonUtil.getImageUrlForAvatar(rankRecord.user_info.base_user_info.head_url, 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

        // Only rank 1 is gold, and the rank and score text share that color. Both colors are set
        // on every bind so a recycled row does not keep gold from an earlier rank-1 player.
        viewHolder.rankText.setTextColor(mContext.getResources()
                .getColor(rankRecord.rank == 1 ? R.color.gold : R.color.arena_result_rank_color_normal));
        viewHolder.scoreText.setTextColor(mContext.getResources()
                .getColor(rankRecord.rank == 1 ? R.color.gold : R.color.arena_result_rank_color_normal));

        // The medal follows the record's rank and shows only for ranks 1 to 3; a rank of 0, a
        // negative rank or a rank above 3 hides it.
        if(rankRecord.rank > 0 && rankRecord.rank <= 3) {
            viewHolder.rankMedalImage.setVisibility(View.VISIBLE);
            viewHolder.rankMedalImage.setImageDrawable(mContext.getResources()
                    .getDrawable(ArenaConstants.getMedalDrawableId(rankRecord.rank)));
        }
        else {
            viewHolder.rankMedalImage.setVisibility(View.GONE);
        }

        // A sex value of 1 shows the boy icon; every other value shows the girl icon.
        viewHolder.sexImage.setImageResource(rankRecord.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);

        viewHolder.nameText.setText(rankRecord.user_info.base_user_info.nick);
        viewHolder.scoreText.setText(Utils.addDot(rankRecord.score));
        viewHolder.prizeText.setText(Utils.addDotForMoney(rankRecord.expect_prize));

        return convertView;
    }

    /**
     * Holder for a filled player row, stored in the row's tag and reused when the row is recycled.
     */
    public class NormalViewHolder {
        TextView rankText;
        ImageView rankMedalImage;
        RoundImageView avatarImage;
        ImageView sexImage;
        TextView nameText;
        TextView scoreText;
        TextView prizeText;
    }

    /**
     * Holder for a placeholder row, which has only the rank number and the medal.
     */
    public class EmptyViewHolder {
        TextView rankText;
        ImageView rankMedalImage;
    }
}
