/*
 * Exercises the sorting quiz on level 0 of m6, where tiles in a grid carry their numbers as
 * Integer tags. The test reorders the tiles by dispatching drop events, then checks the solved
 * feedback, tile colours and points. It also checks how tiles out of order are marked when time
 * runs out, and that pause and resume keep the numbers. All fields are built per test instance, so
 * each test gets a new activity.
 */
package ke.revision.kcpe.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.SubjectRegistry;

@RunWith(RobolectricTestRunner.class)
public class SortingActivityTest {

    private final ActivityController<SortingActivity> controller = Robolectric.buildActivity(SortingActivity.class,
            QuizActivity.intentFor(RuntimeEnvironment.getApplication(),
                    SubjectRegistry.getInstance(RuntimeEnvironment.getApplication()).getSubjectById("m6"), 0)).setup();

    private final SortingActivity activity = controller.get();

    private final GridLayout area = activity.findViewById(R.id.sort_area);

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads the numbers in on-screen order from each tile's tag.
     */
    private List<Integer> tiles() {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            values.add((Integer) area.getChildAt(i).getTag());
        }
        return values;
    }

    /**
     * Returns the background colour of the tile at that index; the background must be a plain
     * ColorDrawable or the cast fails.
     */
    private int color(int tile) {
        return ((ColorDrawable) area.getChildAt(tile).getBackground()).getColor();
    }

    private String feedback() {
        return ((TextView) activity.findViewById(R.id.txtFeedback)).getText().toString();
    }

    @Test
    public void solvedByDragAndDrop() {
        idle(20);
        int moves = 0;
        // Selection sort: each pass finds the smallest remaining tile and drops it onto position
        // i, counting a move only when it is not already there. The next pass reads the tags
        // again, so it relies on each drop having swapped the two tiles.
        for (int i = 0; i < area.getChildCount(); i++) {
            int smallest = i;
            for (int j = i; j < area.getChildCount(); j++) {
                if (tiles().get(j) < tiles().get(smallest)) smallest = j;
            }
            if (smallest != i) {
                area.getChildAt(i).dispatchDragEvent(DragEventBuilder.newBuilder()
                        .setAction(DragEvent.ACTION_DROP).setLocalState(area.getChildAt(smallest)).build());
                moves++;
            }
        }
        assertEquals("Solved!", feedback());
        // One second after solving, every tile is shown green.
        idle(1000);
        for (int i = 0; i < area.getChildCount(); i++) {
            assertEquals(Color.GREEN, color(i));
        }
        // After 200 ms more the points replace the solved text. With three tiles, one move gives
        // 10 + 15 + 9 = 34 points and two moves give 10 + 15 + 4 = 29, since 9 / 2 is integer
        // division.
        idle(200);
        // Base points, three time limits met, and the move bonus: sqrt(9) * 3 items / moves.
        assertEquals("Right! +" + (10 + 15 + 9 / moves) + " points", feedback());
    }

    @Test
    public void timeUpMarksTilesOutOfOrder() {
        // Three tiles: the last limit is 2250 ms, and time is up after 2250 * (3 + 4) ms.
        idle(15800);
        // 15800 ms is just past the 15750 ms worked out above.
        assertEquals("Time is up!", feedback());
        List<Integer> values = tiles();
        boolean marked = false;
        // Each tile from the second on must be red exactly when it is smaller than the tile before
        // it, and neutral otherwise; the first tile is not checked.
        for (int i = 1; i < values.size(); i++) {
            boolean outOfOrder = values.get(i - 1) > values.get(i);
            assertEquals(outOfOrder ? Color.RED : SortingActivity.neutralColor, color(i));
            marked |= outOfOrder;
        }
        // The starting order must contain at least one such descent for the test to pass.
        assertTrue(marked);
    }

    @Test
    public void pauseAndResumeKeepTheNumbers() {
        List<Integer> numbers = tiles();
        controller.pause().resume();
        assertEquals(numbers, tiles());
    }
}
