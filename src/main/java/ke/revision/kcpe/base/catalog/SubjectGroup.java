package ke.revision.kcpe.base.catalog;

import ke.revision.kcpe.R;

/** The groups that the subject menu shows, in this order. */
public enum SubjectGroup {
    Math(R.string.group_math),
    TimeMoney(R.string.group_time_money),
    LanguageArts(R.string.group_language_arts);

    private final int labelRes;

    SubjectGroup(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * A string resource id, shown as the group's heading in the subject menu.
     */
    public int getLabelRes() {
        return labelRes;
    }
}
