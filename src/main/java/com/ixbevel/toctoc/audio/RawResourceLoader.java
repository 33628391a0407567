/*
 * Reads the start of a raw resource as 16-bit samples into a fixed-size byte array.
 */
package com.ixbevel.toctoc.audio;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawResourceLoader {
  public static byte[] readRawResource(Context context, int rawResId, int sampleCount) 
      throws IOException{
    // Each sample is 2 bytes. Positions that the read does not fill stay zero.
    byte[] buffer = new byte[2 * sampleCount]; 
    InputStream is  = context.getResources().openRawResource(rawResId); 
    BufferedInputStream bis = new BufferedInputStream(is);
    
    DataInputStream dis = new DataInputStream(bis);
    dis.read(buffer);
    dis.close();
    
    return buffer;
  }
}
