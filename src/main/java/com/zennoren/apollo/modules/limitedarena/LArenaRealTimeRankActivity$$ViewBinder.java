/*
 * Binds the real-time rank activity's two view fields: each view is looked up by id in the source
 * and cast to the field's type, and both fields are cleared again on unbind.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;

public class LArenaRealTimeRankActivity$$ViewBinder<T extends LArenaRealTimeRankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is not in the
        // inflated layout, so that layout must contain both user_background and rank_listview.
        view = (View) finder.findRequiredView(source, R.id.user_background, "field 'selfBackgroundView'");
        target.selfBackgroundView = (LBRoundCornerImageView) finder.castView(view, R.id.user_background, "field 'selfBackgroundView'");
        view = (View) finder.findRequiredView(source, R.id.rank_listview, "field 'rankListView'");
        target.rankListView = (ListView) finder.castView(view, R.id.rank_listview, "field 'rankListView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once they are unbound.
        target.selfBackgroundView = null;
        target.rankListView = null;
    }
}
