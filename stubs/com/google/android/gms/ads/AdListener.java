// Stand-in for Google's ads package (see README): it reaches no ad service.
package com.google.android.gms.ads;

/**
 * Told on the UI thread whether an ad has loaded.
 */
public abstract class AdListener {
  public void onAdLoaded() {
  }

  /**
   * Takes no error argument, unlike Google's.
   */
  public void onAdFailedToLoad() {
  }
}
