/*
 * Decides on each call whether to show a rating dialog. It counts launches and remembers the first
 * launch time in a private preferences file. The prompt appears once both thresholds pass, unless
 * the dontshowagain flag is set. The same editor goes to the dialog's button listeners so they can
 * set that flag later.
 */
package com.ixbevel.toctoc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.ixbevel.toctoc.R;

public class AppRater {
  public static void maybeShowRatePrompt(Context context) {
    final SharedPreferences prefs = context.getSharedPreferences("com.ixbevel.toctoc.apprater", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();

    // Returning early also skips counting this launch.
    if (prefs.getBoolean("dontshowagain", false)) { return ; }
    long launch_count = prefs.getLong("launch_count", 0) + 1;
    editor.putLong("launch_count", launch_count);

    // Get date of first launch
    long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
    // A stored 0 means no launch has been recorded yet.
    if (date_firstLaunch == 0) {
      date_firstLaunch = System.currentTimeMillis();
      editor.putLong("date_firstlaunch", date_firstLaunch);
    }

    // Wait at least n days before opening
    if (launch_count >= 7 &&
        System.currentTimeMillis() >= (date_firstLaunch + 30L * 24 * 60 * 60 * 1000)) {

      // Reached from the seventh launch onward once 30 days have passed. The 30L makes the product
      // long: 2,592,000,000 ms is beyond the int range.
      showRatePrompt(context, editor);
    }
    // This commits the count and first-launch time whether or not the prompt was shown.
    editor.commit();
  }

  public static void showRatePrompt(Context context, final SharedPreferences.Editor editor) {
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.apprater_layout);
    dialog.setTitle("Give us your feedback !");

    Button rateButton = (Button) dialog.findViewById(R.id.rate_button);
    // Each button gets its own listener. Rate and No thanks set the flag, while Remind later only
    // closes the dialog.
    rateButton.setOnClickListener(new MarketClickListener(context, editor, dialog));

    Button remindMeLaterButton = (Button) dialog.findViewById(R.id.remind_later_button);
    remindMeLaterButton.setOnClickListener(new RemindLaterClickListener(dialog));

    Button noThanksButton = (Button) dialog.findViewById(R.id.no_thanks_button);
    noThanksButton.setOnClickListener(new NoThanksClickListener(dialog, editor));

    dialog.show();
  }
}
