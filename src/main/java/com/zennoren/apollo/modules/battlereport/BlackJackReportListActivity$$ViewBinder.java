/*
 * Binds the activity's pull-to-refresh list field. bind looks up the view with id listview in the
 * source, casts it and assigns it to target.listView; unbind sets the field back to null.
 */
package com.zennoren.apollo.modules.battlereport;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

public class BlackJackReportListActivity$$ViewBinder<T extends BlackJackReportListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup is required, so the activity's layout must contain this id.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
