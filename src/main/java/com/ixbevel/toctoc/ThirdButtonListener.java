/*
 * Forwards a click to the activity's remove dialog and keeps only the activity reference.
 */
package com.ixbevel.toctoc;

import android.view.View;

class ThirdButtonListener implements View.OnClickListener {
  final MainActivity activity;
  ThirdButtonListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View v) {
    activity.showRemoveDialog();
  }
}
