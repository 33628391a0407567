/*
 * Copies the toggle's checked state into the settings' first-beat flag. The metronome engine reads
 * that flag at each bar start to choose the accented click.
 */
package com.ixbevel.toctoc;

import android.widget.CompoundButton;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final MainActivity activity;

  ToggleCheckedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.settings.setFirstBeat(true);
    } else {
      activity.settings.setFirstBeat(false);
    }
  }
}
