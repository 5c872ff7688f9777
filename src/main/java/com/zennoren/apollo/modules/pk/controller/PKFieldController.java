/*
 * Holds the shared state of a PK field screen: one holder for the host's slot and an ordered list
 * of holders for the other players' slots. All of them are looked up from root by fixed view ids.
 * The constructor finds the four slot views, calls the subclass's init(), shows the host's own
 * profile enlarged, and then lets the subclass choose which slots hold other players. Subclasses
 * decide where the slots go around the background view and how an incoming player list maps to
 * holders in render.
 */
package com.zennoren.apollo.modules.pk.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.game.Player;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.pk.widget.PkFieldBackgroundView;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.util.LocationUtils;

import java.util.ArrayList;

/**
 * PK场配置控制器基类
 * 除了最基础的方法可以放在这里,其他的最好放在子类里面
 * 
 */
public abstract class PKFieldController {
	/**
	 * Wraps one slot's child views. The sex icon's visibility also marks whether a non-host slot
	 * currently shows a player, which decides when the zoom animation runs.
	 */
	public class PlayerHolder {
		public View container;
		public RoundImageView playerIcon;
		public TextView playerName;
		public ImageView playerSex;
		public TextView timeoutShadowTxt; // 用于指示匹配房间中哪些用户已经超时的提示
		public ImageView customIcon;	//自定义图标显示
		
		public void setPlayerViewData(Player playerInfo) {
			// Loads the avatar URL at size 128, passing the waiting icon as both fallback images.
			ImageLoadManager.getInstance(container.getContext()).loadImage(playerIcon,
					ImageCommonUtil.getImageUrlForAvatar(playerInfo.imageURL, 128), R.drawable.icon_pkfield_waiting,
							R.drawable.icon_pkfield_waiting);
			playerName.setText(playerInfo.name);
			if (container.getId() != R.id.host_player)	//如果是主角, 默认就是放大的,不需要动画效果
			{
                if (playerSex.getVisibility() != View.VISIBLE)	//但如果是别人不同的情况, 需要动画
                {
                	// A slot going from empty to filled grows from 1 to 1.2 with a duration of 200
                	// and plays the match sound. Refilling an occupied slot does neither.
                	AnimationUtils.zoom(container, 1f, 1.2f, 200, null);
                	SoundPoolUtils.play(BaseApp.getContext(),R.raw.match_done_07);
				}
			}
			playerSex.setVisibility(View.VISIBLE);	//设置性别
			// A sex value of 1 shows the boy icon, and any other value shows the girl icon.
			playerSex.setImageResource(playerInfo.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
			Logger.d(TAG, "setPlayerViewData called,inner id is " + playerInfo.innerId);
			container.setTag(playerInfo);
		}

		public void hideTimeoutView() {
			// INVISIBLE keeps the text's layout space, so showing it again does not shift the
			// slot.
			timeoutShadowTxt.setVisibility(View.INVISIBLE);
		}

		public void showTimeoutView(String timeOutFrom) {
			timeoutShadowTxt.setVisibility(View.VISIBLE);
			timeoutShadowTxt.setText(timeOutFrom);
		}
		
		public void hideCustomIcon()
		{
			customIcon.setVisibility(View.INVISIBLE);
			// Also removes the click listener from the whole slot, pairing with showCustomIcon,
			// which sets the listener on the container rather than on the icon.
			container.setOnClickListener(null);
		}
		
		public void showCustomIcon(int resId, View.OnClickListener listener)
		{
			customIcon.setVisibility(View.VISIBLE);
			customIcon.setImageResource(resId);
			container.setOnClickListener(listener);
		}

		//设置为默认显示
		public void reset() {
			playerIcon.setImageResource(R.drawable.icon_pkfield_waiting);
			playerName.setText(R.string.pk_waiting_user_text);
			if (container.getId() != R.id.host_player) // 如果是主角, 默认就是放大的,不需要动画效果
			{
				if (playerSex.getVisibility() == View.VISIBLE) // 但如果是别人不同的情况, 需要动画
				{
					// Only a slot that was showing a player shrinks back, so resetting an empty
					// slot again does not animate.
					AnimationUtils.zoom(container, 1.2f, 1f, 200, null);
				}
			}
			playerSex.setVisibility(View.INVISIBLE);
		}
	};
	
	public static final String TAG = PKFieldController.class.getSimpleName();
	
	/**
	 * Holds the players last rendered; each subclass render rebuilds it.
	 */
	protected ArrayList<Player> mOtherPlayers = new ArrayList<Player>();
	/**
	 * Order matters here, because render assigns players to these holders by index.
	 */
	protected ArrayList<PlayerHolder> mOtherPlayerHolders = new ArrayList<PlayerHolder>();
	protected PlayerHolder mHostPlayerHolder;
	protected Player hostPlayer;
	protected Context context;
	protected ViewGroup root;
	
	//玩家视图,在构造时通过root查找得到
	protected View hostPlayerView,firstPlayerView,secondPlayerView,thirdPlayerView;
	
	/**
	 * Relies on hostPlayer existing, which the constructor ensures. The two-versus-two render
	 * compares this id to find teammates.
	 */
	public void setHostGroupId(int groupId) {hostPlayer.group_id = groupId;}
	public Player getHostPlayer() {return hostPlayer;}
	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<Player> getOtherPlayers() {return mOtherPlayers;}
	
	//重置Other players
	public void resetOtherPlayers() {
		// Rendering an empty list puts every other-player slot back in its waiting state. For the
		// normal field it also clears the remembered order.
		render(new ArrayList<Player>());
	}

	//抽象出生成玩家数据
	protected Player generateHostPlayer() {
		// Builds the host from the signed-in user's stored location ids, resolving the country,
		// then the province within it, then the city within that. The last constructor argument,
		// which generatePlayer fills with group_id, is 0 here.
		UserManager userManager = UserManager.getInstance();
		Country country = ProvinceParser.getCountry(userManager.getCountry());
		Province province = country.getProvince(userManager.getProvince());
		City city = province.getCity(userManager.getCity());
		return new Player(userManager.getInnerId(), userManager.getNickName(), userManager.getAvatarUrl(), userManager.getSex(), country.getCountryName(), province.getProvinceName(),
				city.getCityName(), 0, 0, 0, 0, 0, 0);
	}
	
	public static Player generatePlayer(final GamePlayerInfo player) 
	{
        // The country is looked up by an id derived from the province rather than from a field of
        // player.
        Country country = ProvinceParser.getCountry(LocationUtils.generateCountryId(player.province));
        Province province = country.getProvince(player.province);
        City city = province.getCity(player.city);
		
        return new Player(player.inner_id, player.name, player.head_url, player.sex,
                country.getCountryName(), province.getProvinceName(),
                city.getCityName(), 0, 0, 0, 0, 0, player.group_id);
	}

	public PKFieldController(Context context, ViewGroup parentView)
	{
		this.context = context;
		this.root = parentView;

		hostPlayerView = root.findViewById(R.id.host_player);
		firstPlayerView = root.findViewById(R.id.first_player);
		secondPlayerView = root.findViewById(R.id.second_player);
		thirdPlayerView = root.findViewById(R.id.third_player);

		// init() and initOtherPlayerHolders() run inside this constructor, before any subclass
		// field initializers, so overrides may only use fields of this class.
		init();
		
		hostPlayer = generateHostPlayer();
		
		mHostPlayerHolder = generateViewHolder(hostPlayerView);
		initHostPlayerHolder();
		
		initOtherPlayerHolders();
	}
	
	protected abstract void init();
	
	//生成房主玩家的view-holder并显示房主数据
	private void initHostPlayerHolder() {
		// Rebuilds the holder and host player created just above, then shows the host enlarged to
		// 1.2, matching the scale other slots reach when filled.
		mHostPlayerHolder = generateViewHolder(hostPlayerView);
		hostPlayer = generateHostPlayer();
		mHostPlayerHolder.setPlayerViewData(hostPlayer);
		mHostPlayerHolder.container.setScaleX(1.2f);
		mHostPlayerHolder.container.setScaleY(1.2f);
	}
	
	//初始化holder
	abstract public void initOtherPlayerHolders();

	protected PlayerHolder generateViewHolder(View container) {
		PlayerHolder holder = new PlayerHolder();
		holder.container = container;
		// Every slot layout must contain children with these ids for the holder's methods to work.
		holder.playerIcon = (RoundImageView) holder.container.findViewById(R.id.playerIcon);
		holder.playerName = (TextView) holder.container.findViewById(R.id.playerName);
		holder.playerSex = (ImageView) holder.container.findViewById(R.id.playerSex);
		holder.timeoutShadowTxt = (TextView) holder.container.findViewById(R.id.player_timeouttxt);
		holder.customIcon = (ImageView) holder.container.findViewById(R.id.player_custom_icon);
		return holder;
	}
	
	abstract public void hideTimeoutView();
	
	abstract public void showTimeoutView(String timeoutText);
	
	abstract public void hideCustomIcon();
	
	abstract public void showCustomIcon(int resId, View.OnClickListener listener);
	
	/**
	 * 调整玩家图标位置
	 * @param backgroundView
	 */
	abstract public void adjustPlayerPosition(PkFieldBackgroundView backgroundView);

	/**
	 * 渲染玩家数据
	 * @param player
	 */
	abstract public void render(ArrayList<Player> player);
}
