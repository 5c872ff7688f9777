/*
 * Checks where the current clock falls relative to an arena's start and end times, and shows the
 * prize dialog from a daily result event.
 */
package com.zennoren.apollo.modules.limitedarena.util;

import android.content.Context;
import android.text.TextUtils;

import com.zennoren.apollo.business.event.LimitedArenaDailyResultEvent;
import com.zennoren.apollo.modules.limitedarena.dialog.LArenaPrizeResultDialog;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPrizeMessage;

import java.util.Date;

public class LArenaUtil {

	/**
	 * Both bounds are inclusive and are compared with System.currentTimeMillis(), so they must be
	 * epoch milliseconds.
	 */
	public static boolean isArenaGoIng(long arenaCheckedBeginTime, long arenaCheckedEndTime) {
		long currentTimeStamp = System.currentTimeMillis();
		return currentTimeStamp >= arenaCheckedBeginTime && currentTimeStamp <= arenaCheckedEndTime;
	}

	/**
	 * Because && binds tighter than ||, this is true when now is past the end on the same weekday,
	 * or when now and the end fall on different weekdays. Example: end Monday 20:00, now Monday
	 * 21:00 is true; now Monday 19:00 is false; now Tuesday 08:00 is true.
	 */
	public static boolean isArenaEndIngToday(long arenaCheckedBeginTime, long arenaCheckedEndTime) {
		long currentTimeStamp = System.currentTimeMillis();
		// Date.getDay() gives the weekday (0 to 6) in the default time zone, not the day of the
		// month.
		return currentTimeStamp > arenaCheckedEndTime && new Date(currentTimeStamp).getDay() == new Date(arenaCheckedEndTime).getDay() || new Date(currentTimeStamp).getDay() != new Date(arenaCheckedEndTime).getDay();
	}

	/**
	 * Only the first model in event.models is read; a null or empty list shows nothing.
	 */
	public static void handleLArenaResultEvent(Context context, LimitedArenaDailyResultEvent event) {
		if (event == null || event.models == null || event.models.size() == 0)
			return;

		ArenaPrizeMessage arenaPrizeMessage = event.models.get(0).getArenaPrizeMessage();
		// The dialog is built only when my_prize exists and its prize_desc is non-empty.
		if (arenaPrizeMessage.my_prize != null && !TextUtils.isEmpty(arenaPrizeMessage.my_prize.prize_desc)) { //有奖品信息
			LArenaPrizeResultDialog dialog = new LArenaPrizeResultDialog.Builder(context).create(arenaPrizeMessage);
			dialog.show();
		}

	}
}
