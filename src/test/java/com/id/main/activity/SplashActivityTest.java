/*
 * Drives SplashActivity's guide pages under Robolectric while LocalServer answers requests. Each
 * way out, finishing the pages or skipping, must start WebActivity with the main page url and
 * finish the splash. The page count comes from the application's getSplashPageCount, which
 * TwoPages overrides through @Config. assertMainPage holds the shared exit checks and returns the
 * url for further checks.
 */
package com.id.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.id.main.BaseApplication;
import com.id.main.LocalServer;
import com.id.main.R;

import app.device.ApiUrls;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The rule starts the server before each test and shuts it down after, so the uploaded metrics
     * can be awaited.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /** Three pages; next to the last page hides skip; the last page leaves for the main web page; clicks are uploaded. */
    @Test
    public void guideLeadsToMainWebPage() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.vp_splash);
        Button next = splash.findViewById(R.id.btn1);
        assertEquals(3, pager.getAdapter().getCount());
        splash.findViewById(R.id.iv_go_01).performClick();
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        // Page indices start at 0, so index 2 after two advances is the last of three pages.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, splash.findViewById(R.id.bt_skip).getVisibility());
        assertEquals("Start", next.getText().toString());
        next.performClick();
        assertMainPage(splash);
        // The click metrics may be sent after the activity has finished, so this polls the
        // server's record.
        server.await("/sea/v1/metrics", "\"acq03\"", "acb_001_01");
    }

    /**
     * Replaces the application for one test so that the guide has two pages instead of the three
     * seen in the default test.
     */
    public static class TwoPages extends BaseApplication {
        @Override
        public int getSplashPageCount() {
            return 2;
        }
    }

    /** With two pages, next on the second page leaves for the main web page. */
    @Test
    @Config(application = TwoPages.class)
    public void twoPageGuideLeavesFromSecondPage() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.vp_splash);
        assertEquals(2, pager.getAdapter().getCount());
        splash.findViewById(R.id.btn1).performClick();
        assertEquals(1, pager.getCurrentItem());
        splash.findViewById(R.id.btn1).performClick();
        assertMainPage(splash);
    }

    /** Skip leaves from the first page; a stored push url reaches the page whole. */
    @Test
    public void skipLeavesAtOnce() {
        // The url carries a query and a fragment, so the check fails unless the whole url is kept
        // as the single push_url parameter.
        String push = "https://p.example/a?x=1&y=2#top";
        PrefUtil.putString("pushurl", push);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.bt_skip).performClick();
        String url = assertMainPage(splash);
        assertEquals(push, Uri.parse(url).getQueryParameter("push_url"));
    }

    private static String assertMainPage(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so this helper can run only once
        // per exit. If nothing was started it returns null and the next line throws.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        // The url is the failure message, so a mismatch shows what was built.
        assertTrue(url, url.startsWith(ApiUrls.apiHost + "pagetype=2&cid=") && url.endsWith("#/entry"));
        assertTrue(splash.isFinishing());
        return url;
    }
}
