/*
 * Checks that the sound-effects checkbox in the settings screen decides whether a right quiz
 * answer plays its chime. It opens the settings activity, finds the checkbox by its preference
 * key, and switches it off. It then plays one right answer in a new m1 quiz, switches the checkbox
 * back on and repeats. The arithmetic test's static helpers open the quiz, pick the right button
 * and read the sound pool.
 */
package ke.revision.kcpe.activity;

import static ke.revision.kcpe.math.BasicMathActivityTest.choice;
import static ke.revision.kcpe.math.BasicMathActivityTest.play;
import static ke.revision.kcpe.math.BasicMathActivityTest.played;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ke.revision.kcpe.R;
import ke.revision.kcpe.math.BasicMathActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void soundSwitchChangesWhatTheQuizPlays() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        CheckBoxPreference sound = (CheckBoxPreference) fragment.findPreference("use_sound_effects");
        // The checkbox starts checked, so sound effects are on in a fresh test app.
        assertTrue(sound.isChecked());

        sound.performClick(fragment.getPreferenceScreen());
        assertFalse(sound.isChecked());
        BasicMathActivity quiz = play("m1", 0).get();
        choice(quiz, true).performClick();
        // played reads the application's shared sound pool, so this asserts that no right-answer
        // chime has been played at all so far in the test.
        assertFalse(played(quiz, R.raw.goodbing));

        sound.performClick(fragment.getPreferenceScreen());
        quiz = play("m1", 0).get();
        choice(quiz, true).performClick();
        // The chime now counts as played because the second quiz played it while the setting was
        // back on.
        assertTrue(played(quiz, R.raw.goodbing));
    }
}
