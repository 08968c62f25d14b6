/*
 * Plays the plurals quiz on subject eng1, where level 0 offers choice buttons and level 1 a letter
 * keyboard. Each test answers right and then wrong, checking the running score and the feedback
 * that names the right plural. The right plural comes from looking up the word on screen in the
 * current exercise's word-to-plural map. A last test checks the wrong forms made for every pair in
 * the plural resource list.
 */
package ke.revision.kcpe.partsofspeech.plurals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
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

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.SubjectRegistry;

@RunWith(RobolectricTestRunner.class)
public class PluralQuizTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PluralActivity start(int level) {
        return Robolectric.buildActivity(PluralActivity.class, QuizActivity.intentFor(context,
                SubjectRegistry.getInstance(context).getSubjectById("eng1"), level)).setup().get();
    }

    private static String text(PluralActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the word on screen in the exercise's map; a word missing from the map gives null.
     */
    private String plural(PluralActivity activity) {
        return ((PluralExercise) activity.getProblem()).getPlurals(context).get(text(activity, R.id.txtWord));
    }

    /**
     * Clicks the first button whose label equals the plural when right is true, or differs from it
     * when false. It throws if no button fits.
     */
    private static void pick(PluralActivity activity, String plural, boolean right) {
        ViewGroup grid = activity.findViewById(R.id.button_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals(plural) == right) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no such choice");
    }

    /**
     * The keyboard is the grid's first child. Each character clicks every key tagged with it, '\n'
     * submits, and characters with no key are skipped.
     */
    private static void type(PluralActivity activity, String keys) {
        ViewGroup keyboard = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.button_grid)).getChildAt(0);
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                if (keyboard.getChildAt(i).getTag().equals("" + key)) keyboard.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Only the start of the total line is compared, for example "Right 1 of 2,", because the
     * points follow it.
     */
    private static void assertScore(PluralActivity activity, String rightOfAnswered) {
        assertTrue(text(activity, R.id.txtTotalCorrect).startsWith("Right " + rightOfAnswered + ","));
    }

    /**
     * 1500 ms on the main looper lets the next word appear after an answer.
     */
    private static void next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void buttonsRightAndWrong() {
        PluralActivity activity = start(0);
        pick(activity, plural(activity), true);
        assertScore(activity, "1 of 1");

        next();
        // The plural is read before answering because the feedback is compared with it afterwards.
        String plural = plural(activity);
        pick(activity, plural, false);
        assertScore(activity, "1 of 2");
        assertEquals("The answer is " + plural, text(activity, R.id.txtFeedback));
    }

    @Test
    public void typedRightAndWrong() {
        PluralActivity activity = start(1);
        type(activity, plural(activity) + "\n");
        assertScore(activity, "1 of 1");

        next();
        String plural = plural(activity);
        // Typing the word as shown is expected to be scored as a wrong plural.
        type(activity, text(activity, R.id.txtWord) + "\n");
        assertScore(activity, "1 of 2");
        assertEquals("The answer is " + plural, text(activity, R.id.txtFeedback));
    }

    @Test
    public void wrongFormsNeverThePlural() {
        for (String pair : context.getResources().getStringArray(R.array.plural_pairs)) {
            // Each entry is "singular,plural". There must be at least three wrong forms, all
            // distinct and none equal to the real plural.
            String[] words = pair.split(",");
            List<String> forms = PluralActivity.wrongPlurals(words[0], words[1]);
            assertTrue(pair + forms, forms.size() >= 3 && new HashSet<>(forms).size() == forms.size());
            assertFalse(pair + forms, forms.contains(words[1]));
        }
    }
}
