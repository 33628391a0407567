/*
 * Loads the preset whose name is at the tapped row.
 */
package com.ixbevel.toctoc.ui;

import android.content.DialogInterface;

class LoadPresetClickListener 
implements DialogInterface.OnClickListener{
	final LoadPresetDialog dialog;
	private final CharSequence[] presetNames;
	LoadPresetClickListener(LoadPresetDialog dialog, CharSequence[] items){
		this.dialog = dialog;
		this.presetNames = items;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// which indexes the same array passed to setItems, so the tapped row maps to its name.
		dialog.loadPreset(presetNames[which]);	
	}
}
