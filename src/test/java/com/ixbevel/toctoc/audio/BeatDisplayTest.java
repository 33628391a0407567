/*
 * Feeds the track's position callbacks to a PlaybackListener by hand and checks the play button
 * and the two LEDs after each one. The player comes from MainActivity's private "metronome" field.
 * Each callback is followed by idling the main looper, so any UI work it posted has run before the
 * check.
 */
package com.ixbevel.toctoc.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import com.ixbevel.toctoc.MainActivity;
import com.ixbevel.toctoc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The track's position callbacks show the beat on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatDisplayTest {
  private MainActivity main;

  private int ledColor(int id) {
    return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
  }

  private void assertLeds(int firstBeat, int otherBeats) {
    assertEquals(main.getResources().getColor(firstBeat), ledColor(R.id.first_beat_led));
    assertEquals(main.getResources().getColor(otherBeats), ledColor(R.id.beat_led));
  }

  @Test public void positionCallbacksShowTheBeatAndANewStartDarkensTheLeds() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Button play = (Button) main.findViewById(R.id.start_count_button);
    // Reflection reads the private fields "metronome" and then "player"; renaming either breaks
    // this test.
    AudioPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "metronome"), "player");
    PlaybackListener beats = new PlaybackListener(player);

    // The callbacks get null as their track, so these paths must not use it.
    beats.onMarkerReached(null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1", play.getText().toString());
    assertLeds(R.color.led_lit, R.color.led_dark);
    // Four periodic notifications step the count 1→2→3→4→1, so the count wraps after the fourth
    // beat and the first-beat LED is lit again.
    for (String beat : new String[] { "2", "3", "4", "1" }) {
      beats.onPeriodicNotification(null);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(beat, play.getText().toString());
    }
    assertLeds(R.color.led_lit, R.color.led_dark);
    // The next beat is 2: the first-beat LED goes dark and the other LED lights.
    beats.onPeriodicNotification(null);
    shadowOf(Looper.getMainLooper()).idle();
    assertLeds(R.color.led_dark, R.color.led_lit);

    // A click on play sets both LEDs dark, whatever beat was showing.
    play.performClick();
    assertLeds(R.color.led_dark, R.color.led_dark);
    play.performClick();
  }
}
