/*
 * Feeds 16-bit mono PCM into a streaming AudioTrack and posts beat numbers to a Handler. start
 * must run before enableNotifications, which attaches a PlaybackListener that reads this object's
 * handler and beatsPerMeasure. write does nothing until a track exists. As a Metronome listener it
 * keeps beatsPerMeasure in step with the meter.
 */
package com.ixbevel.toctoc.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

import com.ixbevel.toctoc.ui.Metronome;
import com.ixbevel.toctoc.ui.MetronomeListener;

public class AudioPlayer 
  implements MetronomeListener
{
	private Metronome metronome;
	private AudioTrack track;
	private int sampleRate;
	Handler handler; // receives the current beat index
	int beatsPerMeasure;

	public AudioPlayer(int sampleRate, Handler handler, Metronome metronome ) 
	{
	  this.sampleRate = sampleRate;
	  this.handler = handler;
	  this.metronome = metronome;
	  this.beatsPerMeasure = metronome.getMeter().getBeatCount();
	  metronome.addListener(this);
	}
  
	public void release(){
		if(track != null){
			if(track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
			{
				track.stop();
			}
			track.release();
		}
		track = null;
	}

	@Override
	public void onChanged(int event) {
		// Only METER events change the beat count, so other events are ignored.
		if(event == Metronome.METER)
		{
			this.beatsPerMeasure = metronome.getMeter().getBeatCount();
		}
	}
  
	public void write(byte[] bytes){
		Log.d("TEST",track+"") ; 
		if(track != null)
		{
			track.write(bytes, 0, bytes.length);
		}
	}

	public void start(int minBufferSize){
		if(track != null)
		{
			// A second start replaces the old track instead of playing two at once.
			release();
		}
		track = new AudioTrack(AudioManager.STREAM_MUSIC, 
				sampleRate, 
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, 
				minBufferSize, 
				AudioTrack.MODE_STREAM);
		track.play();
	}
	
	public void enableNotifications(int framesForInterval) {
	  // The period is in frames, so passing one beat interval gives one callback per beat; the
	  // marker at frame 1 adds an early callback at the start.
	  track.setPositionNotificationPeriod(framesForInterval);
	  track.setNotificationMarkerPosition(1);
	  track.setPlaybackPositionUpdateListener(new PlaybackListener(this));
	}
}
