package ke.revision.kcpe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;

import java.util.Date;

/** Loads app open ads and shows them when the app comes to the foreground. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so the showing state is shared by every instance rather than held per manager.
     */
    private static boolean isShowingAd = false;
    private com.google.android.gms.ads.y.a_2 appOpenAd = null;
    private Activity currentActivity;
    private final Primary application;

    private com.google.android.gms.ads.y.a_2.a_3 loadCallback;
    private long loadTime = 0;
    /**
     * Static and set only when an activity starts, so a load before any activity has started
     * passes a null ad unit id.
     */
    private static String adUnitId;

    public AppOpenManager(Primary application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle makes onStart run on each app foreground, not on each
        // activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Builds a default ad request. */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Checks whether the ad was loaded less than the given number of hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 4 × 3,600,000
        // = 14,400,000, so it counts as stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Do not load an ad if a fresh one is already available.
        if (isAdAvailable()) {
            return;
        }

        // Each call replaces the callback; a failed load only logs, so no retry happens until the
        // next loadAd call.
        loadCallback =
                new com.google.android.gms.ads.y.a_2.a_3() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void e(com.google.android.gms.ads.y.a_2 ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // The timestamp is taken when the ad arrives, not when it was requested,
                        // so the four-hour window starts at load completion.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void d(o loadAdError) {
                        Log.d("AppOpenManager","error in loading");
                    }
                };
        com.google.android.gms.ads.y.a_2.a(
                application, adUnitId, createAdRequest(), 1, loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Ads older than four hours are treated as unavailable even though the reference is still
        // held.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    public void showAdIfAvailable(){
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.

        if (!isShowingAd && isAdAvailable()){
            Log.d("AppOpenManager", "Will show ad.");

            m fullScreenContentCallback = new m() {
                @Override
                public void a() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowingAd = false;

                    // Dismissal clears the ad before reloading; otherwise isAdAvailable would
                    // still be true and loadAd would return at once.
                    loadAd();
                }

                @Override
                public void b(com.google.android.gms.ads.a_2 adError) {}

                @Override
                public void c() {
                    // Called when fullscreen content is shown.
                    isShowingAd=true;
                }
            };

            // currentActivity may be null if the last activity was destroyed.
            appOpenAd.b(this.currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // A missing or stale ad triggers a load so one can be ready at the next foreground.
            loadAd();
        }

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        adUnitId = activity.getString(R.string.admob_openad);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
