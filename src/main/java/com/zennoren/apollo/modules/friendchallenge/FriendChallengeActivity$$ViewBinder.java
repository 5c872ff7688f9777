/*
 * Connects the eight view fields of FriendChallengeActivity to views in its layout and releases
 * them later. For each field, bind does a two-step lookup: finder.findRequiredView finds the view
 * with the given resource id inside source, then finder.castView checks it against the field's
 * widget type before it is stored on target. The quoted field name passed with each call is what
 * the finder puts in its message if the view is absent or of another type. unbind sets the same
 * eight fields back to null, so a bind must come before any use of them.
 */
package com.zennoren.apollo.modules.friendchallenge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class FriendChallengeActivity$$ViewBinder<T extends FriendChallengeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each cast result goes straight into the target
        // field, so nothing later depends on this variable.
        View view;
        view = finder.findRequiredView(source, R.id.challenge_join_match_edittext, "field 'mCodeEditText'");
        target.mCodeEditText = (EditText) finder.castView(view, R.id.challenge_join_match_edittext, "field 'mCodeEditText'");
        view = finder.findRequiredView(source, R.id.challenge_join_match_code_1, "field 'mCodeButton1'");
        target.mCodeButton1 = (Button) finder.castView(view, R.id.challenge_join_match_code_1, "field 'mCodeButton1'");
        view = finder.findRequiredView(source, R.id.challenge_join_match_code_2, "field 'mCodeButton2'");
        target.mCodeButton2 = (Button) finder.castView(view, R.id.challenge_join_match_code_2, "field 'mCodeButton2'");
        view = finder.findRequiredView(source, R.id.challenge_join_match_code_3, "field 'mCodeButton3'");
        target.mCodeButton3 = (Button) finder.castView(view, R.id.challenge_join_match_code_3, "field 'mCodeButton3'");
        view = finder.findRequiredView(source, R.id.challenge_join_match_code_4, "field 'mCodeButton4'");
        target.mCodeButton4 = (Button) finder.castView(view, R.id.challenge_join_match_code_4, "field 'mCodeButton4'");
        view = finder.findRequiredView(source, R.id.challenge_join_code_error_txt, "field 'mCodeErrorTxt'");
        target.mCodeErrorTxt = (TextView) finder.castView(view, R.id.challenge_join_code_error_txt, "field 'mCodeErrorTxt'");
        view = finder.findRequiredView(source, R.id.challenge_join_confirm_button, "field 'mJoinConfirmButton'");
        target.mJoinConfirmButton = (Button) finder.castView(view, R.id.challenge_join_confirm_button, "field 'mJoinConfirmButton'");
        view = finder.findRequiredView(source, R.id.challenge_create_confirm_button, "field 'mCreateConfirmButton'");
        target.mCreateConfirmButton = (Button) finder.castView(view, R.id.challenge_create_confirm_button, "field 'mCreateConfirmButton'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set of fields that bind filled; any field added to bind needs a
        // matching line here.
        target.mCodeEditText = null;
        target.mCodeButton1 = null;
        target.mCodeButton2 = null;
        target.mCodeButton3 = null;
        target.mCodeButton4 = null;
        target.mCodeErrorTxt = null;
        target.mJoinConfirmButton = null;
        target.mCreateConfirmButton = null;
    }
}
