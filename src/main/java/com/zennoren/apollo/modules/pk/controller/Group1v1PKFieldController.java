/*
 * Lays out a one-versus-one field. The host sits at the bottom center of the background circle and
 * a single opponent, shown in the first player slot, sits at the top center. The second and third
 * slots are hidden, and only one other-player holder is created. Timeout text and custom icons
 * therefore go to that one opponent alone.
 */
package com.zennoren.apollo.modules.pk.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.modules.pk.widget.PkFieldBackgroundView;

import java.util.ArrayList;

public class Group1v1PKFieldController extends PKFieldController{

	public Group1v1PKFieldController(Context context, ViewGroup root) {
		super(context, root);
	}

	@Override
	protected void init()
	{
		// GONE rather than INVISIBLE, so the two unused slots take no layout space.
		secondPlayerView.setVisibility(View.GONE);
		thirdPlayerView.setVisibility(View.GONE);
	}

	@Override
	public void initOtherPlayerHolders()
	{
		mOtherPlayerHolders.add(generateViewHolder(firstPlayerView));
	}

	@Override
	public void hideTimeoutView() {
		// Index 0 is the only opponent holder, and the size check turns the call into a no-op
		// while the list is empty.
		if(mOtherPlayerHolders.size() > 0)
		{
			mOtherPlayerHolders.get(0).hideTimeoutView();
		}
	}
	
	@Override
	public void showTimeoutView(String timeoutText) {
		if(mOtherPlayerHolders.size() > 0)
		{
			mOtherPlayerHolders.get(0).showTimeoutView(timeoutText);
		}
	}
	
	@Override
	public void hideCustomIcon() {
		if(mOtherPlayerHolders.size() > 0)
		{
			mOtherPlayerHolders.get(0).hideCustomIcon();
		}
	}

	@Override
	public void showCustomIcon(int resId, View.OnClickListener listener) {
		if(mOtherPlayerHolders.size() > 0)
		{
			mOtherPlayerHolders.get(0).showCustomIcon(resId, listener);
		}
	}

	@Override
	public void adjustPlayerPosition(PkFieldBackgroundView backgroundView)
	{
		float centerX = (backgroundView.getLeft() + backgroundView.getRight()) / 2.0f;
		// Converts 40 dp to pixels, with 0.5 added for rounding; at density 2 this is 80.5. The
		// host's top edge sits that far plus the circle offset above the background's bottom. The
		// opponent's top edge sits that far above the background's top, moved down by the same
		// offset.
		float plusRadius = 40 * context.getResources().getDisplayMetrics().density + 0.5f;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Widths are read from the views' current sizes, so the views must already be laid out;
		// otherwise they are centered as if they had zero width.
		params.leftMargin = (int)(centerX - hostPlayerView.getWidth() / 2.0f);
		params.topMargin = (int)(backgroundView.getBottom() - plusRadius - backgroundView.getCircleOffset());
		hostPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(centerX - firstPlayerView.getWidth() / 2.0f);
		params.topMargin = (int)(backgroundView.getTop() - plusRadius + backgroundView.getCircleOffset());
		firstPlayerView.setLayoutParams(params);
	}
	
	@Override
	public void render(ArrayList<Player> players) {
		mOtherPlayers.clear();
		mOtherPlayers.addAll(players);
		// Only the first incoming player is displayed. Any further players stay in mOtherPlayers
		// without a slot, and an empty list resets the slot to its waiting state.
		for(int i = 0; i < mOtherPlayerHolders.size(); i ++)
		{
			if(mOtherPlayers.size() > i)
			{
				mOtherPlayerHolders.get(i).setPlayerViewData(mOtherPlayers.get(i));
			}
			else
			{
				mOtherPlayerHolders.get(i).reset();
			}
		}
	}
}
