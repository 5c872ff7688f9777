/*
 * Maps the dbUrl and dbImageRes binding attributes onto LBRoundImageView. Each attribute class
 * passes the bound value to the view's setter. mapBindingAttributes registers both attributes
 * before delegating to the wrapped custom binding.
 */
package com.zennoren.apollo.modules.leaderboard;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class LeaderboardRoundImageViewBinding$$VB implements ViewBinding<LBRoundImageView>
{
    final LeaderboardRoundImageViewBinding customViewBinding;
    public LeaderboardRoundImageViewBinding$$VB(LeaderboardRoundImageViewBinding customViewBinding) 
    {
        this.customViewBinding = customViewBinding;
    }
    public void mapBindingAttributes(BindingAttributeMappings<LBRoundImageView> mappings)
    {
        mappings.mapOneWayProperty(DbUrlAttribute.class, "dbUrl");
        mappings.mapOneWayProperty(DbImageResAttribute.class, "dbImageRes");
        // Delegation comes last, after both mappings are registered.
        customViewBinding.mapBindingAttributes(mappings);
    }

    public static class DbUrlAttribute
    implements OneWayPropertyViewAttribute<LBRoundImageView, String>
    {
        public void updateView(LBRoundImageView view, String value)
        {
            view.setDbUrl(value);
        }
    }
    public static class DbImageResAttribute
    implements OneWayPropertyViewAttribute<LBRoundImageView, Integer>
    {
        public void updateView(LBRoundImageView view, Integer value)
        {
            // The boxed Integer is unboxed or passed on as the view's setter requires.
            view.setDbImageRes(value);
        }
    }
}
