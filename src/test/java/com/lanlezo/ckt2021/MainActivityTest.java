/*
 * Drives the main screen. The bottom bar swaps the fragment in the content container and hides or
 * shows the banner area, and its fourth button opens a view intent instead of a tab. The tests
 * also cover the options menu and the back press. Banner and interstitial ads are observed through
 * the banner view's text and through the lastTimeQC field the app writes.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameTest {
    /**
     * Clicks the bottom bar's child at index i, runs queued work and returns whatever fragment now
     * fills the content container; for the community button the result is ignored.
     */
    private Object tab(MainActivity main, int i) {
        main.binding.bottomBar.getChildAt(i).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void bottomBarSwitchesTabsAndOpensCommunity() {
        signIn();
        MainActivity main = open(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        assertTrue(tab(main, 1) instanceof WalletFragment);
        // The banner area is hidden on the wallet tab and shown again once Home returns.
        assertEquals(View.GONE, main.binding.forMoPub.getVisibility());
        assertTrue(tab(main, 2) instanceof ProfileFragment);
        assertTrue(tab(main, 0) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.binding.forMoPub.getVisibility());
        tab(main, 3);
        Intent community = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertEquals("https://community.example/group", community.getDataString());
    }

    @Test
    public void menuWalletToastsBackStaysAndBannerLoads() {
        signIn();
        MainActivity main = open(MainActivity.class);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.wallet));
        assertEquals("wallet is clicked.", ShadowToast.getTextOfLatestToast());
        // Back is swallowed here: the screen keeps running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Two seconds let the delayed banner load run and put its text in the banner's first
        // child.
        idleFor(2000);
        ViewGroup banner = main.findViewById(R.id.maxAdView);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void bannerDoesNotStartOnScreenClosedWithinTwoSeconds() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The screen is destroyed before the two seconds pass, so the delayed load must not fill
        // the banner and its text stays empty.
        controller.pause().stop().destroy();
        idleFor(2000);
        ViewGroup banner = controller.get().findViewById(R.id.maxAdView);
        assertEquals("", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    /** Leaving Home shows an interstitial one time in seven; once shown, the next one is loaded. */
    @Test
    public void interstitialShowsAgainAfterItWasShown() {
        signIn();
        MainActivity main = open(MainActivity.class);
        // Two rounds: the first proves an interstitial shows at all, the second that another one
        // was loaded after it. Each round clears lastTimeQC and leaves Home repeatedly until the
        // field is written, giving up after 300 taps so the assertion fails instead of looping
        // forever.
        for (int shown = 0; shown < 2; shown++) {
            db("users_new/" + uid + "/lastTimeQC").setValue(null);
            for (int i = 0; i < 300 && read("users_new/" + uid + "/lastTimeQC") == null; i++) {
                tab(main, 1);
            }
            assertTrue(read("users_new/" + uid + "/lastTimeQC") instanceof Long);
        }
    }
}
