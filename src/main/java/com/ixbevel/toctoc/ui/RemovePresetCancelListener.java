/*
 * Handles the OK button of the empty preset list.
 */
package com.ixbevel.toctoc.ui;

import android.content.DialogInterface;

class RemovePresetCancelListener 
implements DialogInterface.OnClickListener{
	final RemovePresetDialog dialog;
	RemovePresetCancelListener(RemovePresetDialog dialog){
		this.dialog = dialog;
	}
	/**
	 * The button already closes the dialog, so nothing else is done.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {

	}
}
