/*
 * Opens the app's native share dialog from JS, under the bridge name ShareBridge, either for a URL
 * or for a screenshot of a React view. shareUrl places the given url as the query string of a
 * transit page under FileConfigUtil.CDN_URL. shareScreenshot waits 300 ms, then on the UI thread
 * maps reactTag to a shadow node and uses getChildIndexListFromRootView to get its native index
 * path. It replays that path down from the root view, captures the view found as a bitmap, and
 * shows it in a share dialog whose dismissal finishes the activity.
 */
package com.zennoren.apollo.reactnative.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.ReactShadowNode;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.reactnative.utils.ReactManager;
import com.zennoren.apollo.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReactShareBridge extends ReactContextBaseJavaModule {

    /** 按钮操作类型：OK */
    public static final int ACTION_TYPE_OK = 0;
    /** 按钮操作类型：CANCEL */
    public static final int ACTION_TYPE_CANCEL = 1;
    /** 按钮操作类型：WARNING */
    public static final int ACTION_TYPE_WARNING = 2;

    public ReactShareBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShareBridge";
    }

    @ReactMethod()
    public void shareUrl(int reactTag, final String title, final String content, final String url, Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareDialog sharedDlg = new ShareDialog(ActivityManager.getInstance().currentActivity());
                // The url is appended as-is after "?", so it must already be an encoded query
                // string: "id=5" gives CDN_URL + "/public/share/transit/index.html?id=5".
                sharedDlg.setShareData(title, content, FileConfigUtil.CDN_URL + "/public/share/transit/index.html?" + url, new JSONObject());
                sharedDlg.show();
            }
        });
        // Resolves as soon as the dialog is scheduled, not when sharing finishes.
        promise.resolve("success");
    }

    @ReactMethod()
    public void shareScreenshot(final int reactTag, Promise promise) {
        // 延迟后再截图分享
        HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-posting through UiThreadUtil makes the shadow-node and view lookups run on
                // the UI thread whatever thread backs the "thread_ui" handler.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReactShadowNode shadowNode = ReactManager.getShadowNodeByTag(reactTag);
                        if (shadowNode != null && shadowNode.getRootNode() != null) {
                            ArrayList<Integer> childIndexList = getChildIndexListFromRootView(shadowNode);
                            int rootViewTag = shadowNode.getRootNode().getReactTag();
                            View rootView = ReactManager.getViewByTag(rootViewTag);
                            if (rootView != null) {
                                View shareView = rootView;
                                for (int i = 0; i < childIndexList.size(); i++) {
                                    // Each index is a position among the native children of
                                    // the nearest native ancestor.
                                    shareView = ((ViewGroup) shareView).getChildAt(childIndexList.get(i));
                                }
                                // getChildAt returns null for an out-of-range index, which this
                                // check catches for the last step of the path. When the path is
                                // empty, shareView stays the root view.
                                if (shareView == null) {
                                    Logger.e(getName(), "can't find shareView by childIndex " + reactTag);
                                    return;
                                }
                                Bitmap Bitmap = ImageUtils.getBitmap(shareView, 1f);
                                // The activity is captured now, before the dialog shows, so the
                                // dismiss listener finishes this activity even if another has come
                                // to the front.
                                final Activity currentActivity = ActivityManager.getInstance().currentActivity();
                                ShareDialog sharedDlg = new ShareDialog(currentActivity);
                                sharedDlg.setShareImageData("title", "summary", Bitmap);
                                sharedDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The isFinishing check keeps a second finish call off an
                                        // activity that is already closing.
                                        if (currentActivity != null && !currentActivity.isFinishing()) {
                                            currentActivity.finish();
                                        }
                                    }
                                });
                                sharedDlg.show();
                            } else {
                                Logger.e(getName(), "can't get shareView by reactTag " + reactTag);
                            }
                        } else {
                            Logger.e(getName(), "can't get shadowNode by reactTag " + reactTag);
                        }
                    }
                });
            }
        }, 300);

    }

    /**
     * Builds the root-first path of native child indices from the root shadow node down to
     * shadowNode. Each step asks the native parent for the child's index and inserts it at the
     * front of the list. For example, a node that is child 2 of a view that is child 0 of the root
     * gives [0, 2]. Following getNativeParent keeps the indices in step with the native view tree
     * walked in shareScreenshot, and the list is empty when shadowNode is the root.
     */
    private ArrayList<Integer> getChildIndexListFromRootView(ReactShadowNode shadowNode) {
        ArrayList<Integer> indexList = new ArrayList<>();
        ReactShadowNode rootShadowNode = shadowNode.getRootNode();
        ReactShadowNode child = shadowNode;
        ReactShadowNode parent;
        while (child != rootShadowNode) {
            parent = child.getNativeParent();
            indexList.add(0, parent.indexOfNativeChild(child));
            child = parent;
        }
        return indexList;
    }
}
