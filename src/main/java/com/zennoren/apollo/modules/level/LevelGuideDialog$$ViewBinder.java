/*
 * Binds the six rank badge fields of a LevelGuideDialog to views looked up by id in the given
 * source, and clears them again on unbind. Each lookup is required, so a missing id fails inside
 * bind instead of leaving a null field. castView then ties the found view to the field's declared
 * type. The quoted field names only feed the error messages.
 */
package com.zennoren.apollo.modules.level;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;
import com.zennoren.apollo.widget.honorrank.HonorRankViewSmall;

public class LevelGuideDialog$$ViewBinder<T extends LevelGuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair reuses the same local view variable; order does not matter between
    // pairs.
    view = finder.findRequiredView(source, R.id.dialog_level_xinxiu_, "field 'level_xinxiu'");
    target.level_xinxiu = finder.castView(view, R.id.dialog_level_xinxiu_, "field 'level_xinxiu'");
    view = finder.findRequiredView(source, R.id.dialog_level_shaoxia_, "field 'level_shaoxia'");
    target.level_shaoxia = finder.castView(view, R.id.dialog_level_shaoxia_, "field 'level_shaoxia'");
    view = finder.findRequiredView(source, R.id.dialog_level_daxia_, "field 'level_daxia'");
    target.level_daxia = finder.castView(view, R.id.dialog_level_daxia_, "field 'level_daxia'");
    view = finder.findRequiredView(source, R.id.dialog_level_zhangmen_, "field 'level_zhangmen'");
    target.level_zhangmen = finder.castView(view, R.id.dialog_level_zhangmen_, "field 'level_zhangmen'");
    view = finder.findRequiredView(source, R.id.dialog_level_zongshi_, "field 'level_zongshi'");
    target.level_zongshi = finder.castView(view, R.id.dialog_level_zongshi_, "field 'level_zongshi'");
    view = finder.findRequiredView(source, R.id.dialog_level_mengzhu_, "field 'level_mengzhu'");
    target.level_mengzhu = finder.castView(view, R.id.dialog_level_mengzhu_, "field 'level_mengzhu'");
  }

  /**
   * Nulls every bound field so the dialog stops holding the badge views after unbinding.
   */
  @Override public void unbind(T target) {
    target.level_xinxiu = null;
    target.level_shaoxia = null;
    target.level_daxia = null;
    target.level_zhangmen = null;
    target.level_zongshi = null;
    target.level_mengzhu = null;
  }
}
