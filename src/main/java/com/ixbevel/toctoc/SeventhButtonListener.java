/*
 * Forwards a click to the activity's theme chooser and keeps only the activity reference.
 */
package com.ixbevel.toctoc;

import android.view.View;

class SeventhButtonListener implements View.OnClickListener {
  final MainActivity activity;
  SeventhButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.showThemeChooser();
  }
}
