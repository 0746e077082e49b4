/*
 * Full-screen splash screen. When a network connection exists and NetworkUtils allows ads, it
 * loads a native ad and, once the ad arrives, shows it in place of the start image. onResume
 * schedules a ShowAdTask on the shared Timer after 3000 ms, and a successful load schedules an
 * AdDisplayTimerTask after another 3000 ms; both tasks receive this activity. goToPianoActivity
 * opens PianoActivity and finishes this one, and onDestroy cancels the timer so that pending tasks
 * are dropped once the activity is gone.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class StartActivity extends Activity implements com.facebook.ads.AdListener {
    Timer timer;
    Handler handler = new StartHandler(this);

    /**
     * Null when loadNativeAd returned early; only loadNativeAd assigns it.
     */
    private com.facebook.ads.NativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // Full screen display
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        // Created before the ad load starts, since onAdLoaded schedules its task on this timer.
        timer = new Timer();
        loadNativeAd();
        AdConfig.init(this, 0, false);
        Log.d("StartActivity---", "----loadInterstitialAd  & init all keys");

    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowAdTask showAdTask = new ShowAdTask(this);
        // Each onResume schedules a new task, so coming back to the activity adds another run 3000
        // ms later.
        timer.schedule(showAdTask, 3000);
    }

    private void showNativeAd() {
        com.flurry.android.FlurryAgent.logEvent("PianoAdDisplayed");
        BannerState.setShown(false);

        Log.d("StartActivity---", "---ad onAdLoaded " + nativeAd.getAdTitle());
        // Clears any earlier view registration before the cover is registered further down.
        nativeAd.unregisterView();
        findViewById(R.id.start_img).setVisibility(View.GONE);
        RelativeLayout adView = (RelativeLayout) findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so that addView on the next line attaches it exactly
        // once.
        RelativeLayout nativeAdLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ad_native_startup, adView, false);
        adView.addView(nativeAdLayout);
        TextView adTitle = (TextView) nativeAdLayout.findViewById(R.id.ad_native_title);
        adTitle.setText(nativeAd.getAdTitle());
        ImageView adCover = (ImageView) nativeAdLayout.findViewById(R.id.ad_native_cover);
        // The ad library downloads the cover image and puts it into adCover.
        com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adCover);


        // Add the AdChoices icon
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
        nativeAdLayout.addView(adChoicesView);

        // Register the cover to the native object.
        nativeAd.registerViewForInteraction(adCover);


        nativeAdLayout.findViewById(R.id.ad_native_goto_btn).setOnClickListener(new GotoButtonListener(this));
    }

    private void loadNativeAd() {
        // With no connection, or when ads may not be shown, nativeAd stays null and no load
        // callbacks arrive.
        if (!NetworkUtils.isNetworkConnected(this) || !NetworkUtils.canShowAd(this)) return;
        // Create a Native Object
        nativeAd = new com.facebook.ads.NativeAd(this, "YOUR_PLACEMENT_ID");
        // Register the Listener.
        nativeAd.setAdListener(this);
        nativeAd.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
        // Hand the native ad over to the holder.
        AdStateHolder.setNativeAd(nativeAd);
        com.flurry.android.FlurryAgent.logEvent("LoadStartNativeAd");
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        EventLogger.logDebug("StartActivity---", "start ad error " + error.getErrorMessage());
        com.flurry.android.FlurryAgent.logEvent("StartNativeAdLoadError");
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        com.flurry.android.FlurryAgent.logEvent("StartNativeAdLoadSuc");
        // Only the ad this activity started is handled; any other ad reference is ignored.
        if (ad == nativeAd) {
            // showNativeAd changes this activity's views, so it runs only while the activity is
            // not finishing.
            if (!isFinishing()) {
                AdStateHolder.setNativeAdLoaded(true);
                EventLogger.logDebug("StartActivity---", "---onAdLoaded ");
                Map<String, String> articleParams = new HashMap<>();
                Log.d("StartActivity---", "time " + NetworkUtils.formatTime(System.currentTimeMillis()));
                // The time string is built from the current clock for both the log line and the
                // event's time parameter.
                articleParams.put("time", NetworkUtils.formatTime(System.currentTimeMillis()));
                com.flurry.android.FlurryAgent.logEvent("StartNativeAdDisplayed", articleParams);
                showNativeAd();
                AdDisplayTimerTask adDisplayTimerTask = new AdDisplayTimerTask(this);
                // This 3000 ms delay counts from the moment the ad loaded, not from onResume.
                timer.schedule(adDisplayTimerTask, 3000);
            } else {
                ImageView adCover = new ImageView(this);
                com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adCover);
            }
        }
    }

    /**
     * Called when an ad is clicked; logs and reports the click.
     *
     * @param ad The ad that was clicked.
     */
    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        Log.d("StartActivity---", "---onAdClicked");
        com.flurry.android.FlurryAgent.logEvent("StartNativeAdClicked");
    }

    /**
     * Handle the jump to the piano interface
     */
    final void goToPianoActivity() {
        Intent intent = new Intent(this, PianoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Start the background thread
     */
    final void startBackgroundTask() {
        // The thread receives this activity, and start runs it apart from the calling thread.
        BackgroundTaskThread backgroundTaskThread = new BackgroundTaskThread(this);
        backgroundTaskThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

}
