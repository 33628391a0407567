/*
 * Sets the meter's subdivision from the selected spinner item by parsing its text.
 * TimeSignatureSelectedListener refills this spinner's items whenever the note value changes.
 * Clearing the selection changes nothing.
 */
package com.ixbevel.toctoc;

import android.view.View;
import android.widget.AdapterView;

class SubdivisionSelectedListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  SubdivisionSelectedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
    final int newSubdivisionValue = Integer.parseInt((String) parent.getItemAtPosition(pos));
    activity.settings.setSubdivision(newSubdivisionValue);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
