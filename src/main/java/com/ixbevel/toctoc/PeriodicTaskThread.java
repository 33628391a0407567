/*
 * Background thread that calls activity.refreshAmazonAd() once a minute until requestStop() sets
 * the volatile flag. The flag is checked only between sleeps, so stopping can take up to a minute.
 * An interrupt skips that refresh and keeps looping.
 */
package com.ixbevel.toctoc;

class PeriodicTaskThread extends Thread {
  final MainActivity activity;
  public volatile boolean stopRequested = false;

  PeriodicTaskThread(MainActivity activity) {
    this.activity = activity;
  }

  public void requestStop() {
    this.stopRequested = true;
  }

  @Override public void run() {
    while (!stopRequested) {
      try {
        Thread.sleep(60000); // Once a minute
        activity.refreshAmazonAd();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
