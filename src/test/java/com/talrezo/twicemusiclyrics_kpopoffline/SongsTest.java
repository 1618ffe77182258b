package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    SecActivity songs;

    @Before
    public void setUp() {
        // The device's part: the first song's raw audio lasts 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + "com.talrezo.twicemusiclyrics_kpopoffline/" + R.raw.morning_light), new ShadowMediaPlayer.MediaInfo(5000, 0));
        songs = Robolectric.buildActivity(SecActivity.class).setup().get();
    }

    /** Taps the first song in the list and opens the player that the tap asks for. */
    PlayActivity play() {
        shadowOf(songs.songsListView).performItemClick(0);
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(songs).getNextStartedActivity()).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingSongHandsItToPlayer() {
        ListAdapter adapter = songs.songsListView.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Paper Boats", text(adapter.getView(1, null, songs.songsListView), R.id.txtTwicemusicName));
        shadowOf(songs.songsListView).performItemClick(1);
        assertEquals("paper_boats", utilsApp.songFile);
        assertEquals("Paper Boats", utilsApp.songTitle);
        assertTrue(utilsApp.songText.startsWith("Jongi bae hana"));
        assertTrue(utilsApp.songTranslation.startsWith("One paper boat"));
        Intent next = shadowOf(songs).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void playsAndPausesWhileSeekBarAndTimesFollow() {
        PlayActivity player = play();
        assertEquals("Morning Light", player.titleTextView.getText().toString());
        assertTrue(player.contentTextView.getText().toString().startsWith("Achim-i wasseo"));
        assertEquals(5000, player.seekSong.getMax());

        player.playButton.performClick();
        assertTrue(player.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_round, icon(player.playButton));
        idle(2500);
        assertEquals(player.mMediaPlayer.getCurrentPosition(), player.seekSong.getProgress(), 100);
        assertEquals("00:02", player.elapsedTextView.getText().toString());
        assertEquals("00:02", player.remainingTextView.getText().toString());

        player.playButton.performClick();
        assertFalse(player.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_round, icon(player.playButton));
    }

    @Test
    public void userDragSeeksAndTouchSeeksOnlyWhilePlaying() {
        PlayActivity player = play();
        SeekBar seekBar = player.seekSong;
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        seekBar.setProgress(3000);
        shadowOf(seekBar).getOnTouchListener().onTouch(seekBar, touch);
        idle(0);
        assertEquals(0, player.mMediaPlayer.getCurrentPosition());

        player.playButton.performClick();
        seekBar.setProgress(3000);
        shadowOf(seekBar).getOnTouchListener().onTouch(seekBar, touch);
        idle(0);
        assertEquals(3000, player.mMediaPlayer.getCurrentPosition());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1000, true);
        idle(0);
        assertEquals(1000, player.mMediaPlayer.getCurrentPosition());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, false);
        idle(0);
        assertEquals(1000, player.mMediaPlayer.getCurrentPosition());
    }

    @Test
    public void repeatTogglesLoopingAndIcon() {
        PlayActivity player = play();
        player.repeatButton.performClick();
        assertTrue(player.mMediaPlayer.isLooping());
        assertEquals(R.drawable.ic_repeat_on, icon(player.repeatButton));
        player.repeatButton.performClick();
        assertFalse(player.mMediaPlayer.isLooping());
        assertEquals(R.drawable.ic_repeat_off, icon(player.repeatButton));
    }

    @Test
    public void endOfSongPausesUnlessLooping() {
        PlayActivity player = play();
        player.playButton.performClick();
        idle(6000);
        assertTrue(player.paused);
        assertEquals(0, player.seekSong.getProgress());
        assertEquals(R.drawable.ic_play_round, icon(player.playButton));

        PlayActivity looping = play();
        looping.repeatButton.performClick();
        looping.playButton.performClick();
        idle(6000);
        assertFalse(looping.paused);
        assertEquals(R.drawable.ic_pause_round, icon(looping.playButton));
    }

    @Test
    public void textSizeStepsByTwoPixelsWithinLimits() {
        PlayActivity player = play();
        TextView content = player.contentTextView;
        assertEquals(30, content.getTextSize(), 0.01);
        player.increaseTextButton.performClick();
        assertEquals(32, content.getTextSize(), 0.01);
        for (int i = 0; i < 30; i++) {
            player.increaseTextButton.performClick();
        }
        assertEquals(64, content.getTextSize(), 0.01);
        for (int i = 0; i < 30; i++) {
            player.decreaseTextButton.performClick();
        }
        assertEquals(22, content.getTextSize(), 0.01);
    }

    @Test
    public void tabsSwitchTextAndColours() {
        PlayActivity player = play();
        int white = player.getResources().getColor(R.color.white);
        int grey = player.getResources().getColor(R.color.off_grey);
        player.translationTextView.performClick();
        assertTrue(player.contentTextView.getText().toString().startsWith("Morning has come"));
        assertEquals(white, ((ColorDrawable) player.translationTextView.getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) player.romanizationTextView.getBackground()).getColor());
        player.romanizationTextView.performClick();
        assertTrue(player.contentTextView.getText().toString().startsWith("Achim-i wasseo"));
        assertEquals(white, ((ColorDrawable) player.romanizationTextView.getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) player.translationTextView.getBackground()).getColor());
    }

    @Test
    public void backReleasesPlayerAndFinishes() {
        PlayActivity player = play();
        player.playButton.performClick();
        player.onBackPressed();
        assertNull(player.mMediaPlayer);
        assertTrue(player.isFinishing());

        PlayActivity paused = play();
        paused.playButton.performClick();
        idle(300);
        paused.playButton.performClick();
        paused.onBackPressed();
        assertNull(paused.mMediaPlayer);
        assertTrue(paused.isFinishing());
        idle(300);
        assertFalse(paused.durationHandler.hasCallbacks(paused.updateSeekBarTime));
    }

    @Test
    public void layoutsUseCustomFontsAndSquareCard() {
        View row = songs.songsListView.getAdapter().getView(0, null, songs.songsListView);
        assertTrue(row instanceof SquareCardView);
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, row.getMeasuredHeight());
        PlayActivity player = play();
        assertTrue(player.contentTextView instanceof TextFont);
        assertTrue(player.titleTextView instanceof TextFontMain);
        assertTrue(player.romanizationTextView instanceof TextFontBold);
        assertEquals("Mali-Light.ttf", shadowOf(player.contentTextView.getTypeface()).getFontDescription().getFamilyName());
    }
}
