/*
 * Shows the activity's interstitial ad when the ad library reports a load, but only if the ad also
 * reports itself as loaded.
 */
package com.ixbevel.toctoc;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdListenerImpl extends AdListener {
  final MainActivity activity;
  AdListenerImpl(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onAdLoaded() {
    Log.d("ADMOB", "Received ad");
    if (activity.interstitialAd.isLoaded()) {
      activity.interstitialAd.show();
    }
  }
}
