/*
 * Plays a guide video full-screen with the title bar hidden and no enter or exit animation, then
 * closes itself after playback ends. The completion callback posts to the "thread_ui" handler with
 * a 200 ms delay. That runnable posts again through the video view with a further 1000 ms delay,
 * so the activity finishes about 1.2 seconds after the video completes.
 */
package com.zennoren.apollo.modules.guide;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;

public class GuidePageActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_aboutself);
        initData();
    }

    @Override
    protected void overrideAnimate() {
        overridePendingTransition(R.anim.empty, R.anim.empty);
    }

    private void initData() {
        getRootView().setBackgroundColor(0xffffff);
        // The video view is raised above the root's other children only when the base activity has
        // created one.
        if (mVideoView != null) {
            getRootView().bringChildToFront(mVideoView);
        }
        showVideoBackground("tutorial2", false, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // If the video view is gone by the time this runs, nothing finishes the
                        // activity from this callback.
                        if (mVideoView != null) {
                            mVideoView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    GuidePageActivity.this.finish();
                                }
                            }, 1000);
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        titleBarContainer.setVisibility(View.GONE);
    }

}
