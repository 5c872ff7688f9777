/*
 * Lays out a two-versus-two field with the host bottom-left, a teammate slot bottom-right and two
 * opponent slots at the top. render sorts the incoming players so members of the host's group come
 * first. If none of them is in the host's group, it leaves the teammate slot waiting and feeds
 * opponents into the top two slots. Timeout and custom-icon calls do nothing for this layout.
 */
package com.zennoren.apollo.modules.pk.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.modules.pk.widget.PkFieldBackgroundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Group2v2PKFieldController extends PKFieldController{

	public Group2v2PKFieldController(Context context, ViewGroup root) {
		super(context, root);
	}

	@Override
	protected void init() 
	{
	}
	
	@Override
	public void initOtherPlayerHolders() 
	{
		mOtherPlayerHolders.add(generateViewHolder(firstPlayerView));
		mOtherPlayerHolders.add(generateViewHolder(secondPlayerView));
		mOtherPlayerHolders.add(generateViewHolder(thirdPlayerView));
	}

	@Override
	public void hideTimeoutView() {
	}

	@Override
	public void showTimeoutView(String timeoutText) {
	}
	
	@Override
	public void hideCustomIcon() {
	}

	@Override
	public void showCustomIcon(int resId, View.OnClickListener listener) {
	}

	@Override
	public void adjustPlayerPosition(PkFieldBackgroundView backgroundView)
	{
		float centerX = (backgroundView.getLeft() + backgroundView.getRight()) / 2.0f;
		float plusRadius = 40 * context.getResources().getDisplayMetrics().density + 0.5f;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Horizontal positions are multiples of the host's width measured from the center. With
		// width 100 and centerX 500, the host spans 370 to 470 and the right-hand slot starts at
		// 530, leaving a 60-pixel gap. The bottom pair share the host's top edge, and the top pair
		// share one top edge.
		params.leftMargin = (int)(centerX - hostPlayerView.getWidth() * 1.3f);
		params.topMargin = (int)(backgroundView.getBottom() - plusRadius - backgroundView.getCircleOffset());
		hostPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(centerX + hostPlayerView.getWidth() * 0.3f);
		params.topMargin = (int)(backgroundView.getBottom() - plusRadius - backgroundView.getCircleOffset());
		firstPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(centerX - secondPlayerView.getWidth() * 1.3f);
		params.topMargin = (int)(backgroundView.getTop() - plusRadius + backgroundView.getCircleOffset());
		secondPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(centerX + hostPlayerView.getWidth() * 0.3f);
		params.topMargin = (int)(backgroundView.getTop() - plusRadius + backgroundView.getCircleOffset());
		thirdPlayerView.setLayoutParams(params);
	}

	@Override
	public void render(ArrayList<Player> players) 
	{
		mOtherPlayers.clear();
		mOtherPlayers.addAll(players);
		
		Collections.sort(mOtherPlayers, new Comparator<Player>(){
			@Override
			public int compare(Player lhs, Player rhs) {
				// Compares against hostPlayer.group_id, which setHostGroupId sets, so the host's
				// group must be set before render for teammates to be recognized. A player in the
				// host's group is placed ahead, and other players are ordered by ascending
				// innerId.
				if(lhs.group_id == hostPlayer.group_id)
				{
					return -1;
				}
				else if(rhs.group_id == hostPlayer.group_id)
				{
					return 1;
				}
				else
				{
					if(lhs.innerId - rhs.innerId <= 0)
					{
						return -1;
					}
					else
					{
						return 1;
					}
				}
			}
		});
		
		boolean hasTeammate = false;
		if(mOtherPlayers.size() > 0)
		{
			Player player = mOtherPlayers.get(0);
			if(player != null)
			{
				if(player.group_id == hostPlayer.group_id)
				{
					hasTeammate = true;
				}
			}
		}
		
		// offset becomes 1 when the first sorted player is not a teammate, which keeps holder 0,
		// the teammate slot, empty. With opponents A and B only, holder 0 resets and holders 1 and
		// 2 get A and B. With teammate T plus A and B, the holders get T, A and B in order.
		int offset = 0;
		if (hasTeammate)
		{
			offset = 0;
		}
		else
		{
			offset = 1;
		}
		
		for(int i = 0; i < mOtherPlayerHolders.size(); i ++)
		{
			if(i >= offset)
			{
				// When offset is 1 only two players fit, so a third non-teammate stays in
				// mOtherPlayers without a slot.
				if(mOtherPlayers.size() > i - offset)
				{
					mOtherPlayerHolders.get(i).setPlayerViewData(mOtherPlayers.get(i - offset));
				}
				else
				{
					mOtherPlayerHolders.get(i).reset();
				}
			}
			else
			{
				mOtherPlayerHolders.get(i).reset();
			}
		}
	}
}
