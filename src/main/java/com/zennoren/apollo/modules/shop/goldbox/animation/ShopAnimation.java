/*
 * Holds two nested interpolators: one inherits the platform overshoot easing unchanged, and the
 * other maps animation progress onto a zigzag of straight segments whose boundaries sit at fifths
 * of the input range.
 */
package com.zennoren.apollo.modules.shop.goldbox.animation;

import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class ShopAnimation
{

    public static class DrawPrizeCircleInterpolator extends OvershootInterpolator
    {
    }

    /**
     * Rises and falls between 0 and 1 over five equal segments, ending at 1.
     */
    public static class DrawPrizeFinalResultInterpolator implements Interpolator
    {
        private float split1 = 0.2f;
        private float split2 = 0.4f;
        private float split3 = 0.6f;
        private float split4 = 0.8f;
        private float split5 = 1.0f;

        @Override
        public float getInterpolation(float input)
        {
            // Each branch rescales the input within its own segment; for example 0.3 falls in the
            // second segment and gives 1 - (0.3 - 0.2) / 0.2 = 0.5.
            if (input <= split1) {
                return input / split1;
            }
            else if (input <= split2) {
                return (1.0f - (input - split1) / (split2 - split1));
            }
            else if (input <= split3) {
                return (input - split2) / (split3 - split2);
            }
            else if (input <= split4) {
                return (1.0f - (input - split3) / (split4 - split3));
            }
            else {
                // Inputs past 1.0 keep climbing above 1, since this branch has no upper bound.
                return ((input - split4) / (split5 - split4));
            }
        }

    }
}
