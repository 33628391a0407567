/*
 * Models a meter with a beat count from 1 to 20, a note value of 4 or 8, and a subdivision. create
 * and the setters accept only listed values. The static map prebuilds all 40 combinations keyed
 * like "3/4".
 */
package com.ixbevel.toctoc.rhythm;

import java.util.HashMap;

public class TimeSignature {
	private int beatCount, noteValue, subdivision;
	public static final int[] beats = { 
		1, 2, 3, 4, 
		5, 6, 7, 8, 
		9, 10, 11, 12, 
		13, 14, 15, 16, 
		17, 18, 19, 20
	};
	/**
	 * Allowed note values.
	 */
	public static final int[] noteValues = { 4, 8 };

	public static HashMap meters = new HashMap();

	/**
	 * Returns null for any pair outside the allowed lists, such as 21 beats or note value 2.
	 * Subdivision always starts at 1.
	 */
	public static TimeSignature create(int beatCount, int noteValue) {
		if (contains(beatCount, beats) && contains(noteValue, noteValues)) {
			return new TimeSignature(beatCount, noteValue, 1);
		}
		return null;
	}

	private static boolean contains(int currValue, int[] values) {
		boolean contains = false;
		for (int i = 0; i < values.length; i++) {
			if (currValue == values[i]) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	static {
		// This block runs after beats and noteValues are initialised, because they appear earlier
		// in the file.
		for (int i = 0; i < noteValues.length; i++) {
			for (int j = 0; j < beats.length; j++) {
				meters.put(""+beats[j] + "/" + noteValues[i],
						new TimeSignature(beats[j], noteValues[i], 1));
			}
		}
	}

	private TimeSignature(int beatCount, int noteValue, int subdiv) {
		this.beatCount = beatCount;
		this.noteValue = noteValue;
		this.subdivision = subdiv;
	}

	/**
	 * Unlike the other setters, this one does not check the value.
	 */
	public void setSubdivision(int subdivision) {
		this.subdivision = subdivision;
	}

	public int[] getSubdivisionOptions() {
		// A quarter-note meter offers subdivisions up to 6. An eighth-note meter offers up to 3.
		if (this.noteValue == 4) {
			return new int[] { 1, 2, 3, 4, 5, 6 };
		}
		return new int[] { 1, 2, 3 };
	}

	public int getSubdivision() {
		return this.subdivision;
	}

	/**
	 * Out-of-range counts are silently ignored and the old value is kept.
	 */
	public void setBeatCount(int count) {
		if (contains(count, beats)) {
			this.beatCount = count;
		}
	}

	public int getBeatCount() {
		return beatCount;
	}

	public void setNoteValue(int noteValue) {
		if (contains(noteValue, noteValues)) {
			this.noteValue = noteValue;
		}
	}

	public int getNoteValue() {
		return noteValue;
	}

}
