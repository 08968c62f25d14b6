/*
 * Plays the spelling quiz on sp1, where the word to spell is spoken rather than shown, so the
 * tests read it from Robolectric's text-to-speech shadow. Each test opens a level and fires the
 * speech engine's init callback so that the first word is spoken. It then answers right by button
 * or keyboard, waits for the next word, answers wrong, and checks the score and feedback. A last
 * test checks the misspellings made for each word list.
 */
package ke.revision.kcpe.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.SubjectRegistry;

@RunWith(RobolectricTestRunner.class)
public class SpellingQuizTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SpellingActivity activity;

    /** Opens a level of sp1; speech gets ready and says the word. */
    private String start(int level) {
        activity = Robolectric.buildActivity(SpellingActivity.class, QuizActivity.intentFor(context,
                SubjectRegistry.getInstance(context).getSubjectById("sp1"), level)).setup().get();
        // Reporting a successful init by hand lets the activity speak the first word, which is
        // then read back as the word to spell.
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts().getLastSpokenText();
    }

    private static ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * Clearing first means the returned text is only what was spoken during the 1500 ms wait, and
     * null if nothing was spoken.
     */
    private static String nextWord() {
        tts().clearLastSpokenText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return tts().getLastSpokenText();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertScore(String rightOfAnswered) {
        assertTrue(text(R.id.txtTotalCorrect).startsWith("Right " + rightOfAnswered + ","));
    }

    private ViewGroup grid() {
        return activity.findViewById(R.id.button_grid);
    }

    /** Taps a key, or a choice that is (or is not) the text. */
    private void tap(ViewGroup views, String text, boolean equal) {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView view = (TextView) views.getChildAt(i);
            // A view matches by its tag, as keyboard keys do, or by its label, as choice buttons
            // do. With equal false, the first view matching neither is clicked.
            if ((text.equals(view.getTag()) || text.equals(view.getText().toString())) == equal) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view for " + text);
    }

    /**
     * Each character taps the key tagged with it in the keyboard, the grid's first child; a
     * character with no key fails the test through tap.
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            tap((ViewGroup) grid().getChildAt(0), "" + key, true);
        }
    }

    @Test
    public void buttonsSpeakTheWordAskedAndCheckThePick() {
        String word = start(0);
        // Clearing the spoken text first shows that the say-again button itself speaks the word
        // again.
        tts().clearLastSpokenText();
        activity.findViewById(R.id.say_again_button).performClick();
        assertEquals(word, tts().getLastSpokenText());
        tap(grid(), word, true);
        assertScore("1 of 1");

        word = nextWord();
        tap(grid(), word, false);
        assertEquals("The answer is " + word, text(R.id.txtFeedback));
        assertScore("1 of 2");
    }

    @Test
    public void typedOnTheKeyboard() {
        type(start(1) + "\n");
        assertScore("1 of 1");

        String word = nextWord();
        // Dropping the first letter gives a wrong spelling to type.
        type(word.substring(1) + "\n");
        assertEquals("The answer is " + word, text(R.id.txtFeedback));
        assertScore("1 of 2");
    }

    @Test
    public void misspellingsDifferFromTheWordAndEachOther() {
        Resources res = context.getResources();
        // Looks up the word arrays spelling_words_1b through spelling_words_1j by resource name.
        for (char array = 'b'; array <= 'j'; array++) {
            for (String word : res.getStringArray(
                    res.getIdentifier("spelling_words_1" + array, "array", "ke.revision.kcpe"))) {
                // For three requested misspellings, all three must be distinct, differ from the
                // word, and be within one letter of its length.
                List<String> forms = SpellingActivity.misspellings(word, 3);
                assertEquals(word + forms, 3, new HashSet<>(forms).size());
                for (String form : forms) {
                    assertTrue(word + forms, !form.equals(word) && Math.abs(form.length() - word.length()) <= 1);
                }
            }
        }
    }
}
