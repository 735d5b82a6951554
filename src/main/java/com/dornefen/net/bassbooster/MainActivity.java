/*
 * Drives a five-band equalizer, a bass boost, a virtualizer and the music stream volume from
 * on-screen sliders and dials, and remembers the chosen preset between starts. onCreate builds the
 * three audio effects, wires each slider to one equalizer band, registers the activity as listener
 * of the dial models and finally reapplies the saved preset. The activity's own preference file
 * holds an on/off flag under "check" and the preset number under "Dance", while the "optionsEq"
 * file holds the five band offsets of the user's custom curve. The dial callbacks, the preset-list
 * opener and checksoundtypes first read the saved flag and do nothing while it is off. Moving a
 * single slider by hand saves the whole curve as the custom one; presets go through updateTypes,
 * which lowers isUpdate so their moves are not saved that way. Pressing back returns the slider
 * positions and the bass and stereo values to the caller as a result.
 */
package com.dornefen.net.bassbooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.dornefen.net.bassbooster.ArcProgress.ArcProgress;
import com.dornefen.net.bassbooster.CircleSeekBar.BassModel;
import com.dornefen.net.bassbooster.CircleSeekBar.BassWheel;
import com.dornefen.net.bassbooster.CircleSeekBar.StereoModel;
import com.dornefen.net.bassbooster.CircleSeekBar.StereoWheel;
import com.dornefen.net.bassbooster.CircleSeekBar.VolumeModel;
import com.dornefen.net.bassbooster.CircleSeekBar.VolumeWheel;

public class MainActivity extends Activity
        implements VolumeModel.Listener,
        BassModel.Listener,
        StereoModel.Listener,
        View.OnClickListener {

    /**
     * Last dial position read by whichever of the three dial callbacks ran most recently; being
     * static, it is a single value shared by all three callbacks and by every instance of this
     * activity.
     */
    private static int p;
    /**
     * One slider per equalizer band, 1 to 5 driving bands 0 to 4. The level formula in each
     * listener treats progress 3000 as the top of the band range and 1500 as its middle, which
     * updateTypes, setOptions and the value labels use as the zero point.
     */
    private VerticalSeekBar verBarEqualizer1, verBarEqualizer2, verBarEqualizer3, verBarEqualizer4, verBarEqualizer5;
    private BassWheel clwBass;
    private VolumeWheel clwVolume;
    private StereoWheel clwStereo;
    /**
     * True while the preset list lnTypes is shown; the settings click flips it, and a click on the
     * list or on any preset clears it.
     */
    public boolean isVisible = false;
    private RelativeLayout rlChoseTypes;
    private LinearLayout lnTypes;
    private ToggleButton toggleButton;
    private TextView tvOptions, tvDance, tvHiphop, tvKim, tvLatin, tvNormal, tvRock, tvPop, tvPlane, tvOld, tvEqTypes;
    /**
     * Custom curve store "optionsEq": keys one to five hold the slider offsets from 1500, and
     * editor is kept open for setOptions to rewrite them.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Button btnPlay;
    /**
     * The activity's own preference file, the same one load and save use; here it keeps the chosen
     * preset number under "Dance", 1 to 10, or 0 when none was ever stored.
     */
    public SharedPreferences sharedDance;

    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Held false by updateTypes while it moves the sliders, so slider callbacks raised by a preset
     * change don't store the curve as the custom one.
     */
    boolean isUpdate = true;
    /**
     * Last recorded slider progress values, compared in each slider callback to find which slider
     * alone moved. The start values are the Normal preset plus 1500: 875 + 1500 = 2375, 375 + 1500
     * = 1875, 0 + 1500 = 1500. bass and stereo keep the last dial strengths for the back-key
     * result and start at 1000.
     */
    int p1 = 2375, p2 = 1875, p3 = 1500, p4 = 1875, p5 = 2375, bass = 1000, stereo = 1000;

    private BassBoost bassBoost;
    private Virtualizer vt;
    /**
     * Band level range of the equalizer; onCreate replaces these defaults with the values from
     * getBandLevelRange right after the effects are created.
     */
    private int min_level = 0;
    private int max_level = 100;
    private Equalizer eq = null;
    public boolean isChecked = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.init(this, getString(R.string.Proid), getString(R.string.Appid));
        setContentView(R.layout.activity_main);

        sharedDance= getPreferences(MODE_PRIVATE);

        // Loads a banner into the layout's ad view with a default request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //---OnClick Toggle Button
        eq = new Equalizer(0, 0);
        // The equalizer created above is bound to audio session 0, the global output mix, at
        // priority 0, so it shapes all music output rather than one player. Its band range, read
        // further down, is what every slider listener scales to.
        eq.setEnabled(true);
        // Opened through the application context, so the "optionsEq" name is shared across the
        // app, unlike the per-activity file from getPreferences.
        pref = getApplicationContext().getSharedPreferences("optionsEq", 0);
        editor = pref.edit();
        toggleButton = findViewById(R.id.tgEqualizer);
        //restore
        if (load() == true) {
            // The toggle shows the saved on/off state; load returns false until save has run once,
            // so a first start comes up switched off.
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
        toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The new state is committed before anything else because checksoundtypes and the
                // dial callbacks read it back through load.
                save(toggleButton.isChecked());
                // The custom curve is loaded and labelled in both branches; when switching on, the
                // saved preset applied just below replaces it unless that preset is 9, the custom
                // one.
                tvEqTypes.setText(tvOptions.getText());
                updateTypes(pref.getInt("one", 0), pref.getInt("two", 0), pref.getInt("three", 0),
                        pref.getInt("four", 0), pref.getInt("five", 0));
                //Check Toggle button is Checked.
                if (toggleButton.isChecked()) {
                    //get the value of checked button SharedPreferences function
                    int SoundType =sharedDance.getInt("Dance",0);
                    // A stored value of 0 matches no case in checksoundtypes, so the custom curve
                    // loaded above stays on the sliders.
                    checksoundtypes(SoundType);

                    //==========Bass============
                    //Check to arcprogress sound
                    //on to make sound.
                    BassModel bassModel = new BassModel();
                    bassModel.changedenable(true);

                    //=========Stereo===========
                    //Check to arcprogress sound
                    //on to make sound.
                    StereoModel stereoModel = new StereoModel();
                    stereoModel.changedenable(true);

                    //=========Volume=========
                    //Check to arcprogress volume
                    //on to make sound.
                    VolumeModel volumeModel = new VolumeModel();
                    volumeModel.changedenable(true);

                    // The effects sound again, bass and stereo as their dials stand.
                    eq.setEnabled(true);
                    bassBoost.setEnabled(clwBass.getModel().getCurrentNick() > 0);
                    vt.setEnabled(clwStereo.getModel().getCurrentNick() > 0);

                    //==========Slider Equalizer===========
                    verBarEqualizer1.setEnabled(true);
                    verBarEqualizer2.setEnabled(true);
                    verBarEqualizer3.setEnabled(true);
                    verBarEqualizer4.setEnabled(true);
                    verBarEqualizer5.setEnabled(true);

                    //===========Bass===========
                    clwBass.setEnabled(true);

                    //==========Volume=========
                    clwVolume.setEnabled(true);

                    //=========Stereo===========
                    clwStereo.setEnabled(true);

                }
                //chech not check toggle to device sound of clw and slider
                else {
                    //disable to made sound as bass,stereo and volume whwel.
                    BassModel bassModel = new BassModel();
                    bassModel.changedenable(false);

                    StereoModel stereoModel = new StereoModel();
                    stereoModel.changedenable(false);

                    VolumeModel volumeModel = new VolumeModel();
                    volumeModel.changedenable(false);

                    // The effects go silent, so the custom curve loaded above is not heard.
                    eq.setEnabled(false);
                    bassBoost.setEnabled(false);
                    vt.setEnabled(false);

                    verBarEqualizer1.setEnabled(false);
                    verBarEqualizer1.setEnabled(false);
                    verBarEqualizer2.setEnabled(false);
                    verBarEqualizer3.setEnabled(false);
                    verBarEqualizer4.setEnabled(false);
                    verBarEqualizer5.setEnabled(false);

                    clwBass.setEnabled(false);
                    clwVolume.setEnabled(false);
                    clwStereo.setEnabled(false);

                }
            }
        });
        // The bass boost and virtualizer also attach to session 0. They are created after the
        // toggle listener is attached, but onCreate finishes before any click can reach that
        // listener.
        bassBoost = new BassBoost(0, 0);
        vt = new Virtualizer(0, 0);
        if (eq != null) {
            // The equalizer sounds only while the saved toggle is on.
            eq.setEnabled(load());
            // The range comes back as a pair in millibels, minimum first; the slider listeners map
            // progress linearly onto it.
            short r[] = eq.getBandLevelRange();
            this.min_level = r[0];
            this.max_level = r[1];

        }

        //------StereoWhel-------------
        clwStereo = findViewById(R.id.clwStereo);
        if (load() == true) {
            StereoModel stereo = new StereoModel();
            stereo.changedenable(true);
        } else {
            StereoModel stereo = new StereoModel();
            stereo.changedenable(false);
        }
        // The activity receives dial changes through the listener interfaces it implements; the
        // bass and volume wheels are registered the same way further down.
        clwStereo.getModel().addListener(this);


        //-------Volume Wheel----------
        clwVolume = findViewById(R.id.clwVolume);
        if (load() == true) {
            VolumeModel vmodel = new VolumeModel();
            vmodel.changedenable(true);
        } else {
            VolumeModel vmodel = new VolumeModel();
            vmodel.changedenable(false);
        }

        //----------BassWheel-----------
        clwBass = findViewById(R.id.clwBass);
        if (load() == true) {
            BassModel bassModel = new BassModel();
            bassModel.changedenable(true);
        } else {
            BassModel bassModel = new BassModel();
            bassModel.changedenable(false);
        }
        clwBass.getModel().addListener(this);
        clwVolume.getModel().addListener(this);

        //---------TvEqTypes------------------
        tvEqTypes = findViewById(R.id.tvEqTypes);

        //-----------SeekBarEqualizer---------
        lnTypes = findViewById(R.id.lnTypes);
        // The preset list starts hidden, which matches isVisible starting false.
        lnTypes.setVisibility(View.GONE);
        rlChoseTypes = findViewById(R.id.rlSetting);
        rlChoseTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset list opens only while the equalizer is on. isVisible tracks whether
                // the list is shown.
                if (load() == true) {
                    if (isVisible == false) {
                        lnTypes.setVisibility(View.VISIBLE);
                        isVisible = true;
                    } else {
                        lnTypes.setVisibility(View.GONE);
                        isVisible = false;
                    }
                }
            }
        });
        lnTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the list area outside a preset closes it without choosing anything;
                // preset labels have their own handler in onClick.
                lnTypes.setVisibility(View.GONE);
                isVisible = false;
            }
        });

        verBarEqualizer1 = findViewById(R.id.slider_1);
        // Each slider follows the saved on/off state, so with the equalizer off none of them can
        // be dragged.
        if (load() == true) {
            verBarEqualizer1.setEnabled(true);
        } else verBarEqualizer1.setEnabled(false);
        verBarEqualizer1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int prog = verBarEqualizer1.getProgress();
                // Maps progress 0 to 3000 linearly onto the band range. If the range were -1500 to
                // 1500, progress 2375 gives -1500 + 3000 * 2375 / 3000 = 875. Multiplying before
                // dividing keeps the int result from being cut to zero.
                int new_level = min_level + (((max_level - min_level) * prog) / 3000);
                // Slider 1 drives band 0; sliders 2 to 5 drive bands 1 to 4 in the same way.
                eq.setBandLevel((short) 0, (short) new_level);
                if (isUpdate) {
                    // Only a change of this slider alone, against the positions recorded after the
                    // last callback, counts as a hand edit; then the whole curve is saved as the
                    // custom one and the label shows the custom preset's name.
                    if (p1 != verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 == verBarEqualizer3.getProgress()
                            && p4 == verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()) {
                        Log.e("Log", p2 + " " + verBarEqualizer2.getProgress());
                        setOptions();
                        tvEqTypes.setText(tvOptions.getText());
                    }
                }
                // All five positions are recorded so the next callback from any slider can tell
                // which one moved. This runs even while isUpdate is false, so after a preset the
                // recorded values follow the preset.
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = findViewById(R.id.tvEqBt1);
                // The label shows the offset from the middle; progress 2375 reads 875.
                tv.setText("" + (p1 - 1500));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        verBarEqualizer2 = findViewById(R.id.slider_2);
        if (load() == true) {
            verBarEqualizer2.setEnabled(true);
        } else verBarEqualizer2.setEnabled(false);
        verBarEqualizer2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as slider 1, here onto band 1.
                int prog = verBarEqualizer2.getProgress();
                int new_level = min_level + (((max_level - min_level) * prog) / 3000);
                Log.e("NEW2", new_level + "");
                eq.setBandLevel((short) 1, (short) new_level);

                if (isUpdate) {
                    // Same hand-edit test as slider 1, with slider 2 the only one that may differ
                    // from its recorded value.
                    if (p1 == verBarEqualizer1.getProgress() && p2 != verBarEqualizer2.getProgress() && p3 == verBarEqualizer3.getProgress() && p4 ==
                            verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()) {
                        setOptions();
                        tvEqTypes.setText(tvOptions.getText());
                    }
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = findViewById(R.id.tvEqBt2);
                // Offset from the middle, as for slider 1.
                tv.setText("" + (p2 - 1500));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        verBarEqualizer3 = findViewById(R.id.slider_3);
        if (load() == true) {
            verBarEqualizer3.setEnabled(true);
        } else verBarEqualizer3.setEnabled(false);
        verBarEqualizer3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same mapping, here onto band 2.
                int prog = verBarEqualizer3.getProgress();
                int new_level = min_level + (((max_level - min_level) * prog) / 3000);
                eq.setBandLevel((short) 2, (short) new_level);
                if (isUpdate) {
                    // Hand-edit test with slider 3 as the only one allowed to differ.
                    if (p1 == verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 != verBarEqualizer3.getProgress()
                            && p4 == verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()) {
                        setOptions();
                        tvEqTypes.setText(tvOptions.getText());
                    }
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = findViewById(R.id.tvEqBt3);
                tv.setText("" + (p3 - 1500));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        verBarEqualizer4 = findViewById(R.id.slider_4);
        if (load() == true) {
            verBarEqualizer4.setEnabled(true);
        } else verBarEqualizer4.setEnabled(false);
        verBarEqualizer4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping, here onto band 3.
                int prog = verBarEqualizer4.getProgress();
                int new_level = min_level + (((max_level - min_level) * prog) / 3000);
                eq.setBandLevel((short) 3, (short) new_level);

                if (isUpdate) {
                    // Hand-edit test with slider 4 as the only one allowed to differ.
                    if (p1 == verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 == verBarEqualizer3.getProgress()
                            && p4 != verBarEqualizer4.getProgress() && p5 == verBarEqualizer5.getProgress()) {
                        setOptions();
                        tvEqTypes.setText(tvOptions.getText());
                    }
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = findViewById(R.id.tvEqBt4);
                tv.setText("" + (p4 - 1500));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        verBarEqualizer5 = findViewById(R.id.slider_5);
        if (load() == true) {
            verBarEqualizer5.setEnabled(true);
        } else verBarEqualizer5.setEnabled(false);

        verBarEqualizer5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping, here onto band 4, the last band these sliders reach.
                int prog = verBarEqualizer5.getProgress();
                int new_level = min_level + (((max_level - min_level) * prog) / 3000);
                eq.setBandLevel((short) 4, (short) new_level);
                if (isUpdate) {
                    // Hand-edit test with slider 5 as the only one allowed to differ.
                    if (p1 == verBarEqualizer1.getProgress() && p2 == verBarEqualizer2.getProgress() && p3 == verBarEqualizer3.getProgress()
                            && p4 == verBarEqualizer4.getProgress() && p5 != verBarEqualizer5.getProgress()) {
                        setOptions();
                        tvEqTypes.setText(tvOptions.getText());
                    }
                }
                p1 = verBarEqualizer1.getProgress();
                p2 = verBarEqualizer2.getProgress();
                p3 = verBarEqualizer3.getProgress();
                p4 = verBarEqualizer4.getProgress();
                p5 = verBarEqualizer5.getProgress();
                TextView tv = findViewById(R.id.tvEqBt5);
                tv.setText("" + (p5 - 1500));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //OnCLik TextView
        tvDance = findViewById(R.id.tvDance);
        // All ten preset labels share the activity's onClick, which tells them apart by view id.
        tvDance.setOnClickListener(this);
        tvHiphop = findViewById(R.id.tvHiphop);
        tvHiphop.setOnClickListener(this);
        tvKim = findViewById(R.id.tvKim);
        tvKim.setOnClickListener(this);
        tvLatin = findViewById(R.id.tvLatin);
        tvLatin.setOnClickListener(this);
        tvNormal = findViewById(R.id.tvNormal);
        tvNormal.setOnClickListener(this);
        tvOld = findViewById(R.id.tvOld);
        tvOld.setOnClickListener(this);
        tvOptions = findViewById(R.id.tvOptions);
        tvOptions.setOnClickListener(this);
        tvPop = findViewById(R.id.tvPop);
        tvPop.setOnClickListener(this);
        tvPlane = findViewById(R.id.tvPlane);
        tvPlane.setOnClickListener(this);
        tvRock = findViewById(R.id.tvRock);
        tvRock.setOnClickListener(this);



        /*
         Printing the value which is checked if not get zero.
         */
        int DanceValue = sharedDance.getInt("Dance", 0);
        // 0 means no preset was ever stored. checksoundtypes is called only after this point
        // because it needs the sliders, labels and preset list found above.
        Log.d("GetValue", "" + DanceValue);

        /*
        Apply the preset that was saved (values 1-10)
        before the app was closed.
         */
        checksoundtypes(DanceValue);

        // An interstitial is requested once; when it arrives it is shown at once and the next one
        // is loaded, and a failed request is simply ignored.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(); // show the ad
                startAppAd.loadAd(); // load the next ad
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Ad is not ready, you can ignore this
            }
        });

    }

    //    ---------------- Init method and function -----------------
    public void checksoundtypes(int id) {
        // Applies preset id only while the saved flag is on. Ids 1 to 10 match the numbers onClick
        // stores under "Dance"; any other id, such as the default 0, changes nothing. Ids 3, 6 and
        // 7 share one curve, as do 8 and 10.
        if (load() == true) {
            switch (id) {
                case 1:
                    // Offsets from flat per band, lowest band first; updateTypes adds 1500 to
                    // each, so 1375 puts slider 1 at 2875.
                    updateTypes(1375, 0, 1125, 1000, 500);
                    tvEqTypes.setText(tvDance.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 2:
                    updateTypes(1125, 500, 0, 500, 1175);
                    tvEqTypes.setText(tvHiphop.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 3:
                    updateTypes(-125, 625, 1125, 500, -250);
                    tvEqTypes.setText(tvKim.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 4:
                    updateTypes(1137, 750, -500, 375, 1500);
                    tvEqTypes.setText(tvLatin.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 5:
                    updateTypes(875, 375, 0, 375, 875);
                    tvEqTypes.setText(tvNormal.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 6:
                    updateTypes(-125, 625, 1125, 500, -250);
                    tvEqTypes.setText(tvPop.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 7:
                    updateTypes(-125, 625, 1125, 500, -250);
                    tvEqTypes.setText(tvRock.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 8:
                    updateTypes(1125, 750, -250, 1000, 1000);
                    tvEqTypes.setText(tvPlane.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 9:
                    tvEqTypes.setText(tvOptions.getText());
                    // The custom curve comes from optionsEq; a key setOptions never wrote reads as
                    // 0, which leaves that band flat.
                    updateTypes(pref.getInt("one", 0), pref.getInt("two", 0), pref.getInt("three", 0),
                            pref.getInt("four", 0), pref.getInt("five", 0));
                    lnTypes.setVisibility(View.GONE);
                    break;
                case 10:
                    updateTypes(1125, 750, -250, 1000, 1000);
                    tvEqTypes.setText(tvOld.getText());
                    lnTypes.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad helper is told of pause and resume along with the activity.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    protected void onDestroy() {
        // The effects go with the screen; the next start makes its own.
        eq.release();
        bassBoost.release();
        vt.release();
        super.onDestroy();
    }

    private boolean load() {
        // Same file that sharedDance uses; the flag is false when it was never saved.
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        boolean check = sharedPreferences.getBoolean("check", false);
        return check;
    }

    private void save(boolean isChecked) {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("check", isChecked);
        // commit writes at once, so a load right after sees the new value.
        editor.commit();
    }

    @Override
    public void onDialPositionChanged(VolumeModel sender, int nicksChanged) {
        // Volume dial: the position moves the arc, and divided by ten it becomes the music stream
        // index and the shown value. For example nick 75 gives index 7 and the text " Volume : 7";
        // integer division drops the last digit.
        if (load() == true) {

            ArcProgress arcVolume = findViewById(R.id.arcVolume);
            arcVolume.setProgress(sender.getCurrentNick());
            TextView tvVolumeValue = findViewById(R.id.tvVolumeValue);
            p = sender.getCurrentNick();
            tvVolumeValue.setText(" Volume : " + p / 10);

        /* set volume through the AudioManager system service */

            AudioManager mAudioManager;
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                // Flag 0 asks the system not to show its volume panel or play a sound for this
                // change.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, p / 10, 0); // Set the new Volume

            }

        }
    }

    /**
     * Picks a light image by which tenth of max the value falls in. For example, with max 1000, p
     * = 250 is below 300, so img4 is shown. p == 0 always shows img1, and from 80% up img10.
     */
    public void setImage(int max, int p, ImageView iv) {
        if (p == 0) iv.setImageResource(R.drawable.img1);
        else if (p < max / 10) iv.setImageResource(R.drawable.img2);
        else if (p < max * 2 / 10) iv.setImageResource(R.drawable.img3);
        else if (p < max * 3 / 10) iv.setImageResource(R.drawable.img4);
        else if (p < max * 4 / 10) iv.setImageResource(R.drawable.img5);
        else if (p < max * 5 / 10) iv.setImageResource(R.drawable.img6);
        else if (p < max * 6 / 10) iv.setImageResource(R.drawable.img7);
        else if (p < max * 7 / 10) iv.setImageResource(R.drawable.img8);
        else if (p < max * 8 / 10) iv.setImageResource(R.drawable.img9);
        else iv.setImageResource(R.drawable.img10);

    }

    /**
     * Same tenth-of-max steps as setImage, using the light_ images: with max 1000, p = 650 is
     * below 700, so light_7 is shown, and from 800 up light_9.
     */
    public void setStereo(int max, int p, ImageView v) {
        if (p == 0) v.setImageResource(R.drawable.light_0);
        else if (p < max / 10) v.setImageResource(R.drawable.light_1);
        else if (p < max * 2 / 10) v.setImageResource(R.drawable.light_2);
        else if (p < max * 3 / 10) v.setImageResource(R.drawable.light_3);
        else if (p < max * 4 / 10) v.setImageResource(R.drawable.light_4);
        else if (p < max * 5 / 10) v.setImageResource(R.drawable.light_5);
        else if (p < max * 6 / 10) v.setImageResource(R.drawable.light_6);
        else if (p < max * 7 / 10) v.setImageResource(R.drawable.light_7);
        else if (p < max * 8 / 10) v.setImageResource(R.drawable.light_8);
        else v.setImageResource(R.drawable.light_9);

    }

    @Override
    public void onDialPositionChanged(BassModel sender, int nicksChanged) {

        if (load() == true) {
            // Bass dial: the nick goes straight to setStrength, which takes 0 to 1000, the same
            // scale as the 1000 passed to setImage. At 0 the boost is switched off rather than
            // left on at zero strength, and the value is kept in bass for the back-key result.
            p = sender.getCurrentNick();
            bassBoost.setEnabled(p > 0);
            bassBoost.setStrength((short) p);
            TextView tvBassValue = findViewById(R.id.tvBassSound);
            tvBassValue.setText("Bass Sound : " + p);
            ImageView imageView = findViewById(R.id.ivBassLight);
            setImage(1000, p, imageView);
            bass = p;
        }
    }

    @Override
    public void onDialPositionChanged(StereoModel sender, int nicksChanged) {
        if (load() == true) {
            // Works like the bass dial on the same 0 to 1000 strength scale, driving the
            // virtualizer and keeping the value in stereo.
            p = sender.getCurrentNick();
            vt.setEnabled(p > 0);
            vt.setStrength((short) p);
            TextView tvStereoValue = findViewById(R.id.tvStereoValue);
            tvStereoValue.setText("Stereo : " + p);
            ImageView imageView = findViewById(R.id.ivStereoLight);
            setStereo(1000, p, imageView);
            stereo = p;
        }
    }

    @Override
    public void onClick(View v) {
        //Int value for void oncreate to check sound after app close
        int Hiphop, Kim, Latin, normal, Dance, rock, pop, plane, options, old;

        // Any preset click ends with the list closed, so its visibility flag is cleared up front.
        isVisible = false;
        // Each case applies a curve, shows the preset name, closes the list and commits its number
        // under "Dance" so onCreate can reapply it. These numbers must match the cases in
        // checksoundtypes; unlike checksoundtypes, no case here reads the saved flag.
        switch (v.getId()) {
            case R.id.tvNormal:
                updateTypes(875, 375, 0, 375, 875);
                tvEqTypes.setText(tvNormal.getText());
                lnTypes.setVisibility(View.GONE);
                //call sharedpreferance for save data values
                normal = 5;
                SharedPreferences.Editor editor4 = sharedDance.edit();
                editor4.putInt("Dance", normal);
                editor4.commit();
                Log.d("LockHipHOP", "" + normal);
                break;
            case R.id.tvHiphop:
                updateTypes(1125, 500, 0, 500, 1175);
                tvEqTypes.setText(tvHiphop.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values
                Hiphop = 2;
                SharedPreferences.Editor editor1 = sharedDance.edit();
                editor1.putInt("Dance", Hiphop);
                editor1.commit();
                Log.d("LockHipHOP", "" + Hiphop);
                break;
            case R.id.tvRock:
                updateTypes(-125, 625, 1125, 500, -250);
                tvEqTypes.setText(tvRock.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values

                rock = 7;
                SharedPreferences.Editor editor6 = sharedDance.edit();
                editor6.putInt("Dance", rock);
                editor6.commit();
                Log.d("LockHipHOP", "" + rock);
                break;
            case R.id.tvDance:
                updateTypes(1375, 0, 1125, 1000, 500);
                tvEqTypes.setText(tvDance.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values

                Dance = 1;
                SharedPreferences.Editor editor = sharedDance.edit();
                editor.putInt("Dance", Dance);
                editor.commit();
                Log.d("LockHipHOP", "" + Dance);
                break;
            case R.id.tvPop:
                updateTypes(-125, 625, 1125, 500, -250);
                tvEqTypes.setText(tvPop.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values

                pop = 6;
                SharedPreferences.Editor editor5 = sharedDance.edit();
                editor5.putInt("Dance", pop);
                editor5.commit();
                Log.d("LockHipHOP", "" + pop);
                break;
            case R.id.tvLatin:
                updateTypes(1137, 750, -500, 375, 1500);
                tvEqTypes.setText(tvLatin.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values
                Latin = 4;
                SharedPreferences.Editor editor3 = sharedDance.edit();
                editor3.putInt("Dance", Latin);
                editor3.commit();
                Log.d("LockHipHOP", "" + Latin);
                break;
            case R.id.tvKim:
                updateTypes(-125, 625, 1125, 500, -250);
                tvEqTypes.setText(tvKim.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values
                Kim = 3;
                SharedPreferences.Editor editor2 = sharedDance.edit();
                editor2.putInt("Dance", Kim);
                editor2.commit();
                Log.d("LockHipHOP", "" + Kim);
                break;
            case R.id.tvOld:
                updateTypes(1125, 750, -250, 1000, 1000);
                tvEqTypes.setText(tvOld.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values

                old = 10;
                SharedPreferences.Editor editor9 = sharedDance.edit();
                editor9.putInt("Dance", old);
                editor9.commit();
                Log.d("LockHipHOP", "" + old);
                break;
            case R.id.tvPlane:
                updateTypes(1125, 750, -250, 1000, 1000);
                tvEqTypes.setText(tvPlane.getText());
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values
                plane = 8;
                SharedPreferences.Editor editor7 = sharedDance.edit();
                editor7.putInt("Dance", plane);
                editor7.commit();
                Log.d("LockHipHOP", "" + plane);
                break;
            case R.id.tvOptions:
                tvEqTypes.setText(tvOptions.getText());
                // The custom choice reloads the curve last written by setOptions instead of a
                // fixed one.
                updateTypes(pref.getInt("one", 0), pref.getInt("two", 0), pref.getInt("three", 0),
                        pref.getInt("four", 0), pref.getInt("five", 0));
                lnTypes.setVisibility(View.GONE);

                //call sharedpreferance for save data values
                options = 9;
                SharedPreferences.Editor editor8 = sharedDance.edit();
                editor8.putInt("Dance", options);
                editor8.commit();
                Log.d("LockHipHOP", "" + options);
                break;

        }
    }

    /**
     * Moves all five sliders to a preset given as offsets from flat, adding 1500 to each, so
     * offset -250 lands at progress 1250. isUpdate is held false throughout, so any slider
     * callback fired by these moves still sets its band level and records positions but skips the
     * custom save. The method is synchronized on the activity.
     */
    public synchronized void updateTypes(int p1, int p2, int p3, int p4, int p5) {
        isUpdate = false;
        verBarEqualizer1.setProgressAndThumb(p1 + 1500);
        verBarEqualizer2.setProgressAndThumb(p2 + 1500);
        verBarEqualizer3.setProgressAndThumb(p3 + 1500);
        verBarEqualizer4.setProgressAndThumb(p4 + 1500);
        verBarEqualizer5.setProgressAndThumb(p5 + 1500);
        isUpdate = true;
    }


    /**
     * Replaces the custom curve: clear and commit empty the whole optionsEq file, then the five
     * slider offsets from 1500 are written and committed together. For example, slider 1 at
     * progress 2000 is stored as one = 500.
     */
    public void setOptions() {
        editor.clear();
        editor.commit();

        editor.putInt("one", verBarEqualizer1.getProgress() - 1500);
        editor.putInt("two", verBarEqualizer2.getProgress() - 1500);
        editor.putInt("three", verBarEqualizer3.getProgress() - 1500);
        editor.putInt("four", verBarEqualizer4.getProgress() - 1500);
        editor.putInt("five", verBarEqualizer5.getProgress() - 1500);
        editor.commit();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hands the five recorded slider positions (raw progress, not offsets) and the bass
        // and stereo values back through the launching intent with result code 2, then closes the
        // activity. Returning true marks the key as handled, so super.onKeyDown is not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = getIntent();
            data.putExtra("e1", p1);
            data.putExtra("e2", p2);
            data.putExtra("e3", p3);
            data.putExtra("e4", p4);
            data.putExtra("e5", p5);
            data.putExtra("bass", bass);
            data.putExtra("stereo", stereo);
            setResult(2, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // The ad helper gets the back press before the default handling closes the activity.
        startAppAd.onBackPressed();

        super.onBackPressed();
    }
}
