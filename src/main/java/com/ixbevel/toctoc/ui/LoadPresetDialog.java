/*
 * Offers saved presets as a pick list and applies the chosen one to the Metronome. Names come from
 * preferences keys of the form "preset.<name>". Each setting lives under "preset.<name>.<field>".
 * setMetronome must be called before a preset is picked, and prefs is set in onCreateDialog.
 */
package com.ixbevel.toctoc.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadPresetDialog extends DialogFragment{
	
	Metronome metronome;
	private SharedPreferences prefs;

	private CharSequence[] getPresetNames(){
		Map<String, ?> entries = prefs.getAll();
		List<String> result = new ArrayList<String>();
		for(Map.Entry<String, ?> entry: entries.entrySet()){
			// Only the "preset.<name>" entries have exactly two dot parts; "preset.Rock.bpm"
			// splits into three and is skipped. Their value is the name itself. The order follows
			// the map's iteration.
			if(entry.getKey().split("\\.").length == 2 && entry.getKey().startsWith("preset.")){
				result.add((String) entry.getValue());
			}
		}
		return result.toArray(new String[0]);
	}

	public void setMetronome(Metronome metronome) {
		this.metronome = metronome;
	}
	
	public void loadPreset(CharSequence name){
		// Missing keys fall back to 1. setBpm turns a bpm of 1 into 30, and TimeSignature ignores
		// a note value or beat count of 1.
		int bpm = prefs.getInt("preset."+name+".bpm", 1);
		int noteValue = prefs.getInt("preset."+name+".measure", 1);
		int beatCount = prefs.getInt("preset."+name+".notespermeasure", 1);
		int beatSubdivision = prefs.getInt("preset."+name+".beatsubdivision", 1);
		boolean firstBeat = prefs.getBoolean("preset."+name+".firstbeat", true);
		String soundpack = prefs.getString("preset."+name+".soundpack", "Default");
		metronome.setBpm(bpm);
		// The "measure" key holds the note value and "notespermeasure" holds the beat count,
		// matching what is saved.
		metronome.setNoteValue(noteValue);
		metronome.setBeatCount(beatCount);
		metronome.setFirstBeat(firstBeat);
		metronome.setSubdivision(beatSubdivision);
		// Each setter notifies listeners on its own, so listeners see one event per setting in
		// this order.
		metronome.setSoundPack(soundpack);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// This file must match the one SavePresetClickListener writes.
		prefs = this.getActivity().getApplicationContext().getSharedPreferences("com.ixbevel.toctoc", Context.MODE_PRIVATE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		CharSequence[] items = getPresetNames();
		// An empty list gets a title and an OK button instead of items.
		if(items == null || items.length == 0){
			builder.setTitle("No Preset found")
			.setPositiveButton("OK", new LoadPresetCancelListener(this));
		}else{
			builder.setTitle("Load Preset")
			.setItems(items, new LoadPresetClickListener(this, items));
		}
		return builder.create();

	}

}
