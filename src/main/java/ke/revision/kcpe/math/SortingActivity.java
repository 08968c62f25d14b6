/*
 * A drag-and-drop sorting quiz. setupProblem fills a grid with tiles for a shuffled set of
 * distinct numbers, and each TextView is tagged with its integer value. Touching a tile starts a
 * drag. onDrag moves the dropped tile to the target's position, counts a move and calls
 * checkAndAnimate. Once the tags read in ascending order, checkAndAnimate stops the timer, locks
 * input, turns the tiles green one after another and then submits. onPause saves numbers as
 * "numlist", and the next setupProblem restores it once.
 */
package ke.revision.kcpe.math;

import android.content.ClipData;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.ActivityUtils;
import ke.revision.kcpe.base.QuizActivity;

public class SortingActivity extends QuizActivity implements View.OnTouchListener, View.OnDragListener {

    public static final int neutralColor = Color.rgb(200, 200, 200);
    private List<Integer> numbers;

    /**
     * Set once the grid is solved. It blocks new drags and repeat submissions until setupProblem
     * clears it.
     */
    private boolean locked = false;
    /**
     * Counts drops that moved a tile and divides the score bonus.
     */
    private int moves = 0;
    private int columnCount = 3;

    @Override
    protected int computeScore() {
        // The bonus is sqrt(max) * count / moves, cut down to an int. For example, max 100, 6
        // items and 4 moves give 10 * 6 / 4 = 15. A zero move count is treated as 1 so the double
        // division stays finite.
        NumberSetProblem nsProb = (NumberSetProblem) getProblem();
        if (moves == 0)
            moves = 1;
        // bonus shrinks with the number of moves taken
        return super.computeScore() + (int)
                (Math.sqrt(nsProb.getMaxValue()) * nsProb.getItemCount() / moves);
    }

    public SortingActivity() {
        super(R.layout.std_sorting_prob);
        setInputEnabled(false);
    }

    @Override
    protected void setupProblem() {
        GridLayout gridLayout = findViewById(R.id.sort_area);
        gridLayout.removeAllViews();
        gridLayout.setOnDragListener(this);

        Set<Integer> numberSet = new TreeSet<>();
        NumberSetProblem nsProb = (NumberSetProblem) getProblem();
        // A list saved by onPause takes precedence. It is cleared after use so the next problem
        // draws fresh numbers.
        String sNumbersList = loadString("numlist", null);
        if (sNumbersList == null || sNumbersList.length() == 0) {
            int i = 0;
            // The TreeSet keeps the values distinct. The cap of about 101 draws ends the loop even
            // when too few distinct values turn up, which leaves fewer numbers than itemCount.
            do {
                numberSet.add(ActivityUtils.randomInt(nsProb.getMaxValue()));
            } while (i++ < 100 && numberSet.size() < nsProb.getItemCount());
            // The TreeSet iterates in ascending order, so the list is reshuffled until it does not
            // start out already solved.
            do {
                numbers = new ArrayList<>(numberSet);
                Collections.shuffle(numbers);
            } while(isSorted(numbers));
        } else {
            numbers = parseIntList(",", sNumbersList);
            clearSaved("numlist");
        }
        // The font shrinks by one per digit of the maximum. For example, max 1000 has 4 digits and
        // gives size 26.
        int maxDigits = ("" + nsProb.getMaxValue()).length();
        int fontSize = 30 - maxDigits;
        for (int n : numbers) {
            // Numbers are left-padded with spaces to width max(3, digits) so they line up in the
            // monospace font. For example, 7 with max 100 becomes "  7".
            String padding = "";
            for (int i = 0; i < Math.max(3, maxDigits) - ("" + n).length(); i++)
                padding += " ";
            String toShow = padding + n;
            TextView t = new TextView(this);
            t.setText(toShow);
            // The tag holds the int value. markOutOfOrder and checkAndAnimate compare tags in the
            // grid's child order, not the numbers list.
            t.setTag(n);
            t.setOnTouchListener(this);
            t.setOnDragListener(this);
            t.setMaxLines(1);
            t.setTextSize(fontSize);
            t.setTypeface(Typeface.MONOSPACE);
            t.setGravity(Gravity.END);

            GridLayout.LayoutParams tp = new GridLayout.LayoutParams();
            tp.setMargins(1, 1, 1, 1);
            tp.setGravity(Gravity.CENTER);
            t.setLayoutParams(tp);
            t.setBackgroundColor(SortingActivity.neutralColor);
            t.setPadding(16, 12, 16, 12);
            gridLayout.addView(t);
        }

        locked = false;
        moves = 0;

        // The limits grow with the item count. For example, 5 items give 1500, 2500 and 3750.
        setTimeLimits(
                nsProb.getItemCount() * 300,
                nsProb.getItemCount() * 500,
                nsProb.getItemCount() * 750
        );
        setItemCount(nsProb.getItemCount());
    }

    /**
     * Checks for non-decreasing order. Empty and one-element lists count as sorted.
     */
    private boolean isSorted(List<Integer> theList) {
        for (int i = 0; i < theList.size() - 1; i++) {
            if (theList.get(i) > theList.get(i + 1))
                return false;
        }
        return true;
    }

    /**
     * Joins numbers with ";" in list order and records the result as correct, since the only
     * caller is the solved path in checkAndAnimate.
     */
    private void submitAnswer() {
        String sAnswer = "";
        for (Integer n : numbers) {
            sAnswer += n + ";";
        }
        recordAnswer(true, sAnswer, "sorted", "sorted");
    }

    /**
     * Colors a tile red when it is smaller than the tile before it, showing where the order
     * breaks. For example, 3, 9, 5 turns 5 red.
     */
    private void markOutOfOrder() {
        GridLayout gridLayout = findViewById(R.id.sort_area);
        for (int i = 0; i < gridLayout.getChildCount() - 1; i++) {
            if ((int) gridLayout.getChildAt(i).getTag() > (int) gridLayout.getChildAt(i + 1).getTag()) {
                gridLayout.getChildAt(i + 1).setBackgroundColor(Color.RED);
            }
        }
    }

    @Override
    protected void endRound(int delayMillis) {
        markOutOfOrder();
        super.endRound(delayMillis);
    }

    /**
     * The locked check stops a second drop from starting a second animation and submission.
     */
    private void checkAndAnimate() {
        if (locked) return;
        final GridLayout gridLayout = findViewById(R.id.sort_area);
        boolean sorted = true;
        for (int i = 0; i < gridLayout.getChildCount() - 1; i++) {
            if ((int) gridLayout.getChildAt(i).getTag() > (int) gridLayout.getChildAt(i + 1).getTag()) {
                sorted = false;
                break;
            }
        }
        if (sorted) {
            stopTimer();
            locked = true;
            showSolved();
            // With n tiles, tile i turns green at (i+1)*1000/n ms. For 4 tiles that is 250, 500,
            // 750 and 1000, so the submission at 1200 comes after the last one.
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                final int k = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gridLayout.getChildAt(k).setBackgroundColor(Color.GREEN);
                    }
                }, (i + 1) * 1000 / gridLayout.getChildCount());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitAnswer();
                }
            }, 1200);
        }
    }

    @Override
    public boolean onDrag(View recipient, DragEvent ev) {
        View tile;
        GridLayout recipientCluster;

        boolean recipientIsCluster = recipient instanceof GridLayout;

        // The local state is the dragged tile, passed as the third argument of startDrag in
        // onTouch.
        tile = (View) ev.getLocalState();

        switch (ev.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Only tiles are highlighted. The grid itself is never recolored.
                if (!recipientIsCluster) {
                    recipient.setBackgroundColor(Color.BLUE);
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                if (!recipientIsCluster) {
                    recipient.setBackgroundColor(neutralColor);
                }
                break;

            case DragEvent.ACTION_DROP:
                // Dropped, reassign tile to the target Layout
                if (!recipientIsCluster)
                    recipient.setBackgroundColor(neutralColor);

                // A drop onto the dragged tile itself moves nothing and is not counted as a move.
                if (tile != recipient) { // do not insert self
                    ViewGroup owner = (ViewGroup) tile.getParent();
                    int target = -1;
                    if (recipientIsCluster) {
                        recipientCluster = (GridLayout) recipient;
                    } else {
                        recipientCluster = (GridLayout) recipient.getParent();
                    }
                    // Finds the index of the tile under the drop. It stays -1 for a drop on the
                    // grid itself, and the tile is then appended at the end.
                    for (int i = 0; i < recipientCluster.getChildCount(); i++) {
                        if (recipientCluster.getChildAt(i) == recipient) {
                            target = i;
                        }
                    }
                    // Removal happens after the index is found, so moving forward places the tile
                    // after the target and moving back places it before. For example, in [A,B,C],
                    // dropping A on C gives [B,C,A], and dropping C on A gives [C,A,B].
                    owner.removeView(tile); //remove the tile from the current position

                    if (target == -1) {
                        recipientCluster.addView(tile);
                    } else {
                        recipientCluster.addView(tile, target);
                    }

                    moves++;
                    checkAndAnimate();
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (!recipientIsCluster)
                    recipient.setBackgroundColor(neutralColor);
                break;
            default:
                break;
        }
        // Returning true for every event, including the drag start, keeps this view receiving the
        // rest of the drag.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (numbers != null) {
            saveString("numlist", join(",", numbers));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        GridLayout gridLayout = findViewById(R.id.sort_area);
        // The column count is reapplied on each resume: 6 in landscape, 3 in portrait.
        columnCount = isLandscape() ? 6 : 3;
        gridLayout.setColumnCount(columnCount);
        LinearLayout layout = findViewById(R.id.centercol);
        layout.setOrientation(LinearLayout.VERTICAL);
        findViewById(R.id.score_total_correct_area).setVisibility(View.GONE);
        findViewById(R.id.score_level_percent_area).setVisibility(View.GONE);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No drag starts once solved. Returning false leaves the event unconsumed.
        if (locked)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The clip only carries the tag text. onDrag reads the tile from the local state
            // instead.
            ClipData data = ClipData.newPlainText(v.getTag().toString(), v.getTag().toString());
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            return true;
        } else {
            return false;
        }
    }
}
