/*
 * Shows a draggable floating overlay with two buttons that start and stop method tracing through
 * TraceUtils. The constructor inflates the layout, wires the touch and click listeners, and
 * fetches the WindowManager. show() and hide() add or remove the root view by posting runnables to
 * the handler named "thread_ui". The volatile hasAdded flag is read and written only inside those
 * runnables, so the view is never added twice or removed when it is absent. Stopping a trace hands
 * TraceUtils an upload listener that only logs the outcome.
 */
package com.zennoren.apollo.performance;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.LogUploader;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;

public class TraceDialog {
    public static final String TAG = TraceDialog.class.getSimpleName();

    /**
     * Inflated once with a null parent, so it has no layout params until show() passes
     * WindowManager ones; this same instance is the one added and removed.
     */
    private View rootView;

    private WindowManager mWindowManager;
    /**
     * Drag state: the pointer and view positions are captured on ACTION_DOWN, and later moves are
     * applied as offsets from them.
     */
    private boolean isDragging = false;
    private float startDragViewX;
    private float startDragViewY;
    private float startDragPointerX;
    private float startDragPointerY;
    /**
     * Volatile because show() and hide() touch it only inside runnables on the "thread_ui"
     * handler, which may be a different thread from the callers.
     */
    private volatile boolean hasAdded = false;

    private TextView startView;
    private TextView finishView;

    public TraceDialog() {
        rootView = LayoutInflater.from(BaseApp.getGlobalContext()).inflate(R.layout.trace_ui, null);
        initUI();
        bindEvent();
        mWindowManager = (WindowManager) BaseApp.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void initUI() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the pointer position relative to the view and the view's current left
                // and top edges, so each move can be measured from the press point.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isDragging = true;
                    startDragPointerX = event.getX();
                    startDragPointerY = event.getY();
                    startDragViewX = rootView.getLeft();
                    startDragViewY = rootView.getTop();

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isDragging) {
                        // The view moves by the pointer's offset from the press point. For
                        // example, a press at x=10 on a view whose left is 100 and a move to x=25
                        // gives a new left of 115. setLeft and setTop shift the view inside its
                        // window; they do not change the window's layout params.
                        float deltaX = event.getX() - startDragPointerX;
                        rootView.setLeft((int) (startDragViewX + deltaX));

                        float deltaY = event.getY() - startDragPointerY;
                        rootView.setTop((int) (startDragViewY + deltaY));
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP)
                        || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    // Both UP and CANCEL end the drag, so a cancelled gesture cannot leave later
                    // moves dragging the view.
                    isDragging = false;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after this listener.
                return false;
            }
        });
        startView = (TextView) rootView.findViewById(R.id.start_record_btn);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceUtils.startMethodTrace();
            }
        });
        finishView = (TextView) rootView.findViewById(R.id.finish_record_btn);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops tracing and uploads the trace file; the callbacks below only log, and
                // progress updates are ignored.
                TraceUtils.finishMethodTrace(new LogUploader.UploadListener() {
                    @Override
                    public void onZipSuccess(String zipFileName) {
                        Logger.d(TAG, "zip log files success");
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        Logger.d(TAG, "upload tempLogFile success,path is " + url);
                    }

                    @Override
                    public void onFail(int statusCode) {
                        Logger.e(TAG, "upload fail,errorCode is " + statusCode);
                    }
                });
            }
        });
    }

    private void bindEvent() {

    }

    public void show() {
        // The runnable runs later on the handler's thread, so the view is not attached yet when
        // show() returns.
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                if (!hasAdded) {
                    // TYPE_PHONE makes this a system overlay window, and FLAG_NOT_TOUCH_MODAL lets
                    // touches outside the view reach the windows behind it.
                    WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                    mWmParams.format = PixelFormat.TRANSLUCENT;
                    // WRAP_CONTENT sizes the window to the inflated layout; x and y set its
                    // starting offset.
                    mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    mWmParams.x = 3;
                    mWmParams.y = 48;
                    mWindowManager.addView(rootView, mWmParams);
                    // Set only after addView returns, so an exception from addView leaves the flag
                    // false.
                    hasAdded = true;
                }
            }
        });
    }

    public void hide() {
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                // Without this guard, removeView would be called for a view that was never added,
                // for example when hide() runs before any show().
                if (hasAdded) {
                    mWindowManager.removeView(rootView);
                    hasAdded = false;
                }
            }
        });
    }
}
