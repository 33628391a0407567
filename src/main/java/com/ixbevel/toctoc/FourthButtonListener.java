/*
 * Forwards a click to activity.openProMarket() and keeps nothing but the activity reference.
 */
package com.ixbevel.toctoc;

import android.view.View;

class FourthButtonListener implements View.OnClickListener {
  final MainActivity activity;
  FourthButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.openProMarket();
  }
}
