/*
 * Starts and stops the metronome with the play button and captures what the engine thread writes
 * to its AudioTrack through Robolectric's audio data listener. Each write is one pulse of two-byte
 * samples. pattern() names a pulse by which of the sound pack's clicks its first 200 samples
 * match. Lengths follow the tempo: e.g. 120 bpm gives 22050 samples a pulse, half a second at
 * 44100 samples a second. The listener runs on the engine thread, so the target and latch it reads
 * are volatile.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;

import com.ixbevel.toctoc.audio.SoundPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/**
 * Play and stop: the pulses that the engine thread writes to the audio track.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
  private MainActivity main;
  private final List<byte[]> pulses = new ArrayList<byte[]>();
  private final List<AudioTrack> tracks = new ArrayList<AudioTrack>();
  private volatile int wanted;
  private volatile CountDownLatch enough = new CountDownLatch(1);

  @Before public void start() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Registered once per test; it keeps pulses up to the target and counts the latch down once
    // the target is reached, ignoring the rest.
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
      if (pulses.size() < wanted) {
        pulses.add(data);
        tracks.add(track);
      }
      if (pulses.size() >= wanted) enough.countDown();
    });
  }

  /** Keeps the pulses that the track receives until it has this many in all. */
  private void expect(int count) {
    // The new latch goes in before the new target, so the pulse that reaches the target counts
    // down this latch and not the spent one.
    enough = new CountDownLatch(1);
    wanted = count;
  }

  private void awaitPulses() throws InterruptedException {
    // A bounded wait, so a silent engine fails the test instead of hanging it.
    assertTrue("pulses written", enough.await(10, TimeUnit.SECONDS));
  }

  private List<byte[]> play(int count) throws InterruptedException {
    expect(count);
    main.startCountButton.performClick();
    awaitPulses();
    main.startCountButton.performClick();
    // The list is shared, so it also holds pulses kept earlier; callers clear it or start with it
    // empty.
    return pulses;
  }

  /** H, L or I for the pack's high, down/low or inter click at the pulse's start. */
  private String pattern(List<byte[]> written) {
    SoundPack pack = main.settings.getSoundPack();
    StringBuilder kinds = new StringBuilder();
    for (byte[] pulse : written) {
      // 400 bytes are the first 200 samples; a pulse that matches none of the three clicks shows
      // as ?.
      byte[] start = Arrays.copyOf(pulse, 400);
      kinds.append(Arrays.equals(start, pack.getHighSamples(200)) ? "H"
          : Arrays.equals(start, pack.getLowSamples(200)) ? "L"
          : Arrays.equals(start, pack.getInterSamples(200)) ? "I" : "?");
    }
    return kinds.toString();
  }

  private static void assertPulseSamples(int samples, List<byte[]> written) {
    for (byte[] pulse : written) {
      assertEquals(samples * 2, pulse.length);
    }
  }

  @Test public void playWritesBarsOfClicksAndStopEndsTheThread() throws Exception {
    main.settings.setBpm(120);
    expect(8);
    main.startCountButton.performClick();
    assertEquals("Touch again to stop", ShadowToast.getTextOfLatestToast());
    assertTrue(main.startCountButton.isSelected());
    // Read after the first click, while it is still set.
    Thread engine = main.countThread;
    awaitPulses();
    main.startCountButton.performClick();
    engine.join(2000);
    assertFalse(engine.isAlive());
    assertNull(main.countThread);
    assertEquals("", main.startCountButton.getText().toString());
    // The track is released after stop, leaving it uninitialised.
    assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());

    // Four beats a bar in the default meter: a high first beat, then low ones.
    assertEquals("HLLLHLLL", pattern(pulses));
    assertPulseSamples(22050, pulses);
    byte[] pulse = pulses.get(0);
    // The click fills 8820 samples (17640 bytes), and the other 13230 samples are zeros.
    assertArrayEquals(main.settings.getSoundPack().getHighSamples(8820), Arrays.copyOf(pulse, 17640));
    assertArrayEquals(new byte[pulse.length - 17640], Arrays.copyOfRange(pulse, 17640, pulse.length));

    pulses.clear();
    // A new start begins a new bar at the high click.
    play(4);
    assertEquals("HLLL", pattern(pulses));
  }

  @Test public void withoutTheFirstBeatEveryBeatIsLow() throws Exception {
    main.settings.setFirstBeat(false);
    assertEquals("LLLLLLLL", pattern(play(8)));
  }

  @Test public void subdivisionsPutInterClicksBetweenTheBeats() throws Exception {
    main.settings.setBpm(120);
    main.settings.setSubdivision(2);
    List<byte[]> written = play(8);
    // Two pulses a beat, the beat's click then an inter click, each about half of the 22050-sample
    // pulse.
    assertEquals("HILILILI", pattern(written));
    assertPulseSamples(11024, written);
  }

  @Test public void noteValue8DoublesThePulseRate() throws Exception {
    main.settings.setBpm(120);
    // Eighth notes at 120 bpm give pulses as short as two subdivisions of a quarter, and three
    // beats a bar give H followed by two L.
    main.settings.setNoteValue(8);
    main.settings.setBeatCount(3);
    List<byte[]> written = play(6);
    assertEquals("HLLHLL", pattern(written));
    assertPulseSamples(11024, written);
  }

  @Test public void aClickThatWouldFillItsPulseIsCutTo80Percent() throws Exception {
    main.settings.setBpm(230);
    main.settings.setSubdivision(6);
    List<byte[]> written = play(2);
    // 23 pulses a second: a click of 0.8 / 23 s (1533 samples), then 383 samples of silence.
    assertPulseSamples(1916, written);
    byte[] pulse = written.get(0);
    assertArrayEquals(main.settings.getSoundPack().getHighSamples(1533), Arrays.copyOf(pulse, 3066));
    assertArrayEquals(new byte[766], Arrays.copyOfRange(pulse, 3066, 3832));
  }

  @Test public void raisingTheTempoWhilePlayingShortensTheNextPulses() throws Exception {
    main.settings.setBpm(120);
    expect(2);
    main.startCountButton.performClick();
    awaitPulses();
    main.settings.setBpm(160);
    expect(6);
    awaitPulses();
    main.startCountButton.performClick();
    // 44100 bytes is a 120 bpm pulse of 22050 samples; the sixth pulse is 16537 samples, about 60
    // / 160 of 44100.
    assertEquals(44100, pulses.get(0).length);
    assertEquals(33074, pulses.get(5).length);
  }
}
