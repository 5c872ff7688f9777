/*
 * Registers the bindable "level" attribute for HonorRankViewSmall views. When the bound Integer
 * changes, LevelAttribute unboxes it and passes it to the view's setLevel. The wrapped custom
 * binding then adds any mappings of its own.
 */
package com.zennoren.apollo.modules.leaderboard.viewbinding;

import com.zennoren.apollo.widget.honorrank.HonorRankViewSmall;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class HonorRankViewBinding$$VB implements ViewBinding<HonorRankViewSmall> {
    /**
     * Delegate whose mappings are added after the generated "level" mapping.
     */
    final HonorRankViewBinding customViewBinding;

    public HonorRankViewBinding$$VB(HonorRankViewBinding customViewBinding) {
        this.customViewBinding = customViewBinding;
    }

    public void mapBindingAttributes(BindingAttributeMappings<HonorRankViewSmall> mappings) {
        mappings.mapOneWayProperty(LevelAttribute.class, "level");
        customViewBinding.mapBindingAttributes(mappings);
    }

    public static class LevelAttribute implements OneWayPropertyViewAttribute<HonorRankViewSmall, Integer> {
        public void updateView(HonorRankViewSmall view, Integer newValue) {
            // Unboxing means a null value here throws NullPointerException before the view is
            // touched.
            view.setLevel(newValue.intValue());
        }
    }
}
