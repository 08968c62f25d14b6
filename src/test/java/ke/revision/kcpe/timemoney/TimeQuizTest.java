package ke.revision.kcpe.timemoney;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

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
    private static int clock(TimeActivity activity, String name) throws Exception {
        Field field = ClockView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(activity.findViewById(R.id.clock));
    }

    private static String text(TimeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The feedback and the level's progress after a right answer, or a wrong one to the answer. */
    private void assertAnswered(TimeActivity activity, String wrongTo) {
        String feedback = text(activity, R.id.txtFeedback);
        assertEquals(wrongTo == null ? "Right!" : context.getString(R.string.wrong_answer, wrongTo),
                wrongTo == null ? feedback.substring(0, 6) : feedback);
        assertEquals(context.getString(R.string.level_percent, wrongTo == null ? 10 : 0),
                text(activity, R.id.txtLevelPercent));
    }

    @Test
    public void pickInWords() throws Exception {
        for (boolean right : new boolean[] {true, false}) {
            TimeActivity activity = start("t2", 2);
            String answer = ((TimeExercise) activity.getProblem())
                    .getAnswerText(activity, clock(activity, "hour"), clock(activity, "minute"));
            ViewGroup grid = activity.findViewById(R.id.button_grid);
            View pick = null;
            int matches = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                boolean isAnswer = ((TextView) grid.getChildAt(i)).getText().toString().equals(answer);
                matches += isAnswer ? 1 : 0;
                pick = isAnswer == right ? grid.getChildAt(i) : pick;
            }
            assertEquals(4, grid.getChildCount());
            assertEquals(1, matches);
            pick.performClick();
            assertAnswered(activity, right ? null : answer);
        }
    }

    @Test
    public void typeOnKeypad() throws Exception {
        TimeActivity activity = start("t1", 1);
        type(activity, "13");
        assertEquals(context.getString(R.string.try_again), text(activity, R.id.txtFeedback));
        type(activity, "\b\b" + clock(activity, "hour"));
        assertAnswered(activity, null);

        activity = start("t1", 5);
        int hour = clock(activity, "hour");
        String answer = String.format("%d:%02d", hour, clock(activity, "minute"));
        type(activity, answer.replaceFirst("^\\d+", "" + (hour % 12 + 1)));
        assertAnswered(activity, answer);
    }

    /** Clicks the keypad's keys, then the tick. */
    private static void type(TimeActivity activity, String keys) {
        for (String key : (keys + "\n").split("(?!^)")) {
            activity.findViewById(R.id.button_grid).findViewWithTag(key).performClick();
        }
    }

    @Test
    public void minutesOnTheUnitsStep() throws Exception {
        for (int level = 0; level < 10; level++) {
            TimeActivity activity = start("t1", level);
            int step = ((TimeExercise) activity.getProblem()).getUnit().getMinutes();
            assertEquals(0, clock(activity, "minute") % step);
        }
    }

    @Test
    public void timeInWords() {
        TimeExercise words = (TimeExercise) SubjectRegistry.getInstance(context).getSubjectById("t2").getLevels()[0];
        String[] expected = {"3 o'clock", "half past 3", "quarter past 3", "quarter to 4", "quarter to 1",
                "20 minutes past 3", "20 minutes to 4", "1 minute past 3", "1 minute to 1", "3:05"};
        int[][] times = {{3, 0}, {3, 30}, {3, 15}, {3, 45}, {12, 45}, {3, 20}, {3, 40}, {3, 1}, {12, 59}};
        for (int i = 0; i < times.length; i++) {
            assertEquals(expected[i], words.getAnswerText(context, times[i][0], times[i][1]));
        }
        TimeExercise digits = (TimeExercise) SubjectRegistry.getInstance(context).getSubjectById("t1").getLevels()[0];
        assertEquals(expected[9], digits.getAnswerText(context, 3, 5));
    }
}
