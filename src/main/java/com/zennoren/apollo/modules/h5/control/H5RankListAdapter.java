/*
 * Adapter that turns rank records into list rows, and also lends its row binding to the rank
 * panel's pinned row. getView inflates or recycles a row, getViewHolderForItem caches the row's
 * child views in its tag, and updateContent fills in avatar, name, rank and score. The static
 * helpers let H5RankView bind a row that belongs to no list.
 */
package com.zennoren.apollo.modules.h5.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.List;

public class H5RankListAdapter extends BaseAdapter {

  //Private Data
  private List<RankRecord> mItemList = new ArrayList<RankRecord>();

  private Context mContext;
  private LayoutInflater mLayoutInflater;

  /**
   * The records are copied into the adapter's own list, so later changes to the caller's list do
   * not alter the rows; a null list throws from addAll.
   */
  public H5RankListAdapter(Context context, List<RankRecord> childItemList) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(mContext);

    mItemList.addAll(childItemList);
  }

  @Override
  public int getCount() {
    return mItemList.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Row IDs are just positions, so they are not stable across different record lists.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A recycled row already carries the holder that getViewHolderForItem set as its tag, so the
    // child lookups run only once per inflated row.
    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.apollo_h5_control_rank_item, null, false);
      viewHolder = getViewHolderForItem(convertView);
    }else {
      viewHolder = (ViewHolder)convertView.getTag();
    }
    RankRecord rankRecord = mItemList.get(position);

    updateContent(mContext, viewHolder, rankRecord, false);
    return convertView;
  }

  public static ViewHolder getViewHolderForItem(View convertView) {
    ViewHolder viewHolder = new ViewHolder();

    viewHolder.mRankImg = (ImageView) convertView.findViewById(R.id.h5_rankitem_rank_img);
    viewHolder.mRankTxt = (TextView) convertView.findViewById(R.id.h5_rankitem_rank_txt);
    viewHolder.mUserAvatar = (ImageView) convertView.findViewById(R.id.h5_rankitem_user_avatar);
    viewHolder.mUserName = (TextView) convertView.findViewById(R.id.h5_rankitem_user_name);
    viewHolder.mUserScore = (TextView) convertView.findViewById(R.id.h5_rankitem_user_score);

    convertView.setTag(viewHolder);
    return viewHolder;
  }

  public static void updateContent(Context context,
      final ViewHolder viewholder, RankRecord rankRecord, boolean isMySelf) {
    // A null record leaves the row showing whatever it had before; the pinned row behaves this way
    // until a rank reply arrives.
    if (rankRecord == null) {
      return;
    }
    if (viewholder != null) {
      // For the current user, the avatar and name come from the user profile, which is fetched
      // asynchronously, and the head URL is passed with 128 to build the avatar URL. Rank and
      // score below are set at once from the record. If the fetch fails, the old name and avatar
      // stay.
      if (isMySelf) {
        UserManager.getInstance().getCurrentUserInfo(new IResultListener<AllUserInfo>() {
          @Override
          public void onSuccess(AllUserInfo result) {
            if (result != null) {
              ImageLoadManager.getInstance(BaseApp.getContext()).loadImage(viewholder.mUserAvatar,
                  ImageCommonUtil.getImageUrlForAvatar(result.base_user_info.head_url, 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
              viewholder.mUserName.setText(result.base_user_info.nick);
            }
          }

          @Override
          public void onError(int errorCode, String errorMessage) {

          }
        });
      } else {
        // Other users are shown from the record's embedded user info, with the head URL used as
        // is.
        ImageLoadManager.getInstance(context).loadImage(viewholder.mUserAvatar,
            rankRecord.user_info.base_user_info.head_url, R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        viewholder.mUserName.setText(rankRecord.user_info.base_user_info.nick);
      }
      viewholder.mRankTxt.setText(rankRecord.rank + "");
      viewholder.mUserScore.setText(rankRecord.score + "");
    }

  }

  public static class ViewHolder {
    public ImageView mRankImg;
    public TextView mRankTxt;
    public ImageView mUserAvatar;
    public TextView mUserName;
    public TextView mUserScore;
  }
}
