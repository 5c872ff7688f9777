/*
 * Shows a title-bar screen over a video background, with a one-page ViewPager holding the friend
 * list fragment and a right title button that opens the friend search screen. onCreate fills
 * viewPagerItemList and only then attaches the inner adapter, which serves those same fragment
 * instances by position. onActivityResult walks the same list, so whatever fragment sits in it is
 * the one that receives activity results.
 */
package com.zennoren.apollo.modules.friend;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends TitleBarActivity {
	
	/**
	 * The index in this list is the page position, and the list drives both the pager adapter and
	 * result forwarding.
	 */
	private List<Fragment> viewPagerItemList = new ArrayList<Fragment>();
	private ViewPager friendViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_friend);
		this.showVideoBackground();
		friendViewPager = (ViewPager)getViewById(R.id.friend_pager);
	    // Only one page exists; getItem and getCount read this list, so fragments must be added
	    // before setAdapter.
	    Fragment restored = savedInstanceState == null ? null
	            : getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.friend_pager + ":0");
	    // The tag matches the form FragmentPagerAdapter gives page 0, so after recreation the list
	    // holds the instance the fragment manager already shows. A fresh fragment here would never
	    // be displayed, yet it would receive the forwarded results.
	    viewPagerItemList.add(restored != null ? restored : new MyFriendListFragment());
	    friendViewPager.setAdapter(new FriendViewPagerAdapter(this.getSupportFragmentManager()));
	    
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every page fragment by hand so each one receives them.
        for (int i=0;i<viewPagerItemList.size();i++){
        	viewPagerItemList.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }
	
	@Override
	protected void initTitleBar() {
		Drawable dra = getResources().getDrawable(R.drawable.icon_tianjia_byid);
		// setCompoundDrawables draws by the drawable's bounds, so without this step the icon would
		// have empty bounds and not appear.
		dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
		titleBar.getRightButton().setCompoundDrawables(null, null, dra, null);
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		// Clearing the text leaves the icon as the button's only content.
		titleBar.getRightButton().setText("");
		titleBar.getRightButton().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(FriendListActivity.this,SearchFriendActivity.class);
				startActivity(searchIntent);
			}
		});
	}
	
	/**
	 * Hands out the same fragment instances each time instead of creating new ones.
	 */
	class FriendViewPagerAdapter extends FragmentPagerAdapter {

        public FriendViewPagerAdapter(FragmentManager fm) {
            super(fm);
          }
        
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the page's tag is
            // attached yet.
            return viewPagerItemList.get(position);
        }
        
        @Override
        public int getCount() {
            return viewPagerItemList.size();
        }
    }
}
