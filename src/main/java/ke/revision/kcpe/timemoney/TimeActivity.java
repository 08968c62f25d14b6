package ke.revision.kcpe.timemoney;

import android.util.TypedValue;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.ActivityUtils;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.di.InputMode;

/**
 * Telling the time: a clock face shows a time on the level's minute step; the pupil picks it
 * among four choices or types it on the keypad as h:mm.
 */
public class TimeActivity
        extends QuizActivity
        implements ActivityUtils.AnswerListener<Integer>, ActivityUtils.TextInputListener {

    /** A typed time: the hour, then optionally a colon and two digits of minutes. */
    private static final Pattern TYPED_TIME = Pattern.compile("(\\d{1,2})(?::(\\d{2}))?");

    /** The shown time; an hour of 0 means none yet. */
    private int hour;

    /**
     * Always a multiple of the level's step.
     */
    private int minute;

    public TimeActivity() {
        super(R.layout.std_time_prob);
    }

    /** A time as one choice: 3:45 is 3 * 60 + 45. */
    private static int toChoice(int hour, int minute) {
        // Times run from 60 (1:00) to 779 (12:59) and are never 0. choice / 60 and choice % 60
        // give them back.
        return hour * 60 + minute;
    }

    /** A random time on the step. */
    private static int randomTime(int step) {
        // The minute is a multiple of step.
        return toChoice(ActivityUtils.randomBetween(1, 12), ActivityUtils.randomInt(60 / step) * step);
    }

    /**
     * The shown time and three distinct wrong ones, shuffled: the hands swapped, the next hour
     * (the hour hand nears it after half past), a step later, then random times on the step.
     */
    private List<Integer> generateChoices(int step) {
        List<Integer> list = new ArrayList<>();
        list.add(toChoice(hour, minute));
        // At 3:20 with a step of 5 the decoys are 4:15 (hands swapped), 4:20 (next hour) and 3:25.
        // A minute under 5 reads the minute hand as 12, and an hour of 12 reads as 0 minutes.
        int[] decoys = {
                toChoice(minute / 5 == 0 ? 12 : minute / 5, hour % 12 * 5),
                toChoice(hour % 12 + 1, minute),
                toChoice(hour, (minute + step) % 60)
        };
        // Decoys equal to the shown time or to each other are skipped. With a step of 60 the
        // step-later time is the shown one, and 12:00 swapped is still 12:00.
        for (int decoy : decoys) {
            if (!list.contains(decoy)) {
                list.add(decoy);
            }
        }
        // Random times fill the rest. Every step has more than four times on the dial, so the loop
        // ends.
        while (list.size() < 4) {
            int decoy = randomTime(step);
            if (!list.contains(decoy)) {
                list.add(decoy);
            }
        }
        Collections.shuffle(list);
        return list;
    }

    @Override
    protected void setupProblem() {
        final TimeExercise exercise = (TimeExercise) getProblem();
        int step = exercise.getUnit().getMinutes();

        // 0 is the default when onPause saved nothing.
        hour = loadInt("hour", 0);
        minute = loadInt("minute", 0);
        if (hour == 0) {
            // Up to 51 draws try to avoid a recent time. If all of them are recent, the last one
            // is kept.
            int tries = 0;
            do {
                int time = randomTime(step);
                hour = time / 60;
                minute = time % 60;
            } while (tries++ < 50 && isRecentProblem(hour, minute));
        } else {
            // Saved values are cleared once restored, so the next problem is a fresh one.
            clearSaved("hour");
            clearSaved("minute");
        }
        ((ClockView) findViewById(R.id.clock)).setTime(hour, minute);

        // Finer steps take longer to read, words and typing longer still: hours picked as h:mm
        // give 3, 5 and 8 seconds.
        InputMode inputMode = exercise.getInputMode();
        // Reordering TimeUnit changes these limits. For Quarter in words, picked, the extra is
        // 2000 + 2000 = 4000, giving 7, 9 and 12 seconds.
        int extra = exercise.getUnit().ordinal() * 1000 + (exercise.isInWords() ? 2000 : 0)
                + (inputMode == InputMode.Input ? 3000 : 0);
        setTimeLimits(3000 + extra, 5000 + extra, 8000 + extra);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                exercise.isInWords() ? 18 : 28, getResources().getDisplayMetrics());
        if (inputMode == InputMode.Buttons) {
            List<Integer> choices = generateChoices(step);
            List<String> labels = new ArrayList<>();
            for (int choice : choices) {
                labels.add(exercise.getAnswerText(this, choice / 60, choice % 60));
            }
            showAnswerButtons(getButtonGrid(), choices, this, textSize, labels, Gravity.CENTER);
        } else if (inputMode == InputMode.Input) {
            showTextInput(getButtonGrid(), getAnswerView(), this, ActivityUtils.NUMBER_KEYS, 5, textSize);
        } else {
            throw new IllegalArgumentException("Unknown inputMode! " + inputMode);
        }
    }

    /** Records whether the given time is the shown one. */
    private boolean checkTime(int givenHour, int givenMinute) {
        TimeExercise exercise = (TimeExercise) getProblem();
        boolean correct = givenHour == hour && givenMinute == minute;
        String expected = exercise.getAnswerText(this, hour, minute);
        recordAnswer(correct, "clock " + expected, expected, exercise.getAnswerText(this, givenHour, givenMinute));
        return correct;
    }

    @Override
    public boolean submitAnswer(Integer choice) {
        // 225 is 3:45.
        return checkTime(choice / 60, choice % 60);
    }

    @Override
    public boolean submitTextAnswer(String text) {
        // "3" alone is 3 o'clock; text that is not a time returns false without recording.
        Matcher matcher = TYPED_TIME.matcher(text);
        // The whole text must match, and minutes need two digits, so "3:5" is refused.
        if (!matcher.matches()) {
            return false;
        }
        int givenHour = Integer.parseInt(matcher.group(1));
        int givenMinute = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        // The pattern lets through hours and minutes up to 99. This keeps 1 to 12 and 0 to 59, so
        // "0:30" and "3:75" are refused without being recorded.
        if (givenHour < 1 || givenHour > 12 || givenMinute > 59) {
            return false;
        }
        return checkTime(givenHour, givenMinute);
    }

    @Override
    protected void onPause() {
        // An hour of 0 means no time has been shown yet, so nothing is saved.
        if (hour != 0) {
            saveInt("hour", hour);
            saveInt("minute", minute);
        }
        super.onPause();
    }
}
