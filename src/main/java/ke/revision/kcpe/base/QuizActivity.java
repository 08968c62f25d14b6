/*
 * Runs one level of a subject: onResume calls nextProblem, which resets the per-problem state and
 * lets the subclass's setupProblem set time limits, item count and hints before the timer starts.
 * Answers come through recordAnswer. A right one adds points to the score store and moves progress
 * toward the level's target, and reaching the target calls levelDone. A wrong answer or a time-up
 * goes through endRound instead. Every delayed step is posted on one handler that onPause clears.
 * Values saved with saveInt or saveString are keyed by subject and level.
 */
package ke.revision.kcpe.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ke.revision.kcpe.Primary;
import ke.revision.kcpe.R;
import ke.revision.kcpe.base.catalog.ScoreStore;
import ke.revision.kcpe.base.catalog.SubjectRegistry;
import ke.revision.kcpe.base.catalog.SubjectRegistry.Subject;
import ke.revision.kcpe.base.di.KeyboardBuilder;
import ke.revision.kcpe.base.di.SoundEffects;

/**
 * The quiz engine: runs one level of a subject, a problem at a time, until the pupil has answered
 * the level's question count right, then moves on to the next level.
 */
public abstract class QuizActivity extends BaseActivity {

    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_LEVEL = "level";

    /** Milliseconds from the end of a problem to the next one. */
    private static final int NEXT_DELAY = 1500;

    /**
     * The points of a right answer before any time bonus; subclasses can change this by overriding
     * getPoints.
     */
    private static final int BASE_POINTS = 10;

    /** Points for each time limit that the answer came within. */
    private static final int TIME_BONUS = 5;

    /**
     * How many recent problem keys isRecentProblem remembers.
     */
    private static final int RECENT_COUNT = 5;

    /**
     * Every delayed step (next problem, time-up, level done) is posted here, so onPause can cancel
     * them all at once.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /** Right answers in this level. */
    protected int progress;

    private final int layoutId;

    private Subject subject;

    private int level;

    /**
     * Read only in onCreate, where it shows or hides the button grid.
     */
    private boolean inputEnabled = true;

    /** The current problem has been answered or ended. */
    private boolean answered;

    private int hintsUsed;

    private int maxHints;

    /**
     * Milliseconds, shortest first; the third limit, when above zero, also sets the time-up delay.
     */
    private int[] timeLimits = {0, 0, 0};

    /**
     * Reset to 1 for each problem; it scales the time-up delay.
     */
    private int itemCount;

    /**
     * Uptime milliseconds at which the current problem was shown.
     */
    private long startTime;

    /**
     * Zero while the timer runs; stopTimer sets it once.
     */
    private long stopTime;

    private int correctCount;

    private int answerCount;

    private int score;

    /**
     * Keys of the last few problems, oldest first.
     */
    private final LinkedList<String> recentProblems = new LinkedList<>();

    private SharedPreferences savedState;

    private final Runnable nextProblem = new Runnable() {
        @Override
        public void run() {
            nextProblem();
        }
    };

    /**
     * Fires when the pupil takes too long; it ends the problem unsolved just as a wrong answer
     * does, without counting an answer.
     */
    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            setFeedback(getString(R.string.time_up));
            getSounds().playHit();
            endRound(NEXT_DELAY);
        }
    };

    protected QuizActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    /** The intent that opens a subject's quiz on one of its levels. */
    public static Intent intentFor(Context context, Subject subject, int level) {
        // The level is a zero-based index into the subject's levels.
        return new Intent(context, subject.getTargetClass())
                .putExtra(EXTRA_SUBJECT, subject.getId())
                .putExtra(EXTRA_LEVEL, level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        subject = SubjectRegistry.getInstance(this).getSubjectById(getIntent().getStringExtra(EXTRA_SUBJECT));
        // With no level extra, the quiz opens the subject's first level.
        level = getIntent().getIntExtra(EXTRA_LEVEL, 0);
        savedState = getSharedPreferences("quiz_state", MODE_PRIVATE);
        setTitle(subject.getLabel());
        setFeedback(getProblem().getDescription(this));
        getButtonGrid().setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.hint_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hints are offered only while the problem is open and the subclass has allowed
                // more.
                if (!answered && hintsUsed < maxHints) {
                    updateHint(hintsUsed);
                }
            }
        });
        showScores();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets up a new problem; setupProblem can restore the one saved in onPause, as
        // WordQuizActivity does.
        nextProblem();
    }

    @Override
    protected void onPause() {
        // Drops any pending next problem, time-up or level change, so nothing fires while the
        // activity is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /** Sets up the next problem of the level; the saved state lets it restore the one in hand. */
    protected abstract void setupProblem();

    /**
     * The counters are reset before setupProblem so that it can raise maxHints and itemCount; the
     * hint button and timer are set up after it, so they use those values.
     */
    private void nextProblem() {
        answered = false;
        hintsUsed = 0;
        maxHints = 0;
        itemCount = 1;
        getButtonGrid().removeAllViews();
        getAnswerView().setVisibility(View.GONE);
        setupProblem();
        View hintButton = findViewById(R.id.hint_button);
        hintButton.setVisibility(maxHints > 0 ? View.VISIBLE : View.GONE);
        hintButton.setEnabled(true);
        startTime = SystemClock.uptimeMillis();
        stopTime = 0;
        if (timeLimits[2] > 0) {
            // The time-up comes after the slow limit times (items + 4): a slow limit of 8000 with
            // one item gives 40000 ms.
            handler.postDelayed(timeUp, (long) timeLimits[2] * (itemCount + 4));
        }
    }

    public Problem getProblem() {
        return subject.getLevels()[level];
    }

    /** Records the answer to the current problem; a right one counts toward the level. */
    protected void recordAnswer(boolean correct, String question, String expected, String given) {
        // Only the first answer to a problem counts, so a second tap or an answer after time-up is
        // ignored.
        if (answered) return;
        Log.d("QuizActivity", question + " = " + expected + ", given " + given);
        // Freezes the elapsed time before computeScore reads it.
        stopTimer();
        answerCount++;
        if (correct) {
            correctCount++;
            int points = computeScore();
            score += points;
            progress++;
            answered = true;
            // The level is written with two digits, so level 3 becomes "03 …", which keeps the
            // levels in numeric order inside each score record.
            ScoreStore.getInstance(this).addPoints(subject.getId(),
                    String.format(Locale.US, "%02d %s", level + 1, getProblem().getShortDescription(this)), points);
            getSounds().playGoodBing();
            setFeedback(getString(R.string.right_answer, points));
            // After the delay, reaching the target leaves the level; otherwise another problem
            // follows.
            handler.postDelayed(progress >= getProblem().getProgressTarget() ? new Runnable() {
                @Override
                public void run() {
                    levelDone();
                }
            } : nextProblem, NEXT_DELAY);
        } else {
            // A wrong answer leaves progress unchanged and shows the expected answer.
            getSounds().playBadBing();
            setFeedback(getString(R.string.wrong_answer, expected));
            endRound(NEXT_DELAY);
        }
        showScores();
    }

    /** Opens the next level, or after the subject's last level the next subject's first. */
    private void levelDone() {
        getSounds().playHitVeryHigh();
        Toast.makeText(this, R.string.level_done, Toast.LENGTH_LONG).show();
        SubjectRegistry registry = SubjectRegistry.getInstance(this);
        Subject next = subject;
        int nextLevel = level + 1;
        if (nextLevel >= subject.getLevels().length) {
            // A null id means no subject follows.
            String nextId = registry.getNextSubjectId(subject.getId());
            next = nextId == null ? null : registry.getSubjectById(nextId);
            nextLevel = 0;
        }
        if (next != null) {
            startActivity(intentFor(this, next, nextLevel));
        }
        finish();
    }

    /** Ends the current problem unsolved; the next one comes after the delay. */
    protected void endRound(int delayMillis) {
        // Marks the problem answered so that buttons, keys and hints ignore input until the next
        // problem.
        stopTimer();
        answered = true;
        handler.postDelayed(nextProblem, delayMillis);
    }

    protected void stopTimer() {
        handler.removeCallbacks(timeUp);
        // Only the first stop is kept, so the elapsed time is not stretched when stopTimer is
        // called again.
        if (stopTime == 0) {
            stopTime = SystemClock.uptimeMillis();
        }
    }

    protected void showSolved() {
        setFeedback(getString(R.string.solved));
        getSounds().playBaba();
    }

    protected int getPoints() {
        return BASE_POINTS;
    }

    /** The points of a right answer: getPoints, and a bonus for each time limit it came within. */
    protected int computeScore() {
        // With limits 3000, 5000 and 8000, an answer at 4200 ms is within two limits and scores 10
        // + 5 + 5 = 20, one at 2000 ms scores 25, and one at 9000 ms scores 10.
        long elapsed = (stopTime == 0 ? SystemClock.uptimeMillis() : stopTime) - startTime;
        int bonus = 0;
        for (int limit : timeLimits) {
            if (elapsed <= limit) {
                bonus += TIME_BONUS;
            }
        }
        return getPoints() + bonus;
    }

    /** Three limits in milliseconds, shortest first; past the last × (items + 4) time is up. */
    protected void setTimeLimits(int fast, int good, int slow) {
        timeLimits = new int[] {fast, good, slow};
    }

    protected void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    protected void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    protected void setMaxHints(int maxHints) {
        this.maxHints = maxHints;
    }

    protected int getHintsUsed() {
        return hintsUsed;
    }

    /** Shows one more hint; hintsShown is the number shown before it. */
    protected void updateHint(int hintsShown) {
        // Counts the hint just shown; subclasses show the hint itself before calling this.
        hintsUsed = hintsShown + 1;
        getSounds().playHighClick();
        // Once every allowed hint has been shown, the button stays disabled until nextProblem
        // enables it again.
        if (hintsUsed >= maxHints) {
            findViewById(R.id.hint_button).setEnabled(false);
        }
    }

    /** Whether the problem was one of the last few; a new one is remembered. */
    protected boolean isRecentProblem(Object... parts) {
        // The parts become one key, so the part "cat" gives "[cat]"; a repeated key is not added
        // again, so its place in the list does not change.
        String key = Arrays.toString(parts);
        if (recentProblems.contains(key)) return true;
        recentProblems.add(key);
        // Keeps only the latest RECENT_COUNT keys by dropping the oldest.
        if (recentProblems.size() > RECENT_COUNT) {
            recentProblems.removeFirst();
        }
        return false;
    }

    protected GridLayout getButtonGrid() {
        return findViewById(R.id.button_grid);
    }

    protected EditText getAnswerView() {
        return findViewById(R.id.answer);
    }

    protected void setFeedback(String text) {
        ((TextView) findViewById(R.id.txtFeedback)).setText(text);
    }

    /**
     * The level percent uses integer division and needs a nonzero target: 3 right out of a target
     * of 10 shows 30.
     */
    private void showScores() {
        ((TextView) findViewById(R.id.txtTotalCorrect)).setText(
                getString(R.string.score_total, correctCount, answerCount, score));
        ((TextView) findViewById(R.id.txtLevelPercent)).setText(
                getString(R.string.level_percent, progress * 100 / getProblem().getProgressTarget()));
    }

    protected SoundEffects getSounds() {
        // Expects the application object to be a Primary.
        return ((Primary) getApplication()).getSoundEffects();
    }

    /** One button a choice, showing its label (or the choice itself); a tap submits it. */
    protected <T> void showAnswerButtons(GridLayout grid, List<T> choices, final ActivityUtils.AnswerListener<T> listener,
                                         float textSize, List<String> labels, int gravity) {
        grid.removeAllViews();
        // Two columns; each button has zero width and column weight 1, so both columns share the
        // width equally.
        grid.setColumnCount(2);
        for (int i = 0; i < choices.size(); i++) {
            final T choice = choices.get(i);
            Button button = new Button(this);
            button.setAllCaps(false);
            // When labels are given, they must line up with choices by index.
            button.setText(labels == null ? String.valueOf(choice) : labels.get(i));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            button.setGravity(gravity);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            button.setLayoutParams(params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answered) return;
                    // Colours the tapped button green or red according to the listener's verdict.
                    v.setBackgroundColor(listener.submitAnswer(choice) ? Color.GREEN : Color.RED);
                }
            });
            grid.addView(button);
        }
    }

    /** The on-screen keypad or keyboard types into the answer view; its tick submits the text. */
    protected void showTextInput(GridLayout grid, final EditText answerView, final ActivityUtils.TextInputListener listener,
                                 int keys, int maxLength, float textSize) {
        answerView.setVisibility(View.VISIBLE);
        answerView.setText("");
        // Limits the typed answer to maxLength characters.
        answerView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        answerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        answerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true for every Enter event so that both key down and key up are
                // consumed, but only key down submits.
                if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
                // "Try again" appears only when the listener rejects the text and the problem is
                // still open; an empty entry is rejected without being recorded, while a wrong
                // answer ends the round and keeps its own feedback.
                if (event.getAction() == KeyEvent.ACTION_DOWN && !answered
                        && !listener.submitTextAnswer(answerView.getText().toString().trim()) && !answered) {
                    setFeedback(getString(R.string.try_again));
                }
                return true;
            }
        });
        Map<String, String> noReplacements = Collections.emptyMap();
        // Any value other than NUMBER_KEYS gets the letter keyboard.
        if (keys == ActivityUtils.NUMBER_KEYS) {
            KeyboardBuilder.showKeypad(this, answerView, grid, noReplacements);
        } else {
            KeyboardBuilder.showKeyboard(this, answerView, grid, noReplacements);
        }
    }

    protected void saveInt(String name, int value) {
        // apply writes asynchronously; the value can be read back at once.
        savedState.edit().putInt(savedKey(name), value).apply();
    }

    protected int loadInt(String name, int defaultValue) {
        return savedState.getInt(savedKey(name), defaultValue);
    }

    protected void saveString(String name, String value) {
        savedState.edit().putString(savedKey(name), value).apply();
    }

    protected String loadString(String name, String defaultValue) {
        return savedState.getString(savedKey(name), defaultValue);
    }

    protected void clearSaved(String name) {
        savedState.edit().remove(savedKey(name)).apply();
    }

    /** Saved values belong to the subject's level. */
    private String savedKey(String name) {
        // The subject id "plurals", level 2 and the name "word" would give the key
        // "plurals.2.word".
        return subject.getId() + "." + level + "." + name;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected static String join(String separator, List<?> items) {
        return TextUtils.join(separator, items);
    }

    /**
     * The separator is a regular expression. Items are trimmed, so "1, 2,3" split on "," gives [1,
     * 2, 3]; an empty text or any item that is not a number throws NumberFormatException.
     */
    protected static List<Integer> parseIntList(String separator, String text) {
        List<Integer> list = new ArrayList<>();
        for (String item : text.split(separator)) {
            list.add(Integer.parseInt(item.trim()));
        }
        return list;
    }
}
