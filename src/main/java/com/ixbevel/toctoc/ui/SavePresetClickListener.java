/*
 * Validates the typed preset name and writes the Metronome's current settings under keys derived
 * from it. For the name "Rock" that means "preset.Rock" holding the name itself, plus
 * "preset.Rock.bpm", ".firstbeat", ".measure", ".notespermeasure", ".beatsubdivision" and
 * ".soundpack".
 */
package com.ixbevel.toctoc.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

class SavePresetClickListener 
implements DialogInterface.OnClickListener{
	final SavePresetDialog dialog;
	private final EditText nameInput;
	SavePresetClickListener(SavePresetDialog dialog, EditText nameInput){
		this.dialog = dialog;
		this.nameInput = nameInput;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		String text = nameInput.getText().toString() ;
		// A dot would add extra parts to the name key, so the load and remove lists would no
		// longer find it. "Rock.v2" is refused.
		if(text.contains(".")){
			Toast.makeText(dialog.getActivity().getApplicationContext(), "Error: \".\" character is not allowed", Toast.LENGTH_LONG).show();
		}
		else if(text.length() == 0){
			Toast.makeText(dialog.getActivity().getApplicationContext(), "The preset name should not be empty", Toast.LENGTH_LONG).show();
		}
		else{
			SharedPreferences prefs = dialog.getActivity().getApplicationContext().getSharedPreferences("com.ixbevel.toctoc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("preset."+text, text);
			editor.putInt("preset."+text+".bpm", dialog.metronome.getBpm());
			editor.putBoolean("preset."+text+".firstbeat", dialog.metronome.isFirstBeat());
			// "measure" stores the note value and "notespermeasure" stores the beat count, as
			// loadPreset reads them.
			editor.putInt("preset."+text+".measure", dialog.metronome.getMeter().getNoteValue());
			editor.putInt("preset."+text+".notespermeasure", dialog.metronome.getMeter().getBeatCount());
			editor.putInt("preset."+text+".beatsubdivision", dialog.metronome.getMeter().getSubdivision());
			editor.putString("preset."+text+".soundpack", dialog.metronome.getSoundPack().getName());
			// Edits are not visible to prefs until commit, so this reports whether the name
			// existed before this save.
			if(prefs.contains("preset."+text)){
				Toast.makeText(dialog.getActivity().getApplicationContext(), "Preset :"+text+" has been updated", Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(dialog.getActivity().getApplicationContext(), "Preset :"+text+" has been created", Toast.LENGTH_LONG).show();
			}
			editor.commit();
		}
	}
}
