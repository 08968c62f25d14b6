/*
 * Builds the launcher screen: one button for each registered subject, in the order of
 * getSubjectIds, with a group heading added whenever a subject's group differs from the one before
 * it. Tapping a subject fills the level panel with that subject's levels, and tapping a level
 * starts that subject's quiz on it. chosenSubject is the state shared between showLevels and the
 * panel's callbacks, so it must be set before the panel is given its items.
 */
package ke.revision.kcpe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.BaseActivity;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.catalog.SubjectGroup;
import ke.revision.kcpe.base.catalog.SubjectRegistry;
import ke.revision.kcpe.base.catalog.SubjectRegistry.Subject;
import ke.revision.kcpe.base.di.ItemListPanel;

/** The launcher: the subjects under their groups; a subject shows its levels, a level opens it. */
public class MainActivity extends BaseActivity {

    private LevelPanel levelPanel;

    /**
     * The subject whose levels the panel shows; the panel callbacks read it, so it is null until a
     * subject is tapped.
     */
    private Subject chosenSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        levelPanel = new LevelPanel();
        levelPanel.setAddButtonVisible(false);

        LinearLayout subjectsList = findViewById(R.id.subjects_list);
        SubjectRegistry registry = SubjectRegistry.getInstance(this);
        // Starts as null so the first subject always gets a heading.
        SubjectGroup group = null;
        for (String id : registry.getSubjectIds()) {
            final Subject subject = registry.getSubjectById(id);
            // Compares enum constants by identity; a group that appears again after another group
            // would get a second heading.
            if (subject.getCategory() != group) {
                group = subject.getCategory();
                TextView heading = new TextView(this);
                heading.setText(group.getLabelRes());
                heading.setTextSize(22);
                heading.setPadding(8, 24, 8, 8);
                subjectsList.addView(heading);
            }
            Button button = new Button(this);
            button.setAllCaps(false);
            button.setText(subject.getLabel() + "\n" + subject.getSummary());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevels(subject);
                }
            });
            subjectsList.addView(button);
        }
    }

    private void showLevels(Subject subject) {
        chosenSubject = subject;
        levelPanel.clear();
        // Keys are the level numbers counted from one, in level order, so a subject with three
        // levels gets "1", "2", "3".
        String[] keys = new String[subject.getLevels().length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = String.valueOf(i + 1);
        }
        levelPanel.setItems(keys);
    }

    /** The chosen subject's levels, keyed by their number. */
    private class LevelPanel extends ItemListPanel {
        LevelPanel() {
            super(MainActivity.this, R.id.level_panel, R.layout.level_item, null);
        }

        @Override
        protected void onItemInserted(String key, ViewGroup viewGroup, int index) {
            // Relies on index matching the level's position in getLevels, which holds because the
            // keys are built in that order.
            setChildText(viewGroup, R.id.level_text,
                    key + ". " + chosenSubject.getLevels()[index].getShortDescription(MainActivity.this));
        }

        @Override
        protected void onItemClicked(String key, ViewGroup viewGroup) {
            // Turns the one-based key back into a level index, so key "3" opens level index 2.
            startActivity(QuizActivity.intentFor(MainActivity.this, chosenSubject, Integer.parseInt(key) - 1));
        }
    }
}
