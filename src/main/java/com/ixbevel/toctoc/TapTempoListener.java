/*
 * Derives tempo from the gap between taps. The first tap only records a time, and each later tap
 * measures from the previous one.
 */
package com.ixbevel.toctoc;

import android.view.View;

import com.ixbevel.toctoc.ui.Metronome;

class TapTempoListener implements View.OnClickListener {
  final MainActivity activity;
  long lastTapTime;

  TapTempoListener(MainActivity activity) {
    this.activity = activity;
    lastTapTime = 0;
  }

  @Override public void onClick(View v) {
    if (lastTapTime == 0) {
      lastTapTime = System.currentTimeMillis();
    } else {
      long now = System.currentTimeMillis();
      long msdiff = now - lastTapTime;

      lastTapTime = now;
      // Gaps of 1500 ms or more are ignored, which keeps tapped tempos above 40 bpm; the time is
      // still updated, so the next tap measures from this one.
      if (msdiff < 1500) {
        // For example, a 500 ms gap gives 1000/500*60 = 120 bpm. The cast truncates, so a 700 ms
        // gap gives 85, not 85.7.
        double bpm = 1000 / (double) msdiff * 60;
        activity.settings.setBpm((int) bpm);
        activity.tempoText.setText(Integer.toString(activity.settings.getBpm()) + " bpm");
        activity.tempoNameText.setText(Metronome.tempoName(activity.settings.getBpm()));
        activity.tempoSeekBar.setProgress(activity.settings.getBpm());
      }
    }
  }
}
