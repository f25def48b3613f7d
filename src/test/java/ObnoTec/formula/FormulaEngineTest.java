package ObnoTec.formula;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelTable;
import ObnoTec.ExcelWorksheet;
import ObnoTec.Formula;
import org.junit.Before;
import org.junit.Test;

public class FormulaEngineTest {
    private ExcelDocument doc;
    private ExcelWorksheet sheet;

    @Before
    public void setUp() {
        doc = new ExcelDocument();
        doc.easy_addWorksheet("Sheet1");
        doc.easy_addWorksheet("Prices");
        sheet = (ExcelWorksheet) doc.easy_getSheetAt(0);
        ExcelTable prices = ((ExcelWorksheet) doc.easy_getSheetAt(1)).easy_getExcelTable();
        String[] values = {"1.5", "2", "3.25"};
        for (int r = 0; r < values.length; r++)
            prices.easy_getCell(r, 1).setValue(values[r]);
    }

    /** Puts the formulas in column A, computes the sheet and returns the results. */
    private String[] compute(String... formulas) {
        ExcelTable table = sheet.easy_getExcelTable();
        for (int r = 0; r < formulas.length; r++)
            table.easy_getCell(r, 0).setValue(formulas[r]);
        sheet.easy_computeFormulas(doc, false);
        String[] results = new String[formulas.length];
        for (int r = 0; r < formulas.length; r++)
            results[r] = table.easy_getCell(r, 0).getFormulaResult().toString();
        return results;
    }

    private String tree(String formula) throws Exception {
        return new Formula(doc).getFunction(formula, sheet, sheet, 0, 0).toExpression(false);
    }

    @Test
    public void operatorsGroupByPrecedence() throws Exception {
        assertEquals("((1 + (2 * 3)) - 4)", tree("1+2*3-4"));
        assertEquals("((1 + 2) * (3 ^ 2))", tree("(1+2)*3^2"));
        assertEquals("((1 + 2) > 2)", tree("1+2>2"));
        assertArrayEquals(new String[] {"4", "TRUE", "4", "64"}, compute("=2*3-4/2", "=1+2>2", "=-2^2", "=2^3^2"));
    }

    @Test
    public void a1ReferencesKeepTheirAbsoluteMarks() {
        // column, row, column absolute, row absolute (zero-based)
        assertArrayEquals(new int[] {2, 4, 1, 1}, Formula.get2DCellElements("$C$5"));
        assertArrayEquals(new int[] {2, 4, 0, 0}, Formula.get2DCellElements("C5"));
        assertArrayEquals(new int[] {2, 4, 1, 0}, Formula.get2DCellElements("$C5"));
        assertArrayEquals(new int[] {0, 0, 1, 1, 0, 0, 1, 1}, Formula.get2DRangeElements("A1:$B$2"));
    }

    @Test
    public void r1c1ReferencesResolveAgainstTheFormulaCell() {
        assertArrayEquals(new int[] {3, 5, 0, 0}, Formula.get2DCellElementsR1C1style("R[1]C[-1]", 4, 4));
        assertArrayEquals(new int[] {2, 1, 1, 1}, Formula.get2DCellElementsR1C1style("R2C3", 4, 4));
        assertArrayEquals(new String[] {"5", "6", "4"}, compute("=2+3", "=R[-1]C+1", "=Prices!R2C2*2"));
    }

    @Test
    public void threeDReferencesReadTheOtherSheet() {
        assertArrayEquals(new String[] {"6.75", "5.25", "2"},
                compute("=SUM(Prices!B1:B3)", "=Prices!$B$2+Prices!B$3", "=SUM(Sheet1:Prices!B2)"));
    }

    @Test
    public void errorsPropagateUntilCaught() {
        assertArrayEquals(new String[] {"#DIV/0!", "#DIV/0!", "#DIV/0!", "#VALUE!", "TRUE", "#NAME?"},
                compute("=1/0", "=SUM(1,A1)", "=IF(A1>1,1,2)", "=1+\"abc\"", "=ISERROR(A1)", "=FOO(1)"));
    }

    @Test
    public void aMissingOperandIsReported() throws Exception {
        try {
            new Formula(doc).getFunction("1+", sheet, sheet, 0, 0).evaluate();
            fail("no error for 1+");
        } catch (Exception e) {
            assertEquals("Missing operand/parameter", e.getMessage());
        }
        assertArrayEquals(new String[] {"#VALUE!"}, compute("=1+"));
    }

    @Test
    public void anArrayConstantWithRowsOfDifferentLengthsIsAnError() {
        assertArrayEquals(new String[] {"10", "#VALUE!", "#VALUE!"}, compute("=SUM({1,2;3,4})", "=SUM({1,2;3})", "={1;2,3}"));
    }

    @Test
    public void doubledQuotesInATextLiteralStandForOneQuote() throws Exception {
        assertArrayEquals(new String[] {"a\"b", "3"}, compute("=\"a\"\"b\"", "=LEN(\"a\"\"b\")"));
        assertEquals("(\"a\"\"b\" & 1)", tree("\"a\"\"b\"&1"));
    }

    @Test
    public void functionOperandsGetTheirTokenClass() {
        // [MS-XLS] 2.5.198: OR's range is a reference (ptgArea 0x25 = 37), as AND's; SUMIFS's third
        // range is no value-class area (ptgAreaV 0x45 = 69)
        assertEquals("37", new Formula(doc).parse_formula("OR(B1:B2)", 1, false, 0, 0, false, false)[0].elementAt(0));
        assertFalse(new Formula(doc).parse_formula("SUMIFS(B1:B3,B1:B3,1,B1:B3,2,B1:B3,3)", 1, false, 0, 0, false, false)[0]
                .contains("69"));
    }

    @Test
    public void decodedNumberConstantsReadBackAsWritten() {
        // BIFF8 tokens ptgNum 12.34, ptgNum 1E-7, ptgMul
        StringBuilder tokens = new StringBuilder();
        for (double d : new double[] {12.34, 1E-7}) {
            long bits = Double.doubleToLongBits(d);
            tokens.append('\u001F');
            for (int i = 0; i < 8; i++)
                tokens.append((char) ((bits >> (8 * i)) & 0xFF));
        }
        tokens.append('\u0005');
        Object text = new Formula(doc).load_formula(tokens.toString(), null, null, null, null, null, -1, -1, "Sheet1", false);
        assertEquals("12.34*0.0000001", text);
        assertArrayEquals(new String[] {"0.000001234"}, compute("=" + text));
    }

    @Test
    public void functionsFollowTheReferenceResults() {
        // a criteria "=2" matches the number 2; COMBIN with a negative count is #NUM!; DATEDIF "m"
        // counts a full calendar month
        assertArrayEquals(new String[] {"1", "#NUM!", "1"}, compute("=COUNTIF(Prices!B1:B3,\"=2\")",
                "=COMBIN(5,-1)", "=DATEDIF(DATE(2024,1,1),DATE(2024,2,1),\"m\")"));
    }

    @Test
    public void logestReadsABlockOfYAsOneColumn() {
        // y = 2, 3, 5, 9 in B1:C2 against the default x = 1..4; without the constant, R² takes the
        // sum of squares of ln y about zero
        String[] y = {"2", "3", "5", "9"};
        for (int k = 0; k < y.length; k++)
            sheet.easy_getExcelTable().easy_getCell(k / 2, 1 + k % 2).setValue(y[k]);
        assertArrayEquals(new String[] {"1.652527", "0.997568", "2.3"}, compute("=ROUND(INDEX(LOGEST(B1:C2),1,1),6)",
                "=ROUND(INDEX(LOGEST(B1:C2,,FALSE,TRUE),3,1),6)", "=ROUND(INDEX(LINEST(B1:C2),1,1),6)"));
    }
}
