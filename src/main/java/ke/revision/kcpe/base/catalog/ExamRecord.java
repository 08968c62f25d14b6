/*
 * Holds the points of one day, keyed by subject and then by level, both kept in sorted key order.
 * The day comes from parsing the record id, which gives the title and subtitle, and the summary
 * adds up every level of every subject.
 */
package ke.revision.kcpe.base.catalog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The points of one day, by subject and level. */
public class ExamRecord {

    /**
     * Record ids are days in this pattern, for example "2020-01-31"; ScoreStore writes its keys
     * with the same pattern.
     */
    static final String DAY_FORMAT = "yyyy-MM-dd";

    private final Date day;

    private final Map<String, SubjectScore> scores = new TreeMap<>();

    /**
     * Throws IllegalArgumentException for an id that does not parse as a day.
     */
    ExamRecord(String recordId) {
        try {
            day = new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(recordId);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a record id: " + recordId, e);
        }
    }

    void addPoints(String subject, String level, int points) {
        SubjectScore score = scores.get(subject);
        if (score == null) {
            score = new SubjectScore();
            scores.put(subject, score);
        }
        // Replaces any points already stored for this level rather than adding to them.
        score.levels.put(level, points);
    }

    public String getTitle() {
        // The full weekday name in the device's language.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(day);
    }

    public String getSubtitle() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(day);
    }

    /** The day's total points. */
    public String getSummary() {
        int total = 0;
        for (SubjectScore score : scores.values()) {
            total += score.getTotal();
        }
        return String.valueOf(total);
    }

    public Set<String> getSubjects() {
        return scores.keySet();
    }

    public SubjectScore getScore(String subject) {
        return scores.get(subject);
    }

    /** A subject's points, by level. */
    public static class SubjectScore {
        /**
         * Sorted by level key, which starts with the two-digit level number.
         */
        private final Map<String, Integer> levels = new TreeMap<>();

        public int getTotal() {
            int total = 0;
            for (int points : levels.values()) {
                total += points;
            }
            return total;
        }

        public Map<String, Integer> getLevels() {
            return levels;
        }
    }
}
