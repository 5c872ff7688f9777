/*
 * List adapter for lucky-hit players, one row per HitLuckyPlayerInfo showing avatar, sex icon,
 * nickname, location, hit count and prize. Callers fill it with replaceData or grow it with
 * appendData, and each of these refreshes the list. Rows are recycled through a ViewHolder kept in
 * the view's tag. A null entry in the list is drawn with a separate empty layout under its own
 * view type.
 */
package com.zennoren.apollo.modules.arena;

import android.content.Context;
import android.util.Log;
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
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.util.LocationUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ArenaLuckyPlayerAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing list owned by the adapter. Elements of the input collections are added into it, and
     * null elements become empty rows.
     */
    private ArrayList<HitLuckyPlayerInfo> playerInfos;

    /**
     * View-type ids must stay within 0 to VIEW_TYPE_COUNT - 1, because ListView uses them to index
     * its recycle pools.
     */
    private final int VIEW_TYPE_NORMAL = 0;
    private final int VIEW_TYPE_EMPTY = 1;
    private final int VIEW_TYPE_COUNT = 2;

    public ArenaLuckyPlayerAdapter(Context context, Collection<HitLuckyPlayerInfo> data) {

        playerInfos = new ArrayList<>();

        mContext = context;

        // A null collection leaves the list empty instead of failing.
        if(data != null) {
            playerInfos.addAll(data);
        }
    }

    /**
     * Unlike appendData, this accepts a null collection and keeps duplicate entries.
     */
    public void replaceData(Collection<HitLuckyPlayerInfo> data) {
        playerInfos.clear();

        if(data != null) {
            playerInfos.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void appendData(Collection<HitLuckyPlayerInfo> data) {

        // data must not be null here. Elements already present, as judged by equals, are skipped,
        // so appending an overlapping page adds only the new players; each check is a linear scan
        // of the list.
        for (HitLuckyPlayerInfo info : data) {
            if(!playerInfos.contains(info)) {
                playerInfos.add(info);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen per position: a non-null entry gets the normal row and a null entry
        // gets the empty row.
        HitLuckyPlayerInfo item = getItem(position);
        if(item != null) return VIEW_TYPE_NORMAL;
        return VIEW_TYPE_EMPTY;
    }

    @Override
    public int getCount() {
        return playerInfos.size();
    }

    @Override
    public HitLuckyPlayerInfo getItem(int position) {
        Log.e("wym", "list size is " + playerInfos.size() + ",position is " + position);
        return playerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("wym", "get view position is " + position);
        // Because getItemViewType separates the two layouts, each setup method receives a
        // convertView from its own recycle pool.
        return getItemViewType(position) == VIEW_TYPE_NORMAL ?
                setUpNormalItem(position, convertView, parent) :
                setEmptyItem(convertView);
    }

    private View setUpNormalItem(int position, View convertView, ViewGroup parent){

        HitLuckyPlayerInfo HitLuckyPlayerInfo = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.arena_lucky_player_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.location = (TextView) convertView.findViewById(R.id.user_location);
            viewHolder.challengeNum = (TextView) convertView.findViewById(R.id.challenge_num);
            viewHolder.prizeNum = (TextView) convertView.findViewById(R.id.prize_num);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Assumes all_user_info and its base_user_info are present; if either is missing, this
        // line throws.
        BaseUserInfo baseUserInfo = HitLuckyPlayerInfo.all_user_info.base_user_info;
        String avatarUrl = ImageCommonUtil.getImageUrlForAvatar(baseUserInfo.head_url, 128);
        ImageLoadManager.getInstance(mContext).loadImage(viewHolder.avatar, avatarUrl, R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        // A sex value of 1 shows the boy icon; any other value, including 0, shows the girl icon.
        viewHolder.sex.setImageResource(baseUserInfo.sex==1? R.drawable.icon_boy : R.drawable.icon_girl);
        viewHolder.name.setText(baseUserInfo.nick);
        viewHolder.location.setText(LocationUtils.getCountryCityString(baseUserInfo.country, baseUserInfo.province, baseUserInfo.city, false));
        // Concatenating with an empty string turns the numeric hit count into text.
        viewHolder.challengeNum.setText(HitLuckyPlayerInfo.hit_num + "");
        viewHolder.prizeNum.setText(Utils.addDotForMoney(HitLuckyPlayerInfo.lottery_prize));

        return convertView;
    }

    private View setEmptyItem(View convertView){
        // Empty rows carry no data, so a recycled view is returned unchanged.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.arena_lucky_player_empty, null, false);
        }
        return convertView;
    }

    public class ViewHolder {
        RoundImageView avatar;
        ImageView sex;
        TextView name;
        TextView location;
        TextView challengeNum;
        TextView prizeNum;
    }
}
