/*
 * Shows one of four ranking lists, chosen by an integer style passed through the launching Intent.
 * launch stores the style under a private extra key. onCreate reads it back, inflates the layout
 * that holds the pull-to-refresh list, and then sets the title bar text from the style.
 */
package com.zennoren.apollo.modules.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;

public class RankListActivity extends TitleBarActivity {
	
	/**
	 * Style codes that callers pass to launch and that initTitle matches to pick a title string.
	 */
	public static final int RANK_TODAY_PK = 1;
	public static final int RANK_WEEK_PK = 2;
	public static final int RANK_TODAY_RICHMAN = 3;
	public static final int RANK_WEEK_RICHMAN = 4;
	
	private static final String EXTRA_STYLE = "extra_style";
	
	private int rankStyle;
	private PullToRefreshListView rankListView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields 0, which matches no case in initTitle, so no rank title is set.
		rankStyle = getIntent().getIntExtra(EXTRA_STYLE, 0);
		setContentView(R.layout.layout_rank_list);
		rankListView = getViewById(R.id.rank_listview);
		initTitle();
		initData();
	}
	
	private void initTitle() {
		switch(rankStyle) {
		case RANK_TODAY_PK:
			titleBar.setTitle(R.string.title_today_pk_rank);
			break;
		case RANK_WEEK_PK:
			titleBar.setTitle(R.string.title_week_pk_rank);
			break;
		case RANK_TODAY_RICHMAN:
			titleBar.setTitle(R.string.title_today_richman_rank);
			break;
		case RANK_WEEK_RICHMAN:
			titleBar.setTitle(R.string.title_week_richman_rank);
			break;
		}
	}
	
	private void initData() {
		
	}

	@Override
	protected void initTitleBar() {
		
	}
	
	
	/**
	 * Callers pass one of the RANK_ constants. The value travels as an Intent extra and is read
	 * back in onCreate.
	 */
	public static void launch(Context context, int rankStyle) {
    	Intent it = new Intent(context, RankListActivity.class);
    	it.putExtra(EXTRA_STYLE, rankStyle);
    	context.startActivity(it);
    }

}
