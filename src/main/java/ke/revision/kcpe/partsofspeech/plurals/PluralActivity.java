package ke.revision.kcpe.partsofspeech.plurals;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;

// PLACEHOLDER: to be written
public class PluralActivity extends QuizActivity {
    public PluralActivity() {
        super(R.layout.std_math_prob);
    }

    @Override
    protected void setupProblem() {
    }
}
