/*
 * Runs one arithmetic quiz question at a time inside QuizActivity. setupProblem either restores
 * the operands and operator that onPause saved or calls generateProblem, then computes the answer
 * and shows four shuffled choice buttons or a numeric text input, depending on the problem's input
 * mode. generateProblem draws operands from the ArithmeticProblem settings (max value, operator
 * range, negative mode, doubles) and reshapes them so that division comes out exact. Answers
 * arrive through submitAnswer or submitTextAnswer and are recorded, and getPoints scales the score
 * by operand size, operator position and the answer characters that hints did not reveal.
 */
package ke.revision.kcpe.math;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ke.revision.kcpe.R;
import ke.revision.kcpe.base.ActivityUtils;
import ke.revision.kcpe.base.QuizActivity;
import ke.revision.kcpe.base.di.InputMode;

public class BasicMathActivity
        extends QuizActivity
        implements ActivityUtils.AnswerListener<Integer>, ActivityUtils.TextInputListener {

    /**
     * Current question state, set by setupProblem or generateProblem and saved by onPause.
     */
    private int leftOperand;
    private int rightOperand;
    private int answer;
    private Operator operator;

    public BasicMathActivity() {
        super(R.layout.std_math_prob);
    }

    /**
     * Apply the operator to the given arguments and returned a result
     *
     * @param n1   leftOperand arg
     * @param n2   rightOperand arg
     * @param operator operator to be applied
     * @return the result
     */
    private int applyOperator(int n1, int n2, Operator operator) {
        // Divide is integer division; generateProblem makes the left operand a multiple of the
        // right, so generated divisions leave no remainder.
        switch (operator) {
            case Plus:
                return n1 + n2;
            case Minus:
                return n1 - n2;
            case Times:
                return n1 * n2;
            case Divide:
                return n1 / n2;
            default:
                throw new IllegalArgumentException("Unknown operator: " + operator);
        }
    }

    /**
     * Generate a list of answer choices.
     *
     * @param choices number of choices to generate, including the right answer
     * @return list of choices with some of them being decoys and another being
     * the real answer
     */
    private List<Integer> generateChoices(int choices) {
        List<Integer> list = new ArrayList<>();
        // The correct answer goes in first so that the decoy loop below rejects any copy of it.
        list.add(answer);

        final ArithmeticProblem problem = (ArithmeticProblem) getProblem();
        final boolean negativesRequired = problem.getNegatives() != NegativeMode.None;
        // Decoy spread grows with the answer: an answer of 47 gives 3 + 4 = 7, so nearby decoys
        // come from randomBetween(-7, 7) added to 47.
        final int variance = 3 + Math.abs(answer / 10);
        for (int i = 1; i < choices; i++) {
            int randVal;
            do {
                // With negatives, mode above 8 picks the sum of operand magnitudes, otherwise a
                // second draw above 5 picks the negated answer and anything else a nearby value;
                // without negatives, mode above 3 picks a nearby value and lower modes pick an
                // operator-based slip.
                int mode = ActivityUtils.randomInt(10);
                if (negativesRequired) {
                    if (mode > 8) {
                        randVal = Math.abs(leftOperand) + Math.abs(rightOperand);
                    } else if (ActivityUtils.randomInt(10) > 5) {
                        randVal = -answer;
                    } else {
                        randVal = answer + ActivityUtils.randomBetween(-variance, variance);
                    }
                } else {
                    if (mode > 3) {
                        randVal = answer + ActivityUtils.randomBetween(-variance, variance);
                    } else {
                        // Slips that mimic common mistakes: the difference for a sum, the right
                        // operand raised by randomBetween(1, 2) for a product, the difference for
                        // a quotient, and the sum otherwise.
                        switch (operator) {
                            case Plus:
                                randVal = Math.max(leftOperand, rightOperand) - Math.min(leftOperand, rightOperand);
                                break;
                            case Times:
                                randVal = leftOperand * (rightOperand + ActivityUtils.randomBetween(1, 2));
                                break;
                            case Divide:
                                randVal = leftOperand - rightOperand;
                                break;
                            default:
                                randVal = leftOperand + rightOperand;
                        }
                    }
                }
            } while (list.contains(randVal) || !negativesRequired && randVal < 0);
            list.add(randVal);
        }

        // Shuffle the list!
        Collections.shuffle(list);
        return list;
    }

    /**
     * Show a number of buttons for the user to tap on to get answer choices
     *
     * @param actionBar button container
     */
    @SuppressLint("RtlHardcoded")
    private void showChoiceButtons(GridLayout actionBar, final float textSize) {
        // Four buttons: the answer plus three decoys.
        final List<Integer> list = generateChoices(4);
        showAnswerButtons(actionBar, list, this, textSize, null, Gravity.RIGHT);
    }

    /**
     * Make a random mathematics problem for the user to answer
     */
    private void generateProblem() {
        final ArithmeticProblem problem = (ArithmeticProblem) getProblem();
        final boolean negativesRequired = problem.getNegatives() != NegativeMode.None;

        // The body runs up to 51 times to avoid a problem that isRecentProblem reports; after that
        // the last draw is kept.
        int tries = 0;
        do {
            int maxValue = problem.getMaxValue();
            int minValue = negativesRequired ? -maxValue : 0;

            operator = Operator.pickRandom(problem.getLowOp(), problem.getHighOp());
            // Past half the progress target, operands lean to the extremes: with negatives a coin
            // flip picks the low end near minValue, otherwise the upper half; earlier, the middle
            // of the range. Example: maxValue 20 with no negatives draws 0 to 11 early and 9 to 20
            // later.
            leftOperand =
                            progress > problem.getProgressTarget() / 2 ? negativesRequired && !(Math.random() > 0.5) ?
                                    ActivityUtils.randomBetween(minValue, minValue / 2 + 1) :
                                    ActivityUtils.randomBetween(maxValue / 2 - 1, maxValue) :
                                    ActivityUtils.randomBetween(minValue / 2, maxValue / 2 + 1);

            // Doubles reuse the left operand on the right, and a zero left operand is first
            // replaced with a value from 1 to maxValue.
            if (problem.isDoubles()) {
                if (leftOperand == 0) {
                    leftOperand = ActivityUtils.randomBetween(1, maxValue);
                }
                rightOperand = leftOperand;
            } else {
                rightOperand = ActivityUtils.randomBetween(minValue, maxValue);
                // A right operand of 0 or 1 is replaced about seven times in ten with a value from
                // 2 to maxValue.
                if ((rightOperand == 0 || rightOperand == 1) && Math.random() > 0.3) {
                    rightOperand = ActivityUtils.randomBetween(2, maxValue);
                }
                // Required mode makes sure at least one operand is negative by putting a negated
                // fresh value on the left when both are non-negative.
                if (problem.getNegatives() == NegativeMode.Required
                        && leftOperand >= 0 && rightOperand >= 0) {
                    leftOperand = -ActivityUtils.randomBetween(1, maxValue);
                }
            }

            // Keep the larger operand on the left; for division make the left
            // operand an exact multiple of a non-zero right operand
            if (operator == Operator.Minus && problem.getNegatives() == NegativeMode.None
                    || operator == Operator.Divide) {
                if (leftOperand < rightOperand) {
                    int tmp = rightOperand;
                    rightOperand = leftOperand;
                    leftOperand = tmp;
                }

                // A zero divisor is redrawn from 1 to maxValue, and a smaller left operand is
                // raised to at least that divisor; multiplying then makes the quotient equal the
                // left operand drawn before, as 7 and 3 become 21 ÷ 3 = 7.
                if (operator == Operator.Divide) {
                    if (rightOperand == 0) {
                        rightOperand = ActivityUtils.randomBetween(1, maxValue);
                        if (leftOperand < rightOperand) {
                            leftOperand = ActivityUtils.randomBetween(rightOperand,
                                    maxValue);
                        }
                    }
                    leftOperand *= rightOperand;
                }
            }

            // Example: left 8 and right 3 become 11 - 3, whose answer is 8.
            if (operator == Operator.Minus) {
                // The difference becomes the previous left operand
                leftOperand += rightOperand;
            }
        } while (tries++ < 50 && isRecentProblem(leftOperand, rightOperand, operator));
    }

    @Override
    protected void updateHint(int hintsShown) {
        // Each hint reveals one more leading character of the answer, with hint 0 showing the
        // first; a minus sign counts as a character, and once hintsShown reaches the length the
        // text stays as it is.
        String hintText = "" + answer;
        if (hintsShown < hintText.length()) {
            ((TextView) findViewById(R.id.txtMathHint)).setText(hintText.substring(0, hintsShown + 1));
        }

        super.updateHint(hintsShown);
    }

    @Override
    public boolean submitAnswer(Integer answer) {
        // The Integer parameter is unboxed against the int field, so the values compare
        // numerically.
        boolean correct = answer == this.answer;
        // The question is recorded as the left operand, the operator's text and the right operand
        // joined without spaces.
        recordAnswer(correct,this.leftOperand + operator.toString() + this.rightOperand,
                "" + this.answer, "" + answer);
        return correct;
    }

    @Override
    public boolean submitTextAnswer(String text) {
        int userAns;
        try {
            // Text that does not parse, such as an empty field or a lone minus sign, returns false
            // without recording anything.
            userAns = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return false;
        }
        return submitAnswer(userAns);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Saved only once a problem exists, so setupProblem can restore the same question instead
        // of drawing a new one.
        if (operator != null) {
            saveInt("num1", leftOperand);
            saveInt("num2", rightOperand);
            saveString("op", operator.name());
        }
        super.onPause();
    }

    @Override
    protected int getPoints() {
        // diff counts the answer characters that hints left hidden, and 0.3 keeps some score when
        // all were shown; an answer of 11 with no hints from 8 + 3 adds (8 + 1 + 3) × (ordinal +
        // 1) × 2 to the base points.
        float diff = ("" + answer).length() - getHintsUsed();

        if (diff <= 0) {
            diff = 0.3f;
        }

        return super.getPoints()
                + (int) ((Math.abs(leftOperand) + 1 + Math.abs(rightOperand))
                * (operator.ordinal() + 1)
                * diff);
    }

    @Override
    protected void setupProblem() {
        ((TextView) findViewById(R.id.txtMathHint)).setText("");

        TextView num1 = findViewById(R.id.num1);
        TextView num2 = findViewById(R.id.num2);
        TextView op = findViewById(R.id.op);

        // Integer.MIN_VALUE marks a missing saved operand and leads to a fresh problem; otherwise
        // the saved values are cleared so they are restored only once.
        leftOperand = loadInt("num1", Integer.MIN_VALUE);
        rightOperand = loadInt("num2", Integer.MIN_VALUE);

        // The Plus default matters only until generateProblem picks an operator.
        operator = Operator.valueOf(loadString("op", Operator.Plus.name()));

        if (leftOperand == Integer.MIN_VALUE || rightOperand == Integer.MIN_VALUE) {
            generateProblem();
        } else {
            clearSaved("num1");
            clearSaved("num2");
            clearSaved("op");
        }

        num1.setText(String.format(Locale.getDefault(), "%d", leftOperand));
        num2.setText(String.format(Locale.getDefault(), "%d", rightOperand));
        op.setText(operator.toString());

        // The answer is computed from the operands as displayed, whether restored or generated.
        answer = applyOperator(leftOperand, rightOperand, operator);

        final float textSize = num1.getTextSize();

        final ArithmeticProblem problem = (ArithmeticProblem) getProblem();
        // The time limits scale with the square root of maxValue plus twice the operator ordinal,
        // at least 3: maxValue 20 with ordinal 0 gives 4, so the button limits are 1200, 1600 and
        // 2400.
        int extra = (int) Math.sqrt(problem.getMaxValue() + operator.ordinal() * 2);
        extra = Math.max(3, extra);

        InputMode inputMode = problem.getInputMode();
        if (inputMode == InputMode.Buttons) {
            setTimeLimits(extra * 300, extra * 400, extra * 600);
            showChoiceButtons(getButtonGrid(), textSize);
        } else if (inputMode == InputMode.Input) {
            // Typing gets longer limits than tapping a choice.
            setTimeLimits(extra * 400, extra * 600, extra * 800);

            showTextInput(getButtonGrid(), getAnswerView(), this, ActivityUtils.NUMBER_KEYS, 3, textSize / 2);
            // One more hint is allowed for each step in the operator's ordinal.
            setMaxHints(operator.ordinal() + 1);
        } else {
            throw new IllegalArgumentException("Unknown inputMode! " + inputMode);
        }
    }
}
