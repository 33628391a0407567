package com.ixbevel.toctoc.ui;

public interface MetronomeListener {
	/**
	 * event is one of the Metronome event constants, such as TEMPO or METER.
	 */
	void onChanged(int event);
}
