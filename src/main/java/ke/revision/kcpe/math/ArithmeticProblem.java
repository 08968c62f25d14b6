/*
 * Holds the settings for one arithmetic exercise: an inclusive range of operators from lowOp to
 * highOp in Operator declaration order, a maximum value, how negatives are treated and a doubles
 * flag. The shorter constructors all feed the full one, with lowOp defaulting to highOp, negatives
 * to None and doubles to false. getDescription and getShortDescription turn these settings into
 * long and short text through Android string resources.
 */
package ke.revision.kcpe.math;

import android.content.Context;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.Problem;
import ke.revision.kcpe.base.di.InputMode;

public class ArithmeticProblem extends Problem {

    private final boolean doubles;

    /**
     * The two operators bound an inclusive ordinal range. If lowOp's ordinal is above highOp's, no
     * operator passes the range test, so the operator text comes out empty.
     */
    private final Operator highOp, lowOp;

    private final int maxValue;

    private final NegativeMode negatives;

    public ArithmeticProblem(int subjectCode, Operator highOp, int maxValue, int progressTarget, InputMode inputMode) {
        this(subjectCode, highOp, highOp, maxValue, progressTarget, inputMode);
    }

    public ArithmeticProblem(int subjectCode, Operator highOp, Operator lowOp, int maxValue, int progressTarget, InputMode inputMode) {
        this(subjectCode, highOp, lowOp, maxValue, NegativeMode.None, progressTarget, inputMode);
    }

    public ArithmeticProblem(int subjectCode, Operator highOp, int maxValue, NegativeMode negatives, int progressTarget, InputMode inputMode) {
        this(subjectCode, highOp, highOp, maxValue, negatives, progressTarget, inputMode);
    }

    public ArithmeticProblem(int subjectCode, Operator highOp, Operator lowOp, int maxValue, NegativeMode negs, int progressTarget, InputMode inputMode) {
        this(subjectCode, highOp, lowOp, maxValue, negs, progressTarget, /* doubles */ false, inputMode);
    }

    public ArithmeticProblem(int subjectCode, Operator highOp, Operator lowOp, int maxValue, NegativeMode negs, int progressTarget, boolean doubles, InputMode inputMode) {
        super(subjectCode, progressTarget, inputMode);
        this.highOp = highOp;
        this.lowOp = lowOp;
        this.maxValue = maxValue;
        this.negatives = negs;
        this.doubles = doubles;
    }

    /**
     * Gives the localized labels of every operator in range, separated by commas. For example,
     * lowOp Plus and highOp Times gives the labels for Plus, Minus and Times. Only highOp itself
     * gets no separator, so the list has no trailing comma.
     */
    private String describeOperators(Context c) {
        String desc = "";
        Operator[] values = Operator.values();
        for (Operator val : values) {
            if (val.ordinal() >= lowOp.ordinal() && val.ordinal() <= highOp.ordinal()) {
                desc += c.getString(val.getLabelRes());
                if (val.ordinal() < highOp.ordinal())
                    desc += (", ");
            }
        }
        return desc;
    }

    /**
     * Walks the same range as describeOperators but uses each operator's symbol from toString, for
     * example "+, -, ×".
     */
    private String operatorSymbols() {
        String desc = "";
        Operator[] values = Operator.values();
        for (Operator val : values) {
            if (val.ordinal() >= lowOp.ordinal() && val.ordinal() <= highOp.ordinal()) {
                desc += val.toString();
                if (val.ordinal() < highOp.ordinal())
                    desc += (", ");
            }
        }
        return desc;
    }

    @Override
    public String getDescription(Context c) {
        String ops = describeOperators(c);
        // "±" goes in front of the maximum whenever negatives is Allowed or Required.
        String pm = negatives != NegativeMode.None ? "±" : "";
        // The doubles label is added between the separator and the max text only when doubles is
        // set.
        return ops + " / " + (isDoubles() ? c.getString(R.string.doubles) : "") + c.getString(R.string.max, pm + maxValue) + ". " + getInputDescription(c);
    }

    @Override
    public String getShortDescription(Context c) {
        String ops = operatorSymbols();
        // For a single operator, the enum constant name such as "Times" replaces the symbol.
        if (highOp == lowOp)
            ops = highOp.name();
        String pm = negatives != NegativeMode.None ? "±" : "";
        return c.getString(R.string.max, pm + maxValue) + ". " + ops;
    }


    public boolean isDoubles() {
        return doubles;
    }

    public Operator getHighOp() {
        return highOp;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public Operator getLowOp() {
        return lowOp;
    }

    public NegativeMode getNegatives() {
        return negatives;
    }
}
