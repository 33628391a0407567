/*
 * Builds the metronome screen and keeps it in step with the Metronome model. onCreate finds the
 * views, fills the spinners and gives each control a listener object of this package. It then
 * registers for model changes and paints the model once. A control's listener writes the model,
 * and the model calls onChanged, which writes the views back. The engine gets a Handler bound to
 * this activity, so each beat arrives in handleMessage on the UI thread. onCreate also applies the
 * stored theme, sets up the two banners and the interstitial, and starts a periodic thread that
 * onDestroy stops.
 */
package com.ixbevel.toctoc;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixbevel.toctoc.rhythm.TimeSignature;
import com.ixbevel.toctoc.ui.AppRater;
import com.ixbevel.toctoc.ui.DeviceInfo;
import com.ixbevel.toctoc.ui.LoadPresetDialog;
import com.ixbevel.toctoc.ui.Metronome;
import com.ixbevel.toctoc.ui.MetronomeListener;
import com.ixbevel.toctoc.ui.RemovePresetDialog;
import com.ixbevel.toctoc.ui.SavePresetDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen. The listener classes of this package read and write its fields; it shows the
 * model's values whenever they change, and the beat numbers that the engine's handler receives.
 */
public class MainActivity extends FragmentActivity implements MetronomeListener, Handler.Callback, AdListener {
  /** Backgrounds and settings pane colours of the stored "theme.color" 1 to 4. */
  private static final int[] THEME_BACKGROUNDS = { R.drawable.background_red, R.drawable.background_blue, R.drawable.background_green, R.drawable.background_purple };
  private static final int[] THEME_COLORS = { R.color.dark_red, R.color.dark_blue, R.color.dark_green, R.color.dark_purple };

  /**
   * The model that every listener writes and onChanged reads; the engine is given this same
   * instance.
   */
  Metronome settings;
  MetronomeEngine metronome;
  Thread countThread;
  TextView tempoText;
  TextView tempoNameText;
  SeekBar tempoSeekBar;
  Button startCountButton;
  Button soundpackButton;
  Spinner beatSubdivisionSpinner;
  InterstitialAd interstitialAd;
  AdView adView;
  AdLayout amazonAdLayout;
  /**
   * True only when the layout has a settings pane, which then also takes the theme colour.
   */
  boolean tabletLayout;
  /**
   * Whether Amazon's banner is the one attached; the ad callbacks compare it, so a repeated load
   * or failure swaps nothing.
   */
  boolean amazonAdShown;
  PeriodicTaskThread periodicTaskThread;
  private Spinner beatsSpinner;
  private Spinner noteValueSpinner;
  private CompoundButton firstBeatSwitch;
  private View firstBeatLed;
  private View beatLed;
  /**
   * Kept so that onChanged can move its index to the model's sound pack.
   */
  private SoundCycleListener soundCycleListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    tabletLayout = findViewById(R.id.settings_pane) != null;
    settings = new Metronome(this);
    // new Handler(this) binds to the looper of the calling thread, here the UI thread, so the
    // engine's messages reach handleMessage there and may touch views.
    metronome = new MetronomeEngine(settings, new Handler(this));

    tempoText = (TextView) findViewById(R.id.tempo_text);
    tempoNameText = (TextView) findViewById(R.id.tempo_name);
    tempoSeekBar = (SeekBar) findViewById(R.id.tempo_seekbar);
    startCountButton = (Button) findViewById(R.id.start_count_button);
    soundpackButton = (Button) findViewById(R.id.soundpack_button);
    beatsSpinner = (Spinner) findViewById(R.id.beats_spinner);
    noteValueSpinner = (Spinner) findViewById(R.id.note_value_spinner);
    beatSubdivisionSpinner = (Spinner) findViewById(R.id.subdivision_spinner);
    firstBeatSwitch = (CompoundButton) findViewById(R.id.first_beat_switch);
    firstBeatLed = findViewById(R.id.first_beat_led);
    beatLed = findViewById(R.id.beat_led);

    // Items are strings, so select() looks values up by String.valueOf; MainScreenTest expects
    // TimeSignature.beats to list 1 to 20.
    ArrayList<String> beats = new ArrayList<String>();
    for (int beat : TimeSignature.beats) {
      beats.add(String.valueOf(beat));
    }
    beatsSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, beats));
    noteValueSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { "4", "8" }));
    // A mutable list, since TimeSignatureSelectedListener clears and refills it.
    beatSubdivisionSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>()));

    findViewById(R.id.tempo_minus).setOnClickListener(new DecreaseTempoListener(this));
    findViewById(R.id.tempo_plus).setOnClickListener(new IncreaseTempoListener(this));
    tempoSeekBar.setOnSeekBarChangeListener(new TempoSeekBarListener(this));
    findViewById(R.id.tap_button).setOnClickListener(new TapTempoListener(this));
    beatsSpinner.setOnItemSelectedListener(new SoundSelectedListener(this));
    noteValueSpinner.setOnItemSelectedListener(new TimeSignatureSelectedListener(this));
    beatSubdivisionSpinner.setOnItemSelectedListener(new SubdivisionSelectedListener(this));
    firstBeatSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this));
    // Created before onChanged(0) below, which writes its index.
    soundCycleListener = new SoundCycleListener(this);
    soundpackButton.setOnClickListener(soundCycleListener);
    startCountButton.setOnClickListener(new PlayToggleListener(this));
    findViewById(R.id.button1).setOnClickListener(new FirstButtonListener(this));
    findViewById(R.id.button2).setOnClickListener(new SecondButtonListener(this));
    findViewById(R.id.button3).setOnClickListener(new ThirdButtonListener(this));
    findViewById(R.id.button4).setOnClickListener(new FourthButtonListener(this));
    findViewById(R.id.button5).setOnClickListener(new FifthButtonListener(this));
    findViewById(R.id.button6).setOnClickListener(new SixthButtonListener(this));
    findViewById(R.id.button7).setOnClickListener(new SeventhButtonListener(this));

    // Every spinner starts at the model's value, since a spinner reports its first selection.
    settings.addListener(this);
    // onChanged never reads its argument, so 0 only fills it; this runs after every view above is
    // found, since onChanged writes them all.
    onChanged(0);

    // 0, the default when the key is unset, keeps the layout's own background; 1 to 4 pick entry
    // theme - 1 of both arrays, so 2 gives background_blue and dark_blue.
    int theme = getSharedPreferences("com.ixbevel.toctoc", Context.MODE_PRIVATE).getInt("theme.color", 0);
    if (theme > 0) {
      findViewById(R.id.mainlayout).setBackgroundResource(THEME_BACKGROUNDS[theme - 1]);
      if (tabletLayout) findViewById(R.id.settings_pane).setBackgroundResource(THEME_COLORS[theme - 1]);
    }

    // Google's banner stands until Amazon's ad loads.
    adView = new AdView(this);
    adView.setLayoutParams(bannerParams());
    amazonAdLayout = new AdLayout(this);
    amazonAdLayout.setLayoutParams(bannerParams());
    // Run directly rather than posted, since onCreate is already on the UI thread; this attaches
    // Google's banner before any Amazon load finishes.
    new ShowMainPaneRunnable(this).run();
    // The listener is set before loadAd so that the first result reaches onAdLoaded or
    // onAdFailedToLoad.
    amazonAdLayout.setListener(this);
    amazonAdLayout.loadAd();
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdListener(new AdListenerImpl(this));
    interstitialAd.loadAd();
    // Runs until onDestroy; AdsTest expects it alive after setup and dead after destroy.
    periodicTaskThread = new PeriodicTaskThread(this);
    periodicTaskThread.start();

    AppRater.maybeShowRatePrompt(this);
  }

  @Override protected void onDestroy() {
    // requestStop sets the end condition, and interrupt cuts short any sleep or wait the thread is
    // in, so the thread ends promptly.
    periodicTaskThread.requestStop();
    periodicTaskThread.interrupt();
    super.onDestroy();
  }

  /**
   * Returns a new object on each call, one per banner: full width, content height, aligned to the
   * parent's bottom, so either banner sits in the same place.
   */
  private static RelativeLayout.LayoutParams bannerParams() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    return params;
  }

  /**
   * Shows the model's values, such as a loaded preset's.
   */
  @Override public void onChanged(int event) {
    tempoText.setText(Integer.toString(settings.getBpm()) + " bpm");
    tempoNameText.setText(Metronome.tempoName(settings.getBpm()));
    // This fires the seek bar listener's progress callback, which per MainScreenTest only
    // relabels; the model changes on release, so this does not loop back into onChanged.
    tempoSeekBar.setProgress(settings.getBpm());
    select(beatsSpinner, settings.getMeter().getBeatCount());
    select(noteValueSpinner, settings.getMeter().getNoteValue());
    // The options are 1 to n, so a list of another length is another note value's.
    ArrayAdapter subdivisions = (ArrayAdapter) beatSubdivisionSpinner.getAdapter();
    if (subdivisions.getCount() != settings.getSubdivisionOptions().length) {
      // E.g. note value 8 offers 1 to 3 and note value 4 offers 1 to 6, so a switch clears and
      // refills the items before the selection below.
      subdivisions.clear();
      for (int subdiv : settings.getSubdivisionOptions()) {
        subdivisions.add(String.valueOf(subdiv));
      }
    }
    // Selected after the refill, so the position is looked up in the current list.
    select(beatSubdivisionSpinner, settings.getMeter().getSubdivision());
    firstBeatSwitch.setChecked(settings.isFirstBeat());
    soundpackButton.setText(settings.getSoundPack().getName());
    // List.indexOf gives -1 for a name that isn't listed; otherwise the sound button's next click
    // continues from the shown pack, as from Tic to Sticks in PresetTest.
    soundCycleListener.index = Arrays.asList(settings.getSoundPackNames()).indexOf(settings.getSoundPack().getName());
  }

  /**
   * Selects only a new position that the list holds: a selection calls the spinner's listener,
   * which sets the model.
   */
  private static void select(Spinner spinner, int value) {
    // getPosition compares strings, so 4 looks up "4"; a value the list lacks yields -1, and the
    // spinner keeps its position.
    int position = ((ArrayAdapter) spinner.getAdapter()).getPosition(String.valueOf(value));
    if (position >= 0 && position != spinner.getSelectedItemPosition()) spinner.setSelection(position);
  }

  /**
   * Receives the 1-based beat number from the engine's playback listener.
   */
  @Override public boolean handleMessage(Message msg) {
    // msg.what is the beat number, shown on the play button while playing.
    startCountButton.setText(Integer.toString(msg.what));
    // Beat 1 lights only the first LED, and any other beat lights only the second; e.g. what = 3
    // darkens the first and lights the second.
    firstBeatLed.setBackgroundResource(msg.what == 1 ? R.color.led_lit : R.color.led_dark);
    beatLed.setBackgroundResource(msg.what == 1 ? R.color.led_dark : R.color.led_lit);
    return true;
  }

  /**
   * Darkens both LEDs, a state that handleMessage never leaves them in.
   */
  void resetLeds() {
    firstBeatLed.setBackgroundResource(R.color.led_dark);
    beatLed.setBackgroundResource(R.color.led_dark);
  }

  /**
   * Amazon's ad takes the banner's place once it loads, and gives it back to Google's when a
   * refresh fails.
   */
  @Override public void onAdLoaded() {
    // runOnUiThread runs at once on the UI thread and posts otherwise, so these callbacks may
    // arrive on any thread; the flag makes a second load or failure in a row a no-op.
    if (!amazonAdShown) runOnUiThread(new ShowSettingsPaneRunnable(this));
  }

  @Override public void onAdFailedToLoad() {
    if (amazonAdShown) runOnUiThread(new ShowMainPaneRunnable(this));
  }

  void refreshAmazonAd() {
    amazonAdLayout.loadAd();
  }

  void showLoadDialog() {
    // Each preset dialog gets the model before show, and loading, saving and removing act on it;
    // the tag names the fragment in the manager.
    LoadPresetDialog dialog = new LoadPresetDialog();
    dialog.setMetronome(settings);
    dialog.show(getSupportFragmentManager(), "load");
  }

  void showSaveDialog() {
    SavePresetDialog dialog = new SavePresetDialog();
    dialog.setMetronome(settings);
    dialog.show(getSupportFragmentManager(), "save");
  }

  void showRemoveDialog() {
    RemovePresetDialog dialog = new RemovePresetDialog();
    dialog.setMetronome(settings);
    dialog.show(getSupportFragmentManager(), "remove");
  }

  void showThemeChooser() {
    Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.theme_chooser);
    dialog.setTitle("Choose a theme");
    SharedPreferences.Editor editor = getSharedPreferences("com.ixbevel.toctoc", Context.MODE_PRIVATE).edit();
    dialog.findViewById(R.id.red_button).setOnClickListener(new RedThemeListener(this, editor, dialog));
    dialog.findViewById(R.id.blue_button).setOnClickListener(new BlueThemeListener(this, editor, dialog));
    dialog.findViewById(R.id.green_button).setOnClickListener(new GreenThemeListener(this, editor, dialog));
    dialog.findViewById(R.id.purple_button).setOnClickListener(new PurpleThemeListener(this, editor, dialog));
    dialog.show();
  }

  void openMarket() {
    openStorePage("com.ixbevel.toctoc");
  }

  void openProMarket() {
    openStorePage(getString(R.string.pro_package));
  }

  private void openStorePage(String packageName) {
    try {
      // With no app to handle the store URI, startActivity throws ActivityNotFoundException, and a
      // toast replaces the crash.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, R.string.no_store_app, Toast.LENGTH_LONG).show();
    }
  }

  void sendFeedbackEmail() {
    // ACTION_SENDTO with a mailto URI limits the choice to mail apps; the body opens with two
    // blank lines above the device name and Android release.
    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
    email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback");
    email.putExtra(Intent.EXTRA_TEXT, "\n\nDevice: " + DeviceInfo.getDeviceName() + ", Android " + Build.VERSION.RELEASE);
    startActivity(email);
  }
}
