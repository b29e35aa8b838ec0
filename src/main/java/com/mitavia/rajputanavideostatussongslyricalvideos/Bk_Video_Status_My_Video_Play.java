/*
 * Plays one video file whose path arrives as the "path" intent extra, and lets the user pause,
 * seek, share or delete it. onCreate wires the views, starts playback and calls seekUpdation once;
 * from then on that method reposts itself through seekHandler and run, so the time labels and seek
 * bar follow the VideoView until onDestroy removes the callback. The seek bar works in
 * milliseconds both ways: seekUpdation sets its maximum to the duration and its progress to the
 * current position, and user drags go straight to seekTo. Deleting asks for confirmation, removes
 * the file and goes back, and Bk_Video_Status_My_Videos rescans its folder in onResume.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Bk_Video_Status_My_Video_Play extends Activity {

    ImageView back, delete, share, play_pause;
    SeekBar player_seek;
    TextView title, start_time, end_time;
    LinearLayout play_lay;
    VideoView video;
    Typeface font;
    /**
     * File path taken from the intent. It is used for playback, for deletion and to build uri.
     */
    String path;
    /**
     * Created along with the activity on the main thread, so run executes there and may touch the
     * views.
     */
    Handler seekHandler = new Handler();
    /**
     * Calls seekUpdation, which posts this runnable again, so the labels and seek bar refresh
     * about every 10 ms until onDestroy removes it.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };
    Uri uri;
    private AdView adView;

    /**
     * Creates a 50-high banner with the unit id from R.string.banner and adds it to
     * banner_container. setContentView must have run first, because the container is looked up by
     * id.
     */
    private void initBannerAd() {
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk_video_status_video_share);
        initBannerAd();
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");

        back = (ImageView) findViewById(R.id.back);
        delete = (ImageView) findViewById(R.id.delete);
        title = (TextView) findViewById(R.id.title);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        play_pause = (ImageView) findViewById(R.id.play_pause);
        player_seek = (SeekBar) findViewById(R.id.player_seek);
        title.setTypeface(font);
        end_time.setTypeface(font);
        start_time.setTypeface(font);
        play_lay = (LinearLayout) findViewById(R.id.play_lay);
        share = (ImageView) findViewById(R.id.share);
        video = (VideoView) findViewById(R.id.video);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The extra must be present: new File throws NullPointerException when path is null.
        path = getIntent().getStringExtra("path");

        File f = new File(path);
        uri = Uri.parse("file://" + f.getAbsolutePath());

        // Playback starts at once. When the video ends, the completion listener puts the play icon
        // back and resets the seek bar.
        video.setVideoPath(path);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                play_pause.setImageResource(R.drawable.play);
                player_seek.setProgress(0);
            }
        });
        video.start();
        // One call starts the refresh loop, because seekUpdation schedules each next call itself.
        seekUpdation();
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle goes by the player's actual state rather than a stored flag. The
                // pause icon shows while playing and the play icon while stopped.
                if (video.isPlaying()) {
                    video.pause();
                    play_pause.setImageResource(R.drawable.play);
                } else {
                    video.start();
                    play_pause.setImageResource(R.drawable.pause);
                }
            }
        });
        player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. seekUpdation sets the progress on every tick, and without
                // this check each of those updates would seek the video to the spot it is already
                // at.
                if (fromUser) {
                    video.seekTo(progress);
                    player_seek.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before deleting. NO only closes the dialog and keeps the file.
                AlertDialog.Builder alert = new AlertDialog.Builder(Bk_Video_Status_My_Video_Play.this);
                alert.setTitle("Confirm Delete !");
                alert.setMessage("Are you sure to delete Image??");
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The file is removed only if it exists. If removing it fails, a toast says
                        // so and the screen stays.
                        File file = new File(path);
                        if (file.exists() && !file.delete()) {
                            Toast.makeText(Bk_Video_Status_My_Video_Play.this, "Delete failed",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(Bk_Video_Status_My_Video_Play.this, "Delete Succussfully",
                                Toast.LENGTH_SHORT).show();
                        // Returns to the previous screen. Bk_Video_Status_My_Videos reloads its
                        // lists in onResume, so the removed entry drops out.
                        onBackPressed();
                    }
                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Video"));
            }
        });
        setLayout();
    }

    /**
     * Refreshes the seek bar and both time labels from the VideoView, then schedules run to call
     * this again 10 ms later. Times show as minutes and leftover seconds. For 125000 ms, toMinutes
     * gives 2 and toSeconds gives 125; 125 minus 120 leaves 5, so the label reads 02:05. Minutes
     * never roll into hours, so a 75-minute position shows as 75:00.
     */
    public void seekUpdation() {
        player_seek.setMax(video.getDuration());
        String sct = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(video.getCurrentPosition()),
                TimeUnit.MILLISECONDS.toSeconds(video.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getCurrentPosition())));
        start_time.setText(sct);
        String stt = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(video.getDuration()),
                TimeUnit.MILLISECONDS.toSeconds(video.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getDuration())));
        end_time.setText(stt);
        player_seek.setProgress(video.getCurrentPosition());
        seekHandler.postDelayed(run, 10);
    }

    /**
     * Pauses playback when the activity is paused and shows the play icon, so a later tap resumes
     * it. The refresh loop keeps running while paused and is removed only in onDestroy.
     */
    protected void onPause() {
        video.pause();
        play_pause.setImageResource(R.drawable.play);
        super.onPause();
    }

    /**
     * Stops the refresh loop, which would otherwise keep reposting itself after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        seekHandler.removeCallbacks(run);
        super.onDestroy();
    }

    /**
     * Sizes views as fractions of a 1080 x 1920 reference screen, scaling widths by the real width
     * and heights by the real height. On a 720 x 1280 display the back button becomes 720*60/1080
     * = 40 by 1280*60/1920 = 40 pixels, with a left margin of 720*40/1080 = 26. Integer division
     * rounds down.
     */
    void setLayout() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 60 / 1080, h * 60 / 1920);
        int m = w * 40 / 1080;
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(m, 0, 0, 0);
        back.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(w * 126 / 1080, h * 126 / 1920);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        play_pause.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(w * 222 / 1080, h * 224 / 1920);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        share.setLayoutParams(params3);
        // share and delete use one params object, so both get the same size and centering.
        delete.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(w * 1022 / 1080, h * 170 / 1920);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        play_lay.setLayoutParams(params4);

        // The seek thumb bitmap becomes a square whose side is its own width times w/1080, and its
        // height is ignored. A 54-pixel-wide image on a 720-pixel-wide screen becomes 36 x 36.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        int sw = thumb.getWidth() * w / 1080;
        thumb = Bitmap.createScaledBitmap(thumb, sw, sw, true);
        player_seek.setThumb(new BitmapDrawable(getResources(), thumb));
    }

}
