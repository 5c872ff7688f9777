package com.zennoren.apollo.modules.main.page.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.io.database.model.GameWeekReportModel;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.ChatUtils;
import com.zennoren.apollo.modules.chat.Emoji;
import com.zennoren.apollo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * 消息列表：每个聊天会话一行，每类记录只显示最新一条；replaceData填好各类数据后调用arrange按时间排序
 */
public class MessageListAdapter extends BaseAdapter {

	private static final int VIEW_TYPE_NORMAL = 0;
	private static final int VIEW_TYPE_REACT = 1;

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MessageData> mChatDatas = new ArrayList<MessageData>();
	// 各类记录，key为MessageData的类型
	private TreeMap<Integer, MessageData> mRecordDatas = new TreeMap<Integer, MessageData>();
	private ArrayList<MessageData> mDatas = new ArrayList<MessageData>();
	private View.OnClickListener mOnReactViewProxyListener;

	public MessageListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * React消息行的点击交给这个监听
	 */
	public void setOnReactViewProxyListener(View.OnClickListener listener) {
		mOnReactViewProxyListener = listener;
	}

	public void replaceData(List<ChatModel> chatModels, List<UnreadMessageNumModel> unreadMessageNumModels) {
		mChatDatas.clear();
		for (ChatModel chatModel : chatModels) {
			MessageData data = new MessageData();
			data.type = MessageData.MESSAGE_TYPE_CHAT;
			data.chatModel = chatModel;
			data.nickName = chatModel.friendNickName;
			data.content = ChatUtils.parseContent(chatModel);
			data.timeStamp = chatModel.timeStamp;
			for (UnreadMessageNumModel unread : unreadMessageNumModels) {
				if (unread.id == chatModel.friendInnerId) {
					data.unreadCount = unread.getUnreadNum();
					break;
				}
			}
			mChatDatas.add(data);
		}
	}

	public void replaceData(PKGameRecordModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_PK_RESULT, model == null ? -1 : model.timeStamp, unreadCount, "对战记录",
				model == null ? "" : model.gameName + (model.hostRank > 0 ? " 第" + model.hostRank + "名" : ""));
	}

	public void replaceData(ArenaPKGameRecordModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_ARENA_PK_RESULT, model == null ? -1 : model.receivedTimeStamp, unreadCount, "高分挑战赛",
				model == null || model.getGameInfo() == null || model.getGameInfo().game_name == null ? "" : model.getGameInfo().game_name.utf8());
	}

	public void replaceData(LimitedArenaPKGameRecordModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_LIMITED_ARENA_PK_RESULT, model == null ? -1 : model.receivedTimeStamp, unreadCount, "限时竞技赛", "");
	}

	public void replaceData(ArenaLotteryMessageModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_ARENA_LOTTERY_MESSAGE, model == null ? -1 : model.receivedTimeStamp, unreadCount, "高分挑战赛-幸运赢家",
				model == null ? "" : "获得" + Utils.addDotForMoney(model.getPrize()));
	}

	public void replaceData(BlackJackReportModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_BLACKJACK_REPORT, model == null ? -1 : model.receivedTimeStamp, unreadCount, "21点每日战报",
				model == null ? "" : (model.bonus > 0 ? "赢了$" : "输了$") + Math.abs(model.bonus));
	}

	public void replaceData(GameWeekReportModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_GAME_WEEK_REPORT, model == null ? -1 : model.receivedTimeStamp, unreadCount, "游戏周报",
				model == null ? "" : "赢得金币" + Utils.addDot(model.bonus) + "，赢家榜排行第" + model.rank + "名");
	}

	public void replaceData(GiftReportModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_GIFT_REPORT, model == null ? -1 : model.receivedTimeStamp, unreadCount, "礼品兑换",
				model == null ? "" : (TextUtils.isEmpty(model.detail) ? model.name : model.detail));
	}

	public void replaceData(BigWinResultModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_BIG_WIN_RESULT_MESSAGE, model == null ? -1 : model.receivedTimeStamp, unreadCount, "我是大赢家",
				model == null ? "" : "排名" + model.getMyRank());
	}

	public void replaceData(FriendGiftModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_FRIENDGIFT, model == null ? -1 : model.timeStamp * 1000, unreadCount, "好友礼物", "好友送来了礼物");
	}

	public void replaceData(CraftResultModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_CRAFT_RESULT_MESSAGE, model == null ? -1 : model.receivedTimeStamp, unreadCount, "积分争霸赛",
				model == null ? "" : "最终排名" + model.getMyRank());
	}

	public void replaceData(ReactMessageModel model, long unreadCount) {
		replaceRecord(MessageData.MESSAGE_TYPE_REACT_MESSAGE, model == null ? -1 : model.receivedTimeStamp, unreadCount, "赛事消息", "");
		if (model != null) {
			mRecordDatas.get(MessageData.MESSAGE_TYPE_REACT_MESSAGE).reactMessageModel = model;
		}
	}

	/**
	 * 没有记录(timeStamp为-1)时去掉这一行
	 */
	private void replaceRecord(int type, long timeStamp, long unreadCount, String nickName, String content) {
		if (timeStamp < 0) {
			mRecordDatas.remove(type);
			return;
		}
		MessageData data = new MessageData();
		data.type = type;
		data.timeStamp = timeStamp;
		data.unreadCount = unreadCount;
		data.nickName = nickName;
		data.content = content;
		mRecordDatas.put(type, data);
	}

	/**
	 * 所有行按时间从新到旧排列
	 */
	public void arrange() {
		mDatas.clear();
		mDatas.addAll(mChatDatas);
		mDatas.addAll(mRecordDatas.values());
		Collections.sort(mDatas, new Comparator<MessageData>() {
			@Override
			public int compare(MessageData lhs, MessageData rhs) {
				return lhs.timeStamp == rhs.timeStamp ? 0 : (lhs.timeStamp > rhs.timeStamp ? -1 : 1);
			}
		});
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MessageData getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type == MessageData.MESSAGE_TYPE_REACT_MESSAGE ? VIEW_TYPE_REACT : VIEW_TYPE_NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageData data = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_message_list_item, parent, false);
			holder = new ViewHolder();
			holder.iconImageView = (ImageView) convertView.findViewById(R.id.avatar_image);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.content_text);
			holder.unreadTextView = (TextView) convertView.findViewById(R.id.unread_num_text);
			if (getItemViewType(position) == VIEW_TYPE_REACT) {
				convertView.setOnClickListener(mOnReactViewProxyListener);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameTextView.setText(data.nickName);
		if (data.type == MessageData.MESSAGE_TYPE_CHAT && data.chatModel.messageType == ChatConstants.MESSAGE_TYPE_TEXT) {
			holder.contentTextView.setText(Emoji.parseEmoji(data.content, Emoji.EMOJI_SIZE_SMALL));
		} else {
			holder.contentTextView.setText(data.content);
		}
		holder.timeTextView.setText(TimeUtil.formatDateString(mContext, data.timeStamp));
		holder.unreadTextView.setVisibility(data.unreadCount > 0 ? View.VISIBLE : View.GONE);
		holder.unreadTextView.setText(ChatUtils.getUnreadDesc(data.unreadCount));

		String iconUrl = "";
		int iconResId = R.drawable.logo;
		switch (data.type) {
			case MessageData.MESSAGE_TYPE_CHAT:
				iconUrl = ImageCommonUtil.getImageUrlForAvatar(data.chatModel.friendAvatarUrl, 128);
				iconResId = R.drawable.apollo_avatar_loading;
				break;
			case MessageData.MESSAGE_TYPE_ARENA_PK_RESULT:
				iconResId = R.drawable.icon_message_arena;
				break;
			case MessageData.MESSAGE_TYPE_LIMITED_ARENA_PK_RESULT:
				iconResId = R.drawable.icon_message_limited_arena;
				break;
			case MessageData.MESSAGE_TYPE_ARENA_LOTTERY_MESSAGE:
				iconResId = R.drawable.icon_message_lottery;
				break;
			case MessageData.MESSAGE_TYPE_BIG_WIN_RESULT_MESSAGE:
				iconResId = R.drawable.icon_message_bigwin;
				break;
			case MessageData.MESSAGE_TYPE_CRAFT_RESULT_MESSAGE:
				iconResId = R.drawable.icon_message_craft;
				break;
		}
		ImageLoadManager.getInstance(mContext).loadImage(holder.iconImageView, iconUrl, iconResId, iconResId);
		return convertView;
	}

	private static class ViewHolder {
		ImageView iconImageView;
		TextView nameTextView;
		TextView timeTextView;
		TextView contentTextView;
		TextView unreadTextView;
	}
}
