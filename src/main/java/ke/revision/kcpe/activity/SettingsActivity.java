/*
 * Opens the settings screen directly on one preferences fragment, with no header list shown.
 * getIntent adds extras that name SettingsFragment and hide headers, isValidFragment accepts that
 * name, and the fragment loads the preferences XML.
 */
package ke.revision.kcpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import java.util.List;

import ke.revision.kcpe.R;

public class SettingsActivity extends PreferenceActivity {
    @Override
    public Intent getIntent() {
        // Each call builds a new Intent from the launching one, so the extras are added to a copy.
        Intent modIntent = new Intent(super.getIntent());
        modIntent.putExtra(EXTRA_SHOW_FRAGMENT, SettingsFragment.class.getName());
        modIntent.putExtra(EXTRA_NO_HEADERS, true);
        return modIntent;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Accepting this name lets the fragment named by the extra be created; any other name
        // falls back to the default check.
        if (fragmentName.equals(SettingsFragment.class.getName())) return true;
        return super.isValidFragment(fragmentName);
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preferences);
        }
    }
    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

}
