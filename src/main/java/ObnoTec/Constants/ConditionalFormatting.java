package ObnoTec.Constants;

/**
 * Conditional formatting specifies constants for Excel spreadsheets.
 */
public class ConditionalFormatting {

	/**
	 * Conditional formatting type compare cell value format constant.
	 */
	public static final int CONDITIONAL_FORMATTING_TYPE_COMPARE_CELL_VALUE = 0x01;

	/**
	 * Conditional formatting type evaluate formula format constant.
	 */
	public static final int CONDITIONAL_FORMATTING_TYPE_EVALUATE_FORMULA = 0x02;

	/**
	 * Operator no comparation.
	 */
	public static final int OPERATOR_NO_COMPARATION = 0x00;

	/**
	 * Operator between.
	 */
	public static final int OPERATOR_BETWEEN = 0x01;

	/**
	 * Operator not between.
	 */
	public static final int OPERATOR_NOT_BETWEEN = 0x02;

	/**
	 * Operator equal to.
	 */
	public static final int OPERATOR_EQUAL_TO = 0x03;

	/**
	 * Operator not equal to.
	 */
	public static final int OPERATOR_NOT_EQUAL_TO = 0x04;

	/**
	 * Operator greater than.
	 */
	public static final int OPERATOR_GREATER_THAN = 0x05;

	/**
	 * Operator less than.
	 */
	public static final int OPERATOR_LESS_THAN = 0x06;

	/**
	 * Operator greater than or equal to.
	 */
	public static final int OPERATOR_GREATER_THAN_OR_EQUAL_TO = 0x07;

	/**
	 * Operator less than or equal to.
	 */
	public static final int OPERATOR_LESS_THAN_OR_EQUAL_TO = 0x08;
}
