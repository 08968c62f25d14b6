package ke.revision.kcpe.base;

import java.security.SecureRandom;

/** Shared helpers of the quizzes. */
public final class ActivityUtils {

    /** Keys of showTextInput: the numeric keypad. */
    public static final int NUMBER_KEYS = 1;

    /** Keys of showTextInput: the letter keyboard. */
    public static final int LETTER_KEYS = 2;

    private static final SecureRandom random = new SecureRandom();

    private ActivityUtils() {
    }

    /** Receives a chosen answer; returns whether it was right. */
    public interface AnswerListener<T> {
        boolean submitAnswer(T answer);
    }

    /** Receives a typed answer; returns whether it was right. */
    public interface TextInputListener {
        boolean submitTextAnswer(String text);
    }

    /** A random number from 0 to bound - 1. */
    public static int randomInt(int bound) {
        // bound must be above zero, or nextInt throws IllegalArgumentException.
        return random.nextInt(bound);
    }

    /** A random number from low to high, both included. */
    public static int randomBetween(int low, int high) {
        // high must not be below low. For example, randomBetween(3, 5) is 3 + nextInt(3), giving
        // 3, 4 or 5.
        return low + random.nextInt(high - low + 1);
    }
}
