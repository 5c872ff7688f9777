/*
 * Builds friend list rows from FriendItem objects, each showing an avatar, a name, the age and
 * location with a sex icon, a coloured online-state label, a new-state marker and, for mType 1, a
 * coin-gift button. getView reuses inflated rows through ViewHolder and redraws every part from
 * the item. A gift click moves the item to loading and calls
 * FriendProtocolUtil.donateFriendGameCoin. The callbacks then set the item's donateState and call
 * notifyDataSetChanged, so the button image, listener and spinner follow that field on the next
 * redraw. The gift quota is written to and read from ConfigsSharedPreferenceManager under one key.
 */
package com.zennoren.apollo.modules.friend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendProtocolUtil;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.DonateFriendGameCoinRequest;
import com.zennoren.apollo.util.LocationUtils;

import java.util.List;

/**
 * mType 1 shows the coin-gift button, and mType 2 labels online friends as idle.
 */
class FriendListAdapter extends ArrayAdapter<FriendItem> {
	/**
	 * Set once in the constructor. Any value other than 1 or 2 shows online friends as online and
	 * hides the gift button.
	 */
	private int mType;
	/**
	 * Shared by every row, so bounds are set only once, in the constructor, rather than per
	 * getView call.
	 */
	private Drawable drawableBoy;
    private Drawable drawableGirl;
    
    /**
     * The state is kept on the FriendItem, so it survives view recycling and is redrawn from the
     * item.
     */
    private static final int DONATE_STATE_NORMAL 	= 0; //可以送
    private static final int DONATE_STATE_HAVESSEND = 1; //已经送过
    private static final int DONATE_STATE_LOADING 	= -1; //正在请求
    
    /**
     * Holds the child views of one inflated row and is stored as the row's tag, so findViewById
     * runs only when a row is first inflated.
     */
    class ViewHolder {
		public RoundImageView head;
		public TextView name;
		public TextView userInfo;
		public TextView onlineStateTxt;
		public ImageView newState;
		public ImageView donateGameCoin;
		public View donateGameCoinLoadingView;
	}

	public FriendListAdapter(Context context, List<FriendItem> objects, int type) {
		// Resource id -1 is never inflated because getView builds every row itself.
		super(context, -1, objects);
		drawableBoy = getContext().getResources().getDrawable(R.drawable.icon_boy_rb);
		drawableGirl = getContext().getResources().getDrawable(R.drawable.icon_girl_rb);
		// Bounds come from the minimum size because setCompoundDrawables draws nothing for a
		// drawable whose bounds are empty.
		drawableBoy.setBounds(0,0,drawableBoy.getMinimumWidth(),drawableBoy.getMinimumHeight());
		drawableGirl.setBounds(0,0,drawableGirl.getMinimumWidth(),drawableGirl.getMinimumHeight());
		mType = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.view_friend_item, null);
			ViewHolder holder = new ViewHolder();
			holder.head = (RoundImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.userInfo = (TextView) convertView.findViewById(R.id.user_info);
			holder.onlineStateTxt = (TextView) convertView.findViewById(R.id.onlinestate);
			holder.newState = (ImageView) convertView.findViewById(R.id.new_state);
			holder.donateGameCoin = (ImageView) convertView.findViewById(R.id.donate_img);
			holder.donateGameCoinLoadingView = convertView.findViewById(R.id.donate_img_loading);
			// The arrow is hidden once, at inflate time, and getView never shows it again, so
			// reused rows keep it hidden.
			convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Visibility, listeners, and images are reset on every call, since recycled rows keep
		// whatever the last item set.
		holder.onlineStateTxt.setVisibility(View.VISIBLE);
		final FriendItem item = getItem(position);

		holder.name.setText(item.name);
		ImageLoadManager.getInstance(getContext()).loadImage(holder.head, ImageCommonUtil.getImageUrlForAvatar(item.url, 128),
                            R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
		// For example, age 20 gives text starting with "20岁 ", followed by the joined country,
		// province and city string.
		holder.userInfo.setText(item.age +"岁 " + LocationUtils.getCountryProvinceCityString(item.country, item.province, item.city, false));
		// Any sex other than 1 shows the girl icon.
		holder.userInfo.setCompoundDrawables(item.sex == 1 ? drawableBoy : drawableGirl, null, null, null);
		int onlineState = item.onlineState;
		// Any state other than online or gaming, unknown values included, falls through to the
		// grey offline label.
		if (onlineState == FriendItem.ONLINESTATE_ONLINE) {
			holder.onlineStateTxt.setTextColor(Color.parseColor("#5fb41b"));
			// type 2: idle friend list
			if (mType == 2){
				holder.onlineStateTxt.setText("[空闲]");
			} else {
				holder.onlineStateTxt.setText("[在线]");
			}
		} else if (onlineState == FriendItem.ONLINESTATE_GAMEING) {
			holder.onlineStateTxt.setText("[游戏中]");
			holder.onlineStateTxt.setTextColor(Color.parseColor("#fdab36"));
		} else {
			holder.onlineStateTxt.setText("[离线]");
			holder.onlineStateTxt.setTextColor(Color.parseColor("#a3a8ad"));
		}	
		
		// Only the value 1 shows the marker, and every other value hides it.
		if (item.newState == 1) {
			holder.newState.setVisibility(View.VISIBLE);
		} else {

			holder.newState.setVisibility(View.GONE);

		}
		// Hidden by default and shown again only in the loading branch below, so a reused row
		// never keeps a spinner from another item.
		holder.donateGameCoinLoadingView.setVisibility(View.INVISIBLE);
		// type 1: friend list, gifting coins allowed
		if (mType == 1) {
		    holder.donateGameCoin.setVisibility(View.VISIBLE);
		    // Both the gifted and loading branches clear the listener, so a reused row can't keep
		    // the click handler of the item it showed before.
		    if (item.donateState == DONATE_STATE_HAVESSEND) {
		        holder.donateGameCoin.setImageResource(R.drawable.donate_gamecoin_grey);
		        holder.donateGameCoin.setOnClickListener(null);
		    } else if (item.donateState == DONATE_STATE_LOADING){
		        holder.donateGameCoin.setImageResource(R.drawable.donate_gamecoin_normal);
		        holder.donateGameCoinLoadingView.setVisibility(View.VISIBLE);
		        holder.donateGameCoin.setOnClickListener(null);
		    }
		    else {
		        holder.donateGameCoin.setImageResource(R.drawable.donate_gamecoin_normal);
                // The listener captures the item itself rather than the position, so the callbacks
                // update the right FriendItem even if rows are reused or scrolled meanwhile.
                holder.donateGameCoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Going into loading first removes the click listener on redraw, which
                        // blocks a second request until a result arrives.
                        item.donateState = DONATE_STATE_LOADING;
                        FriendListAdapter.this.notifyDataSetChanged();
                        FriendProtocolUtil.donateFriendGameCoin(item.userId,
                                new IResultListener<DonateFriendGameCoinRequest.ResponseInfo>() {
                            @Override
                            public void onSuccess(DonateFriendGameCoinRequest.ResponseInfo result) {
                                // A null result leaves the item stuck loading with no button.
                                if (result != null) {
                                    // Stored only when positive, so the limit message later shows
                                    // the last known quota.
                                    if (result.mDonateLimitNum > 0) {
                                        ConfigsSharedPreferenceManager.getInstance().setInt("key_donate_limitnum",
                                                result.mDonateLimitNum);
                                    }
                                    item.donateState = DONATE_STATE_HAVESSEND;
                                    Toast.makeText(getContext(), "赠送成功", Toast.LENGTH_SHORT).show();
                                    FriendListAdapter.this.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(int errerCode, String errerMessage) {
                                String msg = "";
                                // Every branch below overwrites this, so the starting 0 is never
                                // the final state.
                                int state = 0;
                                // 405001 means the daily quota is used up, so the item can be
                                // retried later; 405002 marks the friend as already gifted today.
                                if (errerCode == RequestCode.ERROR_CODE_DONATE_FRIEND_NUM_LIMIT) {
                                    // The number shown is the quota saved by an earlier successful
                                    // gift, not a value from this error.
                                    msg = "客官，" + ConfigsSharedPreferenceManager.getInstance().getInt(
                                            "key_donate_limitnum") + "个名额用完了，请明日再来";
                                    state = DONATE_STATE_NORMAL;
                                } else if (errerCode == RequestCode.ERROR_CODE_DONATE_ONLY_ONCE) {
                                    msg = "每个小伙伴每天只能赠送一次";
                                    state = DONATE_STATE_HAVESSEND;
                                } else {
                                    msg = "赠送失败，请稍后重试(" + errerCode + "," + errerMessage + ")";
                                    state = DONATE_STATE_NORMAL;
                                }
                                // The item's state is set after the toast, and the refresh that
                                // follows redraws the button to match it.
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                item.donateState = state;
                                FriendListAdapter.this.notifyDataSetChanged();
                            }
                        } );
                    }
		        });
		    }
		} else {
		    // INVISIBLE keeps the button's space in the row, and the listener is cleared as well,
		    // so a hidden button left over from a gift-type row takes no clicks.
		    holder.donateGameCoin.setVisibility(View.INVISIBLE);
		    holder.donateGameCoin.setOnClickListener(null);
		}
		return convertView;
	}

}
