package com.zennoren.apollo.modules.friend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The friend, chat and report screens as the system brings them up, and the views on them. */
public final class Screens {

    private Screens() {
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <A extends Activity> A open(Class<A> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent of the next screen the app started. */
    public static Intent startedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app started last, brought up with the app's own intent. */
    public static <A extends Activity> A openStarted(Class<A> screen) {
        Intent intent = startedIntent();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the app did not start " + screen.getSimpleName() + ": " + intent);
        }
        return open(screen, intent);
    }

    /** The list's own adapter, under the header and footer rows the list may add. */
    @SuppressWarnings("unchecked")
    public static <T extends Adapter> T adapter(ListView list) {
        Adapter adapter = list.getAdapter();
        return (T) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The first view of the type in the tree, for the views that layouts bind by name and give no id. */
    public static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, null);
    }

    /** The first view of the type in the tree that shows this text, or any when text is null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
