/*
 * Describes a plurals level. It reads the first wordCount entries of the plural_pairs string array
 * as singular-to-plural pairs, and it builds the long and short descriptions from the word count
 * and the input mode.
 */
package ke.revision.kcpe.partsofspeech.plurals;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.Problem;
import ke.revision.kcpe.base.di.InputMode;

/** A plurals level: the first wordCount pairs of plural_pairs, which go from easy to hard. */
public class PluralExercise extends Problem {

    private final int wordCount;

    /**
     * questionCount becomes the level's progress target: the number of right answers that finish
     * it.
     */
    public PluralExercise(int subjectCode, int wordCount, int questionCount, InputMode mode) {
        super(subjectCode, questionCount, mode);
        this.wordCount = wordCount;
    }

    /** The level's plurals keyed by their singulars. */
    public Map<String, String> getPlurals(Context c) {
        String[] pairs = c.getResources().getStringArray(R.array.plural_pairs);
        Map<String, String> plurals = new LinkedHashMap<>();
        // Needs wordCount to be at most the array's length; otherwise the loop runs past the end.
        for (int i = 0; i < wordCount; i++) {
            // Each entry has the form "singular, plural", so "leaf, leaves" maps leaf to leaves
            // after trimming.
            String[] pair = pairs[i].split(",");
            plurals.put(pair[0].trim(), pair[1].trim());
        }
        return plurals;
    }

    @Override
    public String getDescription(Context c) {
        return c.getString(R.string.plural_desc, wordCount) + " " + getInputDescription(c);
    }

    @Override
    public String getShortDescription(Context c) {
        // The short description picks the "pick" or "type" wording from the input mode.
        return c.getString(R.string.word_sdesc, wordCount,
                c.getString(getInputMode() == InputMode.Buttons ? R.string.word_pick : R.string.word_type));
    }
}
