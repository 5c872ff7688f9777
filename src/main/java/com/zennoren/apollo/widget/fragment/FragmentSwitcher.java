/*
 * Shows one of several tab fragments inside R.id.fragment_container and keeps the rest hidden.
 * init tags each item's switcher view with its list index and gives them all one click listener,
 * which passes that index to select. select runs the items' listener callbacks, then builds one
 * transaction that hides every other added fragment and adds or shows the chosen one. A fragment
 * the manager already holds under the class-name tag is reused, and an index equal to the current
 * one is ignored.
 */
package com.zennoren.apollo.widget.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.common.BaseActivity;

import java.util.ArrayList;

public class FragmentSwitcher {

    private ArrayList<FragmentItem> fragmentItems = new ArrayList<>();

    private BaseActivity mActivity;

    private BaseTabFragment mCurrentFragment;

    /**
     * -1 means nothing is selected yet, so the first select has no previous item to notify with
     * onUnSelect.
     */
    private int mCurrentSelectedIndex = -1;

    public final static String TAG = FragmentSwitcher.class.getSimpleName();

    public interface OnSwitcherListener {

        void onClick(View switcher);

        void onSelect(View switcher);

        void onUnSelect(View switcher);
    }

    private View.OnClickListener mOnSwitcherListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            FragmentSwitcher.this.select(index);
        }
    };

    public FragmentSwitcher(BaseActivity activity, ArrayList<FragmentItem> fragmentItems) {
        this.init(activity, fragmentItems, 0);
    }

    public FragmentSwitcher(BaseActivity activity, ArrayList<FragmentItem> fragmentItems, int defaultSelect) {
        this.init(activity, fragmentItems, defaultSelect);
    }

    /**
     * 初始化
     *
     * @param fragmentItems  fragment列表
     * @param defaultSelect 默认选中的fragment
     */
    public void init(BaseActivity activity, ArrayList<FragmentItem> fragmentItems, int defaultSelect) {
        this.mActivity = activity;
        this.fragmentItems = fragmentItems;
        for (int i = 0; i < fragmentItems.size(); i++) {
            // Each switcher's tag is its position, which the shared click listener turns back into
            // the index passed to select.
            fragmentItems.get(i).switcher.setTag(i);
            fragmentItems.get(i).switcher.setOnClickListener(mOnSwitcherListener);
        }
        // An out-of-range defaultSelect only logs, leaving no fragment shown. Calling init again
        // keeps the old selected index, so a defaultSelect equal to it is skipped.
        this.select(defaultSelect);
    }


    /**
     * 设置当前选中的fragment
     *
     * @param index
     */
    public void select(int index) {

        if (index < 0 || index >= fragmentItems.size()) {
            Logger.e(TAG, "index out of bounds,index is " + index + ",size is " + fragmentItems.size());
            return;
        }

        // Repeated clicks on the current tab stop here, so no callbacks fire and no transaction is
        // built.
        if (index == mCurrentSelectedIndex) {
            Logger.e(TAG, "index is already " + index);
            return;
        }

        FragmentItem fragmentItem = fragmentItems.get(index);

        if (fragmentItem.fragment == null) {
            Logger.e(TAG, "fragment is null,index is " + index);
            return;
        }

        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        BaseTabFragment fragment = null;

        String fragmentTag = getFragmentTag(fragmentItem.fragment.getClass());
        // Fragments are tagged with their class name, so one the manager already holds is used
        // instead of the item's own instance. Items whose fragments share a class also share this
        // tag.
        fragment = (BaseTabFragment) mActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = fragmentItem.fragment;
        }
        if (fragment == null) {
            throw new Error("fragment is null");
        }

        //如果当前有选中的fragment需要做未选中处理
        if (mCurrentSelectedIndex < fragmentItems.size()
                && mCurrentSelectedIndex >= 0
                && mCurrentSelectedIndex != index) {
            FragmentItem oldItem = fragmentItems.get(mCurrentSelectedIndex);
            if (oldItem.onSwitcherListener != null) {
                oldItem.onSwitcherListener.onUnSelect(oldItem.switcher);
            }
        }

        // onClick fires first, then onSelect; both are skipped when the item has no listener,
        // while the old item's onUnSelect has already run.
        if (fragmentItem.onSwitcherListener != null) {
            fragmentItem.onSwitcherListener.onClick(fragmentItem.switcher);
            //如果不是以前选择的，那么就调用onSelect
            if (mCurrentSelectedIndex != index) {
                fragmentItem.onSwitcherListener.onSelect(fragmentItem.switcher);
            }
        }

        // Each other item's fragment is looked up by tag first, so restored fragments are hidden
        // as well as the items' own instances.
        int size = fragmentItems.size();
        //隐藏其他已添加的fragment
        for (int i = 0; i < size; i++) {
            FragmentItem tmpfragmenItem = fragmentItems.get(i);
            if (i != index) {
                if (tmpfragmenItem.fragment != null) {
                    Fragment tmpFragment = mActivity.getSupportFragmentManager()
                            .findFragmentByTag(getFragmentTag(tmpfragmenItem.fragment.getClass()));
                    if (tmpFragment == null) {
                        tmpFragment = tmpfragmenItem.fragment;
                    }
                    // Only fragments already added are hidden; the others have not been placed in
                    // the container yet.
                    if (tmpFragment.isAdded()) {
                        ft.hide(tmpFragment);
                    }
                }
            }
        }
        //添加或显示选中的fragment
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_container, fragment, fragmentTag);
        } else {
            ft.show(fragment);
        }
        // commit schedules the transaction instead of running it at once, and it throws if called
        // after the activity has saved its state.
        ft.commit();

        // The index is recorded only here, so every early return above leaves the previous
        // selection in place.
        mCurrentFragment = fragment;
        mCurrentSelectedIndex = index;
    }


    private void onSwitcherClick(int index) {
        if (index < 0 || index >= fragmentItems.size()) {
            Logger.e(TAG, "index out of bounds,index is " + index + ",size is " + fragmentItems.size());
            return;
        }
        FragmentItem fragmentItem = fragmentItems.get(index);
    }

    public static String getFragmentTag(Class fragmentClass) {
        return fragmentClass == null ? "" : fragmentClass.getName();
    }


}
