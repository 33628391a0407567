/*
 * Replaces activity.amazonAdLayout with adView in the main pane and clears amazonAdShown. The pane
 * is main_pane on tablet layouts and mainlayout otherwise. It changes views, so it must run on the
 * UI thread.
 */
package com.ixbevel.toctoc;

import android.widget.RelativeLayout;

class ShowMainPaneRunnable implements Runnable {
  final MainActivity activity;
  ShowMainPaneRunnable(MainActivity activity) {
    this.activity = activity;
  }
  @Override public void run() {
    activity.amazonAdShown = false;
    RelativeLayout mainPane;
    if(activity.tabletLayout) mainPane = (RelativeLayout) activity.findViewById(R.id.main_pane);
    else mainPane = (RelativeLayout) activity.findViewById(R.id.mainlayout);
    mainPane.removeView(activity.amazonAdLayout);
    mainPane.addView(activity.adView);
  }
}
