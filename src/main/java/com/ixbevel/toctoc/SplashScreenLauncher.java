/*
 * Leaves the splash screen by finishing it, starting the main activity and applying a fade. The
 * fade must follow startActivity for the transition to take effect.
 */
package com.ixbevel.toctoc;

import android.content.Intent;

class SplashScreenLauncher implements Runnable {
  final SplashScreenActivity activity;

  SplashScreenLauncher(SplashScreenActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Intent mainPage = new Intent(activity, MainActivity.class);
    activity.finish();
    activity.startActivity(mainPage);
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
