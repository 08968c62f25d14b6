/*
 * Builds the subject list once from SubjectCatalog using an Android Context and indexes it three
 * ways: an array for lookup by position, a HashMap from id to subject, and an ordered id list used
 * to find the subject after a given one. getInstance creates a shared instance lazily under a
 * class-level lock, and later calls return that instance and ignore their context argument. Each
 * Subject resolves its id, label and summary from string resource ids when constructed, and holds
 * its group, the class that presents it and its levels.
 */
package ke.revision.kcpe.base.catalog;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ke.revision.kcpe.SubjectCatalog;
import ke.revision.kcpe.base.Problem;

/**
 * Registry of all subjects, loaded once and looked up by position or by id
 */
public class SubjectRegistry {

    private static SubjectRegistry instance;

    private Subject[] subjects;
    private Map<String, Subject> subjectsById;
    private List<String> subjectIds;

    public SubjectRegistry(Context context) {
        subjectsById = new HashMap<>();
        subjectIds = new ArrayList<>();
        // The loop fills both indexes in array order, so positions in getSubjectIds match
        // getSubject; if two subjects share an id, the map keeps the later one while the list
        // holds both.
        subjects = loadSubjects(context);
        for (Subject s : subjects) {
            subjectsById.put(s.getId(), s);
            subjectIds.add(s.getId());
        }
    }

    public static synchronized SubjectRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new SubjectRegistry(context);
        }
        return instance;
    }

    public static Subject[] loadSubjects(Context context) {
        return SubjectCatalog.buildSubjects(context);
    }

    public Subject getSubject(int index) {
        // An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException.
        return this.subjects[index];
    }

    public Subject getSubjectById(String id) {
        // Returns null for an id that no subject has.
        return subjectsById.get(id);
    }

    public List<String> getSubjectIds() {
        return subjectIds;
    }

    public String getNextSubjectId(String currentSubjectId) {
        // indexOf gives -1 for an unknown id, which becomes 0 here, so an unknown id yields the
        // first id; for the last id the index equals size and null is returned, as with ids [a, b]
        // and current b giving index 2.
        int index = subjectIds.indexOf(currentSubjectId) + 1;
        if (index < subjectIds.size()) {
            return subjectIds.get(index);
        }
        return null;
    }

    /**
     * Describes a subject and the activity class that presents it
     */
    public static class Subject {

        private SubjectGroup category;
        private String id;
        private String label;
        private Class targetClass;
        private Problem[] levels;
        private String summary;

        /**
         * The int arguments are string resource ids resolved through context.getString; levels
         * keeps the varargs array it is given.
         */
        public Subject(Context context, SubjectGroup category, int id, int label, int summary, Class targetClass, Problem... levels) {
            setCategory(category);
            setId(context.getString(id));
            setLabel(context.getString(label));
            setSummary(context.getString(summary));
            setTargetClass(targetClass);
            this.levels = levels;
        }

        public Class getTargetClass() {
            return targetClass;
        }

        public String getId() {
            return id;
        }

        public String getSummary() {
            return summary;
        }

        public SubjectGroup getCategory() {
            return category;
        }

        public Problem[] getLevels() {
            return levels;
        }

        public String getLabel() {
            return label;
        }

        public void setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setCategory(SubjectGroup category) {
            this.category = category;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
