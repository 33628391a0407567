/*
 * Forwards a click to activity.openMarket() and keeps only the activity reference.
 */
package com.ixbevel.toctoc;

import android.view.View;

class SixthButtonListener implements View.OnClickListener {
  final MainActivity activity;
  SixthButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.openMarket();
  }
}
