package ObnoTec.formula;

/**
 * Creates an error value in case of error condition
 *
 */
public class ErrorValue extends Value {
    /**
     * Message about the error
     */
    private String message = "Unknown Error!";

    /**
     * Text to display for the error
     */
    private String errorText = "#VALUE!";

    /**
     * A boolean flag
     */
    private boolean flagged = false;

    /**
     * Constructor
     * @param e String
     */
    public ErrorValue(String e) {
        // Only this constructor fills in the message from the error text; the others keep the
        // message passed in.
        errorText = e;
        resolveMessage();
    }

    /**
     * Constructor
     * @param m String
     * @param e String
     */
    public ErrorValue(String m, String e) {
        message = m;
        errorText = e;
    }

    /**
     * Constructor
     * @param m String
     * @param e String
     * @param dehashed boolean
     */
    public ErrorValue(String m, String e, boolean dehashed) {
        message = m;
        errorText = e;
        flagged = dehashed;
    }

    /**
     * Gets the toString representation of the object
     * @return String representation of the object
     */
    @Override
    public String toString() {
        return errorText;
    }

    /**
     * Resolves the specific error message
     */
    private void resolveMessage() {
        if (errorText.equals("#N/A")) {
            message = "Value not available to a function/formula!";
        } else if (errorText.equals("#VALUE!")) {
            message = "Wrong type of argument/operand!";
        } else if (errorText.equals("#REF!")) {
            message = "Cell reference is not valid!";
        } else if (errorText.equals("#DIV/0!")) {
            message = "Dividing by 0 is not allowed!";
        } else if (errorText.equals("#NUM!")) {
            message = "Invalid handling of numeric values!";
        } else if (errorText.equals("#NAME?")) {
            message = "Invalid name(text not recognized as a valid defined name)!";
        } else if (errorText.equals("#NULL!")) {
            message = "Incorrect range operator or incorrect cell reference!";
        } else {
            message = "Unknown Error!";
        }
    }

    /**
     * Gets the error code for a formula result
     * @return int error code
     */
    public int getErrorCode() {
        // Error texts map to numeric codes; toErrorText below is the inverse mapping and both must
        // be changed together.
        if (errorText.equals("#N/A")) {
            return 42;
        } else if (errorText.equals("#VALUE!")) {
            return 15;
        } else if (errorText.equals("#REF!")) {
            return 23;
        } else if (errorText.equals("#DIV/0!")) {
            return 7;
        } else if (errorText.equals("#NUM!")) {
            return 36;
        } else if (errorText.equals("#NAME?")) {
            return 29;
        } else if (errorText.equals("#NULL!")) {
            return 0;
        } else {
            // Unrecognised texts share the #N/A code, so their text is lost on a round trip.
            return 42;
        }
    }

    /**
     * Gets the error text from the code of the error
     * @param error
     * @return String
     */
    public static String toErrorText(int error) {
        if (error == 42) {
            return "#N/A";
        } else if (error == 15) {
            return "#VALUE!";
        } else if (error == 23) {
            return "#REF!";
        } else if (error == 7) {
            return "#DIV/0!";
        } else if (error == 36) {
            return "#NUM!";
        } else if (error == 29) {
            return "#NAME?";
        } else if (error == 0) {
            return "#NULL!";
        }
        // Unknown codes fall back to #N/A.
        return "#N/A";
    }
}
