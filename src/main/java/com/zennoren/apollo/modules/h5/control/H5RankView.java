/*
 * Rank panel with two swipeable tabs, friends at index 0 and global at index 1, plus a pinned row
 * for the current user and exit and retry buttons. Each time the container shows it and game info
 * is set, onShow sends two rank requests. Their replies replace the list adapters and store the
 * user's own record for each tab. Tab titles and page swipes both go through doWhenPageSelected,
 * which keeps the pager, the title highlight and the pinned row in step.
 */
package com.zennoren.apollo.modules.h5.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.rank.RankManager;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.rank.GetGameRankListResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class H5RankView extends H5BaseControlView {

  /**
   * These indices serve as both title tags and pager positions, so they must match the order in
   * which pages are added to pagerChildList.
   */
  private static final int INDEX_FRIENDRANK = 0;
  private static final int INDEX_GLOBALRANK = 1;

  private Button mExitButton;
  private Button mRetryButton;
  private TextView mPagerTitleFriend;
  private TextView mPagerTitleGlobal;
  private ViewPager mContentViewPager;

  private ImageView mBgBannerImg;
  private ImageView mGameIcon;
  private TextView mGameName;

  private ListView mFriendRankListView;
  private ListView mGlobalRankListView;

  private H5RankPagerAdapter mViewPagerAdapter;

  private H5RankListAdapter mFriendRankListAdapter;
  private H5RankListAdapter mGlobalRankListAdapter;

  /**
   * Starts at 0 to match the pager's first page, so a first selection of the friend tab changes
   * nothing.
   */
  private int mCurrentIndex = 0;
  private View mMySelfRankLayout;
  private H5RankListAdapter.ViewHolder mMySelfRankViewHolder;
  /**
   * Per-tab copies of the user's own record, kept so that switching tabs can refill the pinned row
   * without a new request.
   */
  private RankRecord mMyFriendRankRecord;
  private RankRecord mMyGlobalRankRecord;

  View.OnClickListener mOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.h5_rank_action_exit:
          if (mControlListener != null) {
            mControlListener.exitGame();
          }
          break;
        case R.id.h5_rank_action_retry:
          if (mControlListener != null) {
            // Shows VIEWTYPE_ACTIONPOINT, which hides this panel, before asking the container's
            // caller to replay.
            mControlListener.showViewByType(H5BaseControlView.VIEWTYPE_ACTIONPOINT);
            mControlListener.replayGame();
          }
          break;
        case R.id.h5_rank_friendrank:
        case R.id.h5_rank_globalrank:
          // The tag was stored as an Integer in onFinishInflate and is unboxed here into the
          // target page index.
          int desIndex = (int) v.getTag();
          doWhenPageSelected(desIndex);
          break;
        default:
          break;
      }
    }
  };


  public H5RankView(Context context) {
    super(context);
  }

  public H5RankView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public H5RankView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    /**find view part**/
    mBgBannerImg = (ImageView) findViewById(R.id.h5_rank_game_banner);
    mGameIcon = (ImageView) findViewById(R.id.h5_rank_game_icon);
    mGameName = (TextView) findViewById(R.id.h5_rank_game_name);
    mExitButton = (Button) findViewById(R.id.h5_rank_action_exit);
    mRetryButton = (Button) findViewById(R.id.h5_rank_action_retry);
    mPagerTitleFriend = (TextView) findViewById(R.id.h5_rank_friendrank);
    mPagerTitleGlobal = (TextView) findViewById(R.id.h5_rank_globalrank);
    mContentViewPager = (ViewPager) findViewById(R.id.h5_rank_viewpager);
    mMySelfRankLayout = findViewById(R.id.h5_rank_myself_layout);
    // The pinned row reuses the list row's holder lookup, so its layout must contain the same
    // child IDs as a rank item.
    mMySelfRankViewHolder = H5RankListAdapter.getViewHolderForItem(mMySelfRankLayout);

    /**set listener part**/
    mExitButton.setOnClickListener(mOnClickListener);
    mRetryButton.setOnClickListener(mOnClickListener);
    mPagerTitleFriend.setOnClickListener(mOnClickListener);
    mPagerTitleGlobal.setOnClickListener(mOnClickListener);
    mPagerTitleFriend.setTag(INDEX_FRIENDRANK);
    mPagerTitleGlobal.setTag(INDEX_GLOBALRANK);

    /**viewpager init part**/
    mFriendRankListView = newRankListView();
    mGlobalRankListView = newRankListView();

    List<View> pagerChildList = new ArrayList<View>();
    pagerChildList.add(mFriendRankListView);
    pagerChildList.add(mGlobalRankListView);

    // The adapter copies this list, so the order here fixes which ListView sits at each page
    // index.
    mViewPagerAdapter = new H5RankPagerAdapter(getContext(), pagerChildList);
    mContentViewPager.setAdapter(mViewPagerAdapter);
    mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int index) {
        doWhenPageSelected(index);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Example: on the friend tab, tapping the global title sets the index to 1 and moves the pager.
   * The pager's onPageSelected(1) then returns at the equality check. The global title is
   * highlighted, and the pinned row is refilled from the global record, or left unchanged if that
   * record has not arrived yet.
   */
  private void doWhenPageSelected(int desIndex) {
    if (mCurrentIndex != desIndex) {
      mCurrentIndex = desIndex;
      mContentViewPager.setCurrentItem(mCurrentIndex);
      if (mCurrentIndex == 0) {
        mPagerTitleFriend.setSelected(true);
        mPagerTitleGlobal.setSelected(false);
        H5RankListAdapter.updateContent(getContext(), mMySelfRankViewHolder, mMyFriendRankRecord, true);
      } else {
        mPagerTitleGlobal.setSelected(true);
        mPagerTitleFriend.setSelected(false);
        H5RankListAdapter.updateContent(getContext(), mMySelfRankViewHolder, mMyGlobalRankRecord, true);
      }
    }
  }

  private ListView newRankListView() {
    ListView listView = new ListView(getContext());

    return listView;
  }

  private void refreshData() {
    if (mGameInfo == null) {
      Log.e("xqz", "RankView: mGameInfo is null!!!");
    } else {
      mGameName.setText(mGameInfo.game_name.utf8());

      // A first argument of 2 fills the friend tab and 1 fills the global tab, as the replies are
      // routed below; the two replies can arrive in either order.
      RankManager.requestGameRankList(2, mGameInfo.game_id, new IResultListener<GetGameRankListResponseInfo>() {
        @Override
        public void onSuccess(GetGameRankListResponseInfo result) {
          if (result != null) {
            mFriendRankListAdapter = new H5RankListAdapter(getContext(), result.mRankList);
            mFriendRankListView.setAdapter(mFriendRankListAdapter);
            mMyFriendRankRecord = result.mMyRank;
            // The pinned row is refilled only if this tab is showing; otherwise doWhenPageSelected
            // fills it on the next switch.
            if (mCurrentIndex == 0) {
              H5RankListAdapter.updateContent(getContext(), mMySelfRankViewHolder, mMyFriendRankRecord, true);
            }
          }
        }

        // A failed request leaves the previous adapter and record in place.
        @Override
        public void onError(int errorCode, String errorMessage) {

        }
      });

      RankManager.requestGameRankList(1, mGameInfo.game_id, new IResultListener<GetGameRankListResponseInfo>() {
        @Override
        public void onSuccess(GetGameRankListResponseInfo result) {
          if (result != null) {
            mGlobalRankListAdapter = new H5RankListAdapter(getContext(), result.mRankList);
            mGlobalRankListView.setAdapter(mGlobalRankListAdapter);
            mMyGlobalRankRecord = result.mMyRank;
            if (mCurrentIndex == 1) {
              H5RankListAdapter.updateContent(getContext(), mMySelfRankViewHolder, mMyGlobalRankRecord, true);
            }
          }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {

        }
      });
    }
  }

  @Override
  public int getType() {
    return H5BaseControlView.VIEWTYPE_RANK;
  }

  @Override
  public void onShow() {
    // Runs on every show, so each return to this panel re-requests both lists and rebuilds both
    // adapters.
    refreshData();
  }

  @Override
  public void onHide() {

  }
}
