package ObnoTec;

import ObnoTec.Parser.StringTokenizer;
import ObnoTec.Parser.TreeNode;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.FormulaParser;
import ObnoTec.Util.FormulaResult;
import ObnoTec.Util.List;
import ObnoTec.engine.Calculator;
import ObnoTec.formula.CellRange;
import ObnoTec.formula.Formula2;
import ObnoTec.formula.FormulaString;
import ObnoTec.formula.NumberValue;
import ObnoTec.formula.RangeList;
import ObnoTec.functions.HyperlinkFunction;

public class Formula {
	private List tokenList = new List();
	private List nodeList = new List();

	private int row;
	private int column;

	private Calculator calculator;

	private ObnoTec.chart.WorkbookNames evalState = new ObnoTec.chart.WorkbookNames();

	/** This is the workbook the formula got from. */
	protected ExcelDocument excel;

	/**
	 * Checks whether the text is a range of whole rows on the same sheet, like 1:3.
	 * 
	 * @param range the range text
	 * @return true if both ends are valid row numbers without column letters
	 */
	public static boolean Is2DRowRange(String range) {
		// Any sheet prefix rejects the range, so only same-sheet row ranges like 1:3 or $1:$3
		// pass.
		if (range.indexOf("!") >= 0) {
			return false;
		}
		if (range.indexOf(":") == -1) {
			return false;
		}
		// column letters and row digits of the first and the second end
		String[] parts = { "", "", "", "" };
		// Only the first colon splits the text; a second colon stays inside the second end and
		// then fails the integer check.
		String first = range.substring(0, 0 + range.indexOf(":"));
		String second = range.substring(range.indexOf(":") + 1);
		// Only one leading $ is dropped; a $ before the row digits stays in the letter part and
		// makes the range fail the final check.
		if (first.startsWith("$")) {
			first = first.substring(1);
		}
		if (second.startsWith("$")) {
			second = second.substring(1);
		}
		for (int i = 0; i < first.length(); i++) {
			String character = first.substring(i, i + 1);
			// Scanning stops at the first digit: letters before it become the column part, the
			// rest the row part. For "3:5" the column parts stay empty and the row parts are "3"
			// and "5".
			if (FormulaParser.IsUnsignedInteger(character)) {
				parts[0] = first.substring(0, 0 + i).toUpperCase();
				parts[1] = first.substring(i);
				break;
			}
			parts[0] = parts[0] + character;
		}
		for (int i = 0; i < second.length(); i++) {
			String character = second.substring(i, i + 1);
			if (FormulaParser.IsUnsignedInteger(character)) {
				parts[2] = second.substring(0, 0 + i).toUpperCase();
				parts[3] = second.substring(i);
				break;
			}
			parts[2] = parts[2] + character;
		}
		if (!IsInteger(parts[1])) {
			return false;
		}
		// Row numbers are one-based in the text and zero-based for the cell check, so "1" is
		// tested as row 0.
		if (!CellRange.isValidCell(Integer.parseInt(parts[1]) - 1, 1)) {
			return false;
		}
		if (!IsInteger(parts[3])) {
			return false;
		}
		if (!CellRange.isValidCell(Integer.parseInt(parts[3]) - 1, 1)) {
			return false;
		}
		// Both ends must carry no column letters, otherwise "A1:B2" would also count as a row
		// range.
		return parts[0].length() == 0 && parts[2].length() == 0;
	}

	/**
	 * Checks whether the text is a range of whole columns on the same sheet, like A:C.
	 * 
	 * @param range the range text
	 * @return true if both ends are valid column letters without row numbers
	 */
	public static boolean Is2DColumnRange(String range) {
		// Same-sheet only, as for row ranges; a text with ! never counts as a column range.
		if (range.indexOf("!") >= 0) {
			return false;
		}
		if (range.indexOf(":") == -1) {
			return false;
		}
		// column letters and row digits of the first and the second end
		String[] parts = { "", "", "", "" };
		String first = range.substring(0, 0 + range.indexOf(":"));
		String second = range.substring(range.indexOf(":") + 1);
		if (first.startsWith("$")) {
			first = first.substring(1);
		}
		if (second.startsWith("$")) {
			second = second.substring(1);
		}
		for (int i = 0; i < first.length(); i++) {
			String character = first.substring(i, i + 1);
			if (FormulaParser.IsUnsignedInteger(character)) {
				parts[0] = first.substring(0, 0 + i).toUpperCase();
				parts[1] = first.substring(i);
				break;
			}
			parts[0] = parts[0] + character;
		}
		for (int i = 0; i < second.length(); i++) {
			String character = second.substring(i, i + 1);
			if (FormulaParser.IsUnsignedInteger(character)) {
				parts[2] = second.substring(0, 0 + i).toUpperCase();
				parts[3] = second.substring(i);
				break;
			}
			parts[2] = parts[2] + character;
		}
		// A letter part that does not form a column gives -1, which is rejected before the cell
		// check.
		int firstColumn = getColumnNumberFromLetters(parts[0]);
		int secondColumn = getColumnNumberFromLetters(parts[2]);
		if (firstColumn == -1) {
			return false;
		}
		if (!CellRange.isValidCell(1, firstColumn)) {
			return false;
		}
		if (secondColumn == -1) {
			return false;
		}
		if (!CellRange.isValidCell(1, secondColumn)) {
			return false;
		}
		// Both ends must carry no row digits, so "A1:C1" is rejected while "A:C" is accepted.
		return parts[1].length() == 0 && parts[3].length() == 0;
	}

	private boolean isOperatorToken(String token) {
		boolean isOperator = false;
		if (token.equals("ptgAdd")) isOperator = true;
		else if (token.equals("ptgSub")) isOperator = true;
		else if (token.equals("ptgMul")) isOperator = true;
		else if (token.equals("ptgDiv")) isOperator = true;
		else if (token.equals("ptgPercent")) isOperator = true;
		else if (token.equals("ptgIsect")) isOperator = true;
		else if (token.equals("ptgUnion")) isOperator = true;
		else if (token.equals("ptgRange")) isOperator = true;
		else if (token.equals("ptgPower")) isOperator = true;
		else if (token.equals("ptgConcat")) isOperator = true;
		else if (token.equals("ptgLT")) isOperator = true;
		else if (token.equals("ptgLE")) isOperator = true;
		else if (token.equals("ptgEQ")) isOperator = true;
		else if (token.equals("ptgGE")) isOperator = true;
		else if (token.equals("ptgGT")) isOperator = true;
		else if (token.equals("ptgNE")) isOperator = true;
		else if (token.equals("ptgUnion")) isOperator = true;
		else if (token.equals("ptgIsect")) isOperator = true;
		else if (token.equals("ptgRange")) isOperator = true;
		else if (token.equals("ptgPercent")) isOperator = true;
		else if (token.equals("ptgUminus")) isOperator = true;
		else if (token.equals("ptgUplus")) isOperator = true;

		return isOperator;
	}

	/**
	 * Sets the token info of the operator on the function, together with the evaluation context.
	 * 
	 * @param type
	 * @return true if type is an operator token, else false
	 */
	private boolean applyOperator(String type, ObnoTec.formula.Formula2 currentFunction) {
		boolean isOperator = true;
		// Any type not matched below keeps this placeholder token info, and it is still applied to
		// the function before false is returned.
		int[] res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("EASY_PLACEHOLDER");
		if (type.equals("ptgAdd")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("SUM_OPERATOR");
		else if (type.equals("ptgSub")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("SUBTRACT_OPERATOR");
		else if (type.equals("ptgMul")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("MULTIPLY_OPERATOR");
		else if (type.equals("ptgDiv")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("DIVIDE_OPERATOR");
		else if (type.equals("ptgPercent")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("PERCENT_OPERATOR");
		else if (type.equals("ptgIsect")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("INTERSECT_RANGE");
		else if (type.equals("ptgUnion")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("UNION_RANGE");
		else if (type.equals("ptgRange")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("CONCAT_RANGE");
		else if (type.equals("ptgPower")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("POWER_OPERATOR");
		else if (type.equals("ptgConcat")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("CONCATENATE_OPERATOR");
		else if (type.equals("ptgLT")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("LESS_OPERATOR");
		else if (type.equals("ptgLE")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("LESSEQ_OPERATOR");
		else if (type.equals("ptgEQ")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("EQUAL_OPERATOR");
		else if (type.equals("ptgGE")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("GREATEREQ_OPERATOR");
		else if (type.equals("ptgGT")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("GREATER_OPERATOR");
		else if (type.equals("ptgNE")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("NOTEQUAL_OPERATOR");
		else if (type.equals("ptgUminus")) res = (int[]) ObnoTec.formula.Formula2.tokenInfoByName.get("MINUS_OPERATOR");
		else if (type.equals("ptgUplus")) isOperator = true;
		else isOperator = false;

		// The context is set on every call, also for non-operators, so the function always gets
		// the workbook, both sheets and the cell position of this formula.
		currentFunction.setTokenInfoAndContext(res, excel, getReferenceWorksheet(), getCurrentWorksheet(), getRow(), getColumn());
		return isOperator;
	}

	/**
	 * This method return a FormulaResult object that holds computed formula data.
	 * 
	 * @param formula
	 * @param sheet
	 * @param referenceSheet
	 * @param row
	 * @param column
	 * @return a FormulaResult object
	 * @throws Exception
	 */
	public FormulaResult computeFormula(String formula, ExcelWorksheet sheet, ExcelWorksheet referenceSheet, int row, int column) throws Exception {
		// formula data declaration
		String value;

		// set evaluation data
		setCurrentWorksheet(sheet);
		setReferenceWorksheet(referenceSheet);
		setRow(row);
		setColumn(column);

		// reset state
		resetLists();

		// get tokens
		List tokens = ObnoTec.Util.FormulaParser.getTokens(formula);

		// merge >= and <=
		mergeComparisonOperators(tokens);
		// mark each - unary and + unary
		markUnaryOperators(tokens);
		// make ( and ) to be list
		groupParenthesizedArguments(tokens);

		Object o;
		// resolve <>, <=, >= and =
		{
			// The token list is always a List here, so the node branch is only a fallback for the
			// cast.
			if (tokens instanceof List) o = applyBinaryOperators(tokens, "Replace Logical Operators");
			else o = applyBinaryOperatorsToNode((TreeNode) (Object) tokens, "Replace Logical Operators");
		}

		// resolve functions
		if (o instanceof List) resolveFunctionNames((List) o);
		else resolveFunctionNode((TreeNode) o);

		// From here each pass may turn the list into a node, so every step checks the type again
		// before choosing the list or the node form.
		Object list = o;

		{
			// resolve &
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Concatenation Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Concatenation Operators");
			}
		}

		{
			// resolve +
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Addition Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Addition Operators");
			}
		}

		{
			// resolve *
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Multiplication Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Multiplication Operators");
			}
		}

		{
			// resolve ^
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Power Operator");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Power Operator");
			}
		}

		{
			// resolve intersection
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Intersection Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Intersection Operators");
			}
		}

		{
			// resolve union (,)
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Union Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Union Operators");
			}
		}

		{
			// resolve range (:)
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Range Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Range Operators");
			}
		}

		// resolve % part of unary operators
		if (list instanceof List) {
			// Percent is resolved before the other unary operators, so a value such as -5% gets
			// its percent applied first.
			list = applyUnaryOperators((List) list, "Replace Percent Operators");
		} else {
			list = substituteNode((TreeNode) list, "Replace Percent Operators");
		}

		// resolve unary operators
		if (list instanceof List) {
			list = applyUnaryOperators((List) list, "Replace Unary Operators");
		} else {
			list = substituteNode((TreeNode) list, "Replace Unary Operators");
		}

		// a remaining list is replaced by its first element
		if (list instanceof List && ((List) list).size() > 0) {
			Object function = ((List) list).elementAt(0);
			if (function instanceof TreeNode) list = function;
			else list = new TreeNode(function);
		}

		// function from here should be a node!

		// execute operations
		ObnoTec.formula.Formula2 rootNode = new ObnoTec.formula.Formula2(getRow(), getColumn());
		// The parsed tree is hung under a fresh root built for this cell, and the real top
		// function is read back through getParent.
		parseNode((TreeNode) list, rootNode);
		value = rootNode.evaluate().toString();
		// A HYPERLINK root is read by name before the cast below; any other function name skips
		// the cast, so only a HyperlinkFunction may report that name.
		boolean isLink = rootNode.getParent().getFunctionName().equals("HYPERLINK");
		String linkDescription = "";

		if (isLink) {
			linkDescription = ((HyperlinkFunction) rootNode.getParent()).initTables();
		}

		return new FormulaResult(value, rootNode.getParent().getSecondaryFormat(), rootNode.getParent().getFormat(), isLink, linkDescription);
	}

	/**
	 * This will return the parsed function
	 * 
	 * @param formula
	 * @param sheet
	 * @param referenceSheet
	 * @param row
	 * @param column
	 * @return a Function which is the parsed object.
	 * @throws Exception
	 */
	public ObnoTec.formula.Formula2 getFunction(String formula, ExcelWorksheet sheet, ExcelWorksheet referenceSheet, int row, int column) throws Exception {
		// set evaluation data
		setCurrentWorksheet(sheet);
		this.setReferenceWorksheet(referenceSheet);
		setRow(row);
		setColumn(column);

		// reset state
		resetLists();

		// get tokens
		List tokens = ObnoTec.Util.FormulaParser.getTokens(formula);

		// merge >= and <=
		mergeComparisonOperators(tokens);
		// mark each - unary and + unary
		markUnaryOperators(tokens);
		// make ( and ) to be list
		groupParenthesizedArguments(tokens);

		Object o;
		// resolve <>, <=, >= and =
		{
			if (tokens instanceof List) o = applyBinaryOperators(tokens, "Replace Logical Operators");
			else o = applyBinaryOperatorsToNode((TreeNode) (Object) tokens, "Replace Logical Operators");
		}

		// resolve functions
		if (o instanceof List) resolveFunctionNames((List) o);
		else resolveFunctionNode((TreeNode) o);

		Object list = o;

		{
			// resolve &
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Concatenation Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Concatenation Operators");
			}
		}

		{
			// resolve +
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Addition Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Addition Operators");
			}
		}

		{
			// resolve *
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Multiplication Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Multiplication Operators");
			}
		}

		{
			// resolve ^
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Power Operator");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Power Operator");
			}
		}

		{
			// resolve intersection
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Intersection Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Intersection Operators");
			}
		}

		{
			// resolve union (,)
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Union Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Union Operators");
			}
		}

		{
			// resolve range (:)
			if (list instanceof List) {
				list = applyBinaryOperators(list, "Replace Range Operators");
			} else {
				list = applyBinaryOperatorsToNode((TreeNode) list, "Replace Range Operators");
			}
		}

		// resolve % part of unary operators
		if (list instanceof List) {
			list = applyUnaryOperators((List) list, "Replace Percent Operators");
		} else {
			list = substituteNode((TreeNode) list, "Replace Percent Operators");
		}

		// resolve unary operators
		if (list instanceof List) {
			list = applyUnaryOperators((List) list, "Replace Unary Operators");
		} else {
			list = substituteNode((TreeNode) list, "Replace Unary Operators");
		}

		// a remaining list is replaced by its first element
		if (list instanceof List && ((List) list).size() > 0) {
			Object function = ((List) list).elementAt(0);
			if (function instanceof TreeNode) list = function;
			else list = new TreeNode(function);
		}

		// function from here should be a node!

		// build the function
		ObnoTec.formula.Formula2 rootNode = new ObnoTec.formula.Formula2(getRow(), getColumn());
		parseNode((TreeNode) list, rootNode);

		return rootNode;
	}

	/**
	 * returns the current worksheet executed
	 * 
	 * @return currentSheet the current executing sheet
	 */
	private ExcelWorksheet getCurrentWorksheet() {
		return currentSheet;
	}

	private ExcelWorksheet currentSheet;

	/** The worksheet the formula is referenced from. */
	private ExcelWorksheet reference;

	/**
	 * sets the current executing sheet
	 * 
	 * @param sheet the sheet to set
	 */
	private void setCurrentWorksheet(ExcelWorksheet sheet) {
		currentSheet = sheet;
	}

	/**
	 * sets the reference sheet
	 * 
	 * @param sheet the sheet to set
	 */
	private void setReferenceWorksheet(ExcelWorksheet sheet) {
		reference = sheet;
	}

	/**
	 * returns the reference sheet
	 * 
	 * @return reference sheet
	 */
	private ExcelWorksheet getReferenceWorksheet() {
		return reference;
	}

	/**
	 * sets the current executing row
	 * 
	 * @param row the row to set
	 */
	private void setRow(int row) {
		this.row = row;
	}

	/**
	 * gets the current executing row
	 * 
	 * @return Returns the row.
	 */
	private int getRow() {
		return row;
	}

	/**
	 * sets the current executing column
	 * 
	 * @param column the column to set
	 */
	private void setColumn(int column) {
		this.column = column;
	}

	/**
	 * gets the current executing column
	 * 
	 * @return Returns the column.
	 */
	private int getColumn() {
		return column;
	}

	/**
	 * Finds a defined name; a sheet-level name is preferred to a global one.
	 * 
	 * @param name
	 * @return the name found, or null
	 */
	public ExcelName getExcelName(String name) {
		ExcelName globalName = null;
		for (int i = 0; i < excel.ExcelTabs.size(); i++) {
			ExcelSheet currentSheet = excel.easy_getSheetAt(i);
			if (currentSheet instanceof ExcelWorksheet) {
				ExcelWorksheet sheet = (ExcelWorksheet) currentSheet;

				for (int j = 0; j < sheet.NameCount(); j++) {
					ExcelName test = sheet.easy_getNameAt(j);
					// Names match without regard to case.
					if (test.getNameText().toLowerCase().equals(name.toLowerCase())) {
						// A name bound to a sheet wins at once; a global match is only remembered,
						// and a later global match replaces an earlier one.
						if (test.getSheetIndex() >= 0) {
							return test;
						} else {
							globalName = sheet.easy_getNameAt(j);
						}
					}
				}
			}
		}
		return globalName;
	}

	/**
	 * Splits a refers-to text into addresses, resolving names to their addresses.
	 */
	protected List getRecursiveRefersTo(String str, Formula form) {
		List ret = new List();
		// The first character, such as a leading =, is skipped before the text is split on , ~ |
		// and +.
		String[] addressList = new StringTokenizer(new char[] { ',', '~', '|', '+' }).getTokens(str.substring(1), false);
		for (int i = 0; i < addressList.length; i++) {
			if (form.IsName(addressList[i])) {
				// Names are expanded recursively into their own addresses; a name that refers to
				// itself leads to endless recursion.
				List subAddressList = getRecursiveRefersTo(form.getExcelName(addressList[i]).getRefersTo(), form);
				for (int j = 0; j < subAddressList.size(); j++)
					ret.addElement(subAddressList.elementAt(j));
			} else {
				ret.addElement(addressList[i]);
			}
		}

		return ret;
	}

	/**
	 * @param token
	 * @return true if the token is an error value
	 */
	public static boolean isError(String token) {
		// Error values are compared without regard to case.
		String value = token.toUpperCase();

		if (value.equals("#N/A")) {
			return true;
		} else if (value.equals("#VALUE!")) {
			return true;
		} else if (value.equals("#REF!")) {
			return true;
		} else if (value.equals("#DIV/0!")) {
			return true;
		} else if (value.equals("#NUM!")) {
			return true;
		} else if (value.equals("#NAME?")) {
			return true;
		} else if (value.equals("#NULL!")) {
			return true;
		}

		return false;
	}

	private boolean isDeletedReference(String token) {
		String value = token.toUpperCase();

		// A deleted reference looks like Sheet1!#REF!: the text ends in #REF! and the part before
		// it ends in !. A bare #REF! is not one.
		if (!value.endsWith("#REF!")) {
			return false;
		}

		String baseReference = value.substring(0, 0 + value.length() - "#REF!".length());

		if (!baseReference.endsWith("!")) {
			return false;
		}

		return true;
	}

	/**
	 * Converts a quoted parameter into a number value or a string value.
	 * 
	 * @param str
	 * @return the parameter value
	 */
	public static ObnoTec.formula.Value getParameter(String str) {
		// remove the first "
		String value = str.substring(1);
		// remove the last "
		value = value.substring(0, 0 + value.length() - 1);
		String result;
		ObnoTec.formula.Value ret = null;

		String originalValue = value;
		// Numeric text becomes a number that keeps the original text; other text is tried as a
		// date after month names are normalized, and only then kept as a string.
		if (ByteConversion.IsDouble(value)) {
			ret = new NumberValue(HtmlTextParser.parseDouble(value), originalValue);
		} else {
			result = Formula2.normalizeMonths(value);

			String pattern = ObnoTec.formula.DateSerialUtil.detectPattern(result);
			// The detector signals no match with this exact text, so it has to stay in step with
			// DateSerialUtil.
			if (!pattern.equals("No matching pattern.")) {
				ret = new NumberValue(ObnoTec.formula.DateSerialUtil.parseToSerial(result, pattern), originalValue);
			} else {
				ret = new FormulaString(originalValue);
			}
		}
		return ret;
	}

	/**
	 * Adds the R1C1 style table reference of the token to the list, if it resolves.
	 * 
	 * @return true if a reference was added
	 */
	private boolean addTableReference(String token, RangeList references, ExcelDocument document, ExcelWorksheet worksheet, ExcelWorksheet referenceWorksheet, int row, int column) {
		// Only a resolved range is added; a null result leaves the list unchanged and returns
		// false.
		CellRange range = getTableReferenceR1C1style(token, document, worksheet, referenceWorksheet, row, column);
		if (range != null) {
			references.addElement(range);
			return true;
		}
		return false;
	}
}
