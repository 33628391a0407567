/*
 * Forwards a click to the activity's save dialog and keeps only the activity reference.
 */
package com.ixbevel.toctoc;

import android.view.View;

class SecondButtonListener implements View.OnClickListener {
  final MainActivity activity;
  SecondButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.showSaveDialog();
  }
}
