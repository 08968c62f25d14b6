package ke.revision.kcpe.spelling;

import android.content.Context;

import ke.revision.kcpe.base.Problem;
import ke.revision.kcpe.base.di.InputMode;

// PLACEHOLDER: to be written
public class SpellingExercise extends Problem {

    public SpellingExercise(int code, int words, int wordCount, int count, InputMode mode) {
        super(code, count, mode);
    }

    @Override
    public String getDescription(Context c) {
        return "";
    }

    @Override
    public String getShortDescription(Context c) {
        return "";
    }
}
