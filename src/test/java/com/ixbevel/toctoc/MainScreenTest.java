/*
 * Builds a fresh MainActivity for each test at the model's defaults: 80 bpm, four beats a bar,
 * subdivision 1 and an accented first beat. Tests work the controls through clicks, spinner
 * selections and the seek bar's listener. Each test checks both the labels the activity shows and
 * the Metronome model behind them.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;

import com.ixbevel.toctoc.rhythm.TimeSignature;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The tempo, meter and sound controls of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  private MainActivity main;

  @Before public void start() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void click(int id, int times) {
    for (int i = 0; i < times; i++) {
      main.findViewById(id).performClick();
    }
  }

  private void assertTempo(String bpm, String name) {
    assertEquals(bpm, main.tempoText.getText().toString());
    assertEquals(name, main.tempoNameText.getText().toString());
  }

  /**
   * Joins the items with no separator, so 1 to 20 reads as one run of digits and "123" means 1, 2
   * and 3.
   */
  private static String items(Spinner spinner) {
    Adapter adapter = spinner.getAdapter();
    StringBuilder items = new StringBuilder();
    for (int i = 0; i < adapter.getCount(); i++) {
      items.append(adapter.getItem(i));
    }
    return items.toString();
  }

  @Test public void tempoButtonsStepOneBpmWithin30To230() {
    click(R.id.tempo_plus, 1);
    assertTempo("81 bpm", "Andante");
    assertEquals(81, main.tempoSeekBar.getProgress());
    // 81 + 160 would be 241, but the tempo stops at 230; then 230 - 210 would be 20 and stops at
    // 30, which has no tempo name.
    click(R.id.tempo_plus, 160);
    assertTempo("230 bpm", "Prestissimo");
    click(R.id.tempo_minus, 210);
    assertTempo("30 bpm", "");
    assertEquals(30, main.settings.getBpm());
  }

  @Test public void seekBarLabelsFollowTheDragAndReleaseStoresTheTempo() {
    // setProgress fires the listener's progress callback, which relabels while the model keeps 80
    // until the touch ends.
    main.tempoSeekBar.setProgress(150);
    assertTempo("150 bpm", "Presto");
    assertEquals(80, main.settings.getBpm());
    shadowOf(main.tempoSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(main.tempoSeekBar);
    assertEquals(150, main.settings.getBpm());
    assertTempo("150 bpm", "Presto");
  }

  @Config(instrumentedPackages = "com.ixbevel.toctoc")  // its clock reads follow the shadow clock
  @Test public void twoTapsHalfASecondApartGive120Bpm() {
    click(R.id.tap_button, 1);
    ShadowSystemClock.advanceBy(Duration.ofMillis(500));
    click(R.id.tap_button, 1);
    assertTempo("120 bpm", "Allegro");
    assertEquals(120, main.settings.getBpm());
    // A third tap 1500 ms later leaves 120, where that gap alone would give 40 bpm.
    ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
    click(R.id.tap_button, 1);
    assertEquals(120, main.settings.getBpm());
  }

  @Test public void beatsPerBarSpinnerSetsTheBar() {
    Spinner beats = (Spinner) main.findViewById(R.id.beats_spinner);
    assertEquals("1234567891011121314151617181920", items(beats));
    assertEquals("4", beats.getSelectedItem());
    // Position 6 holds "7".
    beats.setSelection(6);
    assertEquals(7, main.settings.getMeter().getBeatCount());
  }

  @Test public void noteValueResetsAndRefillsTheSubdivisions() {
    // Position 4 is subdivision 5 of the six that quarter notes offer; switching to eighths resets
    // it to 1 and leaves three options.
    main.beatSubdivisionSpinner.setSelection(4);
    Spinner noteValue = (Spinner) main.findViewById(R.id.note_value_spinner);
    noteValue.setSelection(1);
    assertEquals(8, main.settings.getMeter().getNoteValue());
    assertEquals(1, main.settings.getMeter().getSubdivision());
    assertEquals("123", items(main.beatSubdivisionSpinner));
    assertEquals("1", main.beatSubdivisionSpinner.getSelectedItem());
    noteValue.setSelection(0);
    assertEquals("123456", items(main.beatSubdivisionSpinner));
    // The meters map is keyed by "beats/note value" text and is cast on read.
    TimeSignature meter = (TimeSignature) TimeSignature.meters.get("20/8");
    assertEquals(20, meter.getBeatCount());
    assertEquals(8, meter.getNoteValue());
  }

  @Test public void subdivisionSpinnerSetsTheSubdivision() {
    assertEquals("1", main.beatSubdivisionSpinner.getSelectedItem());
    main.beatSubdivisionSpinner.setSelection(2);
    assertEquals(3, main.settings.getMeter().getSubdivision());
  }

  @Test public void switchSetsTheFirstBeatAccent() {
    assertTrue(main.settings.isFirstBeat());
    click(R.id.first_beat_switch, 1);
    assertFalse(main.settings.isFirstBeat());
    click(R.id.first_beat_switch, 1);
    assertTrue(main.settings.isFirstBeat());
  }

  @Test public void soundButtonCyclesThePacks() {
    // Starting from Default, seven clicks go through every pack and back to it.
    String[] expected = { "Tic", "Sticks", "Cowbell", "Electronic", "Toc", "Cymbals", "Default" };
    for (String name : expected) {
      click(R.id.soundpack_button, 1);
      assertEquals(name, main.soundpackButton.getText().toString());
      assertEquals(name, main.settings.getSoundPack().getName());
    }
  }
}
