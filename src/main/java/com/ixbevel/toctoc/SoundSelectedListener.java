/*
 * Sets the bar's beat count from the selected spinner item by parsing its text, so items must be
 * numeric strings or parseInt throws. Clearing the selection changes nothing.
 */
package com.ixbevel.toctoc;

import android.view.View;
import android.widget.AdapterView;

class SoundSelectedListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  SoundSelectedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
    final int beatCount = Integer.parseInt((String) parent.getItemAtPosition(pos));
    activity.settings.setBeatCount(beatCount);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
