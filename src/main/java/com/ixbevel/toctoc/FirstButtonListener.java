/*
 * Forwards a click to the activity's load dialog and keeps only the activity reference.
 */
package com.ixbevel.toctoc;

import android.view.View;

class FirstButtonListener implements View.OnClickListener {
  final MainActivity activity;
  FirstButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.showLoadDialog();
  }
}
