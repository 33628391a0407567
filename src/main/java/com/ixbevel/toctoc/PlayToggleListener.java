/*
 * Toggles the metronome from the play button. When no count thread is alive, it starts a new
 * thread running activity.metronome; otherwise it stops the engine and drops the thread reference.
 */
package com.ixbevel.toctoc;

import android.view.View;
import android.widget.Toast;

class PlayToggleListener implements View.OnClickListener {
  final MainActivity activity;

  PlayToggleListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.startCountButton.setSelected(!activity.startCountButton.isSelected());

    // isAlive() is false for a thread whose run() has ended, so a finished thread is replaced
    // rather than stopped.
    if (activity.countThread == null || !activity.countThread.isAlive()) {
      activity.countThread = new Thread(activity.metronome);
      activity.resetLeds();
      activity.countThread.start();
      Toast.makeText(activity, activity.getResources().getString(R.string.touch_again_to_stop), Toast.LENGTH_SHORT).show();
    } else {
      activity.metronome.stop();
      activity.startCountButton.setText("");
      activity.countThread = null;
    }
  }
}
