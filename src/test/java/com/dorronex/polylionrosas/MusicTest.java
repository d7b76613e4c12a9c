/*
 * Plays music from a fake media library through the AudioOutput shadow while the bracelet is
 * connected. Before each test, three songs are stored and the music screen opens; the service the
 * screen starts is then built and started by hand, because Robolectric does not run it. The first
 * test picks a song from the list and checks the playing bar, the player screen and the pause
 * icon. It then feeds one FFT frame and expects it to set the device's vibration level, and
 * expects pausing to stop the vibration. The second test plays, waits for two seconds of elapsed
 * time, and expects the previous button to reset the timer and land on Autumn.
 */
package com.dorronex.polylionrosas;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronex.polylionrosas.activity.DeviceBraceleteActivity;
import com.dorronex.polylionrosas.activity.MusicListActivity;
import com.dorronex.polylionrosas.activity.MusicMainActivity;
import com.dorronex.polylionrosas.service.MusicPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import support.AudioOutput;
import support.Idle;
import support.MediaLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: music from the phone's library, with the device vibrating to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioOutput.class)
public class MusicTest extends PolylionScreens {
    /**
     * The player screen opened in setup, shared by both tests.
     */
    private ActivityController<MusicMainActivity> player;

    /**
     * Stores one song in two places: a row in the external audio MediaStore, and a
     * ShadowMediaPlayer entry for the same path, so the player can load it with the given length
     * and no preparation delay.
     */
    private static void song(String title, String artist, int ms) {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        String path = "/sdcard/Music/" + title + ".mp3";
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, "专辑");
        row.put(MediaStore.Audio.Media.DATA, path);
        row.put(MediaStore.Audio.Media.DURATION, ms);
        // SIZE is stored as a long, for example 5400000 * 16 = 86400000 for a 90-minute song.
        row.put(MediaStore.Audio.Media.SIZE, ms * 16L);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    @Before
    public void libraryAndPlayer() {
        // The library must be installed before any song rows are inserted.
        MediaLibrary.install();
        song("Spring", "Ann", 5400000);
        // Only 30 s long; the list is expected to show 2 of the 3 songs, so this one is left out.
        song("Jingle", "Bob", 30000);
        song("Autumn", "Cat", 5400000);
        connectedHub(R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
        player = tap(hub.get(), R.id.ll_music, MusicMainActivity.class);
        // Opening the music screen started the service; its intent is taken here and run by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MusicPlayService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void pickedSongPlaysAndItsBeatVibratesTheDevice() throws Exception {
        ActivityController<MusicListActivity> list = tap(player.get(), R.id.img_right, MusicListActivity.class);
        ListView songs = list.get().findViewById(R.id.mListView);
        // Two rows, the two 90-minute songs.
        assertEquals(2, songs.getAdapter().getCount());
        // the first song, picked while nothing has played yet
        shadowOf(songs).performItemClick(0);
        // the playing song's bar (the rows have their own name views)
        View bar = (View) list.get().findViewById(R.id.img_music_play).getParent();
        // Waits until the playing bar shows the picked song.
        Idle.until(() -> "Spring".equals(((TextView) bar.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("Ann", ((TextView) bar.findViewById(R.id.tv_singer)).getText().toString());
        list.get().findViewById(R.id.rl_top_left).performClick();

        assertEquals("Spring", ((TextView) player.get().findViewById(R.id.tv_title)).getText().toString());
        // 5400000 ms is 90 minutes, shown as 90:00.
        assertEquals("90:00", ((TextView) player.get().findViewById(R.id.tv_time_all)).getText().toString());
        ImageView play = player.get().findViewById(R.id.img_music_play);
        // The pause icon shows while a song is playing.
        assertEquals(R.drawable.music_pause_on, shadowOf(play.getDrawable()).getCreatedFromResId());

        Thread.sleep(100);
        // A 128-byte FFT frame that is zero except for its first byte, 120; the device is expected
        // to vibrate at level 11 for it.
        byte[] fft = new byte[128];
        fft[0] = 120;
        AudioOutput.play(fft);
        assertEquals(11, host.device.level);

        play.performClick();
        // The play icon comes back once playback is paused.
        Idle.until(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.music_play_on);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(host.device.vibrating);
    }

    @Test
    public void previousSongStartsTheElapsedTimeAgain() {
        // Starts playback without picking a song first.
        player.get().findViewById(R.id.img_music_play).performClick();
        TextView elapsed = player.get().findViewById(R.id.tv_time);
        // long songs: the bar stays at 0% and the label counts the player's ticks
        Idle.until(() -> "00:02".equals(elapsed.getText().toString()));
        player.get().findViewById(R.id.img_music_play_previous).performClick();
        // Waits for the label to change from 00:02; the only accepted value is a restart at 00:00.
        Idle.until(() -> !"00:02".equals(elapsed.getText().toString()));
        assertEquals("00:00", elapsed.getText().toString());
        assertEquals("Autumn", ((TextView) player.get().findViewById(R.id.tv_title)).getText().toString());
    }
}
