/*
 * Start screen with two image buttons: one opens the bundled video catalogue in
 * Bk_Video_Status_Video_List, the other the saved videos in Bk_Video_Status_My_Videos. onCreate
 * requests an interstitial and a 250-high rectangle banner, and shows the loading indicator with
 * the l1 and l2 layouts. After 2 seconds it hides them and calls showAdWithDelay1, which waits 2
 * more seconds and shows the interstitial only if it has loaded and is still valid. onPause
 * destroys the interstitial, and it is requested only in onCreate, so a later resume loads no new
 * one.
 */
package com.mitavia.rajputanavideostatussongslyricalvideos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.wang.avi.AVLoadingIndicatorView;

public class Bk_Video_Status_Start_Activity extends Activity {

    ImageView online_video, my_video;
    LinearLayout l1, l2;
    Handler h1;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private boolean isPause = false;
    private AVLoadingIndicatorView avi;

    private void initBannerAd() {
        // Uses the larger rectangle unit from R.string.bigbanner. The container must already be in
        // the layout set by setContentView.
        adView = new AdView(this, getResources().getString(R.string.bigbanner), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.intertial));
        // Every callback is empty. Showing the ad is driven by the timed check in
        // showAdWithDelay1, not by onAdLoaded.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onPause() {
        isPause = true;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView. The show attempt comes about 4 seconds later (2000 ms
        // below plus 2000 ms in showAdWithDelay1), and it does nothing if the ad is not ready by
        // then.
        loadInterstitial();
        setContentView(R.layout.bk_video_status_start_activity);
        initBannerAd();
        String indicator = getIntent().getStringExtra("indicator");
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator(indicator);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);

        l1.setVisibility(View.VISIBLE);
        l2.setVisibility(View.VISIBLE);

        // This Handler is created on the main thread, so the runnable runs there and may change
        // view visibility.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                avi.hide();
                isPause = false;
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                showAdWithDelay1();
            }
        }, 2000);

        online_video = (ImageView) findViewById(R.id.online_video);
        my_video = (ImageView) findViewById(R.id.my_video);
        online_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Bk_Video_Status_Video_List.class));
            }
        });
        my_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Bk_Video_Status_My_Videos.class));
            }
        });
        setLayout();
    }

    /**
     * Both buttons share one params object: 746/1080 of the screen width by 186/1920 of its
     * height, centred horizontally. On 720 x 1280 that gives 497 x 124 pixels.
     */
    void setLayout() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 746 / 1080, h * 186 / 1920);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        online_video.setLayoutParams(params1);
        my_video.setLayoutParams(params1);
    }

    private void showAdWithDelay() {

    }

    /**
     * Runs its check once, 2000 ms after being called, on the main thread. If any check fails,
     * nothing is retried, so an ad that loads late is not shown.
     */
    private void showAdWithDelay1() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if interstitialAd has been loaded successfully
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }

        }, 2000);
    }
}
