/*
 * The four arithmetic operators in a fixed order, each with a display symbol (returned by
 * toString) and a label string resource. pickRandom picks uniformly from the inclusive ordinal
 * range between two operators, so this declaration order decides which operators a range contains.
 */
package ke.revision.kcpe.math;

import java.security.SecureRandom;

import ke.revision.kcpe.R;

public enum Operator {
    Plus("+", R.string.plus), Minus("-", R.string.minus), Times("×", R.string.times), Divide("÷", R.string.divide);

    private static final SecureRandom random = new SecureRandom();
    private final String symbol;
    private final int labelRes;

    private Operator(String sym, int res) {
        symbol = sym;
        labelRes = res;
    }

    public static Operator pickRandom(Operator one, Operator two) {
        return randomEnumBetween(Operator.class, one, two);
    }

    private static <T extends Enum<?>> T randomEnumBetween(Class<T> c, T leftValue, T rightValue){
        // The count is inclusive. For example, Minus (1) to Divide (3) gives 3, so indices 1 to 3
        // can be drawn. If the first bound comes after the second, the count is not positive and
        // nextInt throws.
        int rangeSize=rightValue.ordinal()+1- leftValue.ordinal();
        int randomIndex= random.nextInt(rangeSize)+ leftValue.ordinal();
        return c.getEnumConstants()[randomIndex];
    }

    public int getLabelRes() {
        return labelRes;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
