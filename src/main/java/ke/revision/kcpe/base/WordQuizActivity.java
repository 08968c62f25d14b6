package ke.revision.kcpe.base;

import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.di.InputMode;

/**
 * A quiz on one word at a time: the pupil picks its answer among three wrong forms, or types it on
 * the letter keyboard with hints showing its letters one at a time.
 */
public abstract class WordQuizActivity
        extends QuizActivity
        implements ActivityUtils.AnswerListener<String>, ActivityUtils.TextInputListener {

    private static final String SAVED_WORD = "word";

    /** Longest typed answer. */
    private static final int MAX_LENGTH = 20;

    private String word;

    private String answer;

    protected WordQuizActivity() {
        super(R.layout.std_word_prob);
    }

    /** The words of the level that a problem may ask. */
    protected abstract List<String> getWords();

    /** The right answer to a word. */
    protected abstract String getAnswer(String word);

    /** At least three wrong forms of the word's answer, all different. */
    protected abstract List<String> getWrongForms(String word);

    /** Presents the word to the pupil. */
    protected abstract void showWord(String word);

    @Override
    protected void setupProblem() {
        List<String> words = getWords();
        // A word saved on pause is used once, then cleared. A missing word, or one not in this
        // level, gets a random pick.
        word = loadString(SAVED_WORD, null);
        clearSaved(SAVED_WORD);
        if (!words.contains(word)) {
            int tries = 0;
            // Up to 51 picks try to avoid recent words; after that the last pick stays even if
            // recent. Each check also remembers the word.
            do {
                word = words.get(ActivityUtils.randomInt(words.size()));
            } while (tries++ < 50 && isRecentProblem(word));
        }
        answer = getAnswer(word);

        TextView wordView = findViewById(R.id.txtWord);
        ((TextView) findViewById(R.id.txtWordHint)).setText("");
        showWord(word);

        // Answer text at half the word's size, in pixels.
        float textSize = wordView.getTextSize() / 2;
        if (getProblem().getInputMode() == InputMode.Buttons) {
            setTimeLimits(3000, 5000, 8000);
            List<String> wrongForms = getWrongForms(word);
            Collections.shuffle(wrongForms);
            // getWrongForms must return at least three forms in a list that can be shuffled, or
            // this throws.
            List<String> choices = new ArrayList<>(wrongForms.subList(0, 3));
            choices.add(answer);
            Collections.shuffle(choices);
            showAnswerButtons(getButtonGrid(), choices, this, textSize, null, Gravity.CENTER);
        } else {
            setTimeLimits(6000, 10000, 15000);
            showTextInput(getButtonGrid(), getAnswerView(), this, ActivityUtils.LETTER_KEYS, MAX_LENGTH, textSize);
            // One hint per letter of the answer.
            setMaxHints(answer.length());
        }
    }

    @Override
    protected void updateHint(int hintsShown) {
        ((TextView) findViewById(R.id.txtWordHint)).setText(answer.substring(0, hintsShown + 1));
        super.updateHint(hintsShown);
    }

    @Override
    public boolean submitAnswer(String given) {
        // Surrounding spaces and letter case do not count.
        boolean correct = given.trim().equalsIgnoreCase(answer);
        recordAnswer(correct, word, answer, given);
        return correct;
    }

    @Override
    public boolean submitTextAnswer(String text) {
        // Nothing typed is no answer: it is not recorded.
        return !text.trim().isEmpty() && submitAnswer(text);
    }

    @Override
    protected void onPause() {
        // Saved so that setupProblem on resume asks the same word again.
        if (word != null) {
            saveString(SAVED_WORD, word);
        }
        super.onPause();
    }
}
