/*
 * Three levels of negative-number handling; ArithmeticProblem adds "±" for any level except None.
 */
package ke.revision.kcpe.math;

public enum NegativeMode {
	None,
	Allowed,
	Required
}
