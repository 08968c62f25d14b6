package ke.revision.kcpe.timemoney;

import android.content.Context;

import java.util.Locale;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.Problem;
import ke.revision.kcpe.base.di.InputMode;

/**
 * Telling the time: the clock shows a time whose minutes fall on the unit's step; the answer is
 * written h:mm, or in words ("quarter past 3").
 */
public class TimeExercise extends Problem {

    /** The step of the clock's minutes, easiest first. */
    public enum TimeUnit {
        /**
         * Order matters: TimeActivity adds a second to the time limits for each place down this
         * list.
         */
        Hour(60, R.string.time_unit_hour),
        Half(30, R.string.time_unit_half),
        Quarter(15, R.string.time_unit_quarter),
        Five(5, R.string.time_unit_five),
        One(1, R.string.time_unit_one);

        /**
         * Each of these steps divides 60 evenly.
         */
        private final int minutes;

        private final int labelRes;

        TimeUnit(int minutes, int labelRes) {
            this.minutes = minutes;
            this.labelRes = labelRes;
        }

        public int getMinutes() {
            return minutes;
        }
    }

    private final TimeUnit unit;

    private final boolean inWords;

    public TimeExercise(int subjectCode, TimeUnit unit, int questionCount, InputMode mode) {
        this(subjectCode, unit, questionCount, mode, false);
    }

    /**
     * @param inWords the answers are written in words, for picking among buttons
     */
    public TimeExercise(int subjectCode, TimeUnit unit, int questionCount, InputMode mode, boolean inWords) {
        super(subjectCode, questionCount, mode);
        this.unit = unit;
        this.inWords = inWords;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public boolean isInWords() {
        return inWords;
    }

    /**
     * The answer for a time of hour 1-12: h:mm, or in words, where "to" names the next hour (12
     * wraps to 1): 3:40 is "20 minutes to 4".
     */
    public String getAnswerText(Context c, int hour, int minute) {
        if (!inWords) {
            // Locale.US keeps Western digits whatever the device language. %02d pads the minutes,
            // so 3 and 5 give 3:05.
            return String.format(Locale.US, "%d:%02d", hour, minute);
        }
        // 3 gives 4, and 12 gives 1.
        int nextHour = hour % 12 + 1;
        switch (minute) {
            // The quarter and half hours have their own phrases, ahead of the minute counts.
            case 0:
                return c.getString(R.string.time_oclock, hour);
            case 15:
                return c.getString(R.string.time_quarter_past, hour);
            case 30:
                return c.getString(R.string.time_half_past, hour);
            case 45:
                return c.getString(R.string.time_quarter_to, nextHour);
            default:
                // The count picks the plural form: 3:01 passes 1, choosing the singular.
                if (minute < 30) {
                    return c.getResources().getQuantityString(R.plurals.time_minutes_past, minute, minute, hour);
                }
                // 3:59 counts 60 - 59 = 1 minute to 4.
                return c.getResources().getQuantityString(R.plurals.time_minutes_to, 60 - minute, 60 - minute, nextHour);
        }
    }

    @Override
    public String getDescription(Context c) {
        return c.getString(inWords ? R.string.time_desc_words : R.string.time_desc, c.getString(unit.labelRes))
                + " " + getInputDescription(c);
    }

    @Override
    public String getShortDescription(Context c) {
        // Words take precedence. Otherwise the input mode decides between typed and picked.
        int marker = inWords ? R.string.time_marker_words
                : getInputMode() == InputMode.Input ? R.string.time_marker_typed : R.string.time_marker_picked;
        return c.getString(R.string.time_sdesc, c.getString(unit.labelRes), c.getString(marker));
    }
}
