package ObnoTec.Constants;

/**
 * Contains constants used by the data validation API from ObnoTec.
 *
 */
public class DataValidator
{
    //
    // Data Validation Type
    //
    /**
     * Validate Any Value.
     */
    public static final int VALIDATE_ANY_VALUE = 0;

    /**
     * Validate whole number.
     */
    public static final int VALIDATE_WHOLE_NUMBER = 1;

    /**
     * Validate decimal number.
     */
    public static final int VALIDATE_DECIMAL = 2;

    /**
     * Validate list.
     */
    public static final int VALIDATE_LIST = 3;

    /**
     * Validate date.
     */
    public static final int VALIDATE_DATE = 4;

    /**
     * Validate time.
     */
    public static final int VALIDATE_TIME = 5;

    /**
     * Validate text length.
     */
    public static final int VALIDATE_TEXT_LENGTH = 6;

    /**
     * Validate custom.
     */
    public static final int VALIDATE_CUSTOM = 7;



    //
    // Data Validation Operator.
    //
    /**
     * Operator for range between.
     */
    public static final int OPERATOR_BETWEEN = 0;

    /**
     * Operator for range not between.
     */
    public static final int OPERATOR_NOT_BETWEEN = 1;

    /**
     * Operator for equal.
     */
    public static final int OPERATOR_EQUAL_TO = 2;

    /**
     * Operator for not equal.
     */
    public static final int OPERATOR_NOT_EQUAL_TO = 3;

    /**
     * Operator for greater than.
     */
    public static final int OPERATOR_GREATER_THAN  = 4;

    /**
     * Operator for less than.
     */
    public static final int OPERATOR_LESS_THAN = 5;

    /**
     * Operator for greater than or equal to.
     */
    public static final int OPERATOR_GREATER_THAN_OR_EQUAL_TO = 6;

    /**
     * Operator for less than or equal to.
     */
    public static final int OPERATOR_LESS_THAN_OR_EQUAL_TO = 7;



    //
    // Data Validation Error Style.
    //
    /**
     * Sets angry red cross icon on invalid data entry.
     */
    public static final int ERROR_STOP = 0;

    /**
     * Sets orange exclamation icon on invalid data entry.
     */
    public static final int ERROR_WARNING = 1;

    /**
     * Sets blue circle with i icon on invalid data entry.
     */
    public static final int ERROR_INFO = 2;

}
