/*
 * Robolectric tests check three things: ListActivity lists a file made in the folder MainActivity
 * creates, tapping that row starts a player on its path, and the list is empty when no folder
 * exists.
 */
package com.zalnevio.real.tabla.masha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Test
    public void listsRecordingsAndPlaysTappedOne() throws Exception {
        // Setting up MainActivity creates AudioFolder, so the file can be made inside main.direc.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File recording = new File(main.direc, "audio1.mp3");
        recording.createNewFile();
        DataSource source = DataSource.toDataSource(recording.getPath());
        // Registering media info for this path lets the shadow player prepare and start it.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        main.findViewById(R.id.list).performClick();
        // The list opens from the interstitial's posted close callback, so the looper must run
        // before the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().getListView();
        assertEquals(1, rows.getCount());
        assertEquals("audio1.mp3", rows.getItemAtPosition(0));

        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener captures the shadow of the player the tap creates, since ListActivity keeps
        // no reference to it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        rows.performItemClick(null, 0, 0);
        assertEquals(source, player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void emptyWithoutAudioFolder() {
        // No MainActivity runs here, so AudioFolder is never made and onCreate's null branch
        // leaves the list empty.
        assertEquals(0, Robolectric.buildActivity(ListActivity.class).setup().get().getListView().getCount());
    }
}
