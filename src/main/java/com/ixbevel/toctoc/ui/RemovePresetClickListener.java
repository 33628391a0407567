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
	 * which is the tapped row index into the array given to setItems, so deletion targets that
	 * name.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.deletePreset(presetNames[which]);	
	}
}
