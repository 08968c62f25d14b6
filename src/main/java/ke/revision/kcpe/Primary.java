/*
 * Application class whose onCreate starts the Mobile Ads SDK with an empty completion listener,
 * then builds AppOpenManager, which registers itself for activity and process lifecycle callbacks,
 * and SoundEffects. AppComponent is built only on the first getAppComponent call, and onTerminate
 * destroys it if it was built and releases the sound effects.
 */
package ke.revision.kcpe;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ke.revision.kcpe.base.di.AppComponent;
import ke.revision.kcpe.base.di.SoundEffects;

public class Primary extends Application {
    private AppComponent appComponent;
    private static AppOpenManager appOpenManager;

    private SoundEffects soundEffects;


    public SoundEffects getSoundEffects() {
        return soundEffects;
    }

    public AppComponent getAppComponent() {
        if (appComponent == null){
            appComponent = new AppComponent(this);
        }

        return appComponent;
    }


    @Override
    public void onCreate() {
        super.onCreate();
       MobileAds.initialize(this, new OnInitializationCompleteListener() {
           @Override
           public void onInitializationComplete(InitializationStatus status) {

           }
        });
        appOpenManager = new AppOpenManager(this);
        soundEffects = new SoundEffects(this);
    }

    @Override
    public void onTerminate() {
        // The component exists only if getAppComponent was called, hence the null check.
        if (appComponent != null) {
            appComponent.destroy();
            appComponent = null;
        }

        // This field is set in onCreate, so it is non-null here once onCreate has run.
        soundEffects.release();

        super.onTerminate();
    }
}
