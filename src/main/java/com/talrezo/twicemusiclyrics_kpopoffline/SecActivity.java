package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Song list: lists the songs kept in the app's resources; a tap hands the song to PlayActivity
 * through utilsApp.
 */
public class SecActivity extends AppCompatActivity {
    public ListView songsListView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sec);

        songsListView = findViewById(R.id.lstSongs);
        songsListView.setAdapter(new twicemusicAdapter(this, getResources().getStringArray(R.array.song_titles)));
        songsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // songFile names the raw song, songTitle is the title, songText the text and
                // songTranslation its translation, as PlayActivity reads them.
                utilsApp.songFile = getResources().getStringArray(R.array.song_files)[position];
                utilsApp.songTitle = getResources().getStringArray(R.array.song_titles)[position];
                utilsApp.songText = getResources().getStringArray(R.array.song_texts)[position];
                utilsApp.songTranslation = getResources().getStringArray(R.array.song_translations)[position];
                startActivity(new Intent(SecActivity.this, PlayActivity.class));
            }
        });
    }
}
