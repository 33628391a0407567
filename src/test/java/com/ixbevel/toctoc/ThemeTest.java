/*
 * Tests that button7 opens a colour chooser whose four buttons set the main layout's background
 * and that the choice is saved, so a newly started activity shows it again. On a "large" screen
 * the activity uses a two-pane layout, and the chosen theme colours the settings pane with a plain
 * colour. start() builds the activity and idles the main looper, and choose() drives the chooser
 * dialog; both are reused by every check.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Button 7's theme chooser, and the two-pane layout of large screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
  private static MainActivity start() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs anything posted to the main thread during setup before the test reads the views.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static void choose(MainActivity main, int colorButton) {
    main.findViewById(R.id.button7).performClick();
    Dialog chooser = ShadowDialog.getLatestDialog();
    chooser.findViewById(colorButton).performClick();
    // Picking a colour must also close the chooser.
    assertFalse(chooser.isShowing());
  }

  private static int background(MainActivity main) {
    // getCreatedFromResId gives the resource the drawable was loaded from, so backgrounds are
    // compared by R.drawable id, not by pixels.
    return shadowOf(main.findViewById(R.id.mainlayout).getBackground()).getCreatedFromResId();
  }

  @Test public void eachThemeColoursTheScreenAndComesBackAtTheNextStart() {
    int[] buttons = { R.id.red_button, R.id.blue_button, R.id.green_button, R.id.purple_button };
    int[] backgrounds = { R.drawable.background_red, R.drawable.background_blue, R.drawable.background_green, R.drawable.background_purple };
    MainActivity phone = start();
    // Before any theme is chosen, a normal screen gets the phone layout and no background at all.
    assertFalse(phone.tabletLayout);
    assertNull(phone.findViewById(R.id.mainlayout).getBackground());
    for (int i = 0; i < buttons.length; i++) {
      MainActivity main = start();
      choose(main, buttons[i]);
      assertEquals(backgrounds[i], background(main));
      // A second, fresh activity must load the saved choice and show the same drawable.
      assertEquals(backgrounds[i], background(start()));
    }
  }

  @Config(qualifiers = "large")
  @Test public void largeScreensShowBothPanesAndColourTheSettingsPane() {
    MainActivity main = start();
    assertTrue(main.tabletLayout);
    View mainPane = main.findViewById(R.id.main_pane);
    View settingsPane = main.findViewById(R.id.settings_pane);
    // Expected nesting: the main pane sits directly in mainlayout, button1 is two levels under the
    // settings pane, and the ad layout sits in the main pane.
    assertEquals(mainPane.getParent(), main.findViewById(R.id.mainlayout));
    assertEquals(settingsPane, main.findViewById(R.id.button1).getParent().getParent());
    assertEquals(mainPane, main.amazonAdLayout.getParent());
    choose(main, R.id.green_button);
    int darkGreen = main.getResources().getColor(R.color.dark_green);
    assertEquals(darkGreen, ((ColorDrawable) settingsPane.getBackground()).getColor());
    // The colour must survive a restart on large screens too.
    assertEquals(darkGreen, ((ColorDrawable) start().findViewById(R.id.settings_pane).getBackground()).getColor());
  }
}
