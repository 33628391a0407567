// Stand-in for Google's ads package (see README): it reaches no ad service.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * A load succeeds while the device reports an active network; a shown ad is a plain dialog.
 */
public class InterstitialAd {
  private final Context context;
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Takes no request and fetches nothing, unlike Google's loadAd.
   */
  public void loadAd() {
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    loaded = network != null && network.isConnected();
    new Handler(Looper.getMainLooper()).post(() -> {
      if (loaded) listener.onAdLoaded();
      else listener.onAdFailedToLoad();
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Shows a plain dialog, not Google's full-screen ad.
   */
  public void show() {
    Dialog dialog = new Dialog(context);
    dialog.setContentView(new AdView(context));
    dialog.show();
  }
}
