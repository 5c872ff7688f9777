/*
 * Finds the required mygift_gridview view in the source and casts it into the activity's mGridView
 * field, throwing if it is missing; unbind clears that field again.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class MyGiftActivity$$ViewBinder<T extends MyGiftActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mygift_gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mygift_gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
