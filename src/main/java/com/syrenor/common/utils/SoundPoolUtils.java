/*
 * Plays short raw sound resources through one lazily created SoundPool shared by all callers. play
 * builds the pool on first use, cancels any pending release and queues a load, and the sound
 * starts once that load completes. onDestroy schedules the pool's release ten seconds later, and a
 * play within that window cancels the release and keeps the pool. Playback is skipped entirely
 * while sound is disabled.
 */
package com.syrenor.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public class SoundPoolUtils {

    private static SoundPool soundPool;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Checked only when play is called; turning it off does not stop sounds already playing.
     */
    private static boolean isSoundEnable = true;

    public static void setSoundEnable(boolean value) {
        isSoundEnable = value;
    }

    public static void onForeground() {

    }

    public static void onBackground() {

    }

    public static void onDestroy() {
        // Delayed so that a play soon after keeps reusing the pool instead of rebuilding it.
        MAIN_HANDLER.postDelayed(releaseRunnable, 10000);
    }

    private static Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (soundPool != null) {
                soundPool.release();
                // Cleared so the next play creates a fresh pool.
                soundPool = null;
            }
        }
    };

    public static void play(Context context, int rawId) {
        try {
            play(context, rawId, false);
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers never get an exception from playing a
            // sound.
            e.printStackTrace();
        }
    }

    private static void play(final Context context, final int rawId, final boolean loop) {
        if (isSoundEnable) {
            MAIN_HANDLER.removeCallbacks(releaseRunnable);
            if (soundPool == null) {
                // Up to 10 simultaneous streams, played on the music stream.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Loop count -1 repeats forever and 0 plays once; loop is the value from
                        // the call that created the pool, since the listener is attached only
                        // then.
                        soundPool.play(sampleId, 1, 1, 0, (loop) ? -1 : 0, 1);
                    }
                });
            }
            // Each call loads the resource again under a new sample id, and playback waits for the
            // load-complete callback.
            soundPool.load(context, rawId, 1);
        }
    }

}
