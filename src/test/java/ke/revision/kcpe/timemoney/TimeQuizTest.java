/*
 * Plays the telling-time quizzes t1 and t2 as the menu opens them. The shown time exists only in
 * the clock view's private hour and minute fields, so the tests read those by reflection and
 * derive the expected answer from them. They pick answers in words from four buttons and type
 * hours and h:mm times on a keypad. They also check that minutes fall on each level's unit and
 * test the wording for a table of times.
 */
package ke.revision.kcpe.timemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.SubjectRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The telling-time quiz, played as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class TimeQuizTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private TimeActivity start(String subject, int level) {
        return Robolectric.buildActivity(TimeActivity.class, QuizActivity.intentFor(context,
                SubjectRegistry.getInstance(context).getSubjectById(subject), level)).setup().get();
    }

    /** The clock's hour or minute: only its hands show them. */
    private static int clock(TimeActivity quiz, String name) throws Exception {
        // The field is read as an int by name; a name the clock view lacks throws
        // NoSuchFieldException.
        Field field = ClockView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(quiz.findViewById(R.id.clock));
    }

    private static String text(TimeActivity quiz, int id) {
        // Concatenating with an empty string turns the label's CharSequence into a String.
        return "" + ((TextView) quiz.findViewById(id)).getText();
    }

    /** Feedback and progress after a right answer (wrongTo null) or a wrong one. */
    private void assertAnswered(TimeActivity quiz, String wrongTo) {
        // A right answer starts with "Right!" and raises progress to 10%. A wrong one starts with
        // the wrong_answer text holding the right answer and leaves progress at 0%.
        assertTrue(text(quiz, R.id.txtFeedback).startsWith(
                wrongTo == null ? "Right!" : context.getString(R.string.wrong_answer, wrongTo)));
        assertEquals(context.getString(R.string.level_percent, wrongTo == null ? 10 : 0),
                text(quiz, R.id.txtLevelPercent));
    }

    @Test
    public void pickInWords() throws Exception {
        // Each pass opens a new quiz, so the wrong answer is scored from 0% progress.
        for (boolean right : new boolean[] {true, false}) {
            TimeActivity quiz = start("t2", 2);
            String answer = ((TimeExercise) quiz.getProblem())
                    .getAnswerText(quiz, clock(quiz, "hour"), clock(quiz, "minute"));
            ViewGroup grid = quiz.findViewById(R.id.button_grid);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                labels.add("" + ((TextView) grid.getChildAt(i)).getText());
            }
            // There are four distinct labels. The wrong pick is the button after the answer,
            // wrapping from the last to the first, so it never holds the answer.
            assertEquals(4, labels.stream().distinct().count());
            int at = labels.indexOf(answer);
            grid.getChildAt(right ? at : (at + 1) % 4).performClick();
            assertAnswered(quiz, right ? null : answer);
        }
    }

    @Test
    public void typeOnKeypad() throws Exception {
        TimeActivity quiz = start("t1", 1);
        // 13 gets the try-again message instead of a score. Two backspaces then clear it before
        // the real hour is typed.
        type(quiz, "13");
        assertEquals(context.getString(R.string.try_again), text(quiz, R.id.txtFeedback));
        type(quiz, "\b\b" + clock(quiz, "hour"));
        assertAnswered(quiz, null);

        quiz = start("t1", 5);
        int hour = clock(quiz, "hour");
        String answer = String.format("%d:%02d", hour, clock(quiz, "minute"));
        // Swaps in the next hour on a 12-hour face, so 12:05 becomes 1:05 and 3:40 becomes 4:40.
        type(quiz, answer.replaceFirst("^\\d+", "" + (hour % 12 + 1)));
        assertAnswered(quiz, answer);
    }

    /** Clicks the keypad's keys, then the tick. */
    private static void type(TimeActivity quiz, String keys) {
        // Splitting on the lookahead (?!^) cuts the text into single characters, for example
        // "\b\b3\n" into backspace, backspace, 3 and newline. Each key is then found by its tag
        // anywhere under the grid.
        for (String key : (keys + "\n").split("(?!^)")) {
            quiz.findViewById(R.id.button_grid).findViewWithTag(key).performClick();
        }
    }

    @Test
    public void minutesOnTheUnitsStep() throws Exception {
        // On each of levels 0 to 9 of t1, the minute must be a multiple of the level's unit; a
        // 15-minute unit allows 0, 15, 30 or 45.
        for (int level = 0; level < 10; level++) {
            TimeActivity quiz = start("t1", level);
            int step = ((TimeExercise) quiz.getProblem()).getUnit().getMinutes();
            assertEquals(0, clock(quiz, "minute") % step);
        }
    }

    @Test
    public void timeInWords() {
        // Level 0 of t2 is used only for its wording method.
        TimeExercise words = (TimeExercise) SubjectRegistry.getInstance(context).getSubjectById("t2").getLevels()[0];
        String[] expected = {"3 o'clock", "half past 3", "quarter past 3", "quarter to 4", "quarter to 1",
                "20 minutes past 3", "20 minutes to 4", "1 minute past 3", "1 minute to 1"};
        // Each time is {hour, minute}. Minutes past 30 name the next hour, and hour 12 wraps to 1,
        // as 12:45 gives quarter to 1.
        int[][] times = {{3, 0}, {3, 30}, {3, 15}, {3, 45}, {12, 45}, {3, 20}, {3, 40}, {3, 1}, {12, 59}};
        for (int i = 0; i < times.length; i++) {
            assertEquals(expected[i], words.getAnswerText(context, times[i][0], times[i][1]));
        }
    }
}
