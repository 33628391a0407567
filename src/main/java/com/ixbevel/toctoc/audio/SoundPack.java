/*
 * Keeps a static registry of seven named click sets, each with three raw resource ids. load looks
 * up the shared instance and reads all three sounds into memory. The getters then hand out PCM
 * sized to a requested sample count. Each load on a name rereads the samples into that same
 * object.
 */
package com.ixbevel.toctoc.audio;

import android.content.Context;

import com.ixbevel.toctoc.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class SoundPack {
	private int highResId;
	private int lowResId;
	private int interResId;
	private byte[] highSamples;
	private byte[] lowSamples;
	private byte [] interSamples; 
	private final int sampleRate = 44100; // samples/second
	/**
	 * 44100 / 5 = 8820 samples, which is 17640 bytes per loaded sound and matches clickDuration.
	 */
	private final int frameCount = sampleRate / 5; // 200ms of audio
	private final double clickDuration = 0.20; // seconds
	private String name;

	/**
	 * The index order here is the order the names appear in the static block, from Default at 0 to
	 * Cymbals at 6.
	 */
	public static String[] names = new String[7];
	public static HashMap packs = new HashMap();

	static{
		SoundPack pack = new SoundPack("Default", R.raw.default_high, R.raw.default_down, R.raw.default_inter);
		packs.put("Default", pack);
		names[0] = "Default";

		pack = new SoundPack("Tic", R.raw.tic_high, R.raw.tic_down, R.raw.tic_inter);
		packs.put("Tic", pack);
		names[1] = "Tic";

		pack = new SoundPack("Sticks", R.raw.sticks_high, R.raw.sticks_low, R.raw.sticks_inter);
		packs.put("Sticks", pack);
		names[2] = "Sticks";

		pack = new SoundPack("Cowbell", R.raw.cowbell_high, R.raw.cowbell_down, R.raw.cowbell_inter);
		packs.put("Cowbell", pack);
		names[3] = "Cowbell";

		pack = new SoundPack("Electronic", R.raw.electronic1_high, R.raw.electronic1_low, R.raw.electronic1_inter);
		packs.put("Electronic", pack);
		names[4] = "Electronic";
		
		pack = new SoundPack("Toc", R.raw.toc_high, R.raw.toc_low, R.raw.toc_inter);
		names[5] = "Toc";
		packs.put("Toc", pack);
		
		pack = new SoundPack("Cymbals", R.raw.cymbals_high, R.raw.cymbals_low, R.raw.cymbals_inter);
		names[6] = "Cymbals";
		packs.put("Cymbals", pack);  
	}

	private SoundPack(String name, int highResId, int lowResId, int interResId) {
		this.name = name;
		this.highResId = highResId;
		this.lowResId = lowResId;
		this.interResId = interResId;
	}

	public static SoundPack load(String name, Context context)
			throws IOException {
		SoundPack instance = (SoundPack) packs.get(name);
		// This mutates the registry instance, so every holder of a pack with this name sees the
		// new samples.
		instance.loadSamples(context);
		return instance;
	}

	private void loadSamples(Context context) throws IOException {
		this.highSamples = RawResourceLoader.readRawResource(context, this.highResId, this.frameCount);
		this.lowSamples = RawResourceLoader.readRawResource(context, this.lowResId, this.frameCount);
		setInterSamples(RawResourceLoader.readRawResource(context, this.interResId, this.frameCount));
	}

	public String getName(){
		return name;
	}

	public void setInterSamples(byte[] interSamples) {
		this.interSamples = interSamples;
	}

	/**
	 * The stored array is returned only when the size matches exactly. Otherwise Arrays.copyOf
	 * truncates or zero-pads: 4410 samples gives the first 8820 bytes, and 10000 samples gives
	 * 20000 bytes with the last 2360 zero.
	 */
	public byte[] getHighSamples(int sampleCount){
		int byteCount = sampleCount * 2;
		if (byteCount == highSamples.length) {
			return highSamples;
		}
		return Arrays.copyOf(highSamples, byteCount);
	}

	public double getClickDuration(){
		return clickDuration;
	}

	/**
	 * Sizes the result the same way as getHighSamples.
	 */
	public byte[] getLowSamples(int sampleCount){
		int byteCount = sampleCount * 2;
		if (byteCount == lowSamples.length) {
			return lowSamples;
		}
		return Arrays.copyOf(lowSamples, byteCount);
	}

	public int getSampleRate(){
		return sampleRate;
	}

	/**
	 * Sizes the result the same way as getHighSamples.
	 */
	public byte[] getInterSamples(int sampleCount){
		int byteCount = sampleCount * 2;
		if (byteCount == this.interSamples.length) {
			return this.interSamples;
		}
		return Arrays.copyOf(this.interSamples, byteCount);
	}

}
