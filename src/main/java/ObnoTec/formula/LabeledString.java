package ObnoTec.formula;

/**
 * Class used for labeled strings
 *
 */
public class LabeledString extends FormulaString {
    private String label = "";

    /**
     * Constructor
     * @param data
     * @param label
     */
    public LabeledString(String data, String label) {
        setText(data);
        setLabel(label);
    }

    /**
     * Sets a label to a value
     * @param label
     */
    private void setLabel(String label) {
        this.label = label;
    }
}
