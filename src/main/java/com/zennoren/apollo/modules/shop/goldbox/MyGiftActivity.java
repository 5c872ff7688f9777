/*
 * Shows the user's gift list in a grid. onCreate builds a RoboBinding view binder that also
 * handles BindNetworkImageView, inflates the layout against a MyGiftBinderPM and loads the first
 * page. Results from ShopDataManager are pushed into that model, which notifies the bound views.
 * Scrolling to the end of the grid asks for more pages while the manager reports that more are
 * needed. EventBus registration and page tracking are each paired across the lifecycle callbacks.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import butterknife.Bind;

import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

public class MyGiftActivity extends TitleBarActivity {

	// View
	@Bind(R.id.mygift_gridview) GridView mGridView;

    // Databinding
    private ViewBinder mViewBinder;

    // PresentationModel
    private MyGiftBinderPM mBinderPM;

	@Override
	protected void initTitleBar() {
		titleBar.setTitle("我的礼品");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unregistered in onDestroy, so the activity stays subscribed for its whole lifetime.
		EventBus.getDefault().register(this);
		
		// init viewBinder
        mViewBinder = new BinderFactoryBuilder().add(new BindNetworkImageViewBinding().forView(BindNetworkImageView.class)).build().createViewBinder(this);

		// init PresentationModel
		mBinderPM = new MyGiftBinderPM();
		
		// set content view
		View mContentView = mViewBinder.inflateAndBind(R.layout.shop_mygift_activity, mBinderPM);
		setContentView(mContentView);

		initView();
		// true asks for a fresh first load; loadNextPage passes false for later pages.
		loadData(true);

		ShopDataManager.setIsNewGiftExchange(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as trackEndPage in onPause, so each visit is timed as one span.
		StatService.trackBeginPage(this, "shop_mygift");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "shop_mygift");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void initView() {
		showVideoBackground();
		showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), -1);

		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Starts idle, so onScroll calls made before any touch or fling never load more.
			private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				mScrollState = scrollState;
			}
	
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// With 10 rows above, 6 visible and 16 in total, 10 + 6 >= 16 holds and the
					// next page is requested.
					if((firstVisibleItem + visibleItemCount) >= totalItemCount) {
						loadNextPage();
					}
				}
			}
		});
	}
	
	private void loadData(boolean isNewRefresh) {
		ShopDataManager.getInstance().getPersonalGiftList(new IResultListener<List<GiftInfo>>() {
			@Override
			public void onSuccess(List<GiftInfo> result) {
				// Replaces what the grid shows with result; result must not be null, since
				// setResponse adds all of it.
				mBinderPM.setResponse(result);
			}

			@Override
			public void onError(int errCode, String errMsg) {
			}
		}, isNewRefresh);
	}
	
	private void loadNextPage() {
		// Only requests more while the manager says more gifts remain.
		if(ShopDataManager.getInstance().isPersonalGiftNeedMore()) {
			loadData(false);
		}
	}
}
