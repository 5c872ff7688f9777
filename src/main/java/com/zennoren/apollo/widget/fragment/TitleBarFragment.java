/*
 * Gives tab fragments a title bar above their content. The titlebar_fragment layout is inflated
 * once, the content view from getContentView is placed in its fragment_content area, and the title
 * container and TitleBar are looked up for the show, hide, colour and loading helpers. Once the
 * activity is created, init runs and then the subclass's initTitleBar.
 */
package com.zennoren.apollo.widget.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;
import com.zennoren.apollo.widget.TitleBar;

public abstract class TitleBarFragment extends BaseTabFragment {

    public TitleBar titleBar;

    protected View titleBarContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only when none is kept yet, so returning to the fragment reuses
        // the same views.
        if (rootView == null) {
            //create titlebar
            rootView = inflater.inflate(R.layout.titlebar_fragment, container, false);
            //create content
            ViewGroup content = (ViewGroup) rootView.findViewById(R.id.fragment_content);
            content.addView(getContentView(inflater, container, savedInstanceState));
        }
        ButterKnife.bind(this, rootView);
        // A reused root may still hang on its previous container, and a view with a parent cannot
        // be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        titleBarContainer = rootView.findViewById(R.id.title_container);
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initTitleBar();
    }

    protected abstract void initTitleBar();


    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        // Works only after onCreateView, which sets titleBarContainer.
        titleBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        titleBarContainer.setVisibility(View.GONE);
    }

    /**
     * 设置标题头部是白色的
     */
    public void setTitleBarWhite() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first or the back icon would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleBar.getLeftButton().setCompoundDrawables(drawable, null, null, null);
        titleBar.getLeftButton().setTextColor(getResources().getColor(R.color.white));
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 显示加载头部的加载效果
     */
    public void showTitleBarLoadingView() {
        titleBar.showLoadingView();
    }

    /**
     * 取消加载头部的加载效果
     */
    public void dismissTitleBarLoadingView() {
        titleBar.dismissLoadingView();
    }
}
