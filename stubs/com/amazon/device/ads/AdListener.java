// Stand-in for Amazon's ads package (see README): it reaches no ad service.
package com.amazon.device.ads;

/**
 * Told on the UI thread whether the ad layout has loaded an ad.
 */
public interface AdListener {
  /**
   * Takes no arguments, unlike Amazon's callbacks.
   */
  void onAdLoaded();

  void onAdFailedToLoad();
}
