package com.dornefen.net.bassbooster.Play.superteam.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dornefen.net.bassbooster.Play.superteam.item.ItemSong;

import java.util.ArrayList;

/**
 * Reads the device's music from the media store, in the store's order, which is the order the
 * player plays and the song list shows.
 */
public class MyProvider {
    private Context context;

    public MyProvider(Context context) {
        this.context = context;
    }

    public ArrayList<ItemSong> getData() {
        ArrayList<ItemSong> arrSong = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[] {"0"}, null);
        if (cursor == null) {
            return arrSong;
        }
        while (cursor.moveToNext()) {
            arrSong.add(new ItemSong(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return arrSong;
    }
}
