/*
 * Describes a spelling level and hands its words to SpellingActivity. It holds a string-array
 * resource and how many of its leading words the level uses, and it builds its descriptions from
 * string resources filled with that word count.
 */
package ke.revision.kcpe.spelling;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.Problem;
import ke.revision.kcpe.base.di.InputMode;

/** A spelling level: the first wordCount words of a word array. */
public class SpellingExercise extends Problem {

    private final int wordsArrayRes;

    private final int wordCount;

    public SpellingExercise(int subjectCode, int wordsArrayRes, int wordCount, int questionCount, InputMode mode) {
        super(subjectCode, questionCount, mode);
        this.wordsArrayRes = wordsArrayRes;
        this.wordCount = wordCount;
    }

    public List<String> getWords(Context c) {
        // The sublist is a view over the array's fixed-size list, and a wordCount above the
        // array's length throws IndexOutOfBoundsException.
        return Arrays.asList(c.getResources().getStringArray(wordsArrayRes)).subList(0, wordCount);
    }

    @Override
    public String getDescription(Context c) {
        return c.getString(R.string.spelling_desc, wordCount) + " " + getInputDescription(c);
    }

    @Override
    public String getShortDescription(Context c) {
        // Any mode other than Buttons is described as typing.
        return c.getString(R.string.word_sdesc, wordCount,
                c.getString(getInputMode() == InputMode.Buttons ? R.string.word_pick : R.string.word_type));
    }
}
