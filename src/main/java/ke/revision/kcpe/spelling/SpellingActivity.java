/*
 * Runs a spelling quiz on WordQuizActivity in which each word is spoken by the platform
 * text-to-speech engine instead of shown, and the pupil picks or types its spelling. The words
 * come from the level's SpellingExercise, the answer is the word itself, and the wrong choices are
 * generated misspellings. The engine becomes ready asynchronously, so say() needs both ttsReady
 * and a current word, and it is called from onInit, showWord and the say-again button. Whichever
 * of the first two comes last does the first speaking.
 */
package ke.revision.kcpe.spelling;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.ActivityUtils;
import ke.revision.kcpe.base.WordQuizActivity;

/** Spelling: the word is spoken, and the pupil picks or types its spelling. */
public class SpellingActivity extends WordQuizActivity {

    private static final String VOWELS = "aeiou";

    private TextToSpeech tts;

    /**
     * Set only in onInit; until then say() stays silent.
     */
    private boolean ttsReady;

    /**
     * Null until the base class shows the first word.
     */
    private String word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txtWord)).setText(R.string.spelling_listen);
        View sayAgain = findViewById(R.id.say_again_button);
        sayAgain.setVisibility(View.VISIBLE);
        sayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                say();
            }
        });
        // onInit may arrive before or after the first showWord, which is why both call say().
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ttsReady = status == TextToSpeech.SUCCESS;
                if (ttsReady) {
                    // The word arrays use British spellings.
                    tts.setLanguage(Locale.UK);
                    say();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    protected List<String> getWords() {
        return ((SpellingExercise) getProblem()).getWords(this);
    }

    @Override
    protected String getAnswer(String word) {
        return word;
    }

    @Override
    protected List<String> getWrongForms(String word) {
        return misspellings(word, 3);
    }

    @Override
    protected void showWord(String word) {
        this.word = word;
        say();
    }

    private void say() {
        if (ttsReady && word != null) {
            // QUEUE_FLUSH drops any speech still queued, so tapping say-again restarts the word
            // instead of queuing it after itself.
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, "word");
        }
    }

    /** Count close misspellings of the word, all different from it and from each other. */
    static List<String> misspellings(String word, int count) {
        // A LinkedHashSet drops duplicate slips while keeping the order they were made in.
        Set<String> forms = new LinkedHashSet<>();
        while (forms.size() < count) {
            String form = misspell(word);
            // A slip can give the word back unchanged: a swap at the first letter, or a vowel
            // change on a consonant or to the same vowel. Such forms are not counted.
            if (!form.equals(word)) {
                forms.add(form);
            }
        }
        return new ArrayList<>(forms);
    }

    /** One random slip: two adjacent letters swapped, a letter doubled or dropped, or a vowel changed. */
    private static String misspell(String word) {
        int i = ActivityUtils.randomInt(word.length());
        String before = word.substring(0, i);
        String after = word.substring(i + 1);
        char letter = word.charAt(i);
        // For "cat" with i = 2, case 0 gives "cta", case 1 gives "catt" and case 2 gives "ca". The
        // default returns "cat" because t is not a vowel.
        switch (ActivityUtils.randomInt(4)) {
            case 0:
                return i == 0 ? word : word.substring(0, i - 1) + letter + word.charAt(i - 1) + after;
            case 1:
                return before + letter + letter + after;
            case 2:
                return before + after;
            default:
                return VOWELS.indexOf(letter) < 0 ? word
                        : before + VOWELS.charAt(ActivityUtils.randomInt(VOWELS.length())) + after;
        }
    }
}
