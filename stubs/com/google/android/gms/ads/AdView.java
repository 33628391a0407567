// Stand-in for Google's ads package (see README): it reaches no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Google's banner placeholder: the word "Ad" in white on blue.
 */
public class AdView extends TextView {
  /**
   * Always shows a fixed label, whereas Google's AdView loads real ads.
   */
  public AdView(Context context) {
    super(context);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setPadding(0, 24, 0, 24);
    setTextColor(Color.WHITE);
    setBackgroundColor(0xFF1A73E8);
  }
}
