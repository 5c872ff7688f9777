/*
 * Animates light dots that rise from the bottom edge and drift sideways for eight seconds after
 * play(). Each onDraw frame may spawn one particle. render then places every live particle, drops
 * those that have left the view and draws the rest, and a trailing invalidate() asks for the next
 * frame until the time limit ends the loop. A particle's position is computed from its creation
 * time and fixed velocity rather than added up frame by frame, so uneven frame gaps do not change
 * its path. Spawning reads width and height, which onMeasure sets.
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

public class ArenaBubbleAnimationView extends View {
    private final float MIN_VELOCITY_X = -0.08f;// 向左
    private final float MAX_VELOCITY_X = 0.08f;// 向右
    private final float MIN_VELOCITY_Y = 0.12f;
    private final float MAX_VELOCITY_Y = 0.24f;
    private final int MIN_ALPHA = 64;
    private final int MAX_ALPHA = 255;
    private final float MAX_SCALE = 1.4f;
    private final float MIN_SCALE = 0.6f;
    /**
     * Minimum gap in milliseconds between spawns; since spawns are at least 40 ms apart within a
     * 7000 ms window, no more than 176 particles are created per run.
     */
    private int CREATE_POINT_DURATION = 40;// 创建点之间的间隔
    private final int totalCreatePointDuration = 7000;// 一共花多长时间创建
    private final int totalAnimationDuration = 8000;// 一共花多长时间动画
    private long animationStartTime = 0;// 动画开始的时间
    Paint paint = new Paint();
    private int width = -1;// 视图的宽度
    private int height = -1;// 视图的高度

    private Bitmap dotLight;
    private int dotLightWidth;
    private int dotLightHeight;

    // 成员变量
    private long lastCreatePointTime = 0;
    /**
     * Set by play() and cleared once onDraw sees the run has ended, so calls to play() during a
     * run are ignored.
     */
    private boolean isAnimating = false;
    private ArrayList<PointParticle> points = new ArrayList<PointParticle>();

    public ArenaBubbleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotLight = ((BitmapDrawable)getResources().getDrawable(R.drawable.light_dot)).getBitmap();
        dotLightWidth = dotLight.getWidth();
        dotLightHeight = dotLight.getHeight();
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

        // A zero start time means play() has not been called; past 8000 ms no invalidate() is
        // issued, which ends the frame loop.
        if (animationStartTime == 0 || (curTime - animationStartTime > totalAnimationDuration)) {
            isAnimating = false;
        } else {

            /** prepare to create particle **/
            if (curTime - lastCreatePointTime >= CREATE_POINT_DURATION && (curTime - animationStartTime) <= totalCreatePointDuration) {
                // 创建粒子
                lastCreatePointTime = curTime;
                PointParticle pointParticle = new PointParticle();
                pointParticle.createTime = curTime;
                // Velocities are in pixels per millisecond: upward speed is 0.12 to 0.24, and
                // sideways drift is between -0.08 (left) and 0.08 (right).
                pointParticle.velocityY = (float) (Math.random() * (MAX_VELOCITY_Y - MIN_VELOCITY_Y) + MIN_VELOCITY_Y);
                pointParticle.velocityX = (float) (Math.random() * (MAX_VELOCITY_X - MIN_VELOCITY_X) + MIN_VELOCITY_X);
                pointParticle.initialOffsetX = (float) (Math.random() * width);
                // Starts on the bottom edge; for example, at 0.2 px/ms a dot crosses a 600 px tall
                // view in 3000 ms.
                pointParticle.initialOffsetY = height;
                pointParticle.scale = (float) (Math.random() * (MAX_SCALE - MIN_SCALE) + MIN_SCALE);
                points.add(pointParticle);
            }

            /** show bubbles **/
            render(canvas);
            // 进行invalidate，开始下一帧的绘制
            invalidate();
        }
    }

    private void render(Canvas canvas) {
        long curTime = System.currentTimeMillis();
        // Walks backwards so that remove(i) does not shift an element that is still to be visited.
        for (int i = points.size() - 1; i >= 0; i--) {
            PointParticle pointParticle = points.get(i);
            // 计算当前位置
            float currentX = pointParticle.initialOffsetX + (curTime - pointParticle.createTime) * pointParticle.velocityX;
            float currentY = pointParticle.initialOffsetY - (curTime - pointParticle.createTime) * pointParticle.velocityY;

            // 如果超出边界，进行删除操作
            if (currentX < -dotLight.getWidth() || currentX > width || currentY > height || currentY < -dotLightHeight) {
                // Removed once fully past the left or top edge, or once its top-left corner is
                // past the right or bottom edge.
                points.remove(i);
            } else {
                // 没有超出边界，显示这个点
                // TODO: 考量alpha

                Rect src = new Rect(0,0,dotLightWidth,dotLightHeight);
                // Scales the bitmap from its top-left corner; a 20 px dot with scale 1.4 is drawn
                // 28 px wide.
                Rect dest = new Rect((int)currentX, (int)currentY, (int)(currentX + dotLightWidth * pointParticle.scale),(int)(currentY + dotLightHeight * pointParticle.scale));
                canvas.drawBitmap(dotLight, src, dest,paint);
            }
        }
    }

    /**
     * 点粒子的定义
     */
    public class PointParticle {
        // 看到的
        public float initialOffsetX;// 坐标
        public float initialOffsetY;// 坐标

        // 动画
        public float velocityX;// 像素/毫秒
        public float velocityY;// 像素/毫秒

        public long createTime;

        public float scale;
        public int alpha;

    }
}
