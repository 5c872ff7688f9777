/*
 * Declares the RoboBinding custom binding that gives ImageView a one-way imageResource property.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.widget.ImageView;

import org.robobinding.annotation.ViewBinding;
import org.robobinding.customviewbinding.CustomViewBinding;

@ViewBinding(simpleOneWayProperties = {"imageResource"})
public class LeaderboardImageViewBinding extends CustomViewBinding<ImageView> {
}
