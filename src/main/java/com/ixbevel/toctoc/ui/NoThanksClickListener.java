/*
 * Handles the decline button of the rate prompt.
 */
package com.ixbevel.toctoc.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class NoThanksClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final SharedPreferences.Editor editor;

  NoThanksClickListener(Dialog dialog, SharedPreferences.Editor editor) {
    this.dialog = dialog;
    this.editor = editor;
  }

  public void onClick(View v) {
    dialog.dismiss();
    if (editor != null) {
      // Setting the flag makes maybeShowRatePrompt return at once on every later call.
      editor.putBoolean("dontshowagain", true);
      editor.commit();
    }
  }
}
