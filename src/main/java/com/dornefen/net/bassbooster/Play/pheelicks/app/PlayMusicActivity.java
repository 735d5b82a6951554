/*
 * Plays songs from a list that MyProvider supplies, with play/pause, previous, next, seek, repeat
 * and shuffle controls, and draws the playing audio in a VisualizerView whose renderers change on
 * tap. mPlayer holds the current MediaPlayer and loadSong replaces it. autoNext and
 * onActivityResult each load a song by its index in arrSong, start it, and refresh the title, seek
 * bar and time labels. chooseNumberSong is the shared cursor that next, previous, song completion
 * and the list screen all move. A Handler reruns updateTime every 100 ms to copy the playback
 * position into the seek bar and the elapsed-time label, and onDestroy ends that loop and frees
 * the players.
 */
package com.dornefen.net.bassbooster.Play.pheelicks.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.dornefen.net.bassbooster.MainActivity;
import com.dornefen.net.bassbooster.Play.pheelicks.utils.TunnelPlayerWorkaround;
import com.dornefen.net.bassbooster.Play.pheelicks.visualizer.VisualizerView;
import com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer.BarGraphRenderer;
import com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer.CircleBarRenderer;
import com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer.CircleRenderer;
import com.dornefen.net.bassbooster.Play.pheelicks.visualizer.renderer.LineRenderer;
import com.dornefen.net.bassbooster.Play.superteam.item.ItemSong;
import com.dornefen.net.bassbooster.Play.superteam.provider.MyProvider;
import com.dornefen.net.bassbooster.R;

import java.io.IOException;
import java.util.ArrayList;

import tyrantgit.explosionfield.ExplosionField;

public class PlayMusicActivity extends Activity {

    private static final int PERMISSIONS_REQUEST_MODIFY_AUDIO_SETTINGS = 201;
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 202;
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 203;
    private static final int REQUEST_PERMISSIONS  = 20;
    private int mAudioCode, mReadCode, mRecordCode;
    private String mAudioSettingPermission, mRecordPermission, mReadPermission;
    /**
     * True after this screen starts playback and false after a pause; changeEffect ignores taps
     * while it is false.
     */
    private boolean isPlaying = false;

    private TextView tvInfoSong, tvSongNow, tvTimeNow, tvTotalTime ;
    private VisualizerView mVisualizerView;
    private MediaPlayer mPlayer;
    private MediaPlayer mSilentPlayer;
    private ImageView imvPlaySong, imvListMusic, imvPreviousSong, imvNextSong,
            imvRepeat, imvShuffle,imvChangeVolume,imvChangeSpeech ;
    private SeekBar seekBar;
    private Handler handler = new Handler();
    /**
     * Current position and duration of mPlayer in milliseconds, copied from the player before each
     * seek-bar or label update.
     */
    private double startTime = 0.0;
    private double finalTime = 0.0;
    private ExplosionField explosionField;
    private MyProvider myProvider;
    /**
     * Index in arrSong of the song now loaded; autoNext wraps it into the range 0 to size - 1
     * before use.
     */
    private int chooseNumberSong = 0;
    private ArrayList<ItemSong> arrSong = new ArrayList<>();
    /**
     * Visualizer mode, cycled through 0 to 3 by changeEffect.
     */
    private int effect = 0;
    /**
     * Repeat mode 0, 1 or 2; only 2 (repeat one) changes what autoNext loads, by keeping the same
     * index.
     */
    private int loopMusic = 0;
    /**
     * Either 0 or 1, flipped by Shuffle together with its icon.
     */
    private int shuffle = 0;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.init(this, getString(R.string.Proid), getString(R.string.Appid));
        setContentView(R.layout.main);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdView madView1 = findViewById(R.id.adView1);
        AdRequest adRequest2  = new AdRequest.Builder().build();
        madView1.loadAd(adRequest2);
        explosionField = ExplosionField.attach2Window(this);
        myProvider =  new MyProvider(this);
        // Must be filled before initView, which loads arrSong.get(0) when the list has a song.
        arrSong.addAll(myProvider.getData());
        Log.e("arraylist",arrSong+"");

        // initView runs before init because it creates mPlayer, and init links the visualizer only
        // if mPlayer is already set.
        initView();
        init();
        initTunnelPlayerWorkaround();
        imvChangeSpeech = findViewById(R.id.imvChangeSpeech);
        imvChangeSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayMusicActivity.this, MainActivity.class);
                // Uses request code 2; onActivityResult acts only on code 1, so a result coming
                // back from this screen changes nothing here.
                startActivityForResult(intent, 2);
                startAppAd.showAd();
            }
        });
    }

    /**
     * Returns true at once below API level 23 or when reading external storage is already granted.
     * Otherwise it starts a request with code 1 and returns false before the user has answered, so
     * the return value never reflects that answer.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues", "Permission is granted");
                return true;
            } else {

                Log.v("ContentValues", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("ContentValues","Permission is granted");
            return true;
        }
    }

    @Override
    protected void onResume() {
        startAppAd.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        startAppAd.onPause();
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops every chain of the ticker and frees both players.
        handler.removeCallbacks(updateTime);
        if (mPlayer != null)
            mPlayer.release();
        if (mSilentPlayer != null)
            mSilentPlayer.release();
        super.onDestroy();
    }
    private void init() {
        mVisualizerView = findViewById(R.id.visualizerView);
        // Links the visualizer to whichever player mPlayer holds at this moment, if any.
        if (mPlayer != null)
            mVisualizerView.link(mPlayer);
        mVisualizerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEffect(v);
            }
        });
        // Starts with a single line renderer even though effect is 0; the first tap on the
        // visualizer moves effect to 1 and shows the circle bars.
        addLineRenderer();
    }

    private void initView() {
        tvSongNow = findViewById(R.id.tvSongNow);
        tvTimeNow  = findViewById(R.id.tvTimeNow);
        tvTotalTime = findViewById(R.id.tvTimeTotal);
        seekBar = findViewById(R.id.sbMusic);
        imvListMusic = findViewById(R.id.imvListMusic);
        imvChangeSpeech = findViewById(R.id.imvChangeSpeech);
        imvRepeat = findViewById(R.id.imvRepeat);
        imvShuffle = findViewById(R.id.imvShuffleAll);
        imvPreviousSong = findViewById(R.id.imvPrevousSong);
        imvPlaySong = findViewById(R.id.imvPlaySong);
        imvNextSong = findViewById(R.id.imvNextSong);
        seekBar.setClickable(true);
        // With no song, or a first song that MediaPlayer.create cannot prepare (it returns null),
        // there is nothing to load, and the labels and the bar stay empty.
        if (arrSong.isEmpty())
            return;
        mPlayer = MediaPlayer.create(PlayMusicActivity.this, Uri.parse(arrSong.get(0).getData()));
        if (mPlayer == null)
            return;
        completeSong();
        tvSongNow.setText(arrSong.get(0).getTitle() +"-"+arrSong.get(0).getArtist()+" ");
        //for textview animation in marquee
        tvSongNow.setSelected(true);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from updateTime arrive with fromUser
                // false, so they never loop back into seekTo.
                if(fromUser){
                    seekMedia(progress);
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The bar's range is the song length in ms, so progress values map directly onto seekTo
        // positions.
        finalTime = mPlayer.getDuration();
        startTime = mPlayer.getCurrentPosition();
        seekBar.setMax((int) finalTime);
        seekBar.setProgress((int)startTime);

        tvTimeNow.setText("00:00");
        // Formats ms as m:ss and pads seconds below 10 with a zero. For example, 185000 ms gives
        // 185 s, 185 / 60 = 3 and 185 % 60 = 5, so "3:05". Minutes are not capped, so 3900 s shows
        // as "65:00".
        float time = (float) finalTime / 1000;
        String totalTime;
        if((int)time % 60 < 10){
            totalTime = (int)time / 60 +":0"+(int)time % 60;
        }
        else{
            totalTime = (int)time / 60 +":"+(int)time % 60;
        }
        tvTotalTime.setText(totalTime);
        // Starts the 100 ms position ticker; the song itself does not play until startPressed.
        handler.postDelayed(updateTime,100);

    }



    private void initTunnelPlayerWorkaround() {
        // Keeps a silent MediaPlayer around when tunnel decode is enabled.
        if (TunnelPlayerWorkaround.isTunnelDecodeEnabled(this)) {
            mSilentPlayer = TunnelPlayerWorkaround.createSilentMediaPlayer(this);
        }
    }

    /**
     * Adds two BarGraphRenderers to the VisualizerView.
     * See {@link BarGraphRenderer}.
     */
    private void addBarGraphRenderers() {
        // Layers two bar graphs, a thick translucent blue one and a thinner purple one built with
        // different arguments. Both are added on top of whatever renderers are already present.
        Paint paint = new Paint();
        paint.setStrokeWidth(50f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(200, 56, 138, 252));
        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(16, paint, false);
        mVisualizerView.addRenderer(barGraphRendererBottom);
        Paint paint2 = new Paint();
        paint2.setStrokeWidth(12f);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.argb(200, 181, 111, 233));
        BarGraphRenderer barGraphRendererTop = new BarGraphRenderer(4, paint2, true);
        mVisualizerView.addRenderer(barGraphRendererTop);
    }
    /**
     * Called from the seek bar with a value in milliseconds; ignored when no player is loaded.
     */
    public void seekMedia(int progress) {
        if(mPlayer != null){
            mPlayer.seekTo(progress);
        }

    }
    /**
     * Adds a CircleBarRenderer to the VisualizerView.
     * See {@link CircleBarRenderer}.
     */
    private void addCircleBarRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        // The LIGHTEN blend keeps the lighter of the drawn pixel and the pixel underneath at each
        // point.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32, true);
        mVisualizerView.addRenderer(circleBarRenderer);
    }
    private  Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread through handler, so it may touch views directly. For
            // example, a position of 65400 ms becomes 65.4 s and is shown as "1:05".
            startTime = mPlayer.getCurrentPosition();
            float timeNow = (float) startTime/ 1000;
            String time;
            if((int)timeNow % 60 < 10){
                time = (int) timeNow / 60 +":0"+(int)timeNow%60;
            }
            else {
                time = (int) timeNow / 60 +":"+(int)timeNow%60;
            }
            tvTimeNow.setText(time);
            seekBar.setProgress((int)startTime);
            // Reposts itself, so this chain keeps ticking until onDestroy removes it.
            handler.postDelayed(this,100);
        }
    };
    /**
     * Adds a CircleRenderer to the VisualizerView. See {@link CircleRenderer}.
     */
    private void addCircleRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);

        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        mVisualizerView.addRenderer(circleRenderer);
    }

    /**
     * Each tap while playing cycles effect through 1, 2, 3, 0 and clears the visualizer before
     * adding one renderer: circle bars at 1, a line at 2 and at 3, and a circle at 0. Taps while
     * paused are ignored and leave effect unchanged.
     */
    public void changeEffect(View v)
    {
        if (isPlaying == true){
            effect++;
            if (effect >= 4)
                effect = 0;
            if (effect == 0) {
                clearPressed(v);
                circlePressed(v);

            } else if (effect == 1) {
                clearPressed(v);
                circleBarPressed(v);

            } else if (effect == 2) {
                clearPressed(v);
                linePressed(v);

            } else {
                clearPressed(v);
                linePressed(v);
            }
        }
    }

    /**
     * Adds a LineRenderer to the VisualizerView.
     * See {@link LineRenderer}.
     */
    private void addLineRenderer() {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.argb(88, 0, 128, 255));
        Paint lineFlashPaint = new Paint();
        lineFlashPaint.setStrokeWidth(5f);
        lineFlashPaint.setAntiAlias(true);
        lineFlashPaint.setColor(Color.argb(188, 255, 255, 255));
        LineRenderer lineRenderer = new LineRenderer(linePaint, lineFlashPaint, true);
        mVisualizerView.addRenderer(lineRenderer);
    }

    /**
     * Toggles between pause and play from the current position instead of reloading the song, and
     * does nothing when no player exists. Each start refreshes the bar's maximum and progress and
     * posts another updateTime tick.
     */
    public void startPressed(View v) throws IllegalStateException, IOException {
        if (mPlayer == null)
            return;
        if(mPlayer.isPlaying()){
            isPlaying = false;
            imvPlaySong.setImageResource(R.drawable.start);
            mPlayer.pause();
        }
        else {
            isPlaying = true;
            imvPlaySong.setImageResource(R.drawable.stop);
            mPlayer.start();
            finalTime = mPlayer.getDuration();
            startTime = mPlayer.getCurrentPosition();
            seekBar.setMax((int) finalTime);

            if(seekBar.equals(finalTime)){
                imvPlaySong.setImageResource(R.drawable.stop);
                autoNext();
            }

            seekBar.setProgress((int)startTime);
            handler.postDelayed(updateTime,100);
        }
    }
    public void stopPressed(View v) {
        mPlayer.stop();
    }
    /**
     * These handlers only add a renderer, so repeated presses stack them; the existing ones stay
     * until clearPressed removes them, which changeEffect does first.
     */
    public void barPressed(View v) {
        addBarGraphRenderers();
    }

    public void circlePressed(View v) {
        addCircleRenderer();
    }

    public void circleBarPressed(View v) {
        addCircleBarRenderer();
    }

    public void linePressed(View v) {
        addLineRenderer();
    }

    public void clearPressed(View v) {
        mVisualizerView.clearRenderers();
    }

    /**
     * Opens the song list with request code 1. A result code of 1 with a position extra makes
     * onActivityResult load that song.
     */
    public void listMusic(View v){
        final Intent intent = new Intent(PlayMusicActivity.this,ListMusicActivity.class);
        startActivityForResult(intent, 1);
        startAppAd.showAd();
    }

    /**
     * Cycles the repeat mode through 0, 1 and 2 and swaps the icon. Entering mode 2 also calls
     * autoNext, which keeps the index in that mode and so restarts the current song from the
     * beginning.
     */
    public void loopMusic(View v){
        loopMusic ++;
        if(loopMusic >= 3)
            loopMusic = 0;
        if(loopMusic == 0){
            imvRepeat.setImageResource(R.drawable.lapnhac);
        }
        else if (loopMusic == 1){
            imvRepeat.setImageResource(R.drawable.lapnhac2);
        }
        else if (loopMusic == 2){
            Toast.makeText(this,"lap 1 bai!!!",Toast.LENGTH_LONG).show();
            imvRepeat.setImageResource(R.drawable.lapnhac1);
            autoNext();
        }
    }
    /**
     * Flips shuffle between 0 and 1 and shows the matching icon.
     */
    public void Shuffle(View v){
        shuffle++;
        if(shuffle >=2)
            shuffle = 0;
        if (shuffle == 0){
            imvShuffle.setImageResource(R.drawable.chay);
        }
        else{
            imvShuffle.setImageResource(R.drawable.chay1);

        }
    }
    /**
     * A new instance replaces the old one, which is released, so the completion listener has to be
     * attached again after create. Without it, playback stops at the end of the song.
     */
    public void loadSong(Uri uri) {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(this, uri);
        completeSong();
    }

    /**
     * Requires mPlayer to be set. When the song ends, autoNext picks what plays next according to
     * the repeat mode.
     */
    public void completeSong() {
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                autoNext();
            }
        });

    }
    /**
     * Moves chooseNumberSong one step forward, or keeps it in repeat-one mode, then wraps it into
     * range: below 0 goes to the last song and past the end goes to 0. For example, with 5 songs
     * index 4 becomes 5 and wraps to 0. It then loads, starts and displays that song and restarts
     * the time readout, the same way onActivityResult does for a picked song.
     */
    public void autoNext(){
        if (arrSong.isEmpty())
            return;
        if (loopMusic!=2 ) {
            chooseNumberSong ++;
        }
        if (chooseNumberSong < 0) {
            chooseNumberSong = arrSong.size() - 1;
        }
        if (chooseNumberSong >= arrSong.size()) {
            chooseNumberSong = 0;
        }
        String data = arrSong.get(chooseNumberSong).getData();
        Uri uri = Uri.parse(data);
        loadSong(uri);
        mPlayer.start();
        isPlaying = true;
        imvPlaySong.setImageResource(R.drawable.stop);
        arrSong.get(chooseNumberSong).setSelect(false);
        tvSongNow.setText(arrSong.get(chooseNumberSong).getTitle() + "-"+ arrSong.get(chooseNumberSong).getArtist() + "                ");
        finalTime = mPlayer.getDuration();
        startTime = mPlayer.getCurrentPosition();
        seekBar.setMax((int) finalTime);
        seekBar.setProgress((int)startTime);

        tvTimeNow.setText("00:00");
        float time = (float) finalTime / 1000;
        String totalTime;
        if((int)time % 60 < 10){
            totalTime = (int)time / 60 +":0"+(int)time % 60;
        }
        else{
            totalTime = (int)time / 60 +":"+(int)time % 60;
        }
        tvTotalTime.setText(totalTime);
        // Posts another updateTime tick for the new song.
        handler.postDelayed(updateTime,100);
    }
    public void previousMusic(View view) {
        if (chooseNumberSong != 0) {
            // autoNext adds 1 back, except in repeat-one mode, so the net step is -1 either way.
            // From index 0 nothing happens.
            chooseNumberSong -= loopMusic != 2 ? 2 : 1;
            autoNext();
        }
    }

    /**
     * With an empty list the check 0 < 0 fails and nothing happens. Otherwise autoNext steps
     * forward and wraps from the last song to the first, and in repeat-one mode it replays the
     * current song.
     */
    public void nextMusic(View view) {
        if (chooseNumberSong < arrSong.size()) {

            autoNext();
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Result", requestCode + " "+resultCode);
        // Handles only the song list's answer, which is request code 1 from listMusic with result
        // code 1. A missing position extra falls back to song 0.
        if(requestCode == 1 && resultCode == 1){
            int position = data.getIntExtra("position", 0);
            // Next, previous and the song's end go on from the chosen song.
            chooseNumberSong = position;
            String dataMusic = arrSong.get(position).getData();

            Uri uri = Uri.parse(dataMusic);
            loadSong(uri);

            mPlayer.start();
            isPlaying = true;

            imvPlaySong.setImageResource(R.drawable.stop);
            tvSongNow.setText(arrSong.get(position).getTitle()+"-"+arrSong.get(position).getArtist()+"              ");
            finalTime = mPlayer.getDuration();
            startTime = mPlayer.getCurrentPosition();
            seekBar.setMax((int) finalTime);
            seekBar.setProgress((int)startTime);

            tvTimeNow.setText("00:00");
            float time = (float) finalTime / 1000;
            String totalTime;
            if((int)time % 60 < 10){
                totalTime = (int)time / 60 +":0"+(int)time % 60;
            }
            else{
                totalTime = (int)time / 60 +":"+(int)time % 60;
            }
            tvTotalTime.setText(totalTime);
            handler.postDelayed(updateTime,100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true and asks for confirmation. The activity finishes
        // only when Yes is tapped, and No just closes the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Quit")
                    .setMessage("Really Quit")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("No", null).show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
