/*
 * Assigns the game rank screen's seven views into the activity's fields and clears them again.
 * bind looks up each view by resource id in the source, casting to TextView or ViewPager where the
 * field needs it. unbind sets every field back to null.
 */
package com.zennoren.apollo.modules.gamerank;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class GameRankActivity$$ViewBinder<T extends GameRankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view comes from findRequiredView, which fails with the quoted field description if
        // the id is absent from the source, so a layout missing any of these ids stops binding at
        // that line.
        View view;
        view = (View) finder.findRequiredView(source, R.id.menu_container, "field 'mMenuContainer'");
        target.mMenuContainer = view;


        view = (View) finder.findRequiredView(source, R.id.weekrank, "field 'mWeekRankView'");
        target.mWeekRankView = view;


        view = (View) finder.findRequiredView(source, R.id.weekrank_text, "field 'mWeekRankTextView'");
        // castView turns a wrong view type into an error naming this field, instead of a bare
        // ClassCastException.
        target.mWeekRankTextView = (TextView) finder.castView(view, R.id.weekrank_text, "field 'mWeekRankTextView'");


        view = (View) finder.findRequiredView(source, R.id.historyrank, "field 'mHistoryRankView'");
        target.mHistoryRankView = view;


        view = (View) finder.findRequiredView(source, R.id.historyrank_text, "field 'mHistoryRankTextView'");
        target.mHistoryRankTextView = (TextView) finder.castView(view, R.id.historyrank_text, "field 'mHistoryRankTextView'");


        view = (View) finder.findRequiredView(source, R.id.indicator_line, "field 'mIndicatorLine'");
        target.mIndicatorLine = view;


        view = (View) finder.findRequiredView(source, R.id.rank_pager, "field 'mRankPager'");
        target.mRankPager = (ViewPager) finder.castView(view, R.id.rank_pager, "field 'mRankPager'");


    }

    @Override
    public void unbind(T target) {
        // Clearing these fields drops the activity's references to the view tree so nothing keeps
        // it alive after unbind.
        target.mMenuContainer = null;
        target.mWeekRankView = null;
        target.mWeekRankTextView = null;
        target.mHistoryRankView = null;
        target.mHistoryRankTextView = null;
        target.mIndicatorLine = null;
        target.mRankPager = null;

    }
}
