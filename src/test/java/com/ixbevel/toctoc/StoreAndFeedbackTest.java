/*
 * Robolectric tests for the store buttons (button6 for this app, button4 for the paid edition),
 * the feedback button (button5) and the rating prompt. The store and feedback checks build a fresh
 * MainActivity, click one button and read the intent that click started from the activity's
 * shadow. The prompt checks first seed the "apprater" preferences, then start the activity. They
 * expect each start to count one more launch, and the prompt to show once the count reaches seven
 * and the first launch is over thirty days old.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buttons 4, 5 and 6, and the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreAndFeedbackTest {
  /**
   * Milliseconds in one day, used to backdate date_firstlaunch.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;
  private MainActivity main;

  /**
   * Builds a new activity on every call and stores it in main, so the intent returned is the first
   * one started by this single click.
   */
  private Intent clicked(int button) {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(button).performClick();
    // Robolectric returns null here if the click started no activity.
    return shadowOf(main).getNextStartedActivity();
  }

  @Test public void storeButtonsOpenTheAppsAndThePaidEditionsPages() {
    Intent store = clicked(R.id.button6);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.ixbevel.toctoc", store.getDataString());
    assertEquals("market://details?id=com.example.metronome.pro", clicked(R.id.button4).getDataString());
  }

  @Test public void feedbackEmailNamesTheDevice() {
    // The assertion below expects the manufacturer capitalised and joined to the model: "acme" and
    // "Tab 7" give "Acme Tab 7".
    ShadowBuild.setManufacturer("acme");
    ShadowBuild.setModel("Tab 7");
    Intent email = clicked(R.id.button5);
    assertEquals(Intent.ACTION_SENDTO, email.getAction());
    assertEquals("mailto:feedback@example.com", email.getDataString());
    assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Acme Tab 7"));
  }

  private static SharedPreferences raterPrefs() {
    // Mode 0 is MODE_PRIVATE. Seeding only affects the app if it reads this same preferences file.
    return RuntimeEnvironment.getApplication().getSharedPreferences("com.ixbevel.toctoc.apprater", 0);
  }

  /** Starts the main screen and returns the rating prompt if it shows. */
  private Dialog startAndFindPrompt() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // getShownDialogs also lists dialogs from earlier activities in the same test, so dismissed
    // ones are skipped and only the one with the prompt's title is returned.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && "Give us your feedback !".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
        return dialog;
      }
    }
    return null;
  }

  @Test public void promptWaitsForSevenLaunchesAndThirtyDays() {
    // Twenty launches but only 29 days old, so no prompt: the launch count alone is not enough.
    raterPrefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 29 * DAY).putLong("launch_count", 20).commit();
    assertNull(startAndFindPrompt());
    // 31 days old with the count at 0: starts one to six bring the count to 6 with no prompt, and
    // the seventh start reaches 7 and shows it.
    raterPrefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 31 * DAY).putLong("launch_count", 0).commit();
    for (int launch = 1; launch <= 6; launch++) {
      assertNull(startAndFindPrompt());
    }
    assertNotNull(startAndFindPrompt());
  }

  @Test public void rateRemindLaterAndNoThanks() {
    // A count of 6 makes the next start the seventh, so the prompt shows at once.
    raterPrefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 31 * DAY).putLong("launch_count", 6).commit();
    Dialog prompt = startAndFindPrompt();
    // Remind later only closes the prompt, so the next start (count 8) shows it again.
    prompt.findViewById(R.id.remind_later_button).performClick();
    assertFalse(prompt.isShowing());
    prompt = startAndFindPrompt();
    prompt.findViewById(R.id.rate_button).performClick();
    assertFalse(prompt.isShowing());
    assertEquals("market://details?id=com.ixbevel.toctoc", shadowOf(main).getNextStartedActivity().getDataString());
    // After rating, no later start shows the prompt.
    assertNull(startAndFindPrompt());

    // clear() wipes whatever the rate choice saved. A first launch of 1 ms after the epoch is far
    // more than thirty days ago.
    raterPrefs().edit().clear().putLong("date_firstlaunch", 1).putLong("launch_count", 6).commit();
    startAndFindPrompt().findViewById(R.id.no_thanks_button).performClick();
    assertNull(startAndFindPrompt());
  }

  @Test public void withoutAStoreAppRateAndTheStoreButtonsSaySo() {
    // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
    // resolves the intent, as on a device without a store app.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    raterPrefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 31 * DAY).putLong("launch_count", 6).commit();
    Dialog prompt = startAndFindPrompt();
    prompt.findViewById(R.id.rate_button).performClick();
    assertEquals("No app can open the store page", ShadowToast.getTextOfLatestToast());
    assertFalse(prompt.isShowing());
    assertNull(startAndFindPrompt());
    main.findViewById(R.id.button6).performClick();
    main.findViewById(R.id.button4).performClick();
    // Three toasts: one from the rate button, and one each from button6 and button4.
    assertEquals(3, ShadowToast.shownToastCount());
  }
}
