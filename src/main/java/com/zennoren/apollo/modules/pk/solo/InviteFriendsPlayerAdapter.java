/*
 * Adapts a copied list of friend items to invite_friends_item rows. Each row shows a status icon,
 * the avatar, a sex icon and the nick name, with the name colored by online state. Views are
 * reused through a Holder stored in each row's tag.
 */
package com.zennoren.apollo.modules.pk.solo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.friend.FriendItem;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsPlayerAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FriendItem> mFriendInfos = null;
	
	public InviteFriendsPlayerAdapter(Context ctx, List<FriendItem> friendInfos) {
		this.mContext = ctx;
		// The list is copied, so later changes to the caller's list do not change the rows. A null
		// argument fails here.
		mFriendInfos = new ArrayList<FriendItem>(friendInfos);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{		
				convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_friends_item, null);
				
				Holder holder = new Holder();
				holder.onlineStatus = (ImageView)convertView.findViewById(R.id.friend_onlinestatus);				
				holder.userAvatar = (RoundImageView)convertView.findViewById(R.id.friend_avatar);
				holder.userSex = (ImageView)convertView.findViewById(R.id.friend_sex);
				holder.userNickName = (TextView)convertView.findViewById(R.id.friend_username);
				
				convertView.setTag(holder);
		}
		final FriendItem friendInfo = getItem(position);
		// Every newly inflated row gets a Holder in its tag, so this lookup works for both new and
		// recycled views.
		Holder holder = (Holder)convertView.getTag();
		
		int onlineState = friendInfo.onlineState;
		// States 1 and 2 share the teal name color but use different icons. Any other value, such
		// as 0, shows the offline icon with grey text.
		if(onlineState==1)
		{
			holder.onlineStatus.setImageResource(R.drawable.status_online);
			holder.userNickName.setTextColor(Color.parseColor("#45a8a4"));
			
		}else if(onlineState==2)
		{
			holder.onlineStatus.setImageResource(R.drawable.status_gameing);
			holder.userNickName.setTextColor(Color.parseColor("#45a8a4"));
			
		}else{
			holder.onlineStatus.setImageResource(R.drawable.status_offline);
			holder.userNickName.setTextColor(Color.parseColor("#a8a9a9"));
			
		}
		
		holder.userNickName.setText(friendInfo.name);
		// Only sex value 1 shows the boy icon; every other value shows the girl icon.
		if(friendInfo.sex==1){
			holder.userSex.setImageResource(R.drawable.icon_boy_rb);
		}else{
			holder.userSex.setImageResource(R.drawable.icon_girl_rb);
		}
		
		// The avatar is requested at size 128, and the loading drawable is passed for both
		// drawable arguments.
		ImageLoadManager.getInstance(mContext).loadImage(holder.userAvatar,
				ImageCommonUtil.getImageUrlForAvatar(friendInfo.url, 128),
				R.drawable.apollo_avatar_loading,
				R.drawable.apollo_avatar_loading);
		
		return convertView;
	}
	
	private class Holder
    {
        public ImageView onlineStatus;       
        public RoundImageView userAvatar;
        public ImageView userSex;
        public TextView userNickName;
    }

	@Override
	public int getCount() {
		return mFriendInfos !=null ? mFriendInfos.size() : 0;
	}

	@Override
	public FriendItem getItem(int position) {
		return mFriendInfos !=null ? mFriendInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable once the list changes.
		return position;
	}

}
