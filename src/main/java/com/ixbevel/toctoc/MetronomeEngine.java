/*
 * Generates metronome audio on its own thread. run() derives sample counts from the tempo, meter
 * and sound pack, builds one byte buffer per beat kind (a click followed by silence), then loops
 * writing one buffer per subdivision slot to the AudioPlayer. onChanged() only records that
 * settings changed; the loop sees this before its next write and reruns reloadSettings,
 * rebuildAudioData and configurePlayer, in that order, because each step uses values set by the
 * one before. stop() clears the running flag and releases the player, which ends the loop.
 */
package com.ixbevel.toctoc;

import android.os.Handler;
import android.util.Log;

import com.ixbevel.toctoc.audio.AudioPlayer;
import com.ixbevel.toctoc.ui.Metronome;
import com.ixbevel.toctoc.ui.MetronomeListener;

public class MetronomeEngine implements MetronomeListener, Runnable {
    private Metronome settings;
    private Handler handler;

    private AudioPlayer player;
    /**
     * Volatile because stop() is called from the UI thread while run() loops on the count thread.
     */
    private volatile boolean running = true;

    byte[] pulseSilence;
    byte[] downBeat;
    byte[] accentBeat;
    byte[] subBeat;

    byte[] downBeatClick;
    byte[] accentClick;
    byte[] subBeatClick;

    /**
     * Byte length of the downBeat buffer (click plus silence); configurePlayer uses it to size
     * notifications.
     */
    int beatLength;

    /**
     * Buffers per bar: beat count times subdivision. For example, 4 beats with subdivision 2 gives
     * 8.
     */
    private int mainBeatInterval;
    private int sampleRate;
    private double beatsPerSecond;
    private double totalBeatsPerSecond;
    private double silenceDuration;
    private double clickDuration;
    private int silenceSamples;
    private int clickSamples;
    /**
     * Set by onChanged() and consumed by run(); settingsEvent holds only the latest event code.
     */
    private boolean settingsChanged;
    private int settingsEvent;

    public MetronomeEngine(Metronome settings, Handler uiHandler) {
        this.handler = uiHandler;
        this.settings = settings;

        player = new AudioPlayer(settings.getSoundPack().getSampleRate(), uiHandler, settings);

        settings.addListener(this);
    }

    /**
     * Derives timing from settings. Example: 120 bpm, note value 4, subdivision 2, 44100 Hz and a
     * 0.05 s click give 2 beats/s and 4 slots/s. The silence is then 0.25 - 0.05 = 0.2 s, which is
     * 8820 silence samples and 2205 click samples.
     */
    private void reloadSettings() {
        Log.d("Metronome", "Reloading settings - tempo:" + settings.getBpm());
        this.mainBeatInterval = settings.getMeter().getBeatCount() * settings.getMeter().getSubdivision();
        this.sampleRate = settings.getSoundPack().getSampleRate();
        this.beatsPerSecond = settings.getBpm() / 60.0;
        // Integer division, so only note values of 8 or more scale the rate. With note value 8, 2
        // beats/s becomes 4; note values 2 and 4 leave it unchanged.
        if (settings.getMeter().getNoteValue() / 4 > 1) {
            // If the quarter note is not the beat, we need to adjust the beat per second
            this.beatsPerSecond = this.beatsPerSecond * (settings.getMeter().getNoteValue() / 4);
        }
        this.totalBeatsPerSecond = beatsPerSecond * settings.getMeter().getSubdivision();

        this.clickDuration = settings.getSoundPack().getClickDuration();
        // Caps the click at 80% of a slot so some silence remains. For example, 20 slots/s with a
        // 0.06 s click gives 1.2, so the click becomes 0.04 s.
        if (totalBeatsPerSecond * clickDuration > 1.0) {
            this.clickDuration = 0.8 / totalBeatsPerSecond;
        }

        this.silenceDuration = 1 / totalBeatsPerSecond - clickDuration;

        this.silenceSamples = (int) (sampleRate * silenceDuration);
        this.clickSamples = (int) (sampleRate * clickDuration);

        Log.d("Metronome", "nbMeasureBeatsPerSecond" + beatsPerSecond);
        Log.d("Metronome", "nbTotalBeatsPerSecond" + totalBeatsPerSecond);

        Log.d("Metronome", "silenceDuration:" + silenceDuration);
        Log.d("Metronome", "nbSampleForASilence:" + silenceSamples);
    }

    /**
     * The notification size depends on beatLength, so this must run after rebuildAudioData().
     */
    private void configurePlayer() {
        this.player.start((silenceSamples + clickSamples) * 2);
        this.player.enableNotifications(this.beatLength * settings.getMeter().getSubdivision() / 2);
    }

    /**
     * Builds each beat buffer by copying its click bytes followed by the zero-filled silence.
     * Silence is two bytes per sample, so each buffer covers one subdivision slot.
     */
    private void rebuildAudioData() {
        Log.d("Metronome", "Rebuilding AudioData");
        this.pulseSilence = new byte[silenceSamples * 2];

        this.downBeatClick = settings.getSoundPack().getLowSamples(clickSamples);
        this.accentClick = settings.getSoundPack().getHighSamples(clickSamples);
        this.subBeatClick = settings.getSoundPack().getInterSamples(clickSamples);

        this.downBeat = new byte[this.downBeatClick.length + this.pulseSilence.length];
        this.accentBeat = new byte[this.accentClick.length + this.pulseSilence.length];
        this.subBeat = new byte[this.subBeatClick.length + this.pulseSilence.length];

        // Taken from downBeat only; the other beat buffers match it only if the click arrays have
        // the same length.
        this.beatLength = downBeat.length;

        System.arraycopy(this.downBeatClick, 0, this.downBeat, 0, this.downBeatClick.length);
        System.arraycopy(this.pulseSilence, 0, this.downBeat, this.downBeatClick.length, this.pulseSilence.length);

        System.arraycopy(this.accentClick, 0, this.accentBeat, 0, this.accentClick.length);
        System.arraycopy(this.pulseSilence, 0, this.accentBeat, this.accentClick.length, this.pulseSilence.length);

        System.arraycopy(this.subBeatClick, 0, this.subBeat, 0, this.subBeatClick.length);
        System.arraycopy(this.pulseSilence, 0, this.subBeat, this.subBeatClick.length, this.pulseSilence.length);
    }

    /**
     * Only records the event; run() applies it before its next write instead of changing buffers
     * mid-loop.
     */
    @Override
    public void onChanged(int event) {
        this.settingsChanged = true;
        this.settingsEvent = event;
        Log.d("Metronome", "Settings listener update");
    }

    public boolean isRunning() {
        return this.running;
    }

    public void stop() {
        this.running = false;
        player.release();
    }

    /**
     * Set again here because the same engine is rerun on a new thread after stop() has cleared the
     * flag.
     */
    @Override
    public void run() {
        this.running = true;

        // Load count specifics
        this.reloadSettings();
        this.rebuildAudioData();
        this.configurePlayer();

        int mainBeatCount = 0; // when it reaches mainBeatInterval, a main downBeat will be heard
        int intermediateBeatCount = 0; // when it reaches nb of beats on bar, a downBeat will be heard
        while (this.running) {
            // A first-beat change does not require the audio data to be rebuilt
            if (settingsChanged && settingsEvent != Metronome.FIRST_BEAT) {
                Log.d("Metronome", "Settings changed");
                settingsChanged = false;
                reloadSettings();
                rebuildAudioData();
                configurePlayer();
                // Counters restart so the next write is the bar's first beat.
                mainBeatCount = 0;
                intermediateBeatCount = 0;
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Trace with mainBeatInterval 8 and subdivision 2: the bar's first buffer, then sub,
            // down, sub, down, sub, down, sub, then the first buffer again. With subdivision 1,
            // every other slot is a downBeat.
            if (mainBeatCount % mainBeatInterval == 0) {
                Log.d("METRONOME", "mainBeatCount:" + mainBeatCount);
                Log.d("METRONOME", "playing highBeat");
                // Rechecked because stop() may have released the player during this iteration.
                if (running) {
                    // we will play beat 0, High Beat
                    if (settings.isFirstBeat()) {
                        player.write(accentBeat);
                    } else player.write(downBeat);
                }
                intermediateBeatCount = 1; // we already played one beat (highbeat)
                mainBeatCount = 0;
            } else {
                Log.d("METRONOME", "mainBeatCount:" + mainBeatCount);
                if (intermediateBeatCount % settings.getMeter().getSubdivision() == 0) {
                    Log.d("METRONOME", "intermediateBeatCount:" + intermediateBeatCount);
                    Log.d("METRONOME", "playing downBeat");
                    if (running) {
                        player.write(downBeat);
                    }
                    intermediateBeatCount = 0; // make sure to reset intermediateBeatCount
                } else {
                    Log.d("METRONOME", "intermediateBeatCount:" + intermediateBeatCount);
                    Log.d("METRONOME", "playing intermediateBeat");
                    if (running) {
                        player.write(subBeat);
                    }
                }
                intermediateBeatCount++;
            }
            mainBeatCount++;
        }
    }
}
