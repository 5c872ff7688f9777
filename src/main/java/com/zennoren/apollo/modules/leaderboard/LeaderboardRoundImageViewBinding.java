/*
 * Declares dbUrl and dbImageRes as one-way bindable properties of LBRoundImageView.
 */
package com.zennoren.apollo.modules.leaderboard;

import org.robobinding.annotation.ViewBinding;
import org.robobinding.customviewbinding.CustomViewBinding;

@ViewBinding(
		simpleOneWayProperties = {
				"dbUrl",
				"dbImageRes",
		}
)
public class LeaderboardRoundImageViewBinding extends CustomViewBinding<LBRoundImageView> {
}
