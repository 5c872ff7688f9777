/*
 * Shows a full-screen dialog that pages through a game's guide images, one per tap. onCreate binds
 * the views and springs the content in; when that animation ends it asks TutorialPlayer for a step
 * that masks the start button. It then builds the guide URL list from the GameInfo and renders the
 * first image. Taps on the image or container fade to the next image and close the dialog after
 * the last one, while the button closes it at once. dismiss fades the content out before the real
 * dismissal.
 */
package com.zennoren.apollo.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.view.FullScreenDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.constant.GameInfoConstant;
import com.zennoren.apollo.modules.common.AnimationListenerIml;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;

public class GameTutorialDialog extends FullScreenDialog implements View.OnClickListener {
    private static final String TAG = "GameTutorialDialog";

    @Bind(R.id.dialog_content_view) ViewGroup contentView;
    @Bind(R.id.tutorial_content) ImageView tutorialContent;
    @Bind(R.id.tutorial_button) Button tutorialButton;

    private GameInfo mGameInfo;
    private ArrayList<String> guideUrls;
    /**
     * Index into guideUrls of the image shown; onClick advances it and render reads it.
     */
    private int currentIndex = 0;
    private Context mContext;

    public GameTutorialDialog(Context context, GameInfo gameInfo) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
        mGameInfo = gameInfo;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_tutorial);
        ButterKnife.bind(this);
        AnimationUtils.springDialog(contentView, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TutorialPlayer.trigger("\u6e38\u620f\u8be6\u60c5\u9875\u663e\u793a\u6e38\u620f\u8bf4\u660e", new TutorialPlayer.ITutorialCallback() {

                    @Override
                    public void doTutorial(Step step) {
                        // Runs only if TutorialPlayer invokes this step; it highlights
                        // tutorialButton with a round-button cutout and an arrow drawable at
                        // gravity TOP.
                        Mask mask = Mask.getCurrentMask(mContext, contentView);
                        mask.setClip(tutorialButton, Mask.ShapeType.ROUND_BUTTON, mContext.getResources().getDrawable(
                                R.drawable.tutorial_jiantou), Gravity.TOP, "\u5f00\u59cb\u6e38\u620f");
                    }

                });
            }
        });
        guideUrls = new ArrayList<String>();

        // Builds one URL per guide picture: the prefix-based base URL with the 1-based index and
        // .png appended, so a count of 3 yields base+1.png, base+2.png and base+3.png. A null
        // pic_prefix gives an empty prefix.
        int count = GameInfoConstant.getGuideCount(mGameInfo);
        for (int i = 0; i < count; i++) {
            String prefix;
            if (mGameInfo.pic_prefix != null) {
                prefix = mGameInfo.pic_prefix.utf8();
            } else {
                prefix = "";
            }
            String url = GameURLUtil.convertGameIconWithPrefix(prefix, 7);
            url += i + 1;
            url += ".png";
            guideUrls.add(url);
        }
        tutorialContent.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);
        // The container and the image both advance the guide, so a tap anywhere except the button
        // moves on.
        findViewById(R.id.dialog_content_view).setOnClickListener(this);
        

        render();
    }

    /**
     * Loads the current guide image with transparent drawables for both extra arguments; an
     * out-of-memory error is printed rather than thrown. The button is made visible even when the
     * list is empty.
     */
    private void render() {
        if (currentIndex < guideUrls.size()) {
            try {
                ImageLoadManager.getInstance(getContext()).loadImage(tutorialContent, guideUrls.get(currentIndex),
                        R.drawable.transparent, R.drawable.transparent);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            tutorialContent.requestLayout();
        }
        tutorialButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tutorial_button:
            this.dismiss();
            break;
        case R.id.dialog_content_view:
        case R.id.tutorial_content:
            // Past the last image the dialog closes instead of animating: with 3 URLs, a tap on
            // index 2 makes it 3, which exceeds 2. An empty list closes on the first tap.
            currentIndex++;
            if (currentIndex > guideUrls.size() - 1) {
                dismiss();
                return;
            }
            AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0f);
            outAnim.setDuration(100);
            // The image is swapped only once the 100 ms fade-out ends, and the new image then
            // fades in over 100 ms.
            outAnim.setAnimationListener(new AnimationListenerIml() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    render();
                    AlphaAnimation inAnim = new AlphaAnimation(0f, 1f);
                    inAnim.setDuration(100);
                    tutorialContent.startAnimation(inAnim);
                }
            });
            tutorialContent.startAnimation(outAnim);
            break;
        }

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each dismissal, whether from the button or the last-page tap, plays a 200 ms fade on
     * contentView and calls Dialog.dismiss only when it ends. Calling through
     * GameTutorialDialog.super avoids re-entering this override.
     */
    @Override
    public void dismiss() {
        AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0f);
        outAnim.setDuration(200);
        outAnim.setAnimationListener(new AnimationListenerIml() {
            @Override
            public void onAnimationEnd(Animation animation) {
                GameTutorialDialog.super.dismiss();
            }
        });
        contentView.startAnimation(outAnim);
    }

}
