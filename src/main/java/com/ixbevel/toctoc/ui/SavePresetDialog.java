/*
 * Shows a text field for the preset name and hands the OK press to SavePresetClickListener, which
 * reads the metronome field. setMetronome must therefore be called before OK is pressed.
 */
package com.ixbevel.toctoc.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

public class SavePresetDialog extends DialogFragment {
	
	Metronome metronome;

	public void setMetronome(Metronome metronome) {
		this.metronome = metronome;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		EditText nameInput = new EditText(getActivity().getApplicationContext());
		builder.setTitle("Enter name for preset")
			.setView(nameInput)
            .setPositiveButton("Ok", new SavePresetClickListener(this, nameInput));
		return builder.create();
	}

}
