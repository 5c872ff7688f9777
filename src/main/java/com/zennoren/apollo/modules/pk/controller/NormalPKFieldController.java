/*
 * Lays out the default field with the host at bottom center and three other slots around the
 * background circle: left, top center and right. render keeps each returning player in the slot
 * index it had on the previous render, using mOldOtherPlayers as the record of that order. Vacated
 * slots are filled with newcomers in list order. Timeout and custom-icon calls do nothing here.
 */
package com.zennoren.apollo.modules.pk.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.modules.pk.widget.PkFieldBackgroundView;

import java.util.ArrayList;

/**
 * 平跟 PK场配置控制器
 *
 */
public class NormalPKFieldController extends PKFieldController{
	/**
	 * Starts empty, so the first render keeps the incoming order; the end of every render
	 * refreshes it.
	 */
	private ArrayList<Player> mOldOtherPlayers = new ArrayList<Player>();;
	
	public NormalPKFieldController(Context context, ViewGroup root) {
		super(context, root);
	}
	
	@Override
	protected void init() {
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
		float centerY = (backgroundView.getBottom() + backgroundView.getTop()) / 2.0f;
		float plusRadius = 40 * context.getResources().getDisplayMetrics().density + 0.5f;
		
		// space is r(1 - cos 45°), about 0.293r, and space2 is r·sin 45°, about 0.707r. At density
		// 2 (r = 80.5) they come to about 23.6 and 56.9 pixels. They pull the side slots inward
		// from the circle's edge and lift them 2*space2, about 113.8 pixels, above the vertical
		// center.
		float space =   (float)(plusRadius - plusRadius * Math.cos(Math.PI/4));
		float space2 = (float)(plusRadius * Math.sin(Math.PI/4));
				
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(centerX - hostPlayerView.getWidth() / 2.0f);
		params.topMargin = (int)(backgroundView.getBottom() - plusRadius - backgroundView.getCircleOffset());
		hostPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(backgroundView.getLeft() - firstPlayerView.getWidth() / 2.0f + backgroundView.getCircleOffset() + space);
		params.topMargin = (int)(centerY - firstPlayerView.getHeight() / 2 - 2*space2);
		firstPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)(centerX - secondPlayerView.getWidth() / 2.0f);
		params.topMargin = (int)(backgroundView.getTop() - plusRadius + backgroundView.getCircleOffset());
		secondPlayerView.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Mirrors the left slot across the center. Its top uses firstPlayerView's height, so both
		// side slots share one top edge, and the height is halved with integer division.
		params.leftMargin = (int)(backgroundView.getRight() - thirdPlayerView.getWidth() / 2.0f - backgroundView.getCircleOffset() - space);
		params.topMargin = (int)(centerY - firstPlayerView.getHeight() / 2 - 2*space2);
		thirdPlayerView.setLayoutParams(params);
	}

	@Override
	public void render(ArrayList<Player> players) 
	{
		mOtherPlayers.clear();
		mOtherPlayers.addAll(players);
		
		sortOtherPlayers();
		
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
		
		// Records the order just displayed so that the next sortOtherPlayers call can keep
		// returning players in place.
		mOldOtherPlayers.clear();
		mOldOtherPlayers.addAll(mOtherPlayers);
	}
	
	/**
	 * 为保证不因为玩家增加、减少而玩家图标错乱，玩家的排序策略如下：
	 * 
	 * 已经在场的玩家保持上一次的位置，新增加的玩家按照列表顺序补到空出的位置
	 */
	private void sortOtherPlayers()
	{
		// Slots start as nulls, one per current player, so the result never has more entries than
		// players arrived.
		ArrayList<Player> newPlayers = new ArrayList<Player>();
		for(int i = 0; i < mOtherPlayers.size(); i ++)
		{
			newPlayers.add(null);
		}
		
		ArrayList<Player> tempPlayers = new ArrayList<Player>();
		tempPlayers.addAll(mOtherPlayers);
		for(int i = 0; i < mOldOtherPlayers.size(); i ++)
		{
			Player dstPlayer =  null;
			// Matches players by innerId. A returning player whose old index is at or beyond the
			// new count stays unmarked in tempPlayers, so it is placed later like a newcomer.
			for(int j = 0; j < mOtherPlayers.size(); j ++)
			{
				Player player = mOtherPlayers.get(j);
				if(mOldOtherPlayers.get(i).innerId == player.innerId)
				{
					dstPlayer = player;
					if(newPlayers.size() > i)
					{
						tempPlayers.set(j, null);	//处理过的玩家，从列表中删除，最后剩下的都是新加入的变化的玩家
					}
					break;
				}
			}
			
			if(dstPlayer != null)
			{
				if(newPlayers.size() > i)
				{
					newPlayers.set(i, dstPlayer);
				}
			}
		}
		
		//删除为空的玩家
		for(int i = tempPlayers.size() - 1; i >= 0; i --)
		{
			if(tempPlayers.get(i) == null)
			{
				tempPlayers.remove(i);
			}
		}
		
		//将剩下的玩家补齐到newPlayers空的位置
		for(int i = 0; i < newPlayers.size(); i ++)
		{
			// Example: an old order of A, B, C and incoming C, A, D put A in slot 0 and C in slot
			// 2. B's slot 1 goes to the newcomer D, giving A, D, C.
			if(newPlayers.get(i) == null)
			{
				if(tempPlayers.size() > 0)
				{
					newPlayers.set(i, tempPlayers.remove(0));
				}
			}
		}
		
		ArrayList<Player> resultPlayers = new ArrayList<Player>();
		for(Player player : newPlayers)
		{
			if(player != null)
			{
				resultPlayers.add(player);
			}
		}
		
		// Replaces the list object rather than refilling it, so a list obtained earlier from
		// getOtherPlayers() no longer reflects what is shown.
		mOtherPlayers = resultPlayers;
	}
}
