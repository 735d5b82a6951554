package com.dornefen.net.bassbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.dornefen.net.bassbooster.Play.pheelicks.app.PlayMusicActivity;

public class SplashActivity extends Activity {
    private int STORAGE_PERMISSION_CODE = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        requestStoragePermission();
        // Waits 2000 ms off the main thread, then opens PlayMusicActivity and closes the splash.
        Thread bamgio = new Thread() {
            public void run(){
                try{
                    sleep(2000);}
                catch(Exception e){
                    // The finally block still runs after this return, so an interrupt only
                    // shortens the wait.
                    return;
                }
                finally{
                    Intent intent = new Intent(SplashActivity.this,
                     PlayMusicActivity.class);
                    startActivity(intent);
                   finish();
                }
            }
        };
        bamgio.start();
    }
    private void requestStoragePermission(){
        if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)){
        }
        // Runs on every launch, and the timer above starts without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }
}
