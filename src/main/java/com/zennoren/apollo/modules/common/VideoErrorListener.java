/*
 * Logs a playback failure with its what and extra codes and hides the activity's video view.
 * Returning true marks the error as handled, so the player does not also call its completion
 * listener.
 */
package com.zennoren.apollo.modules.common;

import android.media.MediaPlayer;
import android.view.View;

import com.zennoren.apollo.common.log.Logger;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final TitleBarActivity activity;
    VideoErrorListener(TitleBarActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.e(BaseActivity.TAG, "play video failed,what = " + what + ",extra = " + extra);
        activity.mVideoView.setVisibility(View.GONE);
        return true;
    }
}
