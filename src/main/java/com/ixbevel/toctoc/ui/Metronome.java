/*
 * Holds the tempo, meter, first-beat flag and sound pack. Each setter applies its change and then
 * calls notifyListeners with one of the event constants, so listeners re-read whatever they need.
 * Defaults are 80 bpm, 4/4 and the Default sound pack.
 */
package com.ixbevel.toctoc.ui;

import android.content.Context;

import com.ixbevel.toctoc.audio.SoundPack;
import com.ixbevel.toctoc.rhythm.TimeSignature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class that keeps meter state and notifies listeners.
 */
public class Metronome {
	private int bpm, beatOffset;
	private TimeSignature meter;
	private boolean firstBeat;
	private List listeners;
	private Context context;
	private int volume;
	public static final int TEMPO = 1;
	public static final int SUBDIVISION = 2;
	public static final int NOTE_VALUE = 3;
	public static final int METER = 4;
	public static final int SOUNDPACK = 5;
	public static final int FIRST_BEAT = 7;
	private SoundPack soundPack;

	public static String tempoName(int bpm){
		// Thresholds are exclusive: 120 gives "Allegro", 112 gives "Allegretto", and 40 or below
		// gives "".
		return bpm > 188 ? "Prestissimo":
				bpm > 140 ? "Presto":
					bpm > 112 ? "Allegro":
						bpm > 100 ? "Allegretto":
							bpm > 88 ? "Moderato":
								bpm > 76 ? "Andante":
									bpm > 60 ? "Adagio":
										bpm > 52 ? "Lento":
											bpm > 40 ? "Largo":
												"";
	}


	public Metronome(Context context) {
		this.listeners = new ArrayList();
		this.firstBeat = true;
		this.volume = 100;
		this.context = context;
		this.bpm = 80;
		this.beatOffset = 1;
		this.meter = TimeSignature.create(4, 4);
		try {
			// If this load throws, soundPack stays null until a later setSoundPack succeeds.
			this.soundPack= SoundPack.load("Default", context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setBeatCount(int beatCount){
		this.meter.setBeatCount(beatCount);
		// Listeners are notified even when TimeSignature rejected the count.
		notifyListeners(METER);
	}

	public void addListener(MetronomeListener listener){
		this.listeners.add(listener);
	}

	public void setSoundPack(String name){
		try {
			// On IOException the previous pack is kept and no event is sent.
			this.soundPack = SoundPack.load(name, context);
			notifyListeners(SOUNDPACK);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setFirstBeat(boolean val){
		this.firstBeat = val;
		notifyListeners(FIRST_BEAT);
	}

	public String[] getSoundPackNames(){
		return SoundPack.names;
	}

	public SoundPack getSoundPack(){
		return this.soundPack;
	}

	public void setSubdivision(int subdivision){
		this.meter.setSubdivision(subdivision);
		notifyListeners(SUBDIVISION);
	}

	public int[] getSubdivisionOptions(){
		return this.meter.getSubdivisionOptions();
	}

	public void setNoteValue(int noteValue){
		this.meter.setNoteValue(noteValue);
		notifyListeners(NOTE_VALUE);
	}

	public TimeSignature getMeter(){
		return this.meter;
	}

	public void setBpm(int val){
		// Values are clamped to 30 to 230: 250 becomes 230 and 10 becomes 30. TEMPO is sent in
		// both branches.
		if(val <=230 && val >=30){
			this.bpm = val;
			notifyListeners(TEMPO);
		}
		else{
			val = val >= 30 ? 230:30;
			this.bpm = val;
			notifyListeners(TEMPO);
		}
	}

	public int getBpm(){
		return this.bpm;
	}

	public void notifyListeners(int event)
	{
		
		// Listeners are called in the order they were added.
		for(Iterator it = this.listeners.iterator();it.hasNext();)
		{
			((MetronomeListener)it.next()).onChanged(event);
		}
	}

	public boolean isFirstBeat() {
		return firstBeat;
	}
}
