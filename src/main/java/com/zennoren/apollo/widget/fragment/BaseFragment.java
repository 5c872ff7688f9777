package com.zennoren.apollo.widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: the content view from getContentView is built once and kept in
 * rootView, its ButterKnife fields are bound, and init runs once on it.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Sets up the content once its views are bound.
     */
    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isNewView = rootView == null;
        if (isNewView) {
            rootView = getContentView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, rootView);
        // a kept view may still hang in its old container
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (isNewView) {
            init();
        }
        return rootView;
    }

    /**
     * A view of the content; null before onCreateView.
     */
    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getActivity());
    }

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
