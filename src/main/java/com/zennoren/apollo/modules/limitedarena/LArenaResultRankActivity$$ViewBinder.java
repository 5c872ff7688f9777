/*
 * Binds the result rank activity's two view fields by id, casting each view to its field type, and
 * clears them on unbind.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;

public class LArenaResultRankActivity$$ViewBinder<T extends LArenaResultRankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing, so the
        // layout must contain both user_background and rank_listview.
        view = (View) finder.findRequiredView(source, R.id.user_background, "field 'selfBackgroundView'");
        target.selfBackgroundView = (LBRoundCornerImageView) finder.castView(view, R.id.user_background, "field 'selfBackgroundView'");
        view = (View) finder.findRequiredView(source, R.id.rank_listview, "field 'rankListView'");
        target.rankListView = (ListView) finder.castView(view, R.id.rank_listview, "field 'rankListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields releases the activity's hold on the unbound views.
        target.selfBackgroundView = null;
        target.rankListView = null;
    }
}
