package ObnoTec;

import ObnoTec.Parser.TreeNode;
import ObnoTec.Util.FormulaParser;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.styles2.BiffContext;
import ObnoTec.chart.WorkbookNames;

public class Formula {

	private WorkbookNames evalState = new WorkbookNames();
	private boolean r1c1ReferenceStyle = false;
	protected static ObjectMap ptg;
	protected ExcelDocument excel;
	private List tokens = new List();
	private List pendingTokens = new List();
	private ExcelWorksheet currentSheet;
	private ExcelWorksheet worksheet;
	private int row;
	private int column;
	private boolean mark_formula = false;
	private BiffContext context;

	public Formula() {
		super();
	}

	public Formula(ExcelDocument excel) {
		super();

		this.excel = excel;
		// The reference style is taken from the document options. The two-argument constructor
		// lets the caller set it instead.
		this.r1c1ReferenceStyle = excel.easy_getOptions().IsR1C1ReferenceStyle();

		evalState.loadSheetNames(excel);
	}

	/**
	 * @param excel the excel
	 * @param r1c1ReferenceStyle the R1C1 reference style
	 */
	public Formula(ExcelDocument excel, boolean r1c1ReferenceStyle) {
		super();

		this.excel = excel;
		this.r1c1ReferenceStyle = r1c1ReferenceStyle;

		evalState.loadSheetNames(excel);
	}

	/**
	 * @param excel the excel
	 * @param context the context BIFF
	 */
	public Formula(ExcelDocument excel, BiffContext context) {
		super();

		this.excel = excel;
		this.r1c1ReferenceStyle = excel.easy_getOptions().IsR1C1ReferenceStyle();

		this.context = context;

		evalState.loadSheetNames(excel);
	}

	/**
	 * Parses a String expression into the list of its tokens.
	 *
	 * @param expr - the expression to parse
	 * @param rowindex - row index
	 * @param r1c1ReferenceStyle - style of reference
	 * @param isSharedFormula - passed on when the token classes are assigned
	 * @return List
	 */
	protected List parse_Expression(String expr, int rowindex, boolean r1c1ReferenceStyle, boolean isSharedFormula) {

		// Clears state left by an earlier parse so that a reused instance does not mix old tokens
		// into this result.
		resetLists();
		//convertirea token-urilor din expresie in obiecte
		List eTokens = FormulaParser.getTokens(expr);

		//Replace Comparison Tokens
		mergeComparisonOperators(eTokens);
		markUnaryOperators(eTokens);

		// se adauga copiii operatiilor, adica parametrii pentru functii
		groupParenthesizedArguments(eTokens);

		/*Replace Tokens for Binary Operators
		 * ^,* /, +, - */

		Object expression;
		if (eTokens instanceof List) {
			// Operator passes run from lowest to highest precedence, so the operators grouped
			// first sit nearest the root and the tightly binding ones, such as range and union,
			// end up deepest in the tree. Reordering these passes changes how formulas are
			// evaluated.
			expression = applyBinaryOperators(eTokens, "Replace Logical Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) (Object) eTokens, "Replace Logical Operators");
		}

		// creaza cate un nod nou pt fiecare token functie din expr
		if (expression instanceof List) {
			// Function names are resolved after the logical pass but before concatenation, so
			// function nodes exist before the remaining binary passes group their operands.
			resolveFunctionNames((List) expression);
		} else {
			resolveFunctionNode((TreeNode) expression);
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Concatenation Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Concatenation Operators");
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Addition Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Addition Operators");
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Multiplication Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Multiplication Operators");
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Power Operator");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Power Operator");
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Intersection Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Intersection Operators");
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Union Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Union Operators");
		}

		if (expression instanceof List) {
			expression = applyBinaryOperators(expression, "Replace Range Operators");
		} else {
			expression = applyBinaryOperatorsToNode((TreeNode) expression, "Replace Range Operators");
		}

		if (expression instanceof List) {
			// Percent and unary operators are applied only after every binary pass, so they attach
			// to the operands that are left at that point.
			expression = applyUnaryOperators((List) expression, "Replace Percent Operators");
		} else {
			expression = substituteNode((TreeNode) expression, "Replace Percent Operators");
		}

		if (expression instanceof List) {
			expression = applyUnaryOperators((List) expression, "Replace Unary Operators");
		} else {
			expression = substituteNode((TreeNode) expression, "Replace Unary Operators");
		}

		// the root of the tree is the first remaining element
		if (expression instanceof List && ((List) expression).size() > 0) {
			// A non-empty list left after all passes is reduced to its first element, which
			// becomes the root. A bare token is wrapped in a new TreeNode so the steps below
			// always receive a node.
			Object token_name = ((List) expression).elementAt(0);
			if (token_name instanceof TreeNode) {
				expression = token_name;
			} else {
				expression = new TreeNode(token_name);
			}
		}
		List result = new List();
		List params = new List();
		params.addElement("0");
		// The class assignment starts from the root with a one-element parameter list holding "0".
		assignTokenClasses((TreeNode) expression, rowindex, false, true, params, isSharedFormula);
		// Walks the finished tree and appends its tokens to the result in the order the encoder
		// reads them.
		collectTokens((TreeNode) expression, result);

		if (containsFlaggedToken(result)) {
			// The volatile marker is placed at index 0 so that it comes before every other token.
			result.insertElementAt(new Object[] {"_vol", "1"}, 0);
		}
		return result;
	}

	/**
	 * Converts a formula string into its tokens.
	 *
	 * @param expression the formula
	 * @param iRow the row
	 * @param r1c1ReferenceStyle the R1C1 reference style
	 * @param rowValues row values
	 * @param columnValues column values
	 * @param isArray whether the formula is an array formula
	 * @param definedNames passed on to the expression parser and the encoder
	 * @return the two token lists of this formula
	 */
	public List[] parse_formula(String expression, int iRow, boolean r1c1ReferenceStyle, int rowValues, int columnValues, boolean isArray, boolean definedNames) {

		encodeTokens(parse_Expression(expression, iRow, r1c1ReferenceStyle, definedNames),
				rowValues, columnValues, r1c1ReferenceStyle, isArray, definedNames);

		// Both lists are fields filled by encodeTokens, so the caller receives the same instances
		// that the next parse clears.
		return new List[] { tokens, pendingTokens };
	}
}
