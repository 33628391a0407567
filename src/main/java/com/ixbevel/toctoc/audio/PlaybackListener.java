/*
 * Turns AudioTrack position callbacks into 1-based beat numbers sent to the player's handler.
 */
package com.ixbevel.toctoc.audio;

import android.media.AudioTrack;

class PlaybackListener 
  implements AudioTrack.OnPlaybackPositionUpdateListener 
{
  final AudioPlayer	audioPlayer;
  int beatIndex;

  PlaybackListener(AudioPlayer player) {
    this.audioPlayer = player;
    beatIndex = 1;//beat modulo measure    
  }
  
  public void onPeriodicNotification(AudioTrack track) {
    // With beatsPerMeasure 4 and beatIndex starting at 1, the sent values run 2, 3, 4, 1, 2. When
    // beatIndex reaches a multiple of 4 it sends 1 and resets, so the count stays within one
    // measure.
    audioPlayer.handler.sendEmptyMessage(beatIndex % audioPlayer.beatsPerMeasure +1);
    if((beatIndex % audioPlayer.beatsPerMeasure) == 0) {
      beatIndex = 0;
    }
    beatIndex++;
  }

  public void onMarkerReached(AudioTrack track) {
    audioPlayer.handler.sendEmptyMessage(beatIndex);
  }
}
