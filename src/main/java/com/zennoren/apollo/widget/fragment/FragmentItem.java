/*
 * Bundles one tab for FragmentSwitcher: the fragment to show, the view whose clicks select it, and
 * an optional listener told of clicks and selection changes.
 */
package com.zennoren.apollo.widget.fragment;

import android.view.View;

public class FragmentItem {

    public BaseTabFragment fragment;

    public View switcher;

    public FragmentSwitcher.OnSwitcherListener onSwitcherListener;

    public FragmentItem(BaseTabFragment fragment, View switcher, FragmentSwitcher.OnSwitcherListener onSwitcherListener) {
        this.fragment = fragment;
        this.switcher = switcher;
        this.onSwitcherListener = onSwitcherListener;
    }

}
