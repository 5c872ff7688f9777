/*
 * Forwards media completion to whatever listener the activity currently holds in
 * onVideoCompletionListener, and does nothing when that field is null.
 */
package com.zennoren.apollo.modules.common;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final TitleBarActivity activity;
    VideoCompletionListener(TitleBarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.onVideoCompletionListener != null) {
            activity.onVideoCompletionListener.onCompletion(mp);
        }
    }
}
