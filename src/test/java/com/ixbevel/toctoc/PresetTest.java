/*
 * Drives the preset dialogs behind buttons 1, 2 and 3. It checks the toasts, the SharedPreferences
 * entries each preset leaves under keys of the form preset.<name>.<field>, and the screen after a
 * load. Each step clicks a button and idles the main looper so the dialog fragment shows, then
 * works the latest AlertDialog through Robolectric's shadow.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buttons 1, 2 and 3: load, save and remove presets.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetTest {
  private MainActivity main;
  private SharedPreferences prefs;

  @Before public void start() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Mode 0 is MODE_PRIVATE, the same file that MainActivity reads.
    prefs = main.getSharedPreferences("com.ixbevel.toctoc", 0);
  }

  private AlertDialog open(int button) {
    main.findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private void save(String name) {
    AlertDialog dialog = open(R.id.button2);
    ((EditText) shadowOf(dialog).getView()).setText(name);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Groove changes every setting from its default; Slow is then saved with only the tempo changed,
   * the model keeping the rest.
   */
  private void saveGrooveAndSlow() {
    main.settings.setBpm(120);
    main.settings.setBeatCount(7);
    main.settings.setNoteValue(8);
    main.settings.setSubdivision(3);
    main.settings.setFirstBeat(false);
    main.settings.setSoundPack("Tic");
    save("Groove");
    main.settings.setBpm(60);
    save("Slow");
  }

  private String listed(int button) {
    // Sorted, so the check does not depend on the order the dialog lists the names in.
    CharSequence[] items = shadowOf(open(button)).getItems().clone();
    Arrays.sort(items);
    return Arrays.toString(items);
  }

  @Test public void saveCreatesThenUpdatesAPreset() {
    saveGrooveAndSlow();
    assertEquals("Preset :Slow has been created", ShadowToast.getTextOfLatestToast());
    assertEquals(120, prefs.getInt("preset.Groove.bpm", 0));
    // notespermeasure holds the beats per bar, and measure holds the note value.
    assertEquals(7, prefs.getInt("preset.Groove.notespermeasure", 0));
    assertEquals(8, prefs.getInt("preset.Groove.measure", 0));
    assertEquals(3, prefs.getInt("preset.Groove.beatsubdivision", 0));
    assertFalse(prefs.getBoolean("preset.Groove.firstbeat", true));
    assertEquals("Tic", prefs.getString("preset.Groove.soundpack", null));
    assertEquals(60, prefs.getInt("preset.Slow.bpm", 0));
    // Saving an existing name again reports an update instead of a creation.
    save("Groove");
    assertEquals("Preset :Groove has been updated", ShadowToast.getTextOfLatestToast());
  }

  @Test public void aNameWithADotOrNoNameIsRefused() {
    save("a.b");
    assertEquals("Error: \".\" character is not allowed", ShadowToast.getTextOfLatestToast());
    save("");
    assertEquals("The preset name should not be empty", ShadowToast.getTextOfLatestToast());
    // Neither refused name stored any key.
    assertTrue(prefs.getAll().isEmpty());
  }

  @Test public void loadRestoresAPresetOnTheScreenAfterARestart() {
    saveGrooveAndSlow();
    // A second activity on the same preferences, so the load can only come from what was stored.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals("[Groove, Slow]", listed(R.id.button1));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Looked up by name, since the item order is not fixed.
    int groove = Arrays.asList(shadowOf(dialog).getItems()).indexOf("Groove");
    shadowOf(dialog).clickOnItem(groove);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(120, main.settings.getBpm());
    assertEquals(7, main.settings.getMeter().getBeatCount());
    assertEquals(8, main.settings.getMeter().getNoteValue());
    assertEquals(3, main.settings.getMeter().getSubdivision());
    assertFalse(main.settings.isFirstBeat());
    assertEquals("Tic", main.settings.getSoundPack().getName());
    assertEquals("120 bpm", main.tempoText.getText().toString());
    assertEquals("Allegro", main.tempoNameText.getText().toString());
    assertEquals(120, main.tempoSeekBar.getProgress());
    assertEquals("7", ((Spinner) main.findViewById(R.id.beats_spinner)).getSelectedItem());
    assertEquals("8", ((Spinner) main.findViewById(R.id.note_value_spinner)).getSelectedItem());
    assertEquals("3", main.beatSubdivisionSpinner.getSelectedItem());
    // Eighth notes leave three subdivision options, refilled by onChanged.
    assertEquals(3, main.beatSubdivisionSpinner.getAdapter().getCount());
    assertFalse(((CompoundButton) main.findViewById(R.id.first_beat_switch)).isChecked());
    assertEquals("Tic", main.soundpackButton.getText().toString());
    // The cycle continues from the loaded pack, from Tic to Sticks.
    main.soundpackButton.performClick();
    assertEquals("Sticks", main.soundpackButton.getText().toString());
  }

  @Test public void removeDeletesAPresetAndItsSettings() {
    // With no presets, load and remove both title their dialog No Preset found.
    assertEquals("No Preset found", shadowOf(open(R.id.button1)).getTitle().toString());
    assertEquals("No Preset found", shadowOf(open(R.id.button3)).getTitle().toString());
    saveGrooveAndSlow();
    assertEquals("[Groove, Slow]", listed(R.id.button3));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("Groove"));
    assertEquals("Preset :Groove has been deleted", ShadowToast.getTextOfLatestToast());
    // Every key of Groove is gone, while Slow's remain for the load list below.
    for (String key : prefs.getAll().keySet()) {
      assertFalse(key, key.startsWith("preset.Groove"));
    }
    assertEquals("[Slow]", listed(R.id.button1));
  }
}
