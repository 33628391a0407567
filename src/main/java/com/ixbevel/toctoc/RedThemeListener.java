/*
 * Applies the red theme when clicked. It stores code 1 under "theme.color", swaps the main layout
 * background and tints the settings pane on tablet layouts, then dismisses the dialog it was
 * given, all in that order.
 */
package com.ixbevel.toctoc;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class RedThemeListener implements View.OnClickListener {
  final MainActivity activity;
  private final SharedPreferences.Editor editor;
  private final Dialog dialog;

  RedThemeListener(MainActivity activity, SharedPreferences.Editor editor, Dialog dialog) {
    this.activity = activity;
    this.editor = editor;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    editor.putInt("theme.color", 1);
    // commit() writes synchronously, so the stored code matches the screen before the dialog
    // closes.
    editor.commit();
    activity.findViewById(R.id.mainlayout).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_red));
    if (activity.tabletLayout) activity.findViewById(R.id.settings_pane).setBackgroundColor(activity.getResources().getColor(R.color.dark_red));
    dialog.dismiss();
  }
}
