/*
 * Shows a two-tab friend screen: a pager with a my-friends list and an online-users list, two tab
 * labels, and a line under the active label. init defers setup to initPager, which fills
 * viewPagerItemList and attaches the adapter and listeners. While either indicator margin is still
 * zero, initPager also asks FriendManager for the friend list to choose the starting tab.
 * checkIndicator computes both indicator offsets from the menu container's laid-out geometry and
 * places the line, and page changes then animate it between those offsets. Hidden-state changes
 * and activity results are forwarded to the child fragments held in viewPagerItemList.
 */
package com.zennoren.apollo.modules.main.page.friend;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.friend.GetFriendListResult;
import com.zennoren.apollo.modules.friend.MyFriendListFragment;
import com.zennoren.apollo.modules.friend.OnlineUserListFragment;
import com.zennoren.apollo.modules.friend.SearchFriendActivity;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.GetFriendStateListRequest;
import com.zennoren.apollo.widget.fragment.TitleBarFragment;

import java.util.ArrayList;
import java.util.List;

/**
* @Description: 好友
*/
public class FriendFragment extends TitleBarFragment {
    
    @Bind(R.id.menu_container)
    View mMenuContainer;
    @Bind(R.id.myfriend)
    View mMyFriendView;
    @Bind(R.id.myfriend_text)
    TextView mMyFriendTextView;
    @Bind(R.id.onlineuser)
    View mOnlineUserView;
    @Bind(R.id.onlineuser_text)
    TextView mOnlineUserTextView;
    @Bind(R.id.indicator_line)
    View mIndicatorLine;
    @Bind(R.id.friend_pager)
    ViewPager mFriendViewPager;
    /**
     * Bundle keys under which onSaveInstanceState stores the two indicator margins.
     */
    private final String FIRST_MARGIN = "first_margin";
    private final String SECOND_MARGIN = "second_margin";
    /**
     * Pager positions, matching the order in which initPager adds the two child fragments.
     */
    private final int INDEX_MY_FRIENDS = 0;
    private final int INDEX_ONLINE_FRIENDS = 1;
    /**
     * Left margins in pixels that put the indicator line under the first and second labels. Zero
     * means not yet measured, and setIndicatorLineMarginLeft ignores any value that is not
     * positive.
     */
    private int firstPageIndicatorMarginLeft = 0;
    private int secondPageIndicatorMarginLeft = 0;
    /**
     * Child fragments in page order. The adapter reads this list for getCount and getItem and
     * overwrites entries with the instances the fragment manager actually returns, so forwarded
     * calls reach the live fragments.
     */
    private List<Fragment> viewPagerItemList = new ArrayList<Fragment>();

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_friend, container, false);
    }

    @Override
    protected void init() {
        // This runs inside the transaction that adds the tab, and the pager's adapter adds its pages
        // on the same fragment manager, which may only run another transaction once that one is done.
        mFriendViewPager.post(new Runnable() {
            @Override
            public void run() {
                initPager();
            }
        });
    }

    private void initPager() {

        // Clearing first keeps a repeated call from appending a second pair of pages.
        viewPagerItemList.clear();
        viewPagerItemList.add(new MyFriendListFragment());
        viewPagerItemList.add(new OnlineUserListFragment());
        // The pages are added through the activity's fragment manager, not this fragment's child
        // manager.
        mFriendViewPager.setAdapter(new FriendViewPagerAdapter(getActivity()
                .getSupportFragmentManager()));
        mFriendViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the online tab. The selected label gets full
                // alpha and the other gets 0.7. Passing false animates the line, but while the
                // margins are still zero the call does nothing.
                if (position == INDEX_MY_FRIENDS) {
                    setIndicatorLineMarginLeft(firstPageIndicatorMarginLeft, false);
                    mMyFriendTextView.setAlpha(1f);
                    mOnlineUserTextView.setAlpha(0.7f);
                } else {
                    setIndicatorLineMarginLeft(secondPageIndicatorMarginLeft, false);
                    mMyFriendTextView.setAlpha(0.7f);
                    mOnlineUserTextView.setAlpha(1f);
                }
                // Only the newly selected child is told it is visible; the page being left gets no
                // hidden call here.
                onHiddenChangedForChild(position, false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        mMyFriendView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFriendViewPager.setCurrentItem(INDEX_MY_FRIENDS);
            }
        });

        mOnlineUserView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFriendViewPager.setCurrentItem(INDEX_ONLINE_FRIENDS);
            }
        });

        // The line stays invisible until checkIndicator has measured the margins and shows it.
        if (firstPageIndicatorMarginLeft == 0 || secondPageIndicatorMarginLeft == 0) {
            mIndicatorLine.setVisibility(View.INVISIBLE);
            FriendManager.getInstance().getFriendStateList(
                    GetFriendStateListRequest.Parameter.databaseFriendParameter(),
                    new IResultListener<GetFriendListResult>() {
                        @Override
                        public void onSuccess(GetFriendListResult result) {
                            // With no friends, the pager switches to the online tab. The
                            // onPageSelected that this fires cannot move the line while the
                            // margins are zero, so checkIndicator places it afterwards, and the
                            // label alphas are set here directly.
                            if (result == null || result.friendItemList == null
                                    || result.friendItemList.size() <= 0) {
                                mFriendViewPager.setCurrentItem(INDEX_ONLINE_FRIENDS);
                                checkIndicator(INDEX_ONLINE_FRIENDS);
                                mMyFriendTextView.setAlpha(0.7f);
                                mOnlineUserTextView.setAlpha(1f);
                            } else {
                                checkIndicator(INDEX_MY_FRIENDS);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // On error the pager stays on the my-friends tab and the line is
                            // placed under it.
                            checkIndicator(INDEX_MY_FRIENDS);
                        }

                    });
        }
    }

    private void checkIndicator(final int index) {

        // The two nested posts put the measurement behind work already queued on the UI thread, so
        // the container and line widths are read after a layout pass.
        mMenuContainer.post(new Runnable() {
            @Override
            public void run() {
                mIndicatorLine.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each label's quarter point of the container is used as a centre for
                            // the line, and each is nudged toward the middle by half the padding.
                            // For example, left 0, width 400, line width 40 and padding 20 give
                            // 0+100-20+10 = 90 for the first tab and 0+300-20-10 = 270 for the
                            // second. The line width is halved with integer division.
                            firstPageIndicatorMarginLeft = (int) (mMenuContainer.getLeft()
                                    + mMenuContainer.getWidth() / 4.0f
                                    - mIndicatorLine.getWidth() / 2
                                    + getResources().getDimension(
                                            R.dimen.game_list_indicator_padding) / 2.0f);
                            secondPageIndicatorMarginLeft = (int) (mMenuContainer.getLeft()
                                    + (mMenuContainer.getWidth() / 4.0f * 3.0f)
                                    - mIndicatorLine.getWidth() / 2
                                    - getResources().getDimension(
                                            R.dimen.game_list_indicator_padding) / 2.0f);

                            // true sets the margin at once, with no animation.
                            if (index == INDEX_MY_FRIENDS) {
                                setIndicatorLineMarginLeft(firstPageIndicatorMarginLeft, true);
                            } else {
                                setIndicatorLineMarginLeft(secondPageIndicatorMarginLeft, true);
                            }
                            mIndicatorLine.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the becoming-visible case is forwarded, and only to the current page. The null
        // check covers calls made before the views are bound.
        if (!hidden && mFriendViewPager != null) {
            onHiddenChangedForChild(mFriendViewPager.getCurrentItem(), hidden);
        }
    }

    private void onHiddenChangedForChild(int index, boolean hidden) {
        // An index past the list, for example before initPager has filled it, is ignored.
        if (viewPagerItemList.size() > index) {
            viewPagerItemList.get(index).onHiddenChanged(hidden);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both margins are written before the superclass saves its own state.
        outState.putInt(FIRST_MARGIN, firstPageIndicatorMarginLeft);
        outState.putInt(SECOND_MARGIN, secondPageIndicatorMarginLeft);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all children whatever its request code, so each child has to ignore
        // codes it did not start.
        for (int i = 0; i < viewPagerItemList.size(); i++) {
            viewPagerItemList.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.title_friend);
        titleBar.setBackgroundResource(0);
        titleBar.getLeftButton().setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tianjia_byid);
        // Bounds are set by hand because setCompoundDrawables draws the drawable with its existing
        // bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getRightButton().setCompoundDrawables(null, null, drawable, null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("");
        // The right button shows only the icon and opens the friend search screen.
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchFriendActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置指示线左边距
     */
    private void setIndicatorLineMarginLeft(int marginLeft, boolean immediately) {
        // Non-positive margins do nothing, which keeps the line in place before it is measured.
        // The cast assumes the line sits in a RelativeLayout. The animated path moves only the
        // left margin over 300 ms and keeps the other three margins.
        if (marginLeft > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIndicatorLine.getLayoutParams();
            if (immediately) {
                layoutParams.setMargins(marginLeft, layoutParams.topMargin, layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                AnimationUtils.transformMargin(mIndicatorLine, marginLeft, layoutParams.topMargin,
                        layoutParams.rightMargin, layoutParams.bottomMargin, 300L,
                        new AnimationUtils.AnimationCallback() {
                            @Override
                            public void onAnimationUpdate(View startView, float currentValue) {

                            }

                            @Override
                            public void onAnimationStart(View startView) {

                            }

                            @Override
                            public void onAnimationFinish(View endView) {

                            }
                        });
            }
        }
    }

    /**
     * Serves the fragments already built in viewPagerItemList rather than creating new ones in
     * getItem.
     */
    class FriendViewPagerAdapter extends FragmentPagerAdapter {

        public FriendViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return viewPagerItemList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the manager already holds for this position
            // instead of calling getItem. Storing it keeps the list pointing at the instance that
            // is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            viewPagerItemList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the list, so it is zero until initPager fills it.
            return viewPagerItemList.size();
        }

    }
}
