package ke.revision.kcpe.partsofspeech.plurals;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.WordQuizActivity;

/** Plurals: the singular is shown, and the pupil picks or types its plural. */
public class PluralActivity extends WordQuizActivity {

    private Map<String, String> plurals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded after super.onCreate; setupProblem runs later, from onResume, so the map is ready
        // by then.
        plurals = ((PluralExercise) getProblem()).getPlurals(this);
    }

    @Override
    protected List<String> getWords() {
        // Singulars in plural_pairs order.
        return new ArrayList<>(plurals.keySet());
    }

    @Override
    protected String getAnswer(String word) {
        return plurals.get(word);
    }

    @Override
    protected List<String> getWrongForms(String word) {
        return wrongPlurals(word, plurals.get(word));
    }

    @Override
    protected void showWord(String word) {
        ((TextView) findViewById(R.id.txtWord)).setText(word);
    }

    /**
     * The singular's plural by the common rules (+s, +es, y to ies, f or fe to ves, unchanged, +en),
     * leaving out the right plural: at least three different forms.
     */
    static List<String> wrongPlurals(String singular, String plural) {
        // The set drops forms that come out equal. A singular ending in none of y, f or fe gives
        // s, es, unchanged and en: four forms, at least three after the plural is removed.
        Set<String> forms = new LinkedHashSet<>();
        forms.add(singular + "s");
        forms.add(singular + "es");
        if (singular.endsWith("y")) {
            forms.add(singular.substring(0, singular.length() - 1) + "ies");
        }
        if (singular.endsWith("f")) {
            forms.add(singular.substring(0, singular.length() - 1) + "ves");
        }
        // "knife" gives "knives", and "fe" does not end in "f", so this adds nothing twice.
        if (singular.endsWith("fe")) {
            forms.add(singular.substring(0, singular.length() - 2) + "ves");
        }
        forms.add(singular);
        forms.add(singular + "en");
        // The right plural must not show up among the wrong choices.
        forms.remove(plural);
        return new ArrayList<>(forms);
    }
}
