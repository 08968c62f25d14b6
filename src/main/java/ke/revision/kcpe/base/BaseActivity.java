/*
 * Gives every activity that extends this class an options menu with two entries, one opening the
 * scores screen and one opening the settings screen.
 */
package ke.revision.kcpe.base;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import ke.revision.kcpe.R;
import ke.revision.kcpe.activity.ScoresActivity;
import ke.revision.kcpe.activity.SettingsActivity;

/** The app's activities: each has the options menu to the scores and the settings. */
public abstract class BaseActivity extends Activity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each string resource id serves as both the item's id and its title, which is what
        // onOptionsItemSelected compares against.
        menu.add(Menu.NONE, R.string.scores, Menu.NONE, R.string.scores);
        menu.add(Menu.NONE, R.string.settings, Menu.NONE, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.scores) {
            startActivity(new Intent(this, ScoresActivity.class));
        } else if (item.getItemId() == R.string.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            // Any other item is left to the platform's default handling, which decides the return
            // value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
