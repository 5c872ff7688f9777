/*
 * Declares "level" as a simple one-way bindable property of HonorRankViewSmall, with no extra
 * mappings.
 */
package com.zennoren.apollo.modules.leaderboard.viewbinding;

import com.zennoren.apollo.widget.honorrank.HonorRankViewSmall;

import org.robobinding.annotation.ViewBinding;
import org.robobinding.customviewbinding.CustomViewBinding;

@ViewBinding(simpleOneWayProperties = {"level"})
public class HonorRankViewBinding extends CustomViewBinding<HonorRankViewSmall> {
}
