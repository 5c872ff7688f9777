package com.zennoren.apollo.modules.gamelist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 游戏列表的两页：第0页对战游戏，第1页单机游戏
 */
public class GameListPagerAdapter extends FragmentPagerAdapter {

    public GameListPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new FightGameFragment() : new SingleGameFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
