/*
 * Forwards a click to the activity's feedback email action and keeps no state of its own.
 */
package com.ixbevel.toctoc;

import android.view.View;

class FifthButtonListener implements View.OnClickListener {
  final MainActivity activity;
  FifthButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.sendFeedbackEmail();
  }
}
