/*
 * When the player is prepared, applies the loop flag given at construction, turns off keeping the
 * screen on during playback, and starts playback.
 */
package com.zennoren.apollo.modules.common;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final TitleBarActivity activity;
    final boolean loop;
    VideoPreparedListener(TitleBarActivity activity, boolean loop){
        this.activity = activity;
        this.loop = loop;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(loop);
        mp.setScreenOnWhilePlaying(false);
        mp.start();
    }
}
