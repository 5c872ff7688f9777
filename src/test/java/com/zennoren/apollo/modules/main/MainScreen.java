package com.zennoren.apollo.modules.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.widget.fragment.FragmentSwitcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen opened on one of its tabs for the signed-in user, as Splash and the other screens
 * open it, and the screens the app starts from it.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static MainActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, page);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The view of one of the main screen's tab fragments. */
    public static View tab(MainActivity main, Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(FragmentSwitcher.getFragmentTag(tab)).getView();
    }

    /** The intent of the next screen the app starts, once it has started one. */
    public static Intent started() {
        final Intent[] next = {null};
        Wait.until("a screen to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the app starts, brought up with the app's own intent. */
    public static <A extends Activity> A openStarted(Class<A> screen) {
        Intent intent = started();
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the app started " + intent.getComponent().getClassName() + ", not " + screen.getSimpleName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
