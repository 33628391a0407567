// Stand-in for Amazon's ads package (see README): it reaches no ad service.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Amazon's banner placeholder: the word "Ad" in black on orange. A load succeeds while the device
 * reports an active network.
 */
public class AdLayout extends TextView {
  private AdListener listener;

  public AdLayout(Context context) {
    super(context);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setPadding(0, 24, 0, 24);
    setTextColor(Color.BLACK);
    setBackgroundColor(0xFFFF9900);
  }

  public void setListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Succeeds or fails on connectivity alone and fetches nothing, unlike Amazon's AdLayout, which
   * requests an ad.
   */
  public void loadAd() {
    NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    final boolean loaded = network != null && network.isConnected();
    new Handler(Looper.getMainLooper()).post(() -> {
      if (loaded) listener.onAdLoaded();
      else listener.onAdFailedToLoad();
    });
  }
}
