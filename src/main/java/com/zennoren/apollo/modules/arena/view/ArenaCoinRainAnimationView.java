/*
 * Animates coins falling from above the view under constant acceleration for five seconds after
 * play(). Each onDraw frame may spawn one coin during the first 3000 ms. It then recomputes every
 * coin's height from its age, removes coins below the bottom edge, draws the rest, and calls
 * invalidate() for the next frame until 5000 ms have passed. Positions depend only on elapsed
 * time, so the frame rate does not change the fall.
 */
package com.zennoren.apollo.modules.arena.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zennoren.apollo.R;

import java.util.ArrayList;

public class ArenaCoinRainAnimationView extends View {
    /**
     * Coins start 200 px above the view's top edge.
     */
    private final int INITIAL_Y = -200;
    private final float MAX_SCALE = 1.2f;
    private final float MIN_SCALE = 0.8f;
    /**
     * Acceleration in pixels per second squared: 980 × 4 = 3920.
     */
    private final float GRAVITY = 980f*4f;
    /**
     * Minimum milliseconds between spawns; over the 3000 ms window no more than 51 coins are
     * created per run.
     */
    private int CREATE_COIN_DURATION = 60;// 创建点之间的间隔
    private final int totalCreateCoinDuration = 3000;// 一共花多长时间创建
    private final int totalAnimationDuration = 5000;// 一共花多长时间动画
    private long animationStartTime = 0;// 动画开始的时间
    Paint paint = new Paint();
    private int width = -1;// 视图的宽度
    private int height = -1;// 视图的高度

    public enum COIN_TYPE {
        TYPE_ONE,
        TYPE_TWO,
    }

    private Bitmap coinBitmapStyleOne;
    private Bitmap coinBitmapStyleTwo;
    /**
     * 点粒子的定义
     */
    public class CoinParticle {
        // 看到的
        public float posOffsetX;// 坐标
        public float posOffsetY;// 坐标

        // 动画
        public float velocityY;

        public long createTime;

        public float scale;

        public COIN_TYPE coinType;
    }

    // 成员变量
    private long lastCreateCoinTime = 0;
    private boolean isAnimating = false;
    private ArrayList<CoinParticle> coins = new ArrayList<CoinParticle>();

    public ArenaCoinRainAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coinBitmapStyleOne = ((BitmapDrawable)getResources().getDrawable(R.drawable.arena_animation_coin_1)).getBitmap();
        coinBitmapStyleTwo = ((BitmapDrawable)getResources().getDrawable(R.drawable.arena_animation_coin_2)).getBitmap();

        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void play() {
        if (!isAnimating) {
            isAnimating = true;
            animationStartTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** get current time **/
        long curTime = System.currentTimeMillis();

         // A zero start time means play() was never called; after 5000 ms invalidate() is skipped,
         // which ends the frame loop and lets play() start a new run.
         if (animationStartTime == 0 || (curTime - animationStartTime > totalAnimationDuration)) {
             isAnimating = false;
         } else {
             /** prepare to create particle **/
             if (curTime - lastCreateCoinTime >= CREATE_COIN_DURATION && (curTime - animationStartTime) <= totalCreateCoinDuration) {
                 // 创建粒子
                 lastCreateCoinTime = curTime;
                 CoinParticle coinParticle = new CoinParticle();
                 coinParticle.createTime = curTime;
                 // Each coin picks one of the two bitmaps with roughly equal chance.
                 coinParticle.coinType = Math.random() <= 0.5 ? COIN_TYPE.TYPE_ONE : COIN_TYPE.TYPE_TWO;
                 coinParticle.velocityY = 0;
                 coinParticle.posOffsetY = INITIAL_Y;
                 // The horizontal position is fixed for the coin's whole life; only Y changes.
                 coinParticle.posOffsetX = (float)(Math.random() * width);
                 coinParticle.scale = (float)(Math.random() * (MAX_SCALE - MIN_SCALE) + MIN_SCALE);
                 coins.add(coinParticle);
             }


             /** calculate the coin new position **/
             for (int i = coins.size() - 1; i >= 0; i--) {
                 // Iterates backwards so that removing index i leaves the indices still to be
                 // visited unchanged.
                 CoinParticle coinParticle = coins.get(i);

                 // Age is converted to seconds to match GRAVITY; at 0.5 s the drop is 0.25 × 3920
                 // / 2 = 490 px, which puts the coin at y = 290.
                 coinParticle.posOffsetY = INITIAL_Y + getOffsetY((float)(curTime - coinParticle.createTime) / 1000);
                 coinParticle.velocityY = GRAVITY * (curTime - coinParticle.createTime);

                 // Only the bottom edge is checked, since coins never move sideways; in a 1000 px
                 // tall view a coin passes y = 1000 after about 0.78 s, so even the last coins
                 // spawned leave well before 5000 ms.
                 if (coinParticle.posOffsetY > height) {
                     coins.remove(i);
                 }
             }

             /** show coins **/
             render(canvas);
             // 进行invalidate，开始下一帧的绘制
             invalidate();
         }
    }

    private void render(Canvas canvas) {
        for (int i = coins.size() -1 ; i >= 0; i--) {
            CoinParticle coinParticle = coins.get(i);
            Bitmap bitmap = coinParticle.coinType == COIN_TYPE.TYPE_ONE
                    ? coinBitmapStyleOne
                    : coinBitmapStyleTwo;
            Rect src = new Rect(0,0,bitmap.getWidth(), bitmap.getHeight());
            // The destination rectangle is anchored at the coin's top-left corner and scaled by
            // 0.8 to 1.2.
            Rect dest = new Rect((int)coinParticle.posOffsetX, (int)coinParticle.posOffsetY, (int)(coinParticle.posOffsetX + bitmap.getWidth() * coinParticle.scale),
                    (int)(coinParticle.posOffsetY + bitmap.getHeight() * coinParticle.scale));

            canvas.drawBitmap(bitmap, src, dest, paint);
        }
    }

    /**
     * Distance fallen from rest, g·t²/2, with t in seconds.
     */
    private float getOffsetY(float timeDuration) {
        return timeDuration*timeDuration*GRAVITY / 2;
    }
}
