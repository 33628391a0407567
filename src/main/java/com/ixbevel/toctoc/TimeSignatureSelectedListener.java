/*
 * Applies a newly chosen note value. If it differs from the meter's current one, it stores it,
 * resets the subdivision to 1 and refills the subdivision spinner from
 * settings.getSubdivisionOptions(). It then selects the entry matching the stored subdivision.
 */
package com.ixbevel.toctoc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class TimeSignatureSelectedListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  TimeSignatureSelectedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
    final int newNoteValue = Integer.parseInt((String) parent.getItemAtPosition(pos));
    // Skipping an unchanged value stops the spinner's initial selection callback from resetting
    // the subdivision and repopulating the list.
    if (newNoteValue != activity.settings.getMeter().getNoteValue()) {
      activity.settings.setNoteValue(newNoteValue);
      // Reset before the options are rebuilt, so the stored subdivision is 1 when its spinner
      // position is looked up below.
      activity.settings.setSubdivision(1);
      // Set the beat subdivisions depending on the time signature
      ((ArrayAdapter) activity.beatSubdivisionSpinner.getAdapter()).clear();
      for (int subdiv : activity.settings.getSubdivisionOptions()) {
        ((ArrayAdapter) activity.beatSubdivisionSpinner.getAdapter()).add(String.valueOf(subdiv));
      }
      // Matches by text, so the option strings must equal String.valueOf of the subdivision, here
      // "1".
      activity.beatSubdivisionSpinner.setSelection(
          ((ArrayAdapter) activity.beatSubdivisionSpinner.getAdapter()).getPosition(String.valueOf(activity.settings.getMeter().getSubdivision())));
    }
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
