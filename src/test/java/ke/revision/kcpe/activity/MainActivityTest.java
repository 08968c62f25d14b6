/*
 * Checks three things on MainActivity: the subject list on the start screen, that choosing a
 * subject and then a level starts its quiz with the subject id and level index, and that the
 * options menu opens the scores and settings screens.
 */
package ke.revision.kcpe.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.SubjectRegistry;
import ke.revision.kcpe.base.catalog.SubjectRegistry.Subject;
import ke.revision.kcpe.timemoney.TimeActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private final LinearLayout subjects = activity.findViewById(R.id.subjects_list);

    @Test
    public void listsEverySubjectUnderItsGroup() {
        List<String> expected = new ArrayList<>();
        SubjectRegistry registry = SubjectRegistry.getInstance(activity);
        // The expected list follows registry order. It adds a category heading before the first
        // subject of each category, then each subject as its label and summary on two lines.
        for (String id : registry.getSubjectIds()) {
            Subject subject = registry.getSubjectById(id);
            String heading = activity.getString(subject.getCategory().getLabelRes());
            if (!expected.contains(heading)) expected.add(heading);
            expected.add(subject.getLabel() + "\n" + subject.getSummary());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < subjects.getChildCount(); i++) {
            shown.add(((TextView) subjects.getChildAt(i)).getText().toString());
        }
        assertEquals(16, registry.getSubjectIds().size());
        // 16 subjects under 3 headings make 19 views.
        assertEquals(3 + 16, shown.size());
        assertEquals(expected, shown);
        assertEquals("Mathematics", shown.get(0));
    }

    @Test
    public void subjectThenLevelStartsItsQuiz() {
        // Mathematics heading and m1..m9, then the Time heading: t1 is the 12th view.
        ((Button) subjects.getChildAt(11)).performClick();
        LinearLayout levels = activity.findViewById(R.id.items_list_area);
        assertEquals(10, levels.getChildCount());
        // Level rows are numbered from 1, so the row at index 2 reads "3." before the short
        // description of level index 2.
        assertEquals("3. " + SubjectRegistry.getInstance(activity).getSubjectById("t1").getLevels()[2]
                .getShortDescription(activity), ((TextView) levels.getChildAt(2).findViewById(R.id.level_text)).getText());

        // Clicking the row puts the zero-based level index in the intent, unlike the numbered
        // label.
        levels.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t1", started.getStringExtra(QuizActivity.EXTRA_SUBJECT));
        assertEquals(2, started.getIntExtra(QuizActivity.EXTRA_LEVEL, -1));
    }

    @Test
    public void optionsMenuOpensScoresAndSettings() {
        shadowOf(activity).clickMenuItem(R.string.scores);
        assertEquals(ScoresActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.string.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
