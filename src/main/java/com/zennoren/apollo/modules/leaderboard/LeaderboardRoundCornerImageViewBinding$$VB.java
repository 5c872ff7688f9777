/*
 * Maps the dbUrl and dbImageRes binding attributes onto LBRoundCornerImageView. Each attribute
 * class passes the bound value to the matching setter on the view. mapBindingAttributes registers
 * both attributes, then hands the same mappings to the wrapped custom binding so that binding can
 * add its own.
 */
package com.zennoren.apollo.modules.leaderboard;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class LeaderboardRoundCornerImageViewBinding$$VB implements ViewBinding<LBRoundCornerImageView>
{
    final LeaderboardRoundCornerImageViewBinding customViewBinding;
    public LeaderboardRoundCornerImageViewBinding$$VB(LeaderboardRoundCornerImageViewBinding customViewBinding) 
    {
        this.customViewBinding = customViewBinding;
    }
    public void mapBindingAttributes(BindingAttributeMappings<LBRoundCornerImageView> mappings)
    {
        mappings.mapOneWayProperty(DbUrlAttribute.class, "dbUrl");
        mappings.mapOneWayProperty(DbImageResAttribute.class, "dbImageRes");
        // Runs after the two mappings above, so the custom binding sees them already registered.
        customViewBinding.mapBindingAttributes(mappings);
    }

    public static class DbUrlAttribute
    implements OneWayPropertyViewAttribute<LBRoundCornerImageView, String>
    {
        public void updateView(LBRoundCornerImageView view, String value)
        {
            // Called each time the bound dbUrl value changes; one-way, so the view never writes
            // back.
            view.setDbUrl(value);
        }
    }
    public static class DbImageResAttribute
    implements OneWayPropertyViewAttribute<LBRoundCornerImageView, Integer>
    {
        public void updateView(LBRoundCornerImageView view, Integer value)
        {
            view.setDbImageRes(value);
        }
    }
}
