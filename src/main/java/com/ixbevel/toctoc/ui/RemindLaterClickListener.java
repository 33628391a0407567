/*
 * Closes the rate prompt without setting the flag, so it can appear again on later launches.
 */
package com.ixbevel.toctoc.ui;

import android.app.Dialog;
import android.view.View;

class RemindLaterClickListener implements View.OnClickListener {
  private final Dialog dialog;

  RemindLaterClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View v) {
    dialog.dismiss();
  }
}
