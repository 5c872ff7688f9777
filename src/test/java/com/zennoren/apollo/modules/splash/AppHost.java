package com.zennoren.apollo.modules.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.wechat.WXConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part in the app's start under Robolectric beyond TestBaseApp's, and the user's taps:
 * QQ is installed (and WeChat, when a test asks), the screens the app starts are brought up and
 * the ones it finishes are closed, bringing back the screen below, as the system does.
 */
public class AppHost {

    private static final long TIMEOUT_MS = 60000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final File pictures;
    private final List<String> screens = new ArrayList<>();
    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private Supplier<String> weChatCodes;

    public AppHost(File pictures) {
        this.pictures = pictures;
        if (pictures != null) {
            pictures.mkdirs();
        }
        install("com.tencent.mobileqq");
    }

    /** WeChat is installed; it answers the app's SendAuth with a code of the sign-in service for its user. */
    public AppHost weChat(Supplier<String> codes) {
        install("com.tencent.mm");
        weChatCodes = codes;
        return this;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the launcher screen, as a tap on the app's icon does. */
    public AppHost launch() {
        bringUp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return this;
    }

    /** Closes the screens, as leaving the app does. */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        while (!below.isEmpty()) {
            below.pop().destroy();
        }
    }

    /** The back key. */
    public void back() {
        controller.get().onBackPressed();
    }

    /** The screen in front, once the app has moved on to one of the given class. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A waitFor(final Class<A> screen) {
        waitUntil(() -> screen.isInstance(controller.get()) && !controller.get().isFinishing());
        return (A) controller.get();
    }

    public void waitUntil(Condition condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + controller.get().getClass().getSimpleName() + " after " + screens);
            }
            step();
        }
    }

    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    public AppHost click(int id) {
        controller.get().findViewById(id).performClick();
        return this;
    }

    public String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /** The names in the home tab's game list. */
    public List<String> games() {
        int[] slots = {R.id.recommend_game_0, R.id.recommend_game_1, R.id.recommend_game_2,
                R.id.recommend_game_3, R.id.recommend_game_4, R.id.recommend_game_5};
        List<String> games = new ArrayList<>();
        for (int slot : slots) {
            View item = controller.get().findViewById(slot);
            CharSequence name = item == null ? null : ((TextView) item.findViewById(R.id.game_name_text)).getText();
            if (name != null && name.length() > 0) {
                games.add(name.toString());
            }
        }
        return games;
    }

    /** The screens passed so far, by class name. */
    public List<String> screens() {
        return screens;
    }

    /**
     * Runs the main thread's due work while the network threads go on, then brings up the screen
     * the app started, if any, and closes the one it left when that one finished (all of them for a
     * new task); what the app sends WeChat, WeChat answers.
     */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
            answerSendAuth(new SendAuth.Req(next.getExtras()));
        } else if (next != null) {
            picture();
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                close();
            } else if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            } else {
                below.push(controller.pause().stop());
            }
            bringUp(next);
        } else if (controller.get().isFinishing() && !below.isEmpty()) {
            controller.pause().stop().destroy();
            controller = below.pop().restart().resume();
            System.out.println("back to: " + controller.get().getClass().getSimpleName());
        }
    }

    /** WeChat's answer, delivered to the app's WXEntryActivity as the WeChat app sends it. */
    private void answerSendAuth(SendAuth.Req request) {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.transaction = request.transaction;
        answer.state = request.state;
        answer.code = weChatCodes.get();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WXConstants.APP_ID;
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }

    private void bringUp(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(screen.getSimpleName());
            System.out.println("screen: " + screen.getSimpleName());
            controller = Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves the screen in front as target/start/N-Screen.png, where graphics are native. */
    public void picture() {
        View root = controller.get().getWindow().getDecorView();
        if (pictures == null || root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(pictures, screens.size() + "-" + screens.get(screens.size() - 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("  picture: " + file);
    }

    public interface Condition {
        boolean holds();
    }
}
