/*
 * Looks up the activity's required list view by id, assigns it to the target's field on bind, and
 * clears it on unbind.
 */
package com.zennoren.apollo.modules.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class SystemInfoActivity$$ViewBinder<T extends SystemInfoActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the released view be collected after unbinding.
    target.listView = null;
  }
}
