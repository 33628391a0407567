/*
 * Starts SplashScreenActivity and lets the main looper run past its delay. It then checks the
 * started intent, the finish and the fade_in transition, and builds MainActivity from that same
 * intent. NATIVE graphics mode lets the decor view draw real pixels into an ARGB_8888 bitmap,
 * which is written as a PNG under target.
 */
package com.ixbevel.toctoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README runs it: the splash opens the main screen, saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  @Test public void splashFadesToTheMainScreen() throws Exception {
    SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
    // Two seconds covers the 1500 ms post in SplashScreenActivity.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The first start shows the defaults: 80 bpm, Andante and the Default pack.
    assertEquals("80 bpm", main.tempoText.getText().toString());
    assertEquals("Andante", main.tempoNameText.getText().toString());
    assertEquals("Default", main.soundpackButton.getText().toString());

    View screen = main.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    // A relative path, resolved against the directory the tests run in.
    File file = new File("target/main-screen.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Main screen: " + file.getAbsolutePath());
  }
}
