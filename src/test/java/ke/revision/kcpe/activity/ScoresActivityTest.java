/*
 * Answers one question of level 0 of m1 through the BasicMathActivityTest helpers. It then checks
 * the points saved in ScoreStore and how ScoresActivity lists them, and that the score screen is
 * empty when no score is stored.
 */
package ke.revision.kcpe.activity;

import static ke.revision.kcpe.math.BasicMathActivityTest.choice;
import static ke.revision.kcpe.math.BasicMathActivityTest.play;
import static ke.revision.kcpe.math.BasicMathActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.catalog.ExamRecord;
import ke.revision.kcpe.base.catalog.ScoreStore;
import ke.revision.kcpe.math.BasicMathActivity;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    /**
     * Collects the text of every TextView depth-first, hidden or not.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void pointsOfAPlayedAnswerAreListed() {
        BasicMathActivity quiz = play("m1", 0).get();
        choice(quiz, true).performClick();
        // The feedback text is reduced to its digits, which the test takes as the points earned.
        String points = text(quiz, R.id.txtFeedback).replaceAll("\\D", "");

        ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
        List<String> days = store.getRecordIds();
        // One answered question leaves exactly one record.
        assertEquals(1, days.size());
        ExamRecord record = store.getRecord(days.get(0));
        // Points are stored per subject and per level name.
        assertEquals(points, "" + record.getScore("m1").getLevels().get("01 max 5. Plus"));

        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        texts(scores.findViewById(R.id.scores_list), shown);
        // The first text is the record's heading with its total after a colon.
        assertEquals(record.getTitle() + " " + record.getSubtitle() + ": " + points, shown.get(0));
        // Then come the subject line, its points, the level name and the level's points, in that
        // order.
        assertEquals(List.of("m1 (Add and subtract): ", points, "01 max 5. Plus", points), shown.subList(1, 5));
        ViewGroup ad = scores.findViewById(R.id.ad_view_container);
        // The ad container holds the banner as its first child.
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void opensEmptyWithoutScores() {
        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) scores.findViewById(R.id.scores_list)).getChildCount());
    }
}
