/*
 * Shows online players as one row of fixed-width avatar cells, each with a rank badge. The
 * constructor copies the given list and, when the context is an Activity that holds the
 * online_user_gridview, sizes that GridView so that every player gets its own column. To do this
 * it works out how many 60dp cells fit the screen width less 50dp, shares the leftover width out
 * as spacing, and makes the grid as wide as all cells plus their spacing. getView inflates or
 * reuses a cell, keeps its two child views in a Holder tag, and fills them from getItem.
 */
package com.zennoren.apollo.modules.gamedetail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.game.GameOnlinePlayerInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.honorrank.HonorRankViewSmall;

import java.util.ArrayList;
import java.util.List;

public class OnlinePlayerAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GameOnlinePlayerInfo> mUserInfos;
    private int mGameId;

    /**
     * Keeps a cell's avatar and rank views in its tag, so a reused cell skips findViewById.
     */
    private class Holder {
        public RoundImageView userHead;
        public HonorRankViewSmall userLevel;
    }

    public OnlinePlayerAdapter(Context context, List<GameOnlinePlayerInfo> userInfos, int gameId) {
        mContext = context;
        // Copying into a new list keeps later changes to the caller's list out of the adapter.
        mUserInfos = new ArrayList<GameOnlinePlayerInfo>(userInfos);
        mGameId = gameId;

        if (mContext instanceof Activity) {
            GridView gridview = (GridView) ((Activity) mContext).findViewById(R.id.online_user_gridview);
            if (gridview != null) {
                float density = mContext.getResources().getDisplayMetrics().density;
                // At density 3 on a 1080px screen, 1080 - 150 + 0.5 truncates to 930px of usable
                // width and each cell is 180px; 930 / 180 gives 5 because both values are ints.
                int pageGridViewWidth = (int) (ScreenManager.getInstance().getScreenWidthPx() - 50 * density + 0.5f); //有效屏幕宽度
                int pageItemWidth = (int) (60 * density); //每个item的宽度
                int pageItemNum = (int) Math.floor(pageGridViewWidth / pageItemWidth); //重用按屏幕大小显示的个数
                // Leftover width shared out as spacing, one per item; e.g. (1030 - 900) / 5 = 26px.
                int horizontalSpacing = (pageGridViewWidth - pageItemWidth * pageItemNum) / pageItemNum;
                // The width follows the player count, not the screen: 8 players with 6px spacing
                // give (180 + 6) * 8 = 1488px, and setNumColumns(getCount()) keeps them all in one
                // row.
                int gridViewWidth = (pageItemWidth + horizontalSpacing) * getCount();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                gridview.setLayoutParams(params);
                gridview.setColumnWidth(pageItemWidth);
                gridview.setHorizontalSpacing(horizontalSpacing);
                gridview.setStretchMode(GridView.NO_STRETCH);
                gridview.setNumColumns(getCount());
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.online_player_item, null);
            // Each cell is 60dp tall, rounded to the nearest pixel (180px at density 3), and its
            // width is left to the grid column.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT, (int) (60 * mContext.getResources().getDisplayMetrics().density + 0.5f));
            convertView.setLayoutParams(layoutParams);
            Holder holder = new Holder();
            holder.userHead = (RoundImageView) convertView.findViewById(R.id.user_head);
            holder.userLevel = (HonorRankViewSmall) convertView.findViewById(R.id.user_level);
            convertView.setTag(holder);
        }

        final GameOnlinePlayerInfo onlinePlayerInfo = getItem(position);
        Holder holder = (Holder) convertView.getTag();
        // The avatar is loaded at size 128 only when user info is present, with the loading
        // drawable as both placeholder and error image.
        if (onlinePlayerInfo.user_info != null) {
            ImageLoadManager.getInstance(mContext).loadImage(holder.userHead,
                    ImageCommonUtil.getImageUrlForAvatar(onlinePlayerInfo.user_info.head_url, 128),
                    R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        }

        // The rank badge is always set, from player_rank and the game id passed to the
        // constructor.
        holder.userLevel.setLevel(onlinePlayerInfo.player_rank, mGameId, true);

        return convertView;
    }

    @Override
    public int getCount() {
        return mUserInfos != null ? mUserInfos.size() : 0;
    }

    @Override
    public GameOnlinePlayerInfo getItem(int position) {
        return mUserInfos != null ? mUserInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
