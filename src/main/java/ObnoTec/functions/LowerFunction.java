package ObnoTec.functions;

import ObnoTec.calc.formula.FormulaNode;
import ObnoTec.calc.formula.FormulaNodeList;
import ObnoTec.calc.formula.FormulaString;

/**
 * LOWER Function.
 * 
 */
public class LowerFunction extends FormulaNode
{
	/**
	 * Default constructor.
	 */
	public LowerFunction()
	{
	}

	/**
	 * Constructor.
	 * 
	 * @param owner			owner tree of this function
	 * @param tokenInfo		token info parameter
	 */
	public LowerFunction(FormulaNodeList owner, int[] tokenInfo)
	{
		setOwner(owner);
		setTokenInfo(tokenInfo);
	}

	/**
	 * Evaluates this function.
	 * 
	 * @return the result of evaluation.
	 */
	@Override
	public Object evaluate() throws Exception
	{
		// Nodes are expanded before the argument count is checked.
		expandNodes();
		validateArgumentCount();
		setFormat("General");
		setSecondaryFormat("string");
		// Only the first argument is used, through its string form. The result is always a string.
		String str = getArguments().elementAt(0).toString();
		return new FormulaString(str.toLowerCase());
	}
}
