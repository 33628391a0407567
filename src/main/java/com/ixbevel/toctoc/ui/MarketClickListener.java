/*
 * Handles the rate button. It opens the store listing for the app, or shows a toast when no app
 * can open it. It then records that the prompt should not return and closes the dialog.
 */
package com.ixbevel.toctoc.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixbevel.toctoc.R;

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
    try {
      // The market: scheme opens only when an installed app handles it, otherwise
      // ActivityNotFoundException is thrown.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixbevel.toctoc")));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, R.string.no_store_app, Toast.LENGTH_LONG).show();
    }

    // The flag is written even when no app opens the store. A null editor just skips saving it.
    if (editor != null) {
      editor.putBoolean("dontshowagain", true);
      // Committing here is needed because maybeShowRatePrompt already committed before the button
      // was pressed.
      editor.commit();
    }

    dialog.dismiss();
  }
}
