/*
 * Draws an animated halo around an avatar whose position and size the host supplies, and redraws
 * itself on every frame. For the user's own entry it scales a glow bitmap in a one-second pulse,
 * gold at rank 1 and blue otherwise. At rank 1 it also runs a fixed pool of drifting, shrinking,
 * fading dot particles. For any other entry it draws a faint ring instead. setAvatarImagePosition
 * and setRank write the shared AvatarImageInfo and rank that onDraw reads; resetParticle seeds a
 * particle and renderParticle advances and draws it once per frame.
 */
package com.syrenor.common.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.zennoren.apollolib.R;

import java.util.Random;

public class RankingEffect extends View {

    /**
     * Per-frame physics constants. GRAVITY is zero, so particles get no vertical pull. FRICTION
     * removes 2% of each velocity per frame, so a speed of 3 px falls to about 2.94 px.
     */
    private class Environment {
        public static final float GRAVITY = 0.0f;
        public static final float FRICTION = 0.98f;
    }

    /**
     * Avatar geometry in view pixels, plus whether this entry is the user's own. It holds zeros
     * until setAvatarImagePosition is called, so the glow and particles are drawn at zero size
     * until then.
     */
    private class AvatarImageInfo {
        public int center;
        public int radius;
        public boolean isSelf;
        public int top;
    }

    /**
     * Mutable state for one dot. Offsets are measured from the avatar centre, and life counts
     * frames down from 100.
     */
    private class LightParticle {
        /** 光点位置 */
        public float posOffsetX;
        public float posOffsetY;
        public float alpha;
        public float scale;
        public float life;

        /** 光点速度 */
        public float velocityX;
        public float velocityY;
        public float velocityAlpha;
        public float velocityScale;
    }

    // 蓝色特效图片
    private Bitmap blueLight;
    // 金色特效图片
    private Bitmap yellowLight;
    // 当前使用特效
    private Bitmap currentLight;

    // 点光效（粒子）
    private Bitmap dotLight;
    // 点光效粒子数量
    private final int PARTICLE_NUM = 30;

    /**
     * Time origin for the glow pulse. Only the remainder modulo one second is used, so the pulse
     * repeats every second.
     */
    private long mStartTime;
    private Matrix mMatrix;
    private Paint paint;
    /**
     * A half cycle maps input 0..1 to sin(pi * x), which rises from 0 to 1 and back, giving one
     * smooth swell per second.
     */
    private CycleInterpolator interpolator;
    private AvatarImageInfo avatarImageInfo;

    private int currentRank;
    private LightParticle[] particles;


    public RankingEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        blueLight = ((BitmapDrawable) getResources().getDrawable(R.drawable.light_blue))
                .getBitmap();
        currentLight = blueLight;
        yellowLight = ((BitmapDrawable) getResources().getDrawable(R.drawable.light_yellow))
                .getBitmap();
        dotLight = ((BitmapDrawable) getResources().getDrawable(R.drawable.light_dot))
                .getBitmap();

        mStartTime = System.currentTimeMillis();
        mMatrix = new Matrix();
        paint = new Paint();
        interpolator = new CycleInterpolator(0.5f);

        // The pool is allocated once and reused. Dead particles are reseeded in place instead of
        // being replaced.
        particles = new LightParticle[PARTICLE_NUM];
        for (int i = 0; i < PARTICLE_NUM; i++) {
            particles[i] = new LightParticle();
        }
        
        avatarImageInfo = new AvatarImageInfo();
    }
    

    /**
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setAvatarImagePosition(int center, int top, int radius) {
        avatarImageInfo.center = center;
        avatarImageInfo.top = top;
        avatarImageInfo.radius = radius;
        postInvalidate();
    }
    
    /**
     * Particles are reseeded only on the change into rank 1, so repeated setRank(1) calls do not
     * restart the burst. Velocities scale with the current radius, so calling this before
     * setAvatarImagePosition seeds the first batch with zero speed. That batch then sits still
     * until its 100 frames run out.
     */
    public void setRank(int rank, boolean isSelf) {
        avatarImageInfo.isSelf = isSelf;
        
        int oldRank = currentRank;
        currentRank = rank;
        
        // 打开粒子效果
        if (oldRank != 1 && currentRank == 1) {
            for (int i = 0; i < particles.length; i++) {
                resetParticle(particles[i], avatarImageInfo.radius);
            }
        }
        
        // 更换特效图片
        currentLight = currentRank == 1 ? yellowLight : blueLight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (avatarImageInfo != null) {
            final int left = avatarImageInfo.center - avatarImageInfo.radius;
            final int top = avatarImageInfo.top;
            final int avatarCenterX = avatarImageInfo.center;
            final int avatarCenterY = avatarImageInfo.top + avatarImageInfo.radius;
            
            mMatrix.reset();
            paint.reset();
            paint.setAntiAlias(true);
            
            if (avatarImageInfo.isSelf) {
                // Elapsed milliseconds modulo 1000 give a phase from 0 to 1. For example, 250 ms
                // gives 0.25, which the interpolator turns into sin(pi/4), about 0.71.
                float percent = ((System.currentTimeMillis() - mStartTime) % 1000L) / 1000f;
                percent = interpolator.getInterpolation(percent);
                float scale;
                // The glow spans 1.75 to 2.0 times the avatar diameter. With radius 50, a 200 px
                // bitmap and an interpolated value of 0, the scale is 100/200 * 1.75 = 0.875.
                scale = avatarImageInfo.radius * 2f / currentLight.getWidth() //
                        * (1.5f + (1f + percent) / 2f * (0.5f));
                mMatrix.postScale(scale, scale);
                // Translation comes after scaling, so subtracting half the scaled bitmap size
                // centres the glow on the avatar centre.
                mMatrix.postTranslate(avatarCenterX - currentLight.getWidth() / 2 * scale, avatarCenterY
                        - currentLight.getHeight() / 2 * scale);
                canvas.drawBitmap(currentLight, mMatrix, paint);
                
                if (currentRank == 1) {
                    // 渲染星星
                    for (int i = 0; i < particles.length; i++) {
                        LightParticle particle = particles[i];
                        // A particle that died in the previous frame (life exactly 0) is reseeded
                        // here and drawn again in the same pass.
                        if (particle.life == 0) {
                            resetParticle(particle, avatarImageInfo.radius);
                        }
                        if (particle.life > 0) {
                            renderParticle(particle, canvas, paint, mMatrix, avatarImageInfo.radius);
                        }
                    }
                }
            } else {
                // Alpha 0x55 is about one third opacity. The ring extends 2 dp beyond the avatar
                // edge.
                paint.setColor(0x55FFFFFF);
                canvas.drawCircle(avatarCenterX, avatarCenterY, avatarImageInfo.radius
                        + 2 * getResources().getDisplayMetrics().density, paint);
            }
        }
        // Invalidating from inside onDraw schedules the next frame, which keeps the pulse and
        // particles moving for as long as the view is attached.
        invalidate();
    }

    /**
     * Works on the shared mMatrix and paint, which onDraw resets before each use.
     */
    private void renderParticle(LightParticle particle, Canvas canvas, Paint paint, //
            Matrix matrix, int radius) {
        mMatrix.reset();
        paint.reset();
        
        final int avatarCenterX = avatarImageInfo.center;
        final int avatarCenterY = avatarImageInfo.top + avatarImageInfo.radius;

        // 渲染
        particle.posOffsetX += particle.velocityX;
        // State advances before drawing, so a fresh particle is first drawn one step away from the
        // centre.
        particle.posOffsetY += particle.velocityY + Environment.GRAVITY;
        particle.alpha -= particle.velocityAlpha;
        particle.scale *= particle.velocityScale;
        particle.velocityX *= Environment.FRICTION;
        particle.velocityY *= Environment.FRICTION;

        // The dot is sized from the avatar diameter over the current glow bitmap's width, times
        // the particle's own scale. That scale shrinks by velocityScale every frame.
        float scale = avatarImageInfo.radius * 2f / currentLight.getWidth() * 2f * particle.scale;
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(avatarCenterX - dotLight.getWidth() / 2 * scale + particle.posOffsetX, //
                avatarCenterY - dotLight.getHeight() / 2 * scale + particle.posOffsetY);
        // Alpha falls by velocityAlpha per frame from 1, so the dot fades as it travels.
        paint.setAlpha((int) (particle.alpha * 255));
        canvas.drawBitmap(dotLight, mMatrix, paint);

        // 更新life
        float halfWidth = radius * 1.4f;
        // The escape box is 1.4 radii on each side, for example 70 px at radius 50. Leaving it
        // ends the particle at once. Otherwise life drops by one per frame and reaches exactly 0
        // after 100 frames, because whole-number float subtraction is exact.
        if (Math.abs(particle.posOffsetX) > halfWidth || Math.abs(particle.posOffsetY) > halfWidth) {
            particle.life = 0;
        } else {
            particle.life -= 1f;
        }
    }

    private void resetParticle(LightParticle particle, int radius) {
        Random random = new Random();
        // Each axis speed is uniform in [-0.06r, 0.06r) px per frame, for example up to 3 px at
        // radius 50, so dots spray in all directions.
        float speedX = (random.nextFloat() - 0.5f) * 2 * (radius * 0.06f);
        float speedY = (random.nextFloat() - 0.5f) * 2 * (radius * 0.06f);
        particle.velocityX = speedX;
        particle.velocityY = speedY;
        particle.velocityAlpha = random.nextFloat() * 0.05f;
        // A per-frame shrink factor of 0.90 to 0.98 makes the dot smaller on every frame.
        particle.velocityScale = 0.9f + random.nextFloat() * 0.08f;
        particle.posOffsetX = 0;
        particle.posOffsetY = 0;
        particle.alpha = 1;
        // The starting size is 1 to 3.5 times the base dot size.
        particle.scale = 1.0f + 2.5f * random.nextFloat();
        particle.life = 100f;
    }

}
