/*
 * Wires an OtherPersonDialog's widget fields to views in its content layout and loads its three
 * icon drawables from resources. unbind clears the view fields again. The binder runs against the
 * dialog as its source, so the dialog's content view must already be set when bind is called. The
 * quoted field names appear only in error messages.
 */
package com.zennoren.apollo.modules.other;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

/**
 * The type parameter lets the same binder serve OtherPersonDialog subclasses. Fields are assigned
 * directly, so they must not be private in the dialog.
 */
public class OtherPersonDialog$$ViewBinder<T extends OtherPersonDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the layout, and the message names the
        // quoted field. So a layout that lacks any of these ids fails at bind time, not later
        // through a null field. castView then casts to the field's declared type.
        view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
        target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'age'");
        target.age = finder.castView(view, R.id.tv_age, "field 'age'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'location'");
        target.location = finder.castView(view, R.id.tv_location, "field 'location'");
        view = finder.findRequiredView(source, R.id.gold_container, "field 'goldContainer'");
        target.goldContainer = finder.castView(view, R.id.gold_container, "field 'goldContainer'");
        view = finder.findRequiredView(source, R.id.gold_text, "field 'goldText'");
        target.goldText = finder.castView(view, R.id.gold_text, "field 'goldText'");
        view = finder.findRequiredView(source, R.id.display_item_1, "field 'item1Container'");
        target.item1Container = finder.castView(view, R.id.display_item_1, "field 'item1Container'");
        view = finder.findRequiredView(source, R.id.display_item_2, "field 'item2Container'");
        target.item2Container = finder.castView(view, R.id.display_item_2, "field 'item2Container'");
        view = finder.findRequiredView(source, R.id.display_item_3, "field 'item3Container'");
        target.item3Container = finder.castView(view, R.id.display_item_3, "field 'item3Container'");
        view = finder.findRequiredView(source, R.id.display_item_4, "field 'item4Container'");
        target.item4Container = finder.castView(view, R.id.display_item_4, "field 'item4Container'");
        view = finder.findRequiredView(source, R.id.display_item_1_title, "field 'item1Title'");
        target.item1Title = finder.castView(view, R.id.display_item_1_title, "field 'item1Title'");
        view = finder.findRequiredView(source, R.id.display_item_2_title, "field 'item2Title'");
        target.item2Title = finder.castView(view, R.id.display_item_2_title, "field 'item2Title'");
        view = finder.findRequiredView(source, R.id.display_item_3_title, "field 'item3Title'");
        target.item3Title = finder.castView(view, R.id.display_item_3_title, "field 'item3Title'");
        view = finder.findRequiredView(source, R.id.display_item_4_title, "field 'item4Title'");
        target.item4Title = finder.castView(view, R.id.display_item_4_title, "field 'item4Title'");
        view = finder.findRequiredView(source, R.id.display_item_1_value, "field 'item1Value'");
        target.item1Value = finder.castView(view, R.id.display_item_1_value, "field 'item1Value'");
        view = finder.findRequiredView(source, R.id.display_item_2_value, "field 'item2Value'");
        target.item2Value = finder.castView(view, R.id.display_item_2_value, "field 'item2Value'");
        view = finder.findRequiredView(source, R.id.display_item_3_value, "field 'item3Value'");
        target.item3Value = finder.castView(view, R.id.display_item_3_value, "field 'item3Value'");
        view = finder.findRequiredView(source, R.id.display_item_4_value, "field 'item4Value'");
        target.item4Value = finder.castView(view, R.id.display_item_4_value, "field 'item4Value'");
        view = finder.findRequiredView(source, R.id.add_friend_button, "field 'addFriendButton'");
        target.addFriendButton = finder.castView(view, R.id.add_friend_button, "field 'addFriendButton'");
        // Each drawable comes from the source context's resources. The dialog gives each one
        // bounds with setBounds before drawing it.
        target.drawableFriend = finder.getContext(source).getResources().getDrawable(R.drawable.label_friend);
        target.drawableBoy = finder.getContext(source).getResources().getDrawable(R.drawable.icon_gender_boy);
        target.drawableGirl = finder.getContext(source).getResources().getDrawable(R.drawable.icon_gender_girl);
    }

    /**
     * Only the view fields are cleared. The three drawable fields keep their references after
     * unbind.
     */
    @Override public void unbind(T target) {
        target.userHead = null;
        target.userName = null;
        target.age = null;
        target.location = null;
        target.goldContainer = null;
        target.goldText = null;
        target.item1Container = null;
        target.item2Container = null;
        target.item3Container = null;
        target.item4Container = null;
        target.item1Title = null;
        target.item2Title = null;
        target.item3Title = null;
        target.item4Title = null;
        target.item1Value = null;
        target.item2Value = null;
        target.item3Value = null;
        target.item4Value = null;
        target.addFriendButton = null;
    }
}
