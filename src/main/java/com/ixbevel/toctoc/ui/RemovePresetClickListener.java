package com.ixbevel.toctoc.ui;

import android.content.DialogInterface;

class RemovePresetClickListener 
implements DialogInterface.OnClickListener{
	final RemovePresetDialog dialog;
	private final CharSequence[] presetNames;
	RemovePresetClickListener(RemovePresetDialog dialog, CharSequence[] items){
		this.dialog = dialog;
		this.presetNames = items;
	}
	/**
	 * arg1 is the tapped row index into the array given to setItems, so deletion targets that
	 * name.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		dialog.deletePreset(presetNames[arg1]);	
	}
}
