/*
 * Raises the tempo by one bpm per click. It then refreshes the tempo label, the tempo name and the
 * seek bar.
 */
package com.ixbevel.toctoc;

import android.view.View;

import com.ixbevel.toctoc.ui.Metronome;

class IncreaseTempoListener implements View.OnClickListener {
  final MainActivity activity;

  IncreaseTempoListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.settings.setBpm(activity.settings.getBpm() + 1);
    // Reads bpm back from settings instead of reusing the computed value, so the UI shows whatever
    // setBpm stored.
    activity.tempoText.setText(Integer.toString(activity.settings.getBpm()) + " bpm");
    activity.tempoNameText.setText(Metronome.tempoName(activity.settings.getBpm()));
    activity.tempoSeekBar.setProgress(activity.settings.getBpm());
  }
}
