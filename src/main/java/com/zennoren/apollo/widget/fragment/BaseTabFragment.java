/*
 * Abstract base type for fragments that FragmentSwitcher shows as tabs.
 */
package com.zennoren.apollo.widget.fragment;

public abstract class BaseTabFragment extends BaseFragment {
}
