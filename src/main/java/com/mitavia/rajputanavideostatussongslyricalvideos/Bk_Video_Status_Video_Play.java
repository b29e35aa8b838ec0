/*
 * Plays one bundled raw-resource video, chosen through the static videos list and pos index held
 * by Bk_Video_Status_Video_List, so both must be set before this screen starts. onCreate finds the
 * views, points the VideoView at an android.resource URI built from the chosen item's id, starts
 * playback and starts the seekUpdation loop, which runs through seekHandler and run. The custom
 * play/pause button and seek bar drive the VideoView directly. The download button copies the same
 * raw resource into an app-named folder on external storage and then hands the saved path to
 * Bk_Video_Status_My_Video_Play. setLayout scales the controls to the screen size.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class Bk_Video_Status_Video_Play extends Activity {
    ImageView back, download;
    TextView title, start_time, end_time;
    VideoView video;
    SeekBar player_seek;
    LinearLayout play_lay;
    ImageView play_pause;
    Typeface font;
    /**
     * Created on the main thread during construction, so every postDelayed of run executes
     * seekUpdation on the UI thread, where touching views is allowed.
     */
    Handler seekHandler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };
    /**
     * Shown when a download starts and dismissed on both outcomes: in CopyRAWtoSDCard after a full
     * copy, or in the download handler's catch.
     */
    ProgressDialog dialog;
    private AdView adView;

    private void initBannerAd() {
        // The placement id comes from the banner string resource. The view is added to
        // banner_container before loadAd so the ad has a parent to render into.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk_video_status_video_play);
        initBannerAd();
        font = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        dialog = new ProgressDialog(Bk_Video_Status_Video_Play.this);
        dialog.setMessage("Downloading...");
        back = (ImageView) findViewById(R.id.back);
        download = (ImageView) findViewById(R.id.download);
        title = (TextView) findViewById(R.id.title);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        title.setTypeface(font);
        end_time.setTypeface(font);
        start_time.setTypeface(font);
        play_pause = (ImageView) findViewById(R.id.play_pause);
        player_seek = (SeekBar) findViewById(R.id.player_seek);
        play_lay = (LinearLayout) findViewById(R.id.play_lay);
        video = (VideoView) findViewById(R.id.video);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Encodes the numeric raw resource id into the path, so the VideoView plays the packaged
        // file rather than a network stream.
        String UrlPath = "android.resource://" + getPackageName() + "/" + Bk_Video_Status_Video_List.videos.get(Bk_Video_Status_Video_List.pos).getId();
        video.setVideoPath(UrlPath);
        // Only the icon and the bar are reset here; a later tap on play_pause calls start again.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play_pause.setImageResource(R.drawable.play);
                player_seek.setProgress(0);
            }
        });
        video.start();
        // Starts the refresh loop. From here on it keeps reposting itself through seekHandler
        // until onDestroy removes it.
        seekUpdation();
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon always follows the new state: play while paused, pause while playing.
                if (video.isPlaying()) {
                    video.pause();
                    play_pause.setImageResource(R.drawable.play);
                } else {
                    video.start();
                    play_pause.setImageResource(R.drawable.pause);
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused first, so the icon is set to play to stay consistent with the
                // paused video.
                video.pause();
                play_pause.setImageResource(R.drawable.play);
                dialog.show();
                String folder_path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name);
                File myDir = new File(folder_path);
                // The mkdirs result is ignored, so an existing folder is simply reused.
                myDir.mkdirs();
                // The file is named after the item's title plus ".mp4". Saving an item with the
                // same title writes to the same path, and FileOutputStream truncates any existing
                // file there.
                String path = myDir.getAbsolutePath() + File.separator + Bk_Video_Status_Video_List.videos.get(Bk_Video_Status_Video_List.pos).getTitle() + ".mp4";
                try {
                    // On success CopyRAWtoSDCard itself dismisses the dialog and leaves this
                    // screen. Only the IOException path is handled here.
                    CopyRAWtoSDCard(Bk_Video_Status_Video_List.videos.get(Bk_Video_Status_Video_List.pos).getId(), path);
                } catch (IOException e) {
                    dialog.dismiss();
                    Toast.makeText(Bk_Video_Status_Video_Play.this, "Something went Wrong :" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Restricting seeks to user drags keeps the setProgress calls in seekUpdation from
                // triggering video.seekTo, because those calls arrive with fromUser false.
                if (fromUser) {
                    // Progress units are milliseconds, because seekUpdation sets the bar's max to
                    // the duration in ms.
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

        // Runs last because it needs back, play_pause, download, play_lay and player_seek to be
        // found already.
        setLayout();
    }

    // Refreshes the seek bar and time labels, then schedules itself again
    public void seekUpdation() {
        player_seek.setMax(video.getDuration());
        // Whole minutes come first, then the seconds left over. For a position of 125000 ms:
        // toMinutes gives 2, toSeconds gives 125, and 125 minus 120 leaves 5, so the label reads
        // "02:05". Minutes are not wrapped at an hour, so 3725000 ms shows "62:05".
        String sct = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(video.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(video.getCurrentPosition()) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getCurrentPosition())));
        start_time.setText(sct);
        // Uses the same minutes-and-leftover-seconds formula as the current-time label, applied to
        // the total duration.
        String stt = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(video.getDuration()), TimeUnit.MILLISECONDS.toSeconds(video.getDuration()) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getDuration())));
        end_time.setText(stt);
        player_seek.setProgress(video.getCurrentPosition());
        // Re-arms the loop every 10 ms. This pending post is the one onDestroy removes.
        seekHandler.postDelayed(run, 10);

    }

    // Stops the refresh loop, which would otherwise keep reposting itself after the screen is gone
    @Override
    protected void onDestroy() {
        seekHandler.removeCallbacks(run);
        super.onDestroy();
    }

    /**
     * Copies the raw resource in 1 KB chunks. On success it opens Bk_Video_Status_My_Video_Play
     * with the saved path and finishes both this screen and the list screen. An IOException
     * reaches the caller after the finally block has closed the streams that were opened.
     */
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        // The input stream is opened before the try, so the finally block can close it without a
        // null check.
        InputStream in = getResources().openRawResource(id);
        FileOutputStream out = null;
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            out = new FileOutputStream(path);
            // read returns -1 at end of stream, which ends the loop. Each write passes read as the
            // length, so a short final chunk is written without stale bytes from the buffer.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            dialog.dismiss();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getApplicationContext(), Bk_Video_Status_My_Video_Play.class);
            intent.putExtra("path", path);
            startActivity(intent);
            // Finishing the list activity through its static mActivity reference, along with this
            // one, leaves only the saved-video screen on the back stack from this flow.
            Bk_Video_Status_Video_List.mActivity.finish();
            finish();
        } finally {
            in.close();
            // out stays null when the FileOutputStream constructor throws, for example when the
            // path cannot be created.
            if (out != null) {
                out.close();
            }
        }
    }

    // Sizes views relative to a 1080x1920 reference screen
    void setLayout() {
        // Every size is the reference value scaled by the real width or height, using integer
        // division. On a 720-pixel-wide screen the back button is 720*60/1080 = 40 px wide, and
        // its left margin is 720*40/1080 = 26 px, because 26.67 is truncated.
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
        download.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(w * 1022 / 1080, h * 170 / 1920);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        play_lay.setLayoutParams(params4);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        // The thumb is scaled by width alone into a square, sw by sw. A 60 px wide drawable on a
        // 720 px wide screen becomes 40 by 40.
        int sw = thumb.getWidth() * w / 1080;
        thumb = Bitmap.createScaledBitmap(thumb, sw, sw, true);
        player_seek.setThumb(new BitmapDrawable(getResources(), thumb));
    }
}
