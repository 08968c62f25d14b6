package ke.revision.kcpe.spelling;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.QuizActivity;

// PLACEHOLDER: to be written
public class SpellingActivity extends QuizActivity {
    public SpellingActivity() {
        super(R.layout.std_math_prob);
    }

    @Override
    protected void setupProblem() {
    }
}
