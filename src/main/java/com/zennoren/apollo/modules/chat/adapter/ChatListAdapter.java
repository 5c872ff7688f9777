/*
 * Backs a chat list view with an ordered list of ChatModel entries and draws each one as a row.
 * Callers change the list through the insert, prepend, append and delete methods and then refresh
 * the list themselves, because none of these methods calls notifyDataSetChanged. getView picks a
 * view type from messageType and hands off to renderNormal, renderSystem or renderInvitePlayer,
 * which reuse recycled rows through holder objects. Each clickable child is tagged with its
 * ChatModel while a row is bound, so the shared onClick and the long-click listener can read the
 * message back and pass it to the registered callbacks. Time headers compare each row with the row
 * before it, so list order drives what is shown.
 */
package com.zennoren.apollo.modules.chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.match.InviteFriendManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.Emoji;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GameResultMessage;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.InviteMsg;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.util.ImageUtils;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apollo.widget.AngleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * One adapter instance is the click listener for every tappable child in every row, and onClick
 * tells them apart by view id.
 */
public class ChatListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The list view needs getItemViewType to return values from 0 to getViewTypeCount() - 1, so
	 * these four constants must stay contiguous from 0.
	 */
	private static final int ITEM_TYPE_NORMAL = 0;
	private static final int ITEM_TYPE_SYSTEM = 1;
	private static final int ITEM_TYPE_INVITE_PK = 2;
	private static final int ITEM_UNKOWN = 3;
	/**
	 * Must equal the number of ITEM_ constants above; otherwise recycled rows could be handed to a
	 * renderer that expects a different layout.
	 */
	private static final int TYPE_COUNT = 4;
	
	/**
	 * Each callback receives the ChatModel that was stored as the tag of the tapped view during
	 * binding.
	 */
	public interface OnAvatarClickListener {
		public void onClick(ChatModel chatMessage);
	}
	
	public interface OnImageClickListener {
		public void onClick(ChatModel chatMessage);
	}
	
	public interface OnContentLongClickListener {
		public void onClick(ChatModel chatMessage);
	}

	public interface OnFailIconClickListener {
		public void onClick(ChatModel chatMessage);
	}
	
	public interface OnInvitePKContentClickListener {
		public void onClick(ChatModel chatMessage);
	}
	
	/**
	 * Caches the child views of view_chat_item so a recycled row skips findViewById; chatMessage
	 * is overwritten on each bind.
	 */
	public class ViewHolder {
		public TextView timeTextView;
		public ImageView avatarImageView;
		public TextView messageTextView;
		public AngleImageView messageImageView;
		public RelativeLayout stateIconContainer;
		public ProgressBar loadingView;
		public View sendFailView;
		public ChatModel chatMessage;
	}

	/**
	 * Does the same job as ViewHolder for view_chat_invitepk_item, which has an icon, a title and
	 * a description in place of the text and image views.
	 */
	public class InvitePKViewHolder{
		public TextView timeTextView;
		public ImageView avatarImageView;
		private RelativeLayout contentLayout;
		public RoundImageView contentIconView;
		public TextView contentTitleTxt;
		public TextView contentDescTxt;
		public RelativeLayout stateIconContainer;
		public ProgressBar loadingView;
		public View sendFailView;
		public ChatModel chatMessage;
	}

	/**
	 * Row order is display order; renderTime reads position - 1, so the list is expected to be
	 * ascending by timeStamp.
	 */
	private ArrayList<ChatModel> messages = new ArrayList<ChatModel>();

	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * One third of the screen width in pixels, set once in init; with a 1080 px wide screen this
	 * gives 360.
	 */
	private int messageMaxWidth;
	private OnAvatarClickListener mOnAvatarClickListener;
	private OnImageClickListener mOnImageClickListener;
	private OnContentLongClickListener mOnContentClickListener;
	/**
	 * Formatters shared by getTimeString: hours and minutes for today's messages, full date and
	 * time for older ones.
	 */
	private SimpleDateFormat todayTimeFormat = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat olderTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private OnFailIconClickListener mOnFailIconClickListener;
	private OnInvitePKContentClickListener mOnInvitePKContentClickListener;

	public ChatListAdapter(Activity activity) {
		init(activity);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so changes made through either side
	 * show up in both.
	 */
	public ChatListAdapter(Activity activity, ArrayList<ChatModel> messages) {
		this.messages = messages;
		init(activity);
	}

	private void init(Activity activity) {
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		// Integer division, so the remainder is dropped; a 1081 px screen also gives 360.
		messageMaxWidth = ScreenManager.getInstance().getScreenWidthPx() / 3;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	/**
	 * Does a linear search by messageId. A match is replaced at the same index so the row keeps
	 * its place; otherwise the message is appended. Stored entries need a non-null messageId
	 * because equals is called on them.
	 */
	public void insertOrUpdateMessage(ChatModel newMessage) {
		boolean exist = false;

		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).messageId.equals(newMessage.messageId)) {
				messages.remove(i);
				messages.add(i, newMessage);
				exist = true;
				break;
			}
		}

		if (!exist) {
			messages.add(newMessage);
		}
	}

	/**
	 * 将新消息插入到指定消息之后，找不到时追加到末尾，返回插入的位置。
	 */
	public int insertOrUpdateMessage(String messageId, ChatModel newMessage) {
		// Puts newMessage just after the anchor and never replaces it. Example with 3 items:
		// anchor at index 1 gives index 2, inserted at 2, and 2 is returned. Anchor at index 2
		// gives index 3, which equals size, so it is appended and 3 is returned. If the anchor is
		// not found, index stays -1, the message is appended and size - 1 is returned.
		int index = -1;
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).messageId.equals(messageId)) {
				index = i + 1;
				break;
			}
		}
		if (index >= 0 && index < messages.size()) {
			messages.add(index, newMessage);
		} else {
			messages.add(newMessage);
			index = messages.size() - 1;
		}
		return index;
	}

	/**
	 * Adds the collection at the front in its own iteration order, with no messageId check. Null
	 * or empty input does nothing.
	 */
	public void prependAll(Collection<ChatModel> chatMessages) {
		if (chatMessages == null || chatMessages.size() == 0) {
			return;
		}

		messages.addAll(0, chatMessages);
	}

	/**
	 * Sends each item through insertOrUpdateMessage, so ids that already exist are replaced in
	 * place and new ones go to the end. The cost is list size times batch size.
	 */
	public void appendMessage(Collection<ChatModel> chatMessages) {
		if (chatMessages == null || chatMessages.size() == 0) {
			return;
		}

		for (ChatModel item : chatMessages) {
			insertOrUpdateMessage(item);
		}
	}

	/**
	 * Removes the entry with the given id by a linear scan; the caller must refresh the list view
	 * afterwards.
	 */
	public void deleteMessage(String messageId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).messageId.equals(messageId)) {
				messages.remove(i);
			}
		}
	}

	/**
	 * Each setter keeps only one listener and replaces the previous one; passing null switches the
	 * callback off because the dispatch code checks for null.
	 */
	public void setOnAvatarClickListener(OnAvatarClickListener listener) {
		mOnAvatarClickListener = listener;
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		mOnImageClickListener = listener;
	}

	public void setOnContentLongClickListener(OnContentLongClickListener listener) {
		mOnContentClickListener = listener;
	}

	public void setOnFailIconClickListener(OnFailIconClickListener listener) {
		mOnFailIconClickListener = listener;
	}
	
	public void setOnInvitePKContentClickListener(OnInvitePKContentClickListener listener) {
		mOnInvitePKContentClickListener = listener;
	}

	@Override
	public ChatModel getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0; the adapter never reports stable ids, so rows are matched by position only.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Text goes to NORMAL, system to SYSTEM, and PVP reports and invites share the INVITE_PK
		// layout. Any other type becomes ITEM_UNKOWN. getView still draws those with renderNormal,
		// whose image branch checks messageType alone, so the unknown flag only swaps the text for
		// a placeholder.
		ChatModel chatMessage = getItem(position);
		int type = 0;
		if (chatMessage.messageType == ChatConstants.MESSAGE_TYPE_TEXT || chatMessage.messageType == ChatConstants.MESSAGE_TYPE_TEXT) {
			type = ITEM_TYPE_NORMAL;
		} else if (chatMessage.messageType == ChatConstants.MESSAGE_TYPE_SYSTEM) {
			type = ITEM_TYPE_SYSTEM;
		} else if (chatMessage.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT || chatMessage.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER) {
			type = ITEM_TYPE_INVITE_PK;
		} else {
			type = ITEM_UNKOWN;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// The list view recycles only views of the same type, which is why each renderer can cast
		// the tag of convertView to its own holder class.
		int type = getItemViewType(position);
		
		switch (type) {
		case ITEM_TYPE_NORMAL:
			convertView = renderNormal(position, convertView, viewGroup, false);
			break;
		case ITEM_TYPE_SYSTEM:
			convertView = renderSystem(position, convertView, viewGroup);
			break;
		case ITEM_TYPE_INVITE_PK:
			convertView = renderInvitePlayer(position, convertView, viewGroup);
			break;
		case ITEM_UNKOWN:
			convertView = renderNormal(position, convertView, viewGroup, true);
			break;
		default:
			break;
		}

		return convertView;
	}

	private View renderNormal(int position, View convertView, ViewGroup viewGroup, boolean isUnkown) {
		// Inflates and wires up a row only when convertView is null. Click listeners are set once
		// because the target is always this adapter. Tags and layout rules are reset on every bind
		// because a recycled row still carries the state of its previous message.
		ChatModel chatMessage = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.view_chat_item, null, false);
			holder = new ViewHolder();
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.avatarImageView = (ImageView) convertView
					.findViewById(R.id.avatar_image);
			holder.messageTextView = (TextView) convertView
					.findViewById(R.id.content_text);
			// Scales the pixel width by density. For example, 360 px at density 3.0 gives a
			// maximum text width of 1080.
			holder.messageTextView
					.setMaxWidth((int) (messageMaxWidth * ScreenManager
							.getInstance().getDensity()));
			holder.messageImageView = (AngleImageView) convertView
					.findViewById(R.id.message_image);
			holder.stateIconContainer = (RelativeLayout) convertView
					.findViewById(R.id.state_icon_container);
			holder.loadingView = (ProgressBar) convertView
					.findViewById(R.id.loading_view);
			holder.sendFailView = convertView.findViewById(R.id.send_fail_view);

			holder.chatMessage = chatMessage;
			holder.avatarImageView.setOnClickListener(this);
			holder.messageImageView.setOnClickListener(this);
			holder.sendFailView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.chatMessage = chatMessage;
		}

		// Tags must be refreshed here and not only when the row is created; otherwise a recycled
		// row would report the message it showed before to onClick and the long-click handler.
		holder.messageTextView.setTag(chatMessage);
		holder.messageImageView.setTag(chatMessage);
		holder.avatarImageView.setTag(chatMessage);
		holder.messageImageView.setTag(chatMessage);
		holder.sendFailView.setTag(chatMessage);

		RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) holder.avatarImageView
				.getLayoutParams();
		boolean isHostSend = chatMessage.isHostSend;
		// A rule value of 0 clears ALIGN_PARENT_RIGHT. That matters for recycled params, which may
		// still hold the rule from a message sent by the host.
		avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				isHostSend ? 1 : 0);
		holder.avatarImageView.setLayoutParams(avatarLayoutParams);

		// For the host's own messages, the status container sits left of the bubble and matches
		// its top and bottom, anchored to the text or image view depending on type. For other
		// messages it is hidden.
		if (isHostSend) {
			RelativeLayout.LayoutParams stateIconLayoutParams = (RelativeLayout.LayoutParams) holder.stateIconContainer
					.getLayoutParams();
			
			int rId = chatMessage.messageType == ChatConstants.MESSAGE_TYPE_TEXT ? R.id.content_text : R.id.message_image;
			
			stateIconLayoutParams.addRule(
					RelativeLayout.LEFT_OF, rId
					);
			stateIconLayoutParams.addRule(RelativeLayout.ALIGN_TOP,  rId
					);
			stateIconLayoutParams.addRule(
					RelativeLayout.ALIGN_BOTTOM, rId
					);
			holder.stateIconContainer.setLayoutParams(stateIconLayoutParams);
			holder.stateIconContainer.setVisibility(View.VISIBLE);
		} else {
			holder.stateIconContainer.setVisibility(View.GONE);
		}

		// Every non-image type, unknown ones included, uses the text bubble: white text on
		// bubble_oneself for the host, black text on bubble_guest for others. The image view is
		// hidden so a recycled image row does not show through.
		if (chatMessage.messageType != ChatConstants.MESSAGE_TYPE_IMAGE) {
			// text message
			RelativeLayout.LayoutParams messageTextLayoutParams = (RelativeLayout.LayoutParams) holder.messageTextView
					.getLayoutParams();
			messageTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					isHostSend ? 1 : 0);
			holder.messageTextView.setLayoutParams(messageTextLayoutParams);
			holder.messageTextView.setVisibility(View.VISIBLE);
			holder.messageTextView.setTextColor(isHostSend ? mActivity
					.getResources().getColor(R.color.white) : mActivity
					.getResources().getColor(R.color.black));
			holder.messageTextView
					.setBackgroundResource(isHostSend ? R.drawable.bubble_oneself
							: R.drawable.bubble_guest);
			holder.messageImageView.setVisibility(View.GONE);
			// Known text has its emoji codes turned into spans; unknown types show a fixed
			// placeholder and their content is ignored.
			if(!isUnkown){
				SpannableString parseEmoji = Emoji.parseEmoji(chatMessage.content, 0.4f);
				holder.messageTextView.setText(parseEmoji);
			}else{
				holder.messageTextView.setText("[未知信息]");
			}
			holder.messageTextView.setOnLongClickListener(mOnLongClickListener);

		} else if(chatMessage.messageType == ChatConstants.MESSAGE_TYPE_IMAGE) {
			// image message
			RelativeLayout.LayoutParams messageImageLayoutParams = (RelativeLayout.LayoutParams) holder.messageImageView
					.getLayoutParams();
			messageImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					isHostSend ? 1 : 0);
			holder.messageImageView.setLayoutParams(messageImageLayoutParams);
			holder.messageTextView.setVisibility(View.GONE);
			holder.messageImageView.setVisibility(View.VISIBLE);
			// Uses localImagePath when it is set; if it is empty, the chat image URL is built from
			// content.
			String url = chatMessage.localImagePath;
			if (TextUtils.isEmpty(url)) {
				url = ImageCommonUtil.getImageUrlForChat(chatMessage.content, 640);
			}
			// The displayed box comes from the original width and height fitted to messageMaxWidth
			// by ImageUtils.calcImageSize. It is written into the layout params before the URL is
			// set, so the view has its final size while the image loads.
			ImageUtils.ImageSize originalSize = new ImageUtils.ImageSize(chatMessage.imageOriginalWidth, chatMessage.imageOriginalHeight);
			ImageUtils.ImageSize toSize = ImageUtils.calcImageSize(originalSize, messageMaxWidth);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.messageImageView.getLayoutParams();
			layoutParams.width = toSize.width;
			layoutParams.height = toSize.height;
			holder.messageImageView.setLayoutParams(layoutParams);
			holder.messageImageView.setImageUrl(url);

			holder.messageImageView.setOnLongClickListener(mOnLongClickListener);
			holder.messageImageView.setAngleOrientation(isHostSend ? 5 : 1);
		}

		String avatarUrl = chatMessage.avatarUrl;
		// Loads the avatar through ImageLoadManager and uses the same loading drawable both while
		// loading and on failure.
		ImageLoadManager.getInstance(mActivity).loadImage(holder.avatarImageView,
				ImageCommonUtil.getImageUrlForAvatar(avatarUrl, 128),
				R.drawable.apollo_avatar_loading,
				R.drawable.apollo_avatar_loading);

		renderTime(holder.timeTextView, position);

		// State codes map to indicators: 30 or 40 hides both, 20 or 21 shows only the failure
		// icon, and 10, 11 or 50 shows only the spinner.
		if (chatMessage.state == 30
				|| chatMessage.state == 40) {
			holder.loadingView.setVisibility(View.GONE);
			holder.sendFailView.setVisibility(View.GONE);
		} else if (chatMessage.state == 20
				|| chatMessage.state == 21) {
			holder.loadingView.setVisibility(View.GONE);
			holder.sendFailView.setVisibility(View.VISIBLE);
		} else if (chatMessage.state == 10
				|| chatMessage.state == 11
				|| chatMessage.state == 50) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.sendFailView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private View renderSystem(int position, View convertView, ViewGroup viewGroup) {
		// Uses no holder, so findViewById runs on every bind; content is shown as plain text with
		// no emoji parsing.
		ChatModel chatMessage = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_chat_system_item,
					null, false);
		}

		TextView systemTextView = (TextView) convertView
				.findViewById(R.id.system_text);
		systemTextView.setText(chatMessage.content);
		return convertView;
	}
	
	/***
	 * 渲染聊天中的邀请对战或者对战结果的样式
	 */
	private View renderInvitePlayer(int position, View convertView, ViewGroup viewGroup) {
		// Binds an invite or PVP report row. The row side is worked out from the decoded payload
		// rather than the stored flag, a report fills in at once, and an invite fills its icon and
		// text when an asynchronous game lookup returns.
		ChatModel chatMessage = getItem(position);
		InvitePKViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_chat_invitepk_item, null, false);
			holder = new InvitePKViewHolder();
			holder.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
			holder.avatarImageView = (ImageView) convertView.findViewById(R.id.avatar_image);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout_invitepk);
			holder.contentIconView = (RoundImageView) convertView.findViewById(R.id.content_icon);
			holder.contentTitleTxt = (TextView) convertView.findViewById(R.id.content_title);
			holder.contentDescTxt = (TextView) convertView.findViewById(R.id.content_desc);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
			holder.contentLayout.setLayoutParams(params);
			holder.stateIconContainer = (RelativeLayout) convertView.findViewById(R.id.state_icon_container);
			holder.loadingView = (ProgressBar) convertView.findViewById(R.id.loading_view);
			holder.sendFailView = convertView.findViewById(R.id.send_fail_view);
			
			holder.chatMessage = chatMessage;
			holder.avatarImageView.setOnClickListener(this);
			holder.contentLayout.setOnClickListener(this);
			holder.sendFailView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (InvitePKViewHolder) convertView.getTag();
			holder.chatMessage = chatMessage;
		}
		// The tag on gameTitle is what the asynchronous callback below checks to tell whether this
		// row still shows the same message.
		holder.avatarImageView.setTag(chatMessage);
		holder.contentLayout.setTag(chatMessage);
		holder.contentIconView.setTag(chatMessage);
		holder.contentTitleTxt.setTag(chatMessage);
		holder.contentDescTxt.setTag(chatMessage);
		holder.sendFailView.setTag(chatMessage);
		RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) holder.avatarImageView
				.getLayoutParams();
		// Starts from the stored flag and overrides it when the payload decodes. An invite is on
		// the host side when from_inner_id is the current user. A report is the other way round:
		// when host_inner_id is the current user, the row goes on the guest side. If decoding
		// gives null, the stored isHostSend is kept.
		boolean isHostSend = chatMessage.isHostSend;
		if(chatMessage.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER){
			InviteMsg inviteMsg = InviteFriendManager.convertJsonToWire(chatMessage.content);
			if(inviteMsg!=null){
				if(inviteMsg.from_inner_id == (UserManager.getInstance().getInnerId())){
					isHostSend = true;
				}else{
					isHostSend = false;
				}
			}
		}else if(chatMessage.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT){
			GameResultMessage gameResultMsg = InviteFriendManager.convertJsonToWireGameResultMsg(chatMessage.content);
			if(gameResultMsg != null){
				if(gameResultMsg.host_inner_id == (UserManager.getInstance().getInnerId())){
					isHostSend = false;
				}else{
					isHostSend = true;
				}
			}
		}
		// A final copy so the anonymous GameInfo listener can read the side that was chosen here.
		final boolean tempIsHostSend = isHostSend;
		avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				isHostSend ? 1 : 0);
		holder.avatarImageView.setLayoutParams(avatarLayoutParams);
		String avatarUrl = chatMessage.avatarUrl;
		// Host-side rows show the current user's own avatar instead of the avatarUrl stored on the
		// message.
		if(isHostSend){
			avatarUrl = UserManager.getInstance().getAvatarUrl();
		}
		ImageLoadManager.getInstance(mActivity).loadImage(holder.avatarImageView,
				ImageCommonUtil.getImageUrlForAvatar(avatarUrl, 128),
				R.drawable.apollo_avatar_loading,
				R.drawable.apollo_avatar_loading);

		if (isHostSend) {
			RelativeLayout.LayoutParams stateIconLayoutParams = (RelativeLayout.LayoutParams) holder.stateIconContainer
					.getLayoutParams();
			
			// Only invite and report types reach this renderer, so this condition picks
			// R.id.message_image.
			int rId = chatMessage.messageType == ChatConstants.MESSAGE_TYPE_TEXT ? R.id.content_text : R.id.message_image;
			
			stateIconLayoutParams.addRule(
					RelativeLayout.LEFT_OF, rId
					);
			stateIconLayoutParams.addRule(RelativeLayout.ALIGN_TOP,  rId
					);
			stateIconLayoutParams.addRule(
					RelativeLayout.ALIGN_BOTTOM, rId
					);
			holder.stateIconContainer.setLayoutParams(stateIconLayoutParams);
			holder.stateIconContainer.setVisibility(View.VISIBLE);
		} else {
			holder.stateIconContainer.setVisibility(View.GONE);
		}

		// Puts the card bubble on the same side as the avatar, using the same clear-or-set rule.
		RelativeLayout.LayoutParams messageTextLayoutParams = (RelativeLayout.LayoutParams) holder.contentLayout
				.getLayoutParams();
		messageTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				isHostSend ? 1 : 0);
		holder.contentLayout.setLayoutParams(messageTextLayoutParams);
		
		holder.contentLayout
				.setBackgroundResource(isHostSend ? R.drawable.bubble_oneself
						: R.drawable.bubble_guest);
		// Title and description are white on the host bubble and a fixed dark grey on the guest
		// bubble.
		holder.contentTitleTxt.setTextColor(isHostSend ? mActivity
					.getResources().getColor(R.color.white) : Color.parseColor("#3a4141"));
		holder.contentDescTxt.setTextColor(isHostSend ? mActivity
				.getResources().getColor(R.color.white) : Color.parseColor("#3a4141"));
		holder.contentLayout.setOnLongClickListener(mOnLongClickListener);
		
		// Final copies of holder views so the anonymous listener can capture them.
		final RoundImageView gameIcon = holder.contentIconView;
		final TextView gameTitle = holder.contentTitleTxt;
		final TextView gameDesc = holder.contentDescTxt;
		//如果是pvp的报告
		if(chatMessage.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT){
			// Decodes content a second time for display; if decoding gives null, the icon, title
			// and description keep whatever the view already had.
			GameResultMessage gameResultMessage = InviteFriendManager.convertJsonToWireGameResultMsg(chatMessage.content);
			if(gameResultMessage!=null){
				ImageLoadManager.getInstance(mActivity).loadImage(gameIcon, 
						GameUtil.convertIconUrl(gameResultMessage.icon_url, 2),
						R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
				
				gameTitle.setText(gameResultMessage.game_name+" 挑战");
				//先定义我自己的结果：0平，1赢，-1输
				int myResult = 0;
				GameResult gameResult;
				if((gameResult = gameResultMessage.game_result) != null
						&& gameResult.player_result!=null){
					List<PlayerResult> playerResults = gameResult.player_result;
					for (PlayerResult playerResult : playerResults) {
						// Compares inner_id with the current user's id; the first match wins.
						if(playerResult.inner_id == UserManager.getInstance().getInnerId()){
							myResult = playerResult.result;
							break;
						}
					}
				}
				// Chooses the sentence from the row side and myResult. For example, a host-side
				// row with myResult -1 reads as the user losing to friendNickName. A guest-side
				// row with myResult 1 reads as friendNickName losing to the user.
				if(tempIsHostSend){
					//如果赢，就说“你在“狼人杀”挑战中赢了XXX”
					//如果输，说你在“狼人杀”挑战中输给了XXX
					//如果得是平，说你在“狼人杀”挑战中XXX战成平局
					if(myResult==1){
						gameDesc.setText("你在"+gameResultMessage.game_name+"挑战中赢了 "+chatMessage.friendNickName);
					}else if(myResult==-1){
						gameDesc.setText("你在"+gameResultMessage.game_name+"挑战中输给了 "+chatMessage.friendNickName);
					}else{
						gameDesc.setText("你在"+gameResultMessage.game_name+"挑战中与 "+chatMessage.friendNickName+" 战成平局");
					}
				}else{
					//如果赢，就说“XXX在“狼人杀”挑战中输给了你”
					//如果输，说XXX在“狼人杀”挑战中赢了你
					//如果得是平，说XXX在“狼人杀”挑战中与你战成平局
					if(myResult==1){
						gameDesc.setText(chatMessage.friendNickName+" 在"+gameResultMessage.game_name+"挑战中输给了你");
					}else if(myResult==-1){
						gameDesc.setText(chatMessage.friendNickName+" 在"+gameResultMessage.game_name+"挑战中赢了你");
					}else{
						gameDesc.setText(chatMessage.friendNickName+" 在"+gameResultMessage.game_name+"挑战中与你战成平局");
					}
					
				}
				
			}
		}else if(chatMessage.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER){
			//如果是邀请对战的Json
			InviteMsg inviteMsg = InviteFriendManager.convertJsonToWire(chatMessage.content);
			// Fetches game details by game_id; the result arrives later, when the row may already
			// show another message.
			if(inviteMsg!=null){
				//获取游戏详细信息
				GameDataManager.getInstance().getGameInfoById(
						inviteMsg.game_id, 
					new IResultListener<GameInfo>() {
					
					@Override
					public void onSuccess(GameInfo gameInfo) {
						// Compares references with the message captured at bind time. If the row
						// has been rebound in the meantime, the result is dropped so it does not
						// overwrite another message's card.
						if (gameTitle.getTag() != chatMessage) {
							return;
						}
						ImageLoadManager.getInstance(mActivity).loadImage(gameIcon, 
								GameUtil.convertIconUrl(gameInfo.game_icon_url.utf8(), 2),
								R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
						
						gameTitle.setText(gameInfo.game_name.utf8()+" 挑战");
						//如果是自己发起的，就说“你向 @XXX 发起了XXX挑战，点击加入战局！”
						//否则就说“@XXX 向你发起了XXX挑战，点击加入战局！”
						if(tempIsHostSend){
							gameDesc.setText("你向 "+chatMessage.friendNickName+" 发起了"+gameInfo.game_name.utf8()
									+"挑战，点击加入战局！");
						}else{
							gameDesc.setText(chatMessage.friendNickName+" 向你发起了"+gameInfo.game_name.utf8()
									+"挑战，点击加入战局！");
						}
					}
					
					@Override
					public void onError(int errorCode, String errorInfo) {
						
					}
				});
			}
		}

		// The time header and state indicators follow the same rules as in renderNormal.
		renderTime(holder.timeTextView, position);

		if (chatMessage.state == 30
				|| chatMessage.state == 40) {
			holder.loadingView.setVisibility(View.GONE);
			holder.sendFailView.setVisibility(View.GONE);
		} else if (chatMessage.state == 20
				|| chatMessage.state == 21) {
			holder.loadingView.setVisibility(View.GONE);
			holder.sendFailView.setVisibility(View.VISIBLE);
		} else if (chatMessage.state == 10
				|| chatMessage.state == 11
				|| chatMessage.state == 50) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.sendFailView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void renderTime(TextView timeTextView, int position) {
		ChatModel chatMessage = getItem(position);
		// The first row always shows its time. Later rows show it only when more than 3 minutes
		// (180000 ms) have passed since the previous row. For example, a gap of 181000 ms shows
		// the time, while exactly 180000 ms or a negative gap hides it.
		if (position == 0) {
			timeTextView.setVisibility(View.VISIBLE);
			timeTextView.setText(getTimeString(chatMessage.timeStamp));
		} else {
			ChatModel previousMessage = getItem(position - 1);
			if (chatMessage.timeStamp - previousMessage.timeStamp > 1000 * 60 * 3) {
				timeTextView.setVisibility(View.VISIBLE);
				timeTextView.setText(getTimeString(chatMessage.timeStamp));
			} else {
				timeTextView.setVisibility(View.GONE);
			}
		}
	}

	private String getTimeString(long timeStamp) {
		// Utils.isSameDay compares the stamp with the current time, so the same message can change
		// format after midnight when it is redrawn.
		if (Utils.isSameDay(timeStamp, System.currentTimeMillis())) {
			return todayTimeFormat.format(new Date(timeStamp));
		} else {
			return olderTimeFormat.format(new Date(timeStamp));
		}
	}

	@Override
	public void onClick(View view) {
		// The tag was set during binding. Ids with no case here are ignored, and a case with no
		// registered listener does nothing.
		ChatModel chatMessage = (ChatModel) view.getTag();
		switch (view.getId()) {
		case R.id.message_image:
			if (mOnImageClickListener != null) {
				mOnImageClickListener.onClick(chatMessage);
			}
			break;
		case R.id.avatar_image:
			if (mOnAvatarClickListener != null) {
				mOnAvatarClickListener.onClick(chatMessage);
			}
			break;
		case R.id.send_fail_view:
			if (mOnFailIconClickListener != null) {
				mOnFailIconClickListener.onClick(chatMessage);
			}
			break;
		case R.id.content_layout_invitepk:
			if(mOnInvitePKContentClickListener != null){
				mOnInvitePKContentClickListener.onClick(chatMessage);
			}
			break;
		}
	}
	
	/**
	 * Shared by the text view, image view and invite card. It always returns true, which consumes
	 * the long press so no click follows, even when no listener is registered.
	 */
	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			ChatModel chatMessage = (ChatModel) view.getTag();
			if (mOnContentClickListener != null) {
				mOnContentClickListener.onClick(chatMessage);
				return true;
			}
			return true;
		}
	};

}
