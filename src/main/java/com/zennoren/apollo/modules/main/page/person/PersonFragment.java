/*
 * Builds the personal tab: the current user's profile fields, a swipeable pager of recently played
 * games with arrows and a position counter, and entry items that open the shop, friends, visitors
 * and settings screens. Profile data arrives asynchronously from UserManager and is applied
 * through uiHandler. The game list first comes from the local database in initData and is later
 * replaced from the network by loadLastestData. GameDataManager holds this fragment's
 * UpdateRankListener, and every rebuild of the list ends in doWhenPageSelected, which syncs the
 * arrows and counter with the index and count fields.
 */
package com.zennoren.apollo.modules.main.page.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.friend.FriendListActivity;
import com.zennoren.apollo.modules.main.page.BaseTabFragment;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.setting.SettingActivity;
import com.zennoren.apollo.modules.shop.ShopMainActivity;
import com.zennoren.apollo.modules.visitor.VisitorListActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.gameinfo.GetUserGameListResponseInfo;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.widget.TitleBar;
import com.zennoren.apollo.widget.viewpager.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends BaseTabFragment implements View.OnClickListener {
	private View mMyGamesLayout;
    private TextView mMyGameTxt;
    private ImageView mArrowLeft;
    private ImageView mArrowRight;
    /**
     * Zero-based position of the page being shown; the counter text prints it plus one.
     */
    private int mMyGameCurrentIndex;
    /**
     * Number of game pages, set to playingGameItemList.size() after each rebuild.
     */
    private int mMyGameTotalCount;
    private TitleBar titleBar;
    private TextView coinNumber;
    private TextView flowerNumber;
    private TextView userName;
    private TextView userAddress;
    private TextView userAge;
    private RoundImageView userHeadImage;
    private ImageView userSexIcon;
    private IndicatorViewPager indicatorViewPager;

    private AllUserInfo currentUserInfo;
    /**
     * Backing list handed to indicatorViewPager; it is cleared and refilled in place, never
     * reassigned.
     */
    private List<PlayingGameItem> playingGameItemList = new ArrayList<>();
    
    // 游戏提交分数后，调用刷新排行榜
    private UpdateRankListener mUpdateRankListener = new UpdateRankListener() {
		@Override
		public void submitScoreCallback() {
			// A refresh runs at once only while the fragment is between onResume and onStop;
			// otherwise it is deferred through mIsNeedUpdateOnResume until the next onResume.
			if (mIsOnTop) {
				loadLastestData();
			} else {
				mIsNeedUpdateOnResume = true;
			}
		}
    };
    private boolean mIsOnTop;
    private boolean mIsNeedUpdateOnResume;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.page_person, null);

        // Views must be bound before initData, which touches mMyGamesLayout, indicatorViewPager
        // and the arrows directly; the rank listener is registered only after both have run.
        initView(v);
        initData();
        
        GameDataManager.getInstance().setUpdateRankListener(mUpdateRankListener);
        return v;
    }

    private void initData() {
        // On success the result is kept in currentUserInfo and drawn by setupUserInfo; on failure
        // only a toast is shown and any earlier currentUserInfo stays.
        UserManager.getInstance().getCurrentUserInfo(new IResultListener<AllUserInfo>() {

            @Override
            public void onSuccess(AllUserInfo result) {
                currentUserInfo = result;
                setupUserInfo(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(R.string.toast_load_user_failed);
            }
        });

        // Reads the stored recent games for the current inner id and wraps each GameRecord in a
        // PlayingGameItem page. The new list is built aside and then swapped into
        // playingGameItemList.
        List<GameRecord> recentPlayedGames = GameDataManager.getInstance().getRecentPlayedGamesFromDB(UserManager.getInstance().getInnerId());
        List<PlayingGameItem> playingGameItems = new ArrayList<>();
        for(int i = 0; i < recentPlayedGames.size(); i++){
            PlayingGameItem item = new PlayingGameItem(getActivity(), recentPlayedGames.get(i));
            playingGameItems.add(item);
        }
        playingGameItemList.clear();
        playingGameItemList.addAll(playingGameItems);
        
        // With no records the whole games block is hidden, though the pager still receives the
        // empty list.
        if (playingGameItemList.size() == 0) {
        	mMyGamesLayout.setVisibility(View.GONE);
        } else {
        	mMyGamesLayout.setVisibility(View.VISIBLE);
        }
        
        indicatorViewPager.setItemList(playingGameItemList);
        mMyGameTotalCount = playingGameItemList.size();
        doWhenPageSelected();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Restores the listener when GameDataManager holds none, for example after onDetach set it
    	// to null.
    	if (GameDataManager.getInstance().getUpdateRankListener() == null) {
        	GameDataManager.getInstance().setUpdateRankListener(mUpdateRankListener);
    	}
    	mIsOnTop = true;
    	// The null check keeps the refresh from running before the pager view exists. The flag is
    	// cleared before loading, so a second onResume does not request again.
    	if (mIsNeedUpdateOnResume && indicatorViewPager != null) {
    		mIsNeedUpdateOnResume = false;
    		loadLastestData();
    	}
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	mIsOnTop = false;
    }

    @Override
    public void onDetach() {
    	super.onDetach();
    	// Clears the shared listener so GameDataManager does not call back into a detached
    	// fragment.
    	GameDataManager.getInstance().setUpdateRankListener(null);
    }
    
    // 游戏提交分数后，调用该方法刷新数据
    private void loadLastestData() {
    	int getUserGames_BeginIndex = 1;
    	// Asks for at least 20 games, or for the current page count if that is larger. For
    	// example, 35 pages request 35 and 3 pages request 20; the request starts at index 1.
    	int getUserGames_Num = Math.max(playingGameItemList.size(), 20);
    	long userInnerId = UserManager.getInstance().getInnerId();
        GameUtil.requestRecentPlayedGames(userInnerId, getUserGames_BeginIndex, getUserGames_Num, new IResultListener<GetUserGameListResponseInfo>() {
			
			@Override
			public void onSuccess(GetUserGameListResponseInfo response) {
				// A null or empty response leaves the current pages untouched. Only a non-empty
				// list is filtered by GameUtil and rebuilt into pages.
				if(response != null && response.getUserGameList() != null && response.getUserGameList().size() > 0){
					List<GameRecord> recentGames = GameUtil.filterRecentPlayedList(response.getUserGameList());
		    		List<PlayingGameItem> playingGameItems = new ArrayList<>();
			        for(int i = 0; i < recentGames.size(); i++){
			            PlayingGameItem item = new PlayingGameItem(getActivity(), recentGames.get(i));
			            playingGameItems.add(item);
			        }
			        playingGameItemList.clear();
			        playingGameItemList.addAll(playingGameItems);
			        if (playingGameItemList.size() == 0) {
			        	mMyGamesLayout.setVisibility(View.GONE);
			        } else {
			        	mMyGamesLayout.setVisibility(View.VISIBLE);
			        }
			        indicatorViewPager.setItemList(playingGameItemList);
			        // Back to the first page, because the pager has just received a new list.
			        mMyGameCurrentIndex = 0;
			        mMyGameTotalCount = playingGameItemList.size();
			        doWhenPageSelected();
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}
			
    	});
    }

    private void setupUserInfo(final AllUserInfo result) {
        // Posted to uiHandler so the view updates run on that handler's thread, whichever thread
        // delivered the result.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseUserInfo baseUserInfo = result.base_user_info;
                userName.setText(baseUserInfo.nick);
                // The empty-string prefix turns the int age into text; setText(int) would treat
                // the number as a string resource id.
                userAge.setText("" + baseUserInfo.age);
                userAddress.setText(
                        LocationUtils.getCountryProvinceCityString(baseUserInfo.country, baseUserInfo.province, baseUserInfo.city, false));
          
                loadUserHead(baseUserInfo.head_url);

                // Any sex value other than 1 shows the girl icon.
                if (result.base_user_info.sex == 1) {
                    userSexIcon.setImageResource(R.drawable.icon_boy);
                } else {
                    userSexIcon.setImageResource(R.drawable.icon_girl);
                }
            }
        });
    }
    
    /**
     * Sets the arrows from the index and count. With 3 games, index 0 shows only the right arrow,
     * index 1 shows both, and index 2 shows only the left. With a single game neither arrow shows.
     */
    private void doWhenPageSelected() {
        if (mMyGameCurrentIndex == 0) {
            mArrowLeft.setVisibility(View.GONE);
            if (mMyGameTotalCount > 1) {
                mArrowRight.setVisibility(View.VISIBLE);
            } else {
                mArrowRight.setVisibility(View.GONE);
            }

        } else {
            if (mMyGameCurrentIndex < mMyGameTotalCount - 1) {
                mArrowRight.setVisibility(View.VISIBLE);
            } else {
                mArrowRight.setVisibility(View.GONE);
            }
            if (mMyGameTotalCount > 1) {
                mArrowLeft.setVisibility(View.VISIBLE);
            } else {
                mArrowLeft.setVisibility(View.GONE);
            }
        }
        
        // The counter is one-based. Index 1 of 3 shows the own_game text followed by (2/3), and an
        // empty list gives (1/0) while the block is hidden.
        mMyGameTxt.setText(getText(R.string.own_game) + "(" + (mMyGameCurrentIndex + 1) + "/" + mMyGameTotalCount + ")");
    }

    private void loadUserHead(String headUrl) {
        // Passes 128 to ImageCommonUtil for the avatar URL, and the same loading drawable for both
        // of the last two image arguments.
        ImageLoadManager.getInstance(getActivity()).loadImage(userHeadImage, ImageCommonUtil.getImageUrlForAvatar(headUrl, 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
    }

    private void initView(View contentView) {
        titleBar = (TitleBar)contentView.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.title_person);
        // The title bar shows only the title; both side buttons are hidden.
        titleBar.getLeftButton().setVisibility(View.GONE);
        titleBar.getRightButton().setVisibility(View.GONE);
        
        mMyGamesLayout = contentView.findViewById(R.id.person_mygame_layout);
        mMyGameTxt = (TextView) contentView.findViewById(R.id.person_mygame_txt);
        mArrowLeft = (ImageView) contentView.findViewById(R.id.person_mygame_left_more);
        mArrowRight = (ImageView) contentView.findViewById(R.id.person_mygame_right_more);

        coinNumber = (TextView)contentView.findViewById(R.id.tv_coin_number);
        flowerNumber = (TextView)contentView.findViewById(R.id.tv_flower_number);
        userName = (TextView)contentView.findViewById(R.id.tv_name);
        userAddress = (TextView)contentView.findViewById(R.id.tv_address);
        userAge = (TextView)contentView.findViewById(R.id.tv_age);
        userHeadImage = (RoundImageView)contentView.findViewById(R.id.iv_head);
        userSexIcon = (ImageView)contentView.findViewById(R.id.iv_sex);
        indicatorViewPager = (IndicatorViewPager)contentView.findViewById(R.id.circle_page_indicator);

        // All six entries route to this fragment's onClick, which dispatches by view id.
        contentView.findViewById(R.id.item_flower).setOnClickListener(this);
        contentView.findViewById(R.id.item_friend).setOnClickListener(this);
        contentView.findViewById(R.id.item_coin).setOnClickListener(this);
        contentView.findViewById(R.id.item_recent_visitors).setOnClickListener(this);
        contentView.findViewById(R.id.item_setting).setOnClickListener(this);
        contentView.findViewById(R.id.btn_edit).setOnClickListener(this);

        // Only selection matters: it stores the new position and redraws the arrows and counter,
        // while scroll callbacks are ignored.
        indicatorViewPager.setCustomPageSelectedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            	// do nothing
            }

            @Override
            public void onPageSelected(int position) {
                mMyGameCurrentIndex = position;
                doWhenPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The coin and flower items both open the shop.
            case R.id.item_coin:
                toShopActivity();
                break;
            case R.id.item_flower:
                toShopActivity();
                break;
            case R.id.item_setting:
                settingItemClick();
                break;
            case R.id.item_friend:
                friendItemClick();
                break;
            case R.id.item_recent_visitors:
                recentVisitorsClick();
                break;
            case R.id.btn_edit:
                editDataClick();
                break;
        }
    }

    private void toShopActivity(){
        Intent intent = new Intent(getActivity(), ShopMainActivity.class);
        getActivity().startActivity(intent);
    }

    private void editDataClick() {

    }

    private void friendItemClick() {
        Intent intent = new Intent(getActivity(), FriendListActivity.class);
        getActivity().startActivity(intent);
    }

    private void recentVisitorsClick() {
        Intent intent = new Intent(getActivity(), VisitorListActivity.class);
        getActivity().startActivity(intent);
    }

    private void settingItemClick() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        getActivity().startActivity(intent);
    }
    
    /**
     * Contract stored in GameDataManager. This fragment sets it in initView and onResume and
     * clears it in onDetach.
     */
    public interface UpdateRankListener {
    	public void submitScoreCallback();
    }
}
