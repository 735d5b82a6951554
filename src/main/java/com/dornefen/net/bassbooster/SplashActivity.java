/*
 * Shows a splash layout and asks for permission to read external storage. Once that request is
 * answered, whether granted or denied, it waits two seconds on a worker thread and then opens
 * PlayMusicActivity and finishes.
 */
package com.dornefen.net.bassbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.dornefen.net.bassbooster.Play.pheelicks.app.PlayMusicActivity;

public class SplashActivity extends Activity {
    /**
     * Request code shared by requestStoragePermission and onRequestPermissionsResult; answers to
     * any other code do not start the timer.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    private Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        requestStoragePermission();
        // Once the permission request is answered, waits 2000 ms off the main thread, then opens
        // PlayMusicActivity and closes the splash.
        timer = new Thread() {
            public void run(){
                try{
                    sleep(2000);}
                catch(Exception e){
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE)
            timer.start();
    }
    private void requestStoragePermission(){
        if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)){
        }
        // Runs on every launch; the timer above starts with the answer.
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }
}
