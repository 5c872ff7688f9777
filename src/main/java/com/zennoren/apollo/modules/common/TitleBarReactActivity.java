/*
 * Base for activities that host a React Native screen inside the title-bar frame. Subclasses
 * supply the main component name and the developer-support flag, and may override the bundle,
 * module, package and launch-option hooks. onCreate shifts the content container up by the
 * title-bar height and, in developer builds on API 23 and later, asks for the overlay permission.
 * Activity results, back presses and developer key shortcuts go to the React instance manager held
 * by ReactManager when one exists, and a lifecycle field tracks resume and pause.
 */
package com.zennoren.apollo.modules.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.zennoren.apollo.R;
import com.zennoren.apollo.reactnative.packages.ApolloReactPackage;
import com.zennoren.apollo.reactnative.utils.ReactManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public abstract class TitleBarReactActivity extends TitleBarActivity implements
        DefaultHardwareBackBtnHandler {

    /**
     * Shown both as a log warning and as a long toast when the overlay permission is missing.
     */
    private static final String REDBOX_PERMISSION_MESSAGE =
            "Overlay permissions needs to be granted in order for react native apps to run in dev mode";

    /**
     * RESUMED after onResume; BEFORE_RESUME at start and after each onPause.
     */
    protected LifecycleState mLifecycleState = LifecycleState.BEFORE_RESUME;
    /**
     * Armed by a first R key release and disarmed 200 ms later; a second release while it is armed
     * reloads the JS bundle.
     */
    private boolean mDoRefresh = false;
    protected abstract boolean getUseDeveloperSupport();

    @Nullable protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index";
    }

    @Nullable protected String getBundleAssetName() {
        return "index.bundle";
    }

    /**
     * The core React package comes first, then the app's own package; subclasses can override this
     * to change the list.
     */
    protected List<ReactPackage> getPackages() {
        ArrayList<ReactPackage> list = new ArrayList<>();
        list.add(new MainReactPackage());

        list.add(new ApolloReactPackage());
        return list;
    }

    @Nullable protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(this);
    }

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the container to sit in a RelativeLayout; any other parent makes it
        // throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)container
                .getLayoutParams();
        // The top margin becomes minus the title-bar height: a 48dp bar at density 2.0 gives 96.0,
        // cast to 96, so the margin is -96.
        layoutParams.setMargins(layoutParams.leftMargin,
                (int) getResources().getDimension(R.dimen.titlebar_height) * -1,
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
        container.setLayoutParams(layoutParams);
        // Settings.canDrawOverlays exists only from API 23, hence the version check.
        if (getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get permission to show redbox in dev builds.
            if (!Settings.canDrawOverlays(this)) {
                // Opens the system overlay-permission screen; this activity neither waits for nor
                // checks the outcome.
                Intent serviceIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(serviceIntent);
                FLog.w("React", REDBOX_PERMISSION_MESSAGE);
                Toast.makeText(this, REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleState = LifecycleState.RESUMED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Results go to React only when an instance manager exists; the superclass is never called
     * here.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (ReactManager.getReactInstanceManager() != null) {
            ReactManager.getReactInstanceManager()
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Developer shortcuts work only when an instance manager exists and its dev support is on.
        if (ReactManager.getReactInstanceManager() != null
                && ReactManager.getReactInstanceManager().getDevSupportManager().getDevSupportEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                ReactManager.getReactInstanceManager().showDevOptionsDialog();
                return true;
            }

            // Skipped while a text field has focus, so typing R does not reload. Example: R at 0
            // ms arms the flag, and R again at 150 ms reloads; R at 0 ms and again at 300 ms only
            // arms it again.
            if (keyCode == KeyEvent.KEYCODE_R && !(getCurrentFocus() instanceof EditText)) {
                if (mDoRefresh) {
                    ReactManager.getReactInstanceManager().getDevSupportManager().handleReloadJS();
                    mDoRefresh = false;
                } else {
                    mDoRefresh = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDoRefresh = false;
                        }
                    }, 200);
                }
            }
        }
        // Releasing the back key finishes the activity directly and returns false; every other
        // key, R included, goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // React gets the back press first and calls invokeDefaultOnBackPressed when it does not
        // consume it.
        if (ReactManager.getReactInstanceManager() != null) {
            ReactManager.getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the platform handling, skipping the React forwarding in onBackPressed
        // so the back press is not sent back to React.
        super.onBackPressed();
    }
}
