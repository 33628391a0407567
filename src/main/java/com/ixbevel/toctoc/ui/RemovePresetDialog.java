/*
 * Lists saved presets and deletes the tapped one from the shared preferences file. The list is
 * built the same way as in LoadPresetDialog, from keys of the form "preset.<name>". deletePreset
 * removes the name entry and all six setting keys in one commit. prefs is filled in
 * onCreateDialog.
 */
package com.ixbevel.toctoc.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemovePresetDialog extends DialogFragment {
	Metronome metronome;
	private SharedPreferences prefs;

	private CharSequence[] getPresetNames(){
		Map<String, ?> entries = prefs.getAll();
		List<String> result = new ArrayList<String>();
		for(Map.Entry<String, ?> entry: entries.entrySet()){
			// Only "preset.<name>" keys have two dot parts. Their value is the name that
			// deletePreset is given.
			if(entry.getKey().split("\\.").length == 2 && entry.getKey().startsWith("preset.")){
				result.add((String) entry.getValue());
			}
		}
		return result.toArray(new String[0]);
	}

	public void setMetronome(Metronome metronome) {
		this.metronome = metronome;
	}

	public void deletePreset(CharSequence name){
		SharedPreferences.Editor editor = this.getActivity().getApplicationContext().getSharedPreferences("com.ixbevel.toctoc", Context.MODE_PRIVATE).edit();
		// This key list must match the keys SavePresetClickListener writes, or leftover settings
		// would remain. Removing a key that does not exist has no effect.
		editor.remove("preset."+name);
		editor.remove("preset."+name+".bpm");
		editor.remove("preset."+name+".firstbeat");
		editor.remove("preset."+name+".measure");
		editor.remove("preset."+name+".notespermeasure");
		editor.remove("preset."+name+".beatsubdivision");
		editor.remove("preset."+name+".soundpack");
		editor.commit();
		Toast.makeText(this.getActivity().getApplicationContext(), "Preset :"+name+" has been deleted", Toast.LENGTH_LONG).show();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The file name must match the one used by the save and load dialogs.
		prefs = this.getActivity().getApplicationContext().getSharedPreferences("com.ixbevel.toctoc", Context.MODE_PRIVATE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		CharSequence[] items = getPresetNames();
		// An empty list gets a title and an OK button instead of items.
		if(items == null || items.length == 0){
			builder.setTitle("No Preset found")
			.setPositiveButton("OK", new RemovePresetCancelListener(this));
		}else{
			builder.setTitle("Remove Preset")
			.setItems(items, new RemovePresetClickListener(this, items));
		}
		return builder.create();

	}

}
