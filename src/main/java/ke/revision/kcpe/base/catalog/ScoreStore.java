package ke.revision.kcpe.base.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Points earned in the quizzes, kept in shared preferences under "day/subject/level" keys; each
 * day is one record.
 */
public class ScoreStore {

    private final SharedPreferences preferences;

    public ScoreStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("scores", Context.MODE_PRIVATE);
    }

    /** The context caches its shared preferences, so a store is cheap to make. */
    public static ScoreStore getInstance(Context context) {
        return new ScoreStore(context);
    }

    /** Adds points to today's record for the subject's level. */
    public void addPoints(String subject, String level, int points) {
        // The key reads "yyyy-MM-dd/subject/level". The subject id must not contain "/", because
        // readers split off only the first two parts.
        String key = new SimpleDateFormat(ExamRecord.DAY_FORMAT, Locale.US).format(new Date())
                + "/" + subject + "/" + level;
        // Adds to the points already kept for that day, subject and level.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + points).apply();
    }

    /** The record ids, the newest first. */
    public List<String> getRecordIds() {
        // yyyy-MM-dd sorts as text in date order, so reversing puts the newest first.
        Set<String> ids = new TreeSet<>();
        for (String key : preferences.getAll().keySet()) {
            // Every key in these preferences is taken to be a score key.
            ids.add(key.split("/", 3)[0]);
        }
        List<String> list = toList(ids);
        Collections.reverse(list);
        return list;
    }

    public ExamRecord getRecord(String recordId) {
        ExamRecord record = new ExamRecord(recordId);
        for (String key : preferences.getAll().keySet()) {
            String[] parts = key.split("/", 3);
            if (parts[0].equals(recordId)) {
                // Keys written by addPoints have all three parts.
                record.addPoints(parts[1], parts[2], preferences.getInt(key, 0));
            }
        }
        return record;
    }

    public static List<String> toList(Set<String> keys) {
        // A sorted copy; the set is not changed.
        List<String> list = new ArrayList<>(keys);
        Collections.sort(list);
        return list;
    }
}
