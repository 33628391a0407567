/*
 * While dragging, only the labels follow the seek bar. The tempo is stored when the touch ends,
 * and the labels are then refreshed from the stored value. onProgressChanged also fires for
 * programmatic setProgress calls, such as those from the tempo buttons.
 */
package com.ixbevel.toctoc;

import android.widget.SeekBar;

import com.ixbevel.toctoc.ui.Metronome;

class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final MainActivity activity;

  TempoSeekBarListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    activity.tempoText.setText(Integer.toString(seekBar.getProgress()) + " bpm");

    activity.tempoNameText.setText(Metronome.tempoName(seekBar.getProgress()));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    activity.settings.setBpm(seekBar.getProgress());

    activity.tempoText.setText(Integer.toString(activity.settings.getBpm()) + " bpm");

    activity.tempoNameText.setText(Metronome.tempoName(activity.settings.getBpm()));
  }
}
