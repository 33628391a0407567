/*
 * Switches the shadow ConnectivityManager between the network it started with and none, and checks
 * what MainActivity's ads do. The tests rely on an ad load succeeding exactly when a network is
 * active. Each start or refresh idles the main looper, so callbacks posted with runOnUiThread have
 * run before the checks.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The interstitial, and the banner that Amazon's and Google's ads take turns at.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private final ConnectivityManager connectivity = (ConnectivityManager)
      RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
  /**
   * Saved before any test clears it, so the connected state can be restored.
   */
  private final NetworkInfo connected = connectivity.getActiveNetworkInfo();
  private final ShadowConnectivityManager network = shadowOf(connectivity);

  private static MainActivity start() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static void refresh(MainActivity main) {
    main.refreshAmazonAd();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void assertBanner(MainActivity main, boolean amazon) {
    ViewGroup mainlayout = (ViewGroup) main.findViewById(R.id.mainlayout);
    // Exactly one banner is attached to mainlayout, and amazonAdShown names it.
    assertEquals(amazon ? mainlayout : null, main.amazonAdLayout.getParent());
    assertEquals(amazon ? null : mainlayout, main.adView.getParent());
    assertEquals(amazon, main.amazonAdShown);
  }

  @Test public void interstitialShowsOnceLoaded() {
    MainActivity main = start();
    Dialog interstitial = ShadowDialog.getLatestDialog();
    assertTrue(interstitial.isShowing());
    ViewGroup content = (ViewGroup) interstitial.findViewById(android.R.id.content);
    assertEquals("Ad", ((TextView) content.getChildAt(0)).getText().toString());

    network.setActiveNetworkInfo(null);
    // Clears the first dialog, so a null latest dialog means the offline start showed none.
    ShadowDialog.reset();
    main = start();
    assertFalse(main.interstitialAd.isLoaded());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test public void bannerSwapsBetweenAmazonAndGoogleAsRefreshesLoadOrFail() {
    MainActivity main = start();
    assertBanner(main, true);
    network.setActiveNetworkInfo(null);
    // Each outcome is repeated once to check that a second load or failure in a row swaps nothing.
    refresh(main);
    assertBanner(main, false);
    refresh(main);
    assertBanner(main, false);
    network.setActiveNetworkInfo(connected);
    refresh(main);
    assertBanner(main, true);
    refresh(main);
    assertBanner(main, true);

    network.setActiveNetworkInfo(null);
    // An offline start keeps Google's banner from the beginning.
    assertBanner(start(), false);
  }

  @Test public void leavingTheScreenStopsTheRefreshThread() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    PeriodicTaskThread refresher = controller.get().periodicTaskThread;
    assertTrue(refresher.isAlive());
    controller.pause().stop().destroy();
    // A bounded join, so a thread that never stops fails the check instead of hanging the test.
    refresher.join(2000);
    assertFalse(refresher.isAlive());
  }
}
