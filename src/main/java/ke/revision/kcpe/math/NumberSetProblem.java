/*
 * Holds the settings for a sorting exercise: how many numbers to show and their upper bound, with
 * input mode None. Both values fill the sort_desc and sort_sdesc string formats, and
 * SortingActivity reads them to build its tiles, time limits and score.
 */
package ke.revision.kcpe.math;

import android.content.Context;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.Problem;
import ke.revision.kcpe.base.di.InputMode;

public class NumberSetProblem extends Problem {

    private int itemCount;
        
    private int maxValue;

    public NumberSetProblem(int subjectCode, int itemCount, int maxValue, int progressTarget) {
        super(subjectCode, progressTarget, InputMode.None);
        this.itemCount = itemCount;
        this.maxValue = maxValue;
    }

    @Override
    public String getDescription(Context c) {
        return c.getString(R.string.sort_desc, itemCount, maxValue);
    }

    @Override
    public String getShortDescription(Context c) {
        return c.getString(R.string.sort_sdesc, itemCount, maxValue);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getItemCount() {
        return itemCount;
    }

}
