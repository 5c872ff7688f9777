/*
 * Builds a two-tab screen: a ViewPager holding a ranking page and a meeting page, a tab indicator
 * above it, and a post-on-wall button that is visible only while the meeting tab is selected.
 * getContentView inflates the layout, binds the views in initView, then initData fills the page
 * list, attaches the adapter and indicator, and opens on the meeting tab. The adapter and the
 * click handler share viewPagerItemList and meetingPage. instantiateItem swaps in the fragments
 * the FragmentManager actually holds, so a button click always reaches the attached MeetingPage.
 */
package com.zennoren.apollo.modules.main.page.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zennoren.apollo.R;
import com.zennoren.apollo.widget.TitleBar;
import com.zennoren.apollo.widget.fragment.BaseTabFragment;
import com.zennoren.apollo.widget.indicator.TopLineTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseTabFragment implements View.OnClickListener {

    private TopLineTabPageIndicator topLineTabPageIndicator;
    /**
     * Order must match createTitles: index 0 is the rank page and index 1 the meeting page. The
     * position check in onPageSelected and setCurrentItem(1) both depend on this order.
     */
    private List<Fragment> viewPagerItemList = new ArrayList<Fragment>();
    private ViewPager groupViewPager;

    private TitleBar titleBar;
    private Button postOnWallButton;

    /**
     * Target of onClick. It starts as the instance created in initData and is replaced in
     * instantiateItem by whichever MeetingPage the pager attaches.
     */
    private MeetingPage meetingPage;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_group, container, false);
        // initView has to run first, because initData uses groupViewPager, the indicator and
        // postOnWallButton, which are all assigned there.
        initView(view);
        initData();
        return view;
    }

    @Override
    protected void init() {

    }

    private void initData() {
        viewPagerItemList.add(new RankPage());
        meetingPage = new MeetingPage();
        viewPagerItemList.add(meetingPage);

        // FragmentPagerAdapter keeps its pages in this FragmentManager, so it may reuse fragments
        // already added there instead of calling getItem.
        groupViewPager.setAdapter(new GroupViewPagerAdapter(getFragmentManager()));
        topLineTabPageIndicator.setViewPager(groupViewPager);
        // The two titles line up with viewPagerItemList by index.
        topLineTabPageIndicator.setTextList(createTitles());

        topLineTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only position 1, the meeting tab, shows the post button; any other tab hides it.
                if (position == 1) {
                    postOnWallButton.setVisibility(View.VISIBLE);
                } else {
                    postOnWallButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        topLineTabPageIndicator.setCurrentItem(1);
    }

    private List<String> createTitles() {
        List<String> itemList = new ArrayList<String>();
        itemList.add(getString(R.string.title_rank));
        itemList.add(getString(R.string.title_meeting));
        return itemList;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.group_title_bar);
        titleBar.setTitle(R.string.title_ground);
        titleBar.getLeftButton().setVisibility(View.GONE);

        postOnWallButton = (Button) view.findViewById(R.id.btn_postonwall);
        groupViewPager = (ViewPager) view.findViewById(R.id.group_view_pager);
        topLineTabPageIndicator = (TopLineTabPageIndicator) view.findViewById(R.id.topline_tabpage_indicator);
        postOnWallButton.setOnClickListener(this);
    }

    class GroupViewPagerAdapter extends FragmentPagerAdapter {

        public GroupViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewPagerItemList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // super.instantiateItem may return a fragment the FragmentManager already holds rather
            // than the one from getItem. Writing that fragment back keeps the list and meetingPage
            // pointing at the live instances.
            viewPagerItemList.set(position, fragment);
            if (fragment instanceof MeetingPage) {
                meetingPage = (MeetingPage) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return viewPagerItemList.size();
        }

    }

    @Override
    public void onClick(View view) {
        if (view == postOnWallButton) {
            // meetingPage is assigned in initData before the button can be clicked, and it tracks
            // the attached instance after that.
            meetingPage.onPostOnWallClick();
        }
    }
}
