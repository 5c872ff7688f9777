package com.zennoren.apollo.modules.guide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.splash.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide video of the first start: a user signed in when this version first starts sees it once,
 * on top of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Test
    public void firstStartShowsTheGuideOnce() {
        SignIn.newUser("老玩家");
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        AppHost host = new AppHost(null);
        host.launch().waitFor(GuidePageActivity.class);
        assertEquals(Arrays.asList("SplashActivity", "MainActivity", "GuidePageActivity"), host.screens());

        host.close();
        host.screens().clear();
        host.launch().waitFor(MainActivity.class);
        host.idle(1000);
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), host.screens());
    }

    @Test
    public void swipingBackFromTheLastPageMarksThePageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup viewer = (ViewGroup) LayoutInflater.from(activity).inflate(com.zennoren.apollolib.R.layout.apollo__image_viewer_container, null);
        ViewPager pager = (ViewPager) viewer.getChildAt(0);
        View indicator = viewer.getChildAt(1);
        viewer.removeAllViews();
        pager.setId(R.id.guide_page_viewpager);
        indicator.setId(R.id.guide_page_indicator);
        GuidePageViewerContainer guide = new GuidePageViewerContainer(activity);
        guide.addView(pager);
        guide.addView(indicator);
        guide.onFinishInflate();
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < 9; i++) {
            pages.add(new View(activity));
        }
        guide.setContentData(pages, 0);
        activity.setContentView(guide);
        guide.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 480, 800);

        pager.setCurrentItem(8);
        assertEquals(View.GONE, indicator.getVisibility());
        pager.setCurrentItem(7);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("8 / 9", ((TextView) indicator.findViewById(com.zennoren.apollolib.R.id.pager_indicator_number)).getText().toString());
    }
}
