/*
 * Cycles through the sound pack names read once at construction, wrapping from last to first. It
 * applies the chosen name to settings and shows it on the button.
 */
package com.ixbevel.toctoc;

import android.view.View;

class SoundCycleListener implements View.OnClickListener {
  final MainActivity activity;
  private String[] values;
  int index;

  SoundCycleListener(MainActivity activity) {
    this.activity = activity;
    this.values = activity.settings.getSoundPackNames();
    // Starts at 0, so the first click selects the second name.
    this.index = 0;
  }

  @Override public void onClick(View v) {
    this.index = (this.index + 1) % values.length;
    activity.settings.setSoundPack(this.values[this.index]);
    activity.soundpackButton.setText(values[this.index]);
  }
}
