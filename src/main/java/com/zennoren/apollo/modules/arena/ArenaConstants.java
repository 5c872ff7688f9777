/*
 * Holds arena list types, page sizes, the bubble animation duration and a lookup from rank to
 * medal drawable.
 */
package com.zennoren.apollo.modules.arena;

import com.zennoren.apollo.R;

import java.util.ArrayList;

public class ArenaConstants {
	public static final int ARENA_TYPE_TODAY = 1;
	public static final int ARENA_TYPE_YESTERDAY = 2;
	public static final int ARENA_TYPE_THE_DAY_BEFORE_YESTERDAY = 3;

	public static final int TODAY_PAGE_COUNT_TOTAL = 50;
	public static final int TODAY_PAGE_COUNT = 3; // 今日每次拉三页
	public static final int YESTERDAY_PAGE_COUNT = 3; // 昨日每次拉三页

	public static final int BUBBLE_ANIMATION_DURATION = 8 * 1000; // 冒泡动画时长8秒

	private static ArrayList<Integer> medalIds = new ArrayList<Integer>();
	static {
		medalIds.add(R.drawable.icon_pk_rank_first);
		medalIds.add(R.drawable.icon_pk_rank_second);
		medalIds.add(R.drawable.icon_pk_rank_third);
	}

	/**
	 * Maps ranks 1 to 3 to the first, second and third medal through index rank - 1, so rank 2
	 * reads index 1. Every other rank, including 0 and negatives, returns 0.
	 */
	public static int getMedalDrawableId(int rank) {
		if (rank <= 0 || rank > medalIds.size())
			return 0; // no medal
		return medalIds.get(rank - 1);
	}
}
