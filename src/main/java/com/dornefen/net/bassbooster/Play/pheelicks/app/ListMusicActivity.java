/*
 * Builds a plain text list of songs from the media-store provider. It hands the tapped row's index
 * back to the screen that started it, then closes.
 */
package com.dornefen.net.bassbooster.Play.pheelicks.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornefen.net.bassbooster.Play.superteam.item.ItemSong;
import com.dornefen.net.bassbooster.Play.superteam.provider.MyProvider;
import com.dornefen.net.bassbooster.R;

import java.util.ArrayList;

/**
 * Lists the songs in the player's order. A tap returns result 1 with the row as "position".
 */
public class ListMusicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_music);
        ArrayList<String> names = new ArrayList<>();
        // Rows are added in getData's order, so a row index is also an index into that list. A
        // song with a null title or artist shows the text null.
        for (ItemSong song : new MyProvider(this).getData()) {
            names.add(song.getTitle() + " - " + song.getArtist());
        }
        ListView lvMusic = findViewById(R.id.lvMusic);
        lvMusic.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Code 1 is not RESULT_OK (-1), so the caller has to test for 1. Leaving by back
                // gives RESULT_CANCELED with no data.
                setResult(1, intent);
                finish();
            }
        });
    }
}
