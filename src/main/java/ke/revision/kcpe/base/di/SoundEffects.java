/*
 * Plays short effects from a fixed list of raw resources through a SoundPool limited to four
 * streams. The constructor builds the pool and posts the loading step 10 ms later on a Handler for
 * the constructing thread, which must have a Looper. Until that step runs, loaded is false and
 * play requests are dropped. Each play looks up the pool's sound id by index, checks mute and the
 * preference, and adds slight random variation to volume and rate.
 */
package ke.revision.kcpe.base.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ke.revision.kcpe.R;

public class SoundEffects
{
    private SoundPool soundPool;

    private Map<Integer, Integer> loadedSounds = new HashMap<Integer, Integer>();

    /**
     * Index i here, in volumes and in loadedSounds names the same effect, so both arrays must keep
     * the same length and order.
     */
    private final int[]          soundResIds   =
						{
	    R.raw.goodbing,
	    R.raw.badbing,
	    R.raw.highclick,
	    R.raw.lowclick,
	    R.raw.baba,
	    R.raw.drumrollhit,
	    R.raw.hit                                          };

    private final float[]        volumes       =
						{
	    0.6f,
	    0.4f,
	    0.5f,
	    0.5f,
	    0.7f,
	    0.7f,
	    0.3f                                               };

    /**
     * Volatile because the posted loader sets it and play calls read it.
     */
    private volatile boolean     loaded        = false;

    /**
     * When set, no effects are played.
     */
    private volatile boolean     muted         = false;

    private SharedPreferences    preferences;

    public SoundEffects( final Context context )
    {
	if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
	{
	    AudioAttributes.Builder attribBuilder = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
												 .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
	    soundPool = new SoundPool.Builder().setAudioAttributes(attribBuilder.build()).setMaxStreams(4).build();
	}
	else
	{
	    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}

	// Remember this for sound fx on or off.
	preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

	Handler handler = new Handler();
	handler.postDelayed(new Runnable()
	{
	    @Override
	    public void run()
	    {
		for( int i = 0; i < soundResIds.length; i++ )
		    loadedSounds.put(i, soundPool.load(context, soundResIds[i], 1));

		loaded = true;
	    }
	}, 10);
    }

    private float randomJitter()
    {
	// Small random offset in the range [-0.05, 0.05).
	double r = Math.random();
	// For example, r = 0.8 gives (0.8 - 0.5) / 10 = 0.03.
	r = (r - 0.5) / 10.0;
	return (float) r;
    }

    private boolean isLoaded()
    {
	return loaded;
    }

    private void playEffect( int i )
    {
	playEffectWithRate(i, 1.0f);
    }

    private void playEffectWithRate( int i, float rate )
    {
	try
	{
	    if( !isLoaded() || muted ) return;
	    // Read on every play with a default of true, so a preference change takes effect at once.
	    if( !preferences.getBoolean("use_sound_effects", true) ) return;

	    float volume = volumes[i] + randomJitter();
	    int soundId = loadedSounds.get(i);
	    // Rate jitter is half as wide, so playHitHigh plays at about 1.175 to 1.225.
	    rate += randomJitter() / 2.0f;

	    soundPool.play(soundId, volume, volume, 1, 0, rate);
	}
	catch( Exception exc )
	{
	    // Failures, such as an out-of-range index, are logged rather than thrown to the caller.
	    Log.e("SoundEffects", "Error playing " + i, exc);
	}
    }

    public void playBaba()
    {
	playEffect(4);
    }

    public void playBadBing()
    {
	playEffect(1);
    }

    public void playGoodBing()
    {
	playEffect(0);
    }

    public void playHighClick()
    {
	playEffect(2);
    }

    /**
     * The three hit methods play the same sound at rates 1.0, 1.2 and 1.5, which raises its pitch.
     */
    public void playHit()
    {
	playEffectWithRate(6, 1.0f);
    }

    public void playHitHigh()
    {
	playEffectWithRate(6, 1.2f);
    }

    public void playHitVeryHigh()
    {
	playEffectWithRate(6, 1.5f);
    }

    public void release()
    {
	soundPool.release();
    }
}
