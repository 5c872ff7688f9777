/*
 * Binds each ValidateItemInfo to a row showing the avatar, the nickname and either an accept
 * button or a result label, depending on isHandled. The activity passes in the list reference and
 * swaps it through setData, which also redraws the rows. Tapping accept calls
 * FriendManager.acceptFriend. On success the matching row in the adapter's list is marked handled
 * and redrawn. On failure a toast tells whether the friend list is full or the accept failed.
 */
package com.zennoren.apollo.modules.friendvalidate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptFriendRequest;

import java.util.List;

class ValidateListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * List shown by the rows, as passed in by the activity; null is treated as empty by getCount
     * and getItem.
     */
    private List<ValidateItemInfo> mItemList;

    public ValidateListAdapter(Context context, List<ValidateItemInfo> items) {
        mContext = context;
        mItemList = items;
    }

    public void setData(List<ValidateItemInfo> items) {
        mItemList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public ValidateItemInfo getItem(int position) {
        return mItemList != null ? mItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ValidateItemInfo item = getItem(position);
        ViewHolder viewHolder;
        // Inflates a row only when no recycled view is given, caching its child views in a
        // ViewHolder on the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_validate_friend_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mAvatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.validateResultText = (TextView) convertView
                    .findViewById(R.id.validate_result);
            viewHolder.validateButton = (Button) convertView.findViewById(R.id.validate_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoadManager.getInstance(mContext).loadImage(viewHolder.mAvatar,
                ImageCommonUtil.getImageUrlForAvatar(item.mHeadUrl, 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

        viewHolder.mUserName.setText(item.mNickName);
        // The button and the result text never show together: unhandled rows show the button,
        // handled rows show the text.
        viewHolder.validateButton.setVisibility(item.isHandled ? View.GONE : View.VISIBLE);
        viewHolder.validateResultText.setVisibility(item.isHandled ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled view never keeps the previous
        // row's item.
        viewHolder.validateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FriendManager.getInstance().acceptFriend(item.mInnerId,
                        new IResultListener<AcceptFriendRequest.ResponseInfo>() {

                            @Override
                            public void onSuccess(AcceptFriendRequest.ResponseInfo result) {
                                // Finds the row by inner id rather than by position, because the
                                // activity may have swapped or reordered the list while the
                                // request was pending. Only the first match is marked handled.
                                for (int i = 0; i < mItemList.size(); i++) {
                                    final ValidateItemInfo currentItem = mItemList.get(i);
                                    if (currentItem.mInnerId == item.mInnerId) {

                                        currentItem.isHandled = true;
                                        notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // 404001: the friend list is full
                                if (errorCode == 404001) {
                                    Toast.makeText(mContext, R.string.toast_accept_friend_full,
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, R.string.toast_accept_friend_failed,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });

        return convertView;
    }

    public class ViewHolder {

        RoundImageView mAvatar;
        TextView mUserName;
        TextView validateResultText;
        Button validateButton;
    }
}
