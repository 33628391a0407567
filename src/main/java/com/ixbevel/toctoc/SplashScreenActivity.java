/*
 * Shows the splash layout, then posts SplashScreenLauncher to the main looper to run 1500 ms
 * later; StartTest expects it to start MainActivity with a fade and finish.
 */
package com.ixbevel.toctoc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Launcher: shows the splash layout, then SplashScreenLauncher swaps in the main activity.
 */
public class SplashScreenActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    new Handler(Looper.getMainLooper()).postDelayed(new SplashScreenLauncher(this), 1500);
  }
}
