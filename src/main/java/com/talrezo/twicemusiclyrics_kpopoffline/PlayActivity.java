/*
 * onCreate resolves utilsApp.songFile to a raw resource, builds one MediaPlayer for it and sizes
 * the seek bar to the song's length in milliseconds. Pressing play starts the player and posts
 * updateSeekBarTime, which re-posts itself every 100 ms to move the seek bar, refresh the two time
 * labels and pick the play or pause icon from the paused flag. Seeking comes through two paths, a
 * touch listener and a progress listener, both calling seekTo with a millisecond position. Back
 * runs onBackClick, which releases the player and nulls the field; the update task checks for null
 * and stops re-posting once that happens.
 */
package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.concurrent.TimeUnit;

/**
 * Plays the raw song named by utilsApp.songFile and shows its text, with a seek bar, a repeat
 * toggle and text size buttons.
 */
public class PlayActivity extends AppCompatActivity {
    public TextView contentTextView;
    public TextView titleTextView;
    public TextView elapsedTextView;
    public TextView remainingTextView;
    public TextView romanizationTextView;
    public TextView translationTextView;
    public ImageView playButton;
    public ImageView repeatButton;
    public ImageView increaseTextButton;
    public ImageView decreaseTextButton;

    /**
     * Repeat state; mirrored into MediaPlayer.setLooping by the repeat button and read by the
     * update task when the remaining time reaches zero.
     */
    public boolean looping = false;
    /**
     * Both sizes are pixel values as returned by getTextSize, not sp.
     */
    public float textSize = 0;
    public float currentTextSize = 0;

    public MediaPlayer mMediaPlayer;
    public int songToPlay = 0;

    public String remainingTime = "00:00";
    /**
     * True while the player is not running; the update task sets the play or pause icon from it on
     * every tick.
     */
    public boolean paused = true;
    public SeekBar seekSong;
    public Handler durationHandler = new Handler();
    /**
     * Current position and total length in milliseconds; finalTime is set once from getDuration in
     * onCreate.
     */
    public double startTime = 0;
    public double finalTime = 0;

    /**
     * Runs on the main thread through durationHandler. Minutes come from toMinutes and seconds
     * from total seconds minus whole minutes: 125,400 ms left gives 2 minutes and 125 - 120 = 5
     * seconds, shown as 02:05.
     */
    public Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            if (mMediaPlayer != null) {
                //get current position
                startTime = mMediaPlayer.getCurrentPosition();
                //set seekbar progress
                seekSong.setProgress((int) startTime);
                //set time remaining

                double timeRemaining = finalTime - startTime;
                remainingTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                        TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))
                );

                elapsedTextView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                remainingTextView.setText(remainingTime);

                // Re-posted before the end-of-song checks, so the loop keeps going while the
                // player exists and ends only when a later run finds mMediaPlayer null.
                durationHandler.postDelayed(this, 100);

                // Remaining time is compared as text, so this matches every tick in the last
                // second, when fewer than 1000 ms are left.
                if (remainingTime.equals("00:00")) {
                    if (looping) {
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_round));
                        paused = false;
                        seekSong.setProgress(0);
                    } else {
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_round));
                        paused = true;
                        seekSong.setProgress(0);
                    }
                }

                if (paused) {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_round));

                } else {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_round));
                }


            }
        }
    };

    public StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onBackPressed() {
        onBackClick();
        // The player is released first; super then runs the default back handling.
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_play);


        // add a StartApp banner at the bottom of the ad container
        RelativeLayout appAdd = findViewById(R.id.adCont);
        Banner ad = new Banner(PlayActivity.this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appAdd.addView(ad, lp);

        // Looks up the raw resource id by its name; getIdentifier returns 0 when no resource has
        // that name.
        songToPlay = getResources().getIdentifier(utilsApp.songFile, "raw", getPackageName());

        mMediaPlayer = MediaPlayer.create(PlayActivity.this, songToPlay);

        romanizationTextView = findViewById(R.id.txtRomanization);
        translationTextView = findViewById(R.id.txtTranslation);

        elapsedTextView = findViewById(R.id.tvDuration);
        remainingTextView = findViewById(R.id.tvElapsed);

        playButton = findViewById(R.id.ivPlay);
        increaseTextButton = findViewById(R.id.ivInc);
        decreaseTextButton = findViewById(R.id.ivDec);
        repeatButton = findViewById(R.id.ivRepeate);

        titleTextView = findViewById(R.id.txtSongTitle);
        // utilsApp.songTitle is shown as the title, songText as the default text and
        // songTranslation as the translation text.
        titleTextView.setText(utilsApp.songTitle);

        contentTextView = findViewById(R.id.tvContent);
        contentTextView.setText(utilsApp.songText);

        // The two tabs swap the text shown and highlight the chosen tab white and the other
        // off-grey.
        romanizationTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                contentTextView.setText(utilsApp.songText);
                romanizationTextView.setBackgroundColor(getResources().getColor(R.color.white));
                translationTextView.setBackgroundColor(getResources().getColor(R.color.off_grey));
            }

        });

        translationTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                contentTextView.setText(utilsApp.songTranslation);
                romanizationTextView.setBackgroundColor(getResources().getColor(R.color.off_grey));
                translationTextView.setBackgroundColor(getResources().getColor(R.color.white));
            }

        });


        finalTime = mMediaPlayer.getDuration();
        seekSong = findViewById(R.id.seek_bar);
        // Seek bar units are milliseconds, the same unit seekTo and getCurrentPosition use, so
        // progress values pass straight through.
        seekSong.setMax((int) finalTime);
        seekSong.setPadding(0, 0, 0, 0);

        // Both the touch listener and the change listener can seek; see seekToProgress and
        // SeekListener.
        seekSong.setOnTouchListener(new TouchListener(this));
        seekSong.setOnSeekBarChangeListener(new SeekListener(this));

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (paused) {
                    //if currently paused, play the song
                    mMediaPlayer.start();

                    //get current position, set on seekbar(seekSong) and set timers point
                    startTime = mMediaPlayer.getCurrentPosition();
                    seekSong.setProgress((int) startTime);
                    // The first tick runs 100 ms after play; each tick then schedules the next.
                    durationHandler.postDelayed(updateSeekBarTime, 100);

                    //set button image
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_round));
                    //change paused flag
                    paused = false;

                } else {
                    // pause keeps the position, so the next start resumes there; the update task
                    // keeps ticking and keeps the icon in step with paused.
                    mMediaPlayer.pause();
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_round));
                    paused = true;
                }

            }
        });


        increaseTextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getTextSize returns pixels, so 64 and 22 are pixel bounds. The last setTextSize
                // call converts the new pixel size to sp: at a scaledDensity of 3, 60 px becomes
                // 62 px, set as 62 / 3 ≈ 20.67 sp, which renders as 62 px.
                if (contentTextView.getTextSize() < 64) {
                    currentTextSize = contentTextView.getTextSize();
                    textSize = currentTextSize + 2;
                    contentTextView.setTextSize(textSize);
                    contentTextView.setTextSize(pixelsToSp(getApplicationContext(), textSize));
                }
            }
        });

        decreaseTextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same 2-pixel step downwards, allowed only while the text is above 22 px, so 23
                // px steps to 21 px and stops there.
                if (contentTextView.getTextSize() > 22) {
                    currentTextSize = contentTextView.getTextSize();
                    textSize = currentTextSize - 2;
                    contentTextView.setTextSize(textSize);
                    contentTextView.setTextSize(pixelsToSp(getApplicationContext(), textSize));
                }

            }
        });


        repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flag, icon and the player's looping are toggled together so the three stay in
                // step.
                if (looping) {
                    looping = false;
                    repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_off));
                    mMediaPlayer.setLooping(false);
                } else {
                    looping = true;
                    repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeat_on));
                    mMediaPlayer.setLooping(true);
                }
            }
        });
        //show the play icon when the song finishes
        mMediaPlayer.setOnCompletionListener(new CompletionListener(this));
    }

    /**
     * Seeks only while playing; when paused, a touch on the bar does not move the playback
     * position through this path.
     */
    private void seekToProgress(View view) {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) view;
            mMediaPlayer.seekTo(sb.getProgress());
        }
    }

    public class TouchListener implements View.OnTouchListener {
        public final PlayActivity activity;

        public TouchListener(PlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event to the SeekBar, so the thumb still moves and its
            // change listener still fires.
            handleSeekTouch(this.activity, v);
            return false;
        }
    }

    /**
     * Static bridge used by TouchListener to reach the private seekToProgress.
     */
    public static void handleSeekTouch(PlayActivity activity, View v) {
        activity.seekToProgress(v);
    }

    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        public final PlayActivity activity;

        public CompletionListener(PlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Only the icon changes here; the paused flag is not updated.
            activity.playButton.setImageResource(R.drawable.ic_play_round);
        }
    }

    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        public final PlayActivity activity;

        public SeekListener(PlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; setProgress from the update loop reports fromUser as false and
            // so never seeks.
            if (fromUser) {
                // progress is already in milliseconds because the bar's max is the song duration.
                activity.mMediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    /**
     * Divides by the display's font scale density: 48 px at a scaledDensity of 2 gives 24 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad object is told of pause and resume alongside the activity.
        startAppAd.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();

    }

    /**
     * The player is stopped if it is playing, then released, which also ends the update loop.
     * Then the activity finishes and the ad SDK is told of the back press.
     */
    public void onBackClick() {
        //release the media player
        if (mMediaPlayer != null) {
            // stop is called only on a playing player; release follows in both cases.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        finish();
        startAppAd.onBackPressed();

    }
}
