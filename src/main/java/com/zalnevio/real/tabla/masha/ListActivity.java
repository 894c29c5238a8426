/*
 * Lists the file names in AudioFolder on external storage and plays the tapped one with a new
 * MediaPlayer. onCreate sets direc, and onListItemClick later joins it with the tapped name to
 * form the path.
 */
package com.zalnevio.real.tabla.masha;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;

/** The recordings in AudioFolder; a tap plays one. */
public class ListActivity extends android.app.ListActivity {

String direc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        direc = Environment.getExternalStorageDirectory().toString() + "/AudioFolder/";
        String[] files = new File(direc).list();
        // File.list gives null when the folder is missing or unreadable, so the list shows empty
        // instead of failing.
        if (files == null) {
            files = new String[0];
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, files));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        MediaPlayer player = new MediaPlayer();
        try {
            // direc ends in a slash, so the name audio1.mp3 becomes a full path inside
            // AudioFolder.
            player.setDataSource(direc + l.getItemAtPosition(position));
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
