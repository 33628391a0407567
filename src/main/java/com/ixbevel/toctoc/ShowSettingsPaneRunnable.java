/*
 * Replaces adView with activity.amazonAdLayout in the main pane and sets amazonAdShown. The pane
 * is main_pane on tablet layouts and mainlayout otherwise. It changes views, so it must run on the
 * UI thread.
 */
package com.ixbevel.toctoc;

import android.widget.RelativeLayout;

class ShowSettingsPaneRunnable implements Runnable {
  final MainActivity activity;
  ShowSettingsPaneRunnable(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void run() {
    activity.amazonAdShown = true;
    RelativeLayout mainPane;
    if(activity.tabletLayout) mainPane = (RelativeLayout) activity.findViewById(R.id.main_pane);
    else mainPane = (RelativeLayout) activity.findViewById(R.id.mainlayout);
    mainPane.removeView(activity.adView);
    mainPane.addView(activity.amazonAdLayout);
  }
}
