/*
 * Plain data holder pairing a string key with a jumpLock flag and a mask touch listener; the
 * one-argument constructor leaves the flag false and the listener null.
 */
package com.zennoren.apollo.modules.tutorial.step;

import android.view.View;

public class Step {
    public String key;
    public boolean jumpLock = false;
    public View.OnTouchListener onMaskTouchListener;

    public Step(String key) {
        this.key = key;
    }

    public Step(String key, boolean jumpLock, View.OnTouchListener onMaskTouchListener) {
        this.key = key;
        this.jumpLock = jumpLock;
        this.onMaskTouchListener = onMaskTouchListener;
    }
}
