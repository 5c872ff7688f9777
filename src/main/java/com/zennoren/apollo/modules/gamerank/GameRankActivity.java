/*
 * Shows one game's rankings as two pages in a ViewPager, a weekly rank fragment and a history
 * fragment, switched by tapping two tabs or by swiping. onCreate resolves the game from intent
 * extras, falling back to a lookup by id, and sets the title and week tab label before init builds
 * the pages and listeners. viewPagerItemList is shared by the adapter, the page listener, onResume
 * and onActivityResult, which forward visibility and activity results to the page fragments. An
 * indicator line under the tabs is positioned by its left margin: set instantly once measured,
 * then animated on each page change.
 */
package com.zennoren.apollo.modules.gamerank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameRankActivity extends TitleBarActivity {

    /**
     * Read from the "gameId" extra with default 0, and used only to look up the game when no
     * GameInfo extra was passed.
     */
    private int gameId;

    /**
     * These fields are assigned directly by the generated ViewBinder in this package, so they
     * cannot be private.
     */
    @Bind(R.id.menu_container)
    View mMenuContainer;
    @Bind(R.id.weekrank)
    View mWeekRankView;
    @Bind(R.id.weekrank_text)
    TextView mWeekRankTextView;
    @Bind(R.id.historyrank)
    View mHistoryRankView;
    @Bind(R.id.historyrank_text)
    TextView mHistoryRankTextView;
    @Bind(R.id.indicator_line)
    View mIndicatorLine;
    @Bind(R.id.rank_pager)
    ViewPager mRankPager;

    /**
     * Index 0 holds the weekly rank page and index 1 the history page; the adapter overwrites
     * entries with the fragments the FragmentManager actually attaches.
     */
    private List<Fragment> viewPagerItemList = new ArrayList<Fragment>();

    private GameInfo gameInfo;

    public static final String EXTRA_GAMEINFO = "gameInfo";
    public static final String EXTRA_ISLASTWEEK = "islastweek";

    /** 初始页面箭头位置  */
    private final String FIRST_MARGIN = "first_margin";
    /**
     * Bundle keys under which onSaveInstanceState stores the two measured indicator margins.
     */
    private final String SECOND_MARGIN = "second_margin";
    /**
     * Zero means the margin has not been measured yet, which is what makes init schedule the
     * measurement.
     */
    private int firstPageIndicatorMarginLeft = 0;
    private int secondPageIndicatorMarginLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game_rank_main);

        // A passed GameInfo takes precedence; the id extra only matters when it is missing.
        gameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAMEINFO);
        gameId = getIntent().getIntExtra("gameId", 0);
        boolean isLastWeek = getIntent().getBooleanExtra(EXTRA_ISLASTWEEK, false);

        if (gameInfo == null) {
            gameInfo = GameDataManager.getInstance().getGameInfoById(gameId);
        }

        // The title is left unchanged when the game is unknown or has no name; the name is decoded
        // with utf8().
        if (gameInfo != null && gameInfo.game_name != null) {
            titleBar.setTitle(gameInfo.game_name.utf8());
        }

        // The week tab text switches between a last-week and a this-week label according to the
        // boolean extra.
        if (isLastWeek) {
            mWeekRankTextView.setText("上周排行");
        } else {
            mWeekRankTextView.setText("本周排行");
        }

        init();
    }

    protected void init() {
        showVideoBackground();

        // Clearing first keeps repeated init calls from stacking duplicate pages in the list.
        viewPagerItemList.clear();
        GameRankFragment fragmentWeekRank = new GameRankFragment();
        GameHistoryFragment fragmentHistory = new GameHistoryFragment();
        viewPagerItemList.add(fragmentWeekRank);
        viewPagerItemList.add(fragmentHistory);

        // The adapter reads viewPagerItemList, so the list must be filled before the pager asks
        // for its pages.
        mRankPager.setAdapter(new FriendViewPagerAdapter(this.getSupportFragmentManager()));

        mRankPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the weekly tab; every other position is treated as the history tab.
                // The selected tab goes to full opacity, the other drops to 0.7, and the newly
                // shown fragment gets onHiddenChanged(false).
                if (position == 0) {
                    GameRankActivity.this.setIndicatorLineMarginLeft(firstPageIndicatorMarginLeft, false);
                    mWeekRankTextView.setAlpha(1.0f);
                    mHistoryRankTextView.setAlpha(0.7f);
                } else {
                    GameRankActivity.this.setIndicatorLineMarginLeft(secondPageIndicatorMarginLeft, false);
                    mWeekRankTextView.setAlpha(0.7f);
                    mHistoryRankTextView.setAlpha(1.0f);
                }
                onHiddenChangedForChild(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mWeekRankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the current item fires onPageSelected, which moves the indicator and
                // updates the tab opacity; tapping the page already shown triggers nothing.
                mRankPager.setCurrentItem(0);
            }
        });

        mHistoryRankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRankPager.setCurrentItem(1);
            }
        });


        // The positions depend on laid-out sizes, so the measurement is posted to run after
        // layout; the inner post on the indicator also waits for its own width.
        if (firstPageIndicatorMarginLeft == 0 || secondPageIndicatorMarginLeft == 0) {
            mMenuContainer.post(new Runnable() {
                @Override
                public void run() {
                    mIndicatorLine.post(new Runnable() {
                        @Override
                        public void run() {
                            // The indicator is centred under the quarter point (first tab) and the
                            // three-quarter point (second tab) of the menu, shifted inward by half
                            // the padding dimension. Example: left 0, width 800, indicator width
                            // 40, padding 20 gives 0+200-20+10 = 190 and 0+600-20-10 = 570.
                            firstPageIndicatorMarginLeft = (int) ((mMenuContainer.getLeft() + mMenuContainer.getWidth() / 4.0f
                                    - mIndicatorLine.getWidth() / 2 + GameRankActivity.this.getResources()
                                    .getDimension(R.dimen.game_list_indicator_padding) / 2.0f));

                            secondPageIndicatorMarginLeft = (int) ((mMenuContainer.getLeft() + mMenuContainer.getWidth() / 4.0f * 3
                                    - mIndicatorLine.getWidth() / 2 - GameRankActivity.this.getResources()
                                    .getDimension(R.dimen.game_list_indicator_padding) / 2.0f));
                            // The first placement is applied without animation so the line does
                            // not slide in when the screen opens.
                            setIndicatorLineMarginLeft(firstPageIndicatorMarginLeft, true);
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRankPager != null) {
            // Resuming re-sends onHiddenChanged(false) to the fragment currently on screen, the
            // same signal onPageSelected sends.
            onHiddenChangedForChild(mRankPager.getCurrentItem(), false);
        }

    }

    private void onHiddenChangedForChild(int index, boolean hidden) {
        // Indexes past the end of the list are ignored, so a call before the pages exist does
        // nothing.
        if (viewPagerItemList.size() > index) {
            viewPagerItemList.get(index).onHiddenChanged(hidden);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(FIRST_MARGIN, firstPageIndicatorMarginLeft);
        outState.putInt(SECOND_MARGIN, secondPageIndicatorMarginLeft);
        super.onSaveInstanceState(outState);
    }

    /**
     * An empty override; the title is set directly in onCreate instead.
     */
    @Override
    protected void initTitleBar() {

    }

    /**
     * Serves pages from viewPagerItemList. getItem is only consulted when the FragmentManager
     * holds no fragment for a position, so after recreation instantiateItem can return an existing
     * fragment; writing it back into the list keeps later forwarding aimed at the fragment
     * actually attached.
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
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            viewPagerItemList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return viewPagerItemList.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page fragment receives each activity result, whichever page is on screen.
        for (int i = 0; i < viewPagerItemList.size(); i++) {
            viewPagerItemList.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Moves the indicator by changing only its left margin; the top, right and bottom margins are
     * passed through unchanged.
     */
    private void setIndicatorLineMarginLeft(int marginLeft, boolean immediately) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicatorLine.getLayoutParams();
        if (immediately) {
            params.setMargins(marginLeft, params.topMargin, params.rightMargin, params.bottomMargin);
        } else {
            // The animated path changes the margin over 300 ms; the callbacks are empty and report
            // nothing back.
            AnimationUtils.transformMargin(mIndicatorLine, marginLeft, params.topMargin, params.rightMargin,
                    params.bottomMargin, 300L, new AnimationUtils.AnimationCallback() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationUpdate(View view, float percent) {

                        }

                        @Override
                        public void onAnimationFinish(View view) {

                        }
                    });
        }
    }
}
