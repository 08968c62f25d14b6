/*
 * Plays the arithmetic quiz under Robolectric. It answers by tapping choice buttons or keypad
 * keys, then checks feedback, level progress, stored scores and sounds. It also checks the move
 * from the last level of m1 to m2, that pause and resume keep the problem, and that sampled
 * problems stay within each level's limits. The static helpers play, choice and played are shared
 * with the settings test. The expected answer is always recomputed from the two numbers and the
 * operator on screen, so the tests need no knowledge of how problems are drawn.
 */
package ke.revision.kcpe.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ke.revision.kcpe.Primary;
import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.ScoreStore;
import ke.revision.kcpe.base.catalog.SubjectRegistry;
import ke.revision.kcpe.base.di.SoundEffects;

@RunWith(RobolectricTestRunner.class)
public class BasicMathActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Set by start so that a test can pause and resume the same activity it answers.
     */
    private ActivityController<BasicMathActivity> controller;

    private BasicMathActivity start(String subject, int level) {
        controller = play(subject, level);
        return controller.get();
    }

    /** Opens the quiz on a level as the menu does, with its sounds loaded. */
    public static ActivityController<BasicMathActivity> play(String subject, int level) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<BasicMathActivity> controller = Robolectric.buildActivity(BasicMathActivity.class,
                QuizActivity.intentFor(context, SubjectRegistry.getInstance(context).getSubjectById(subject), level)).setup();
        // Runs the main-looper tasks that fall due in the first 20 ms after setup, before a test
        // taps anything.
        idle(20);
        return controller;
    }

    /**
     * Advances the paused main looper's clock by the given time and runs each task that falls due
     * in it; the tests use 1500 ms to reach the next problem after an answer.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Computes the answer from the shown operands. Any operator other than +, - and × is treated
     * as division, which is integer division here, so 7 and 2 would give 3.
     */
    private static int answer(QuizActivity a) {
        int n1 = Integer.parseInt(text(a, R.id.num1));
        int n2 = Integer.parseInt(text(a, R.id.num2));
        switch (text(a, R.id.op)) {
            case "+": return n1 + n2;
            case "-": return n1 - n2;
            case "×": return n1 * n2;
            default: return n1 / n2;
        }
    }

    /**
     * Returns the first button whose label equals the computed answer when right is true, or the
     * first whose label differs when right is false. It throws when no button fits, for example
     * when asking for a wrong choice in a grid that holds only the answer.
     */
    public static View choice(QuizActivity activity, boolean right) {
        ViewGroup grid = activity.findViewById(R.id.button_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            boolean isAnswer = ((TextView) grid.getChildAt(i)).getText().equals("" + answer(activity));
            if (isAnswer == right) return grid.getChildAt(i);
        }
        throw new AssertionError("no such choice");
    }

    /**
     * Reads the private soundPool field of the application's SoundEffects by reflection and asks
     * Robolectric's shadow whether that resource was played. The pool belongs to the application,
     * so a play from an earlier quiz in the same test also counts.
     */
    public static boolean played(QuizActivity activity, int sound) throws Exception {
        Field pool = SoundEffects.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundEffects effects = ((Primary) activity.getApplication()).getSoundEffects();
        return shadowOf((SoundPool) pool.get(effects)).wasResourcePlayed(sound);
    }

    @Test
    public void buttonsRightAndWrong() throws Exception {
        BasicMathActivity activity = start("m1", 0);
        choice(activity, true).performClick();
        // One right answer on level 0 of m1 raises level progress to 10%.
        assertEquals("Level 10%", text(activity, R.id.txtLevelPercent));
        assertTrue(text(activity, R.id.txtFeedback).startsWith("Right! +"));
        assertTrue(played(activity, R.raw.goodbing));
        // Each scored answer so far has gone into a single stored record.
        assertEquals(1, ScoreStore.getInstance(context).getRecordIds().size());

        idle(1500);
        // The answer is read after the 1500 ms wait, once the next problem is shown; reading it
        // earlier would give the old problem's answer.
        int expected = answer(activity);
        choice(activity, false).performClick();
        // A wrong answer leaves progress at 10%, where the right one put it.
        assertEquals("Level 10%", text(activity, R.id.txtLevelPercent));
        assertEquals("The answer is " + expected, text(activity, R.id.txtFeedback));
        assertTrue(played(activity, R.raw.badbing));
        // The total line joins the right and answered counts with the stored record's summary.
        assertEquals("Right 1 of 2, " + ScoreStore.getInstance(context).getRecord(ScoreStore.getInstance(context)
                .getRecordIds().get(0)).getSummary() + " points", text(activity, R.id.txtTotalCorrect));
    }

    /**
     * The keypad is the grid's first child, and each character clicks the key whose tag equals it:
     * digits and '-', '\b' to erase and '\n' to submit. A character with no matching key is
     * skipped.
     */
    private static void type(QuizActivity activity, String keys) {
        ViewGroup keypad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.button_grid)).getChildAt(0);
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (keypad.getChildAt(i).getTag().equals("" + key)) keypad.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void typedOnKeypad() {
        BasicMathActivity activity = start("m1", 5);
        // Submitting a lone minus sign is rejected with a retry message instead of being scored.
        type(activity, "-\n");
        assertEquals("Not an answer: try again.", text(activity, R.id.txtFeedback));
        // A backspace on the empty field, then 9 and another backspace, leaves only the typed
        // answer in the field.
        type(activity, "\b9\b" + answer(activity));
        assertEquals("" + answer(activity), text(activity, R.id.answer));
        type(activity, "\n");
        assertEquals("Level 10%", text(activity, R.id.txtLevelPercent));
    }

    @Test
    public void finishedLevelOpensNextSubjectAfterLast() {
        // The name takes level 12 as m1's last level. Twenty right answers, each followed by the
        // 1500 ms delay, finish it, start level 0 of m2 and finish this activity.
        BasicMathActivity activity = start("m1", 12);
        for (int i = 0; i < 20; i++) {
            choice(activity, true).performClick();
            idle(1500);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("m2", next.getStringExtra(QuizActivity.EXTRA_SUBJECT));
        assertEquals(0, next.getIntExtra(QuizActivity.EXTRA_LEVEL, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeKeepTheProblem() {
        BasicMathActivity activity = start("m2", 0);
        String problem = text(activity, R.id.num1) + text(activity, R.id.op) + text(activity, R.id.num2);
        // Pausing and resuming must not draw a new problem.
        controller.pause().resume();
        assertEquals(problem, text(activity, R.id.num1) + text(activity, R.id.op) + text(activity, R.id.num2));
    }

    @Test
    public void problemsObeyTheirLevel() {
        // Subjects and levels are paired by index, for example m4 with level 9.
        String[] subjects = {"m1", "m1", "m2", "m2", "m4"};
        int[] levels = {4, 12, 4, 11, 9};
        for (int s = 0; s < subjects.length; s++) {
            BasicMathActivity activity = start(subjects[s], levels[s]);
            ArithmeticProblem level = (ArithmeticProblem) activity.getProblem();
            int max = level.getMaxValue();
            // Drawing 200 problems per level makes a rare out-of-range draw likely to appear.
            for (int i = 0; i < 200; i++) {
                activity.setupProblem();
                int n1 = Integer.parseInt(text(activity, R.id.num1));
                int n2 = Integer.parseInt(text(activity, R.id.num2));
                int result = answer(activity);
                String op = text(activity, R.id.op);
                // Without negatives, both operands and the answer must be zero or more.
                if (level.getNegatives() == NegativeMode.None) {
                    assertTrue(op + n1 + n2, n1 >= 0 && n2 >= 0 && result >= 0);
                }
                // For doubles, + and × need equal operands, while - and ÷ need the second operand
                // to equal the answer, as in 8-4=4 or 16÷4=4.
                if (level.isDoubles()) {
                    assertTrue(op + n1 + n2, op.equals("+") || op.equals("×") ? n1 == n2 : n2 == result);
                }
                // Division must be exact, with a non-zero divisor and a quotient within the
                // maximum. Subtraction bounds the difference, + and × bound the first operand, and
                // every operator bounds the second operand.
                if (op.equals("÷")) {
                    assertTrue(n1 + "÷" + n2, n2 != 0 && n1 % n2 == 0 && Math.abs(result) <= max);
                } else if (op.equals("-")) {
                    assertTrue(n1 + "-" + n2, Math.abs(result) <= max);
                } else {
                    assertTrue(op + n1 + n2, Math.abs(n1) <= max);
                }
                assertTrue(op + n1 + n2, Math.abs(n2) <= max);
            }
        }
    }
}
