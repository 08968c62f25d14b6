package ke.revision.kcpe.base;

import android.content.Context;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.di.InputMode;

/**
 * One level of a subject: what is asked, how many right answers finish it, and how the pupil
 * answers.
 */
public abstract class Problem {

    private final int progressTarget;

    private final InputMode inputMode;

    /**
     * @param subjectCode    string resource of the subject's code (the subject holds it)
     * @param progressTarget right answers that finish the level
     * @param inputMode      how the pupil answers
     */
    public Problem(int subjectCode, int progressTarget, InputMode inputMode) {
        this.progressTarget = progressTarget;
        this.inputMode = inputMode;
    }

    public abstract String getDescription(Context c);

    public abstract String getShortDescription(Context c);

    /**
     * The line that tells the pupil how to answer. Any other mode gives an empty string.
     */
    public String getInputDescription(Context c) {
        switch (inputMode) {
            case Buttons:
                return c.getString(R.string.input_buttons);
            case Input:
                return c.getString(R.string.input_typed);
            default:
                return "";
        }
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    /**
     * Must be above zero: the quiz divides by it to show the level percent, and counts progress up
     * to it.
     */
    public int getProgressTarget() {
        return progressTarget;
    }
}
