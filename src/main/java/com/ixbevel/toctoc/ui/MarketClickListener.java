package com.ixbevel.toctoc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Rate button: opens the store page, then sets dontshowagain so the prompt never returns.
 */
class MarketClickListener implements View.OnClickListener {
  private final Context context;
  private final SharedPreferences.Editor editor;
  private final Dialog dialog;

  MarketClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
    this.context = context;
    this.editor = editor;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    Log.d("APPRATER", "Launching :market://details?id=com.ixbevel.toctoc");
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixbevel.toctoc")));

    // The flag is written only after startActivity returns. A null editor just skips saving it.
    if (editor != null) {
      editor.putBoolean("dontshowagain", true);
      editor.commit();
    }

    dialog.dismiss();
  }
}
