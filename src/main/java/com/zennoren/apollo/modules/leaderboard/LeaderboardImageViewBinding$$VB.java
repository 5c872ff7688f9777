/*
 * Adds an imageResource one-way property to ImageView for RoboBinding. mapBindingAttributes
 * registers ImageResourceAttribute under that name, then passes the same mappings to the wrapped
 * LeaderboardImageViewBinding so it can add its own. Whenever the bound value changes, updateView
 * passes the integer to setImageResource as a drawable resource id.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.widget.ImageView;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class LeaderboardImageViewBinding$$VB implements ViewBinding<ImageView> {

  final LeaderboardImageViewBinding customViewBinding;
  
  public LeaderboardImageViewBinding$$VB(LeaderboardImageViewBinding customViewBinding) {
     this.customViewBinding = customViewBinding;
  }

  @Override
  public void mapBindingAttributes(BindingAttributeMappings<ImageView> mappings) {
    mappings.mapOneWayProperty(ImageResourceAttribute.class, "imageResource");
    
    customViewBinding.mapBindingAttributes(mappings);
  }
  
  public static class ImageResourceAttribute implements OneWayPropertyViewAttribute<ImageView, Integer> {
    @Override
    public void updateView(ImageView view, Integer newValue) {
      view.setImageResource(newValue);
    }
  }
}
