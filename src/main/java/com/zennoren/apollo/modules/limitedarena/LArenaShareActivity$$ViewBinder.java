/*
 * Binds the six views of the share activity: the card container, the preview image, the avatar and
 * three text fields. Each is found by id and cast to its field type, and all six are cleared on
 * unbind.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class LArenaShareActivity$$ViewBinder<T extends LArenaShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with its quoted field description if the id is absent. The
        // layout must therefore contain share_image, preview_image, user_avatar, rank, prize and
        // game_name.
        view = (View) finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
        // share_image is cast to ViewGroup because the activity scales it recursively and captures
        // it as a bitmap.
        target.shareImage = (ViewGroup) finder.castView(view, R.id.share_image, "field 'shareImage'");
        view = (View) finder.findRequiredView(source, R.id.preview_image, "field 'previewImage'");
        target.previewImage = (ImageView) finder.castView(view, R.id.preview_image, "field 'previewImage'");
        view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatarImageView'");
        target.userAvatarImageView = (ImageView) finder.castView(view, R.id.user_avatar, "field 'userAvatarImageView'");
        view = (View) finder.findRequiredView(source, R.id.rank, "field 'rankTextView'");
        target.rankTextView = (TextView) finder.castView(view, R.id.rank, "field 'rankTextView'");
        view = (View) finder.findRequiredView(source, R.id.prize, "field 'prizeTextView'");
        target.prizeTextView = (TextView) finder.castView(view, R.id.prize, "field 'prizeTextView'");
        view = (View) finder.findRequiredView(source, R.id.game_name, "field 'gameNameTextView'");
        target.gameNameTextView = (TextView) finder.castView(view, R.id.game_name, "field 'gameNameTextView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to the unbound views.
        target.shareImage = null;
        target.previewImage = null;
        target.userAvatarImageView = null;
        target.rankTextView = null;
        target.prizeTextView = null;
        target.gameNameTextView = null;
    }
}
