/*
 * Animates the player's rank change after a match with a rank badge, a row of stars for the
 * current score band, and a label for up or down. setData shows the old rank, starts the animation
 * chosen from the old and new rank and score, and plays a level-up or level-down sound. animation
 * strings its steps together through AnimationCallback. bgZoom fades and shrinks the badge,
 * renderStarsByScore rebuilds the star row and returns the one star to animate, and starUpgrade or
 * starDegrade lights or dims that star. isAnimating blocks new data while a chain runs and is
 * cleared in that chain's last callback.
 */
package com.zennoren.apollo.modules.pk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.utils.SoundPoolUtils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

public class PKResultSelfRankUpView extends RelativeLayout{
    @Bind(R.id.star_container)
    LinearLayout starContainer;
    @Bind(R.id.level_image)
    HonorRankViewImpl levelImageView;
    @Bind(R.id.level_change_image)
    ImageView levelChangeImg;
    @Bind(R.id.back_btn)
    Button backButton;

    /**
     * Ascending score thresholds that split scores into bands; a band runs from one node to the
     * next and gets one star per point in that span, so nodes 5 and 9 give four stars.
     */
    private int [] scoreNodes = {1,5,9,13,18,23,28,33,38,43,49,55,61,67,73,79,85,91};
    /**
     * Set before an animation chain starts and cleared in the chain's final callback; setData
     * ignores calls while it is true.
     */
    private boolean isAnimating = false;

    public PKResultSelfRankUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pk_result_self_rank_layout,null);
        // Binding has to follow addView because ButterKnife searches this view's children for the
        // ids.
        addView(rootView);
        ButterKnife.bind(this);
    }

    public void setData(final PlayerRank rankData,OnClickListener backListener) {
        if(rankData == null || isAnimating){
            return;
        }
        // The old rank is shown first, and each branch in animation switches to the new rank at
        // its own point in the sequence.
        levelImageView.setLevel(rankData.old_rank);
        backButton.setOnClickListener(backListener);

        // The badge starts fully transparent; bgZoom raises its alpha as it runs, and the
        // no-change branch sets alpha to 1 directly.
        levelImageView.setAlpha(0f);
        // Raised before animation runs, so a second setData during the chain is dropped.
        isAnimating = true;
        animation(rankData);

        // The sound depends only on the score change: a higher score plays the level-up sound, a
        // lower one the level-down sound, and an equal one plays nothing.
        if(rankData.new_score > rankData.old_score) {
            SoundPoolUtils.play(BaseApp.getContext(), R.raw.levelup_11);
        } else if(rankData.new_score < rankData.old_score) {
            SoundPoolUtils.play(BaseApp.getContext(), R.raw.leveldown_12);
        }
    }

    private void animation(final PlayerRank rankData) {
        // This test comes first, so an old score of 0 with any gain takes this path even when the
        // rank also rose. The new stars and new rank appear at once, and only the badge zoom
        // plays.
        if(rankData.old_score == 0 && rankData.new_score > rankData.old_score){
            //获得高级别段位
            renderStarsByScore(rankData, rankData.new_score, false);
            levelImageView.setLevel(rankData.new_rank);
            levelChangeImg.setImageResource(R.drawable.honor_level_up);
            bgZoomWhenUpgrade(new AnimationCallback() {
                @Override
                public void onComplete() {
                    levelImageView.playShimmer();
                    isAnimating = false;
                }
            });
        } else if(rankData.new_rank > rankData.old_rank) {
            //升级
            final ImageView star = renderStarsByScore( rankData, rankData.old_score, false);
            // On a rank up the badge zooms in and the next star of the old score lights. A second
            // zoom starts under the new rank, then the stars are redrawn for the new score and the
            // badge shimmers.
            levelChangeImg.setImageResource(R.drawable.honor_level_up);
            bgZoomWhenUpgrade(new AnimationCallback() {
                @Override
                public void onComplete() {
                    starUpgrade(star, new AnimationCallback() {
                        @Override
                        public void onComplete() {
                            bgZoomWhenUpgrade(new AnimationCallback() {
                                @Override
                                public void onComplete() {
                                    renderStarsByScore(rankData, rankData.new_score, false);
                                    levelImageView.playShimmer();
                                    isAnimating = false;
                                }
                            });
                            // setLevel is called once the second zoom has been started, not in
                            // that zoom's completion callback.
                            levelImageView.setLevel(rankData.new_rank);
                        }
                    });
                }
            });
        } else if(rankData.new_rank < rankData.old_rank) {
            //降级
            renderStarsByScore( rankData, rankData.old_score, false);
            // On a rank down the badge zooms from 2x over the old stars. The stars are then
            // redrawn for the new score, all lit, and the last one is dimmed. A second zoom runs
            // under the new rank before isAnimating is cleared, and no shimmer plays on this path.
            levelChangeImg.setImageResource(R.drawable.honor_level_down);
            bgZoomWhenDegrade(new AnimationCallback() {
                @Override
                public void onComplete() {
                    // With isRankDegrade true every star is lit and the returned star is the last
                    // one; a new score of 6 draws stars for 5 to 8 and dims the fourth.
                    final ImageView star = renderStarsByScore( rankData, rankData.new_score, true);
                    starDegrade(star, new AnimationCallback() {
                        @Override
                        public void onComplete() {
                            bgZoomWhenDegrade(new AnimationCallback() {
                                @Override
                                public void onComplete() {
                                    isAnimating = false;
                                }
                            });
                            levelImageView.setLevel(rankData.new_rank);
                        }
                    });
                }
            });
        } else if(rankData.new_score > rankData.old_score) {
            //小段位升级
            final ImageView star = renderStarsByScore(rankData, rankData.old_score, false);
            // Same rank with a higher score: the returned star is the first unlit one for the old
            // score, and it is the only star animated. For example, old score 7 in the 5 to 9 band
            // lights the third star.
            levelChangeImg.setImageResource(R.drawable.honor_small_level_up);
            bgZoomWhenUpgrade(new AnimationCallback() {
                @Override
                public void onComplete() {
                    starUpgrade(star, new AnimationCallback() {
                        @Override
                        public void onComplete() {
                            levelImageView.playShimmer();
                            isAnimating = false;
                        }
                    });
                }
            });
        } else if(rankData.new_score < rankData.old_score){
            //小段位降级
            final ImageView star = renderStarsByScore(rankData, rankData.old_score, false);
            // Same rank with a lower score: the target is the last lit star for the old score, so
            // old score 7 selects the star for 6, and starDegrade turns it off.
            levelChangeImg.setImageResource(R.drawable.honor_small_level_down);
            bgZoomWhenDegrade(new AnimationCallback() {
                @Override
                public void onComplete() {
                    starDegrade(star, new AnimationCallback() {
                        @Override
                        public void onComplete() {
                            isAnimating = false;
                        }
                    });
                }
            });
        } else {
            //没有变化
            levelImageView.setAlpha(1f);
            // With no change, the stars are drawn for the score with no animation and no callback.
            renderStarsByScore(rankData, rankData.new_score, false);
        }

    }

    private void starUpgrade(final ImageView star, final AnimationCallback callback) {
        // renderStarsByScore returns a null star when none matches; in that case the step
        // completes at once so the chain still reaches its end.
        if(star == null) {
            callback.onComplete();
        } else {
            star.setImageResource(R.drawable.lv_star_on);
            // First stage: the lit star shrinks from 5x to normal size over a duration of 120
            // while its alpha is 0.1 + 0.9 × percent, for example 0.55 at percent 0.5.
            AnimationUtils.zoom(star, 5f, 1f, 120, new AnimationUtils.AnimationCallback() {
                @Override
                public void onAnimationStart(View anim) {
                }

                @Override
                public void onAnimationUpdate(View anim, float percent) {
                    star.setAlpha(0.1f + 0.9f * percent);
                }

                @Override
                public void onAnimationFinish(View anim) {
                    // Second stage: the shine image is shown at half alpha and grows to 1.2x over
                    // 200, with alpha 0.5 + 0.5 × percent.
                    star.setImageResource(R.drawable.shine_star);
                    star.setAlpha(0.5f);
                    AnimationUtils.zoom(star, 1.0f, 1.2f, 200, new AnimationUtils.AnimationCallback() {
                        @Override
                        public void onAnimationStart(View anim) {
                        }

                        @Override
                        public void onAnimationUpdate(View anim, float percent) {
                            star.setAlpha(0.5f + 0.5f * percent);
                        }

                        @Override
                        public void onAnimationFinish(View anim) {
                            // Scale is reset because the second zoom ends at 1.2x, and the
                            // callback fires only after the lit image is back.
                            star.setImageResource(R.drawable.lv_star_on);
                            star.setScaleX(1.0f);
                            star.setScaleY(1.0f);
                            callback.onComplete();
                        }
                    }, false);
                }
            }, false);
        }
    }

    private void starDegrade(final ImageView star, final AnimationCallback callback) {
        if(star == null) {
            callback.onComplete();
        } else {
            // The shine image grows from 1.0x to 1.2x over 300 while alpha rises as 0.3 + 0.7 ×
            // percent; the star then becomes the unlit image at normal scale.
            star.setImageResource(R.drawable.shine_star);
            star.setAlpha(0.3f);
            AnimationUtils.zoom(star, 1.0f, 1.2f, 300, new AnimationUtils.AnimationCallback() {
                @Override
                public void onAnimationStart(View anim) {
                }

                @Override
                public void onAnimationUpdate(View anim, float percent) {
                    star.setAlpha(0.3f + 0.7f * percent);
                }

                @Override
                public void onAnimationFinish(View anim) {
                    star.setImageResource(R.drawable.lv_star_off);
                    star.setScaleX(1.0f);
                    star.setScaleY(1.0f);
                    callback.onComplete();
                }
            }, false);
        }
    }

    /**
     * An upgrade starts the badge at 4x and a degrade at 2x, and bgZoom shrinks both to 1x.
     */
    private void bgZoomWhenUpgrade(AnimationCallback callback) {
        bgZoom(4.0f, callback);
    }

    private void bgZoomWhenDegrade(AnimationCallback callback) {
        bgZoom(2.0f, callback);
    }

    private void bgZoom(float origin, final AnimationCallback callback) {
        AnimationUtils.zoom(levelImageView, origin, 1.0f, 400, new AnimationUtils.AnimationCallback() {
            @Override
            public void onAnimationStart(View anim) {
            }

            @Override
            public void onAnimationUpdate(View anim, float percent) {
                // Alpha follows progress, so the badge fades in from the 0 set in setData while it
                // shrinks.
                levelImageView.setAlpha(percent);
            }

            @Override
            public void onAnimationFinish(View anim) {
                // A null callback is allowed here and is simply skipped.
                if(callback != null) {
                    callback.onComplete();
                }
            }
        }, false);
    }

    /**
     * Rebuilds the star row for the band that contains score and returns the star an animation
     * should act on, or null if none matches.
     */
    private ImageView renderStarsByScore(PlayerRank rankData,int score,boolean isRankDegrade) {
        ImageView animationStart = null;
        // The old stars are removed so each call draws the band from scratch, and one LayoutParams
        // object is shared by all the new stars.
        starContainer.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        RankInfo rankInfo = getBeginAndEndScore(score);

        // The star count is endScore − beginScore. Score 7 gives 9 − 5 = 4 stars and score 0 gives
        // 1 − (−1) = 2. A score of 91 or more has endScore −1, so no stars are drawn.
        for(int i = 0; i < rankInfo.endScore - rankInfo.beginScore; ++i) {
            ImageView imageView = new ImageView(this.getContext());
            imageView.setLayoutParams(layoutParams);
            // Outside a degrade, star i is lit when score > beginScore + i, so score 7 lights the
            // stars for 5 and 6 and leaves 7 and 8 unlit.
            imageView.setImageResource(isRankDegrade?R.drawable.lv_star_on:(score > rankInfo.beginScore + i ? R.drawable.lv_star_on : R.drawable.lv_star_off));
            if(isRankDegrade && i == rankInfo.endScore - rankInfo.beginScore - 1){
                animationStart = imageView;
            } else if(rankInfo.beginScore + i == (rankData.new_score > rankData.old_score ? score :  score - 1)) {
                animationStart = imageView;
            }
            starContainer.addView(imageView);
        }

        return animationStart;
    }

    /**
     * Finds the first node greater than score. rank is that node's index, endScore is the node,
     * and beginScore is the previous node, or −1 for the first band; score 13 gives rank 4 with 13
     * to 18. At or above the last node, 91, rank is 18, beginScore is 91 and endScore is −1.
     */
    private RankInfo getBeginAndEndScore (int score) {
        RankInfo result = new RankInfo();
        for(int i = 0; i < scoreNodes.length; ++i) {
            if(score <= scoreNodes[i] - 1) {
                result.rank = i;
                result.endScore = scoreNodes[i];

                if(i == 0) {
                    result.beginScore = -1;
                } else {
                    result.beginScore = scoreNodes[i - 1];
                }
                break;
            } else {
                if(i == scoreNodes.length - 1) {
                    result.beginScore = scoreNodes[i];
                    result.endScore = -1;
                    result.rank = i + 1;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Band bounds for one score; an endScore of −1 marks the open band above the last node.
     */
    private class RankInfo
    {
        public int beginScore;
        public int endScore;
        public int rank;
    }

    /**
     * A one-shot completion hook that lets each animation step start the next one.
     */
    public interface AnimationCallback {
        void onComplete();
    }
}
