package com.ixbevel.toctoc.ui;

public interface MetronomeListener {
	/**
	 * value is one of the Metronome event constants, such as TEMPO or METER.
	 */
	public abstract void onChanged(int value);
}
