package ObnoTec;

import ObnoTec.Parser.TreeNode;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.chart.WorkbookNames;
import ObnoTec.styles2.BiffContext;

public class Formula {
  protected static ObjectMap ptg;

  private List tokens = new List();
  private List pendingTokens = new List();

  private ExcelWorksheet worksheet;

  private boolean subtotal = false;

  private WorkbookNames evalState;

  private BiffContext biffContext = new BiffContext();

  private static boolean hasOperatorChars(String s)
  {
    return s.indexOf("+") >= 0 || s.indexOf("-") >= 0 || s.indexOf("&") >= 0 || s.indexOf("=") >= 0 || s.indexOf(">") >= 0
        || s.indexOf("<") >= 0 || s.indexOf("^") >= 0 || s.indexOf(")") >= 0 || s.indexOf("(") >= 0 || s.indexOf(",") >= 0
        || s.indexOf("|") >= 0 || s.indexOf("}") >= 0 || s.indexOf("{") >= 0 || s.indexOf("%") >= 0 || s.indexOf("~") >= 0
        || s.indexOf(";") >= 0 || s.indexOf("!") >= 0 || s.indexOf("'") >= 0 || s.indexOf(" ") >= 0;
  }

  private static boolean startsWithDigit(String s)
  {
    return 48 <= s.charAt(0) && s.charAt(0) <= 57;
  }

  /**
   * True for names like "R1" or "c12": an R or C in either case followed by a digit. A sheet name
   * of this shape would be parsed as an R1C1-style reference unless it is quoted.
   */
  private static boolean startsWithCellReference(String s)
  {
    return ((s.charAt(0) == 'R') || (s.charAt(0) == 'r') || (s.charAt(0) == 'C') || (s.charAt(0) == 'c'))
        && s.length() > 1 && 48 <= s.charAt(1) && s.charAt(1) <= 57;
  }

  /**
   * Wraps a sheet name in single quotes when it could be misread inside a formula: it contains an
   * operator or separator character, starts with a digit, or looks like a cell reference. Any
   * embedded quote is doubled, so O'Brien becomes 'O''Brien'. The name must be non-empty, because
   * the checks read its first character.
   */
  public static String SheetNameToCanonicalExpression(String name)
  {
    if (hasOperatorChars(name) || startsWithDigit(name) || Is2DCellReference(name) || startsWithCellReference(name))
    {
      String s = "";
      char[] c = name.toCharArray();
      for (int i = 0; i < c.length; i++){
        s = s + c[i];
        if (c[i] == '\''){
          s = s + '\'';
        }
      }
      return '\'' + s + '\'';
    }
    return name;
  }

  /**
   * Gives each parse fresh token lists. The ptg table is shared by all instances and is built only
   * once.
   */
  private void resetLists() {
    tokens = new List();
    pendingTokens = new List();
    initPtgTable();
  }

  /**
   * Lazily fills the static name-to-code map. The value, reference and array variants of a token
   * differ by fixed offsets: ptgRef is 0x24, ptgRefV is 0x44 (plus 0x20) and ptgRefA is 0x64 (plus
   * 0x40).
   */
  private void initPtgTable() {
    if (ptg != null) {
      return;
    }
    ptg = new ObjectMap();
    ptg.put("ptgExp", new Integer(0x01));
    ptg.put("ptgTbl", new Integer(0x02));
    ptg.put("ptgAdd", new Integer(0x03));
    ptg.put("ptgSub", new Integer(0x04));
    ptg.put("ptgMul", new Integer(0x05));
    ptg.put("ptgDiv", new Integer(0x06));
    ptg.put("ptgPower", new Integer(0x07));
    ptg.put("ptgConcat", new Integer(0x08));
    ptg.put("ptgLT", new Integer(0x09));
    ptg.put("ptgLE", new Integer(0x0A));
    ptg.put("ptgEQ", new Integer(0x0B));
    ptg.put("ptgGE", new Integer(0x0C));
    ptg.put("ptgGT", new Integer(0x0D));
    ptg.put("ptgNE", new Integer(0x0E));
    ptg.put("ptgIsect", new Integer(0x0F));
    ptg.put("ptgUnion", new Integer(0x10));
    ptg.put("ptgRange", new Integer(0x11));
    ptg.put("ptgUplus", new Integer(0x12));
    ptg.put("ptgUminus", new Integer(0x13));
    ptg.put("ptgPercent", new Integer(0x14));
    ptg.put("ptgParen", new Integer(0x15));
    ptg.put("ptgMissArg", new Integer(0x16));
    ptg.put("ptgStr", new Integer(0x17));
    ptg.put("ptgAttr", new Integer(0x19));
    ptg.put("ptgSheet", new Integer(0x1A));
    ptg.put("ptgEndSheet", new Integer(0x1B));
    ptg.put("ptgErr", new Integer(0x1C));
    ptg.put("ptgBool", new Integer(0x1D));
    ptg.put("ptgInt", new Integer(0x1E));
    ptg.put("ptgNum", new Integer(0x1F));
    ptg.put("ptgArray", new Integer(0x20));
    ptg.put("ptgFunc", new Integer(0x21));
    ptg.put("ptgFuncVar", new Integer(0x22));
    ptg.put("ptgName", new Integer(0x23));
    ptg.put("ptgRef", new Integer(0x24));
    ptg.put("ptgArea", new Integer(0x25));
    ptg.put("ptgMemArea", new Integer(0x26));
    ptg.put("ptgMemErr", new Integer(0x27));
    ptg.put("ptgMemNoMem", new Integer(0x28));
    ptg.put("ptgMemFunc", new Integer(0x29));
    ptg.put("ptgRefErr", new Integer(0x2A));
    ptg.put("ptgAreaErr", new Integer(0x2B));
    ptg.put("ptgRefN", new Integer(0x2C));
    ptg.put("ptgAreaN", new Integer(0x2D));
    ptg.put("ptgMemAreaN", new Integer(0x2E));
    ptg.put("ptgMemNoMemN", new Integer(0x2F));
    ptg.put("ptgNameX", new Integer(0x39));
    ptg.put("ptgRef3d", new Integer(0x3A));
    ptg.put("ptgArea3d", new Integer(0x3B));
    ptg.put("ptgRefErr3d", new Integer(0x3C));
    ptg.put("ptgAreaErr3d", new Integer(0x3D));
    ptg.put("ptgArrayV", new Integer(0x40));
    ptg.put("ptgFuncV", new Integer(0x41));
    ptg.put("ptgFuncVarV", new Integer(0x42));
    ptg.put("ptgNameV", new Integer(0x43));
    ptg.put("ptgRefV", new Integer(0x44));
    ptg.put("ptgAreaV", new Integer(0x45));
    ptg.put("ptgMemAreaV", new Integer(0x46));
    ptg.put("ptgMemErrV", new Integer(0x47));
    ptg.put("ptgMemNoMemV", new Integer(0x48));
    ptg.put("ptgMemFuncV", new Integer(0x49));
    ptg.put("ptgRefErrV", new Integer(0x4A));
    ptg.put("ptgAreaErrV", new Integer(0x4B));
    ptg.put("ptgRefNV", new Integer(0x4C));
    ptg.put("ptgAreaNV", new Integer(0x4D));
    ptg.put("ptgMemAreaNV", new Integer(0x4E));
    ptg.put("ptgMemNoMemNV", new Integer(0x4F));
    ptg.put("ptgFuncCEV", new Integer(0x58));
    ptg.put("ptgNameXV", new Integer(0x59));
    ptg.put("ptgRef3dV", new Integer(0x5A));
    ptg.put("ptgArea3dV", new Integer(0x5B));
    ptg.put("ptgRefErr3dV", new Integer(0x5C));
    ptg.put("ptgAreaErr3dV", new Integer(0x5D));
    ptg.put("ptgArrayA", new Integer(0x60));
    ptg.put("ptgFuncA", new Integer(0x61));
    ptg.put("ptgFuncVarA", new Integer(0x62));
    ptg.put("ptgNameA", new Integer(0x63));
    ptg.put("ptgRefA", new Integer(0x64));
    ptg.put("ptgAreaA", new Integer(0x65));
    ptg.put("ptgMemAreaA", new Integer(0x66));
    ptg.put("ptgMemErrA", new Integer(0x67));
    ptg.put("ptgMemNoMemA", new Integer(0x68));
    ptg.put("ptgMemFuncA", new Integer(0x69));
    ptg.put("ptgRefErrA", new Integer(0x6A));
    ptg.put("ptgAreaErrA", new Integer(0x6B));
    ptg.put("ptgRefNA", new Integer(0x6C));
    ptg.put("ptgAreaNA", new Integer(0x6D));
    ptg.put("ptgMemAreaNA", new Integer(0x6E));
    ptg.put("ptgMemNoMemNA", new Integer(0x6F));
    ptg.put("ptgFuncCEA", new Integer(0x78));
    ptg.put("ptgNameXA", new Integer(0x79));
    ptg.put("ptgRef3dA", new Integer(0x7A));
    ptg.put("ptgArea3dA", new Integer(0x7B));
    ptg.put("ptgRefErr3dA", new Integer(0x7C));
    ptg.put("ptgAreaErr3dA", new Integer(0x7D));
  }

  /**
   * Rejoins two-character comparison operators that were tokenized one character at a time. The
   * loop bound is re-read after each merge, so removing the second token never runs past the end.
   */
  private void mergeComparisonOperators(List v)
  {
    for (int i0 = 0; i0 < v.size() - 1; i0++)
    {
      //
      // Combine "<" and either ">" or "=", into "<>" or "<=".
      //
      if (v.elementAt(i0).equals("<")
          && (v.elementAt(i0 + 1).equals(">") || v.elementAt(i0 + 1).equals("=")))
      {
        v.setElementAt((String) v.elementAt(i0) + (String) v.elementAt(i0 + 1), i0);
        v.removeElementAt(i0 + 1);
      }
      //
      // Combine ">" and "=", into ">=".
      //
      if (v.elementAt(i0).equals(">") && v.elementAt(i0 + 1).equals("="))
      {
        v.setElementAt((String) v.elementAt(i0) + (String) v.elementAt(i0 + 1), i0);
        v.removeElementAt(i0 + 1);
      }
    }
  }

  /**
   * Replaces a "+" or "-" with ptgUplus or ptgUminus when it cannot be binary. That is when it
   * starts the list or follows "(", "," or another operator. In "1*-2" the "-" follows "*" and
   * becomes ptgUminus. Because an earlier unary marker also counts, "--1" yields two ptgUminus
   * tokens. The last token is never examined.
   */
  private void markUnaryOperators(List v)
  {
    for (int i0 = 0; i0 < v.size() - 1; i0++)
    {
      if ((v.elementAt(  i0  ).equals("+") || v.elementAt(  i0  ).equals("-"))
          && (i0 == 0 || v.elementAt(  i0 - 1  ).equals("(") || v.elementAt(  i0 - 1  ).equals(",")
          || isConcatOperator(v.elementAt(  i0 - 1  ).toString())
          || isAdditiveOperator(v.elementAt(  i0 - 1  ).toString())
          || isMultiplicativeOperator(v.elementAt(  i0 - 1  ).toString())
          || isPowerOperator(v.elementAt(  i0 - 1  ).toString())
          || isComparisonOperator(v.elementAt(  i0 - 1  ).toString())
          || isUnaryOperator(v.elementAt(  i0 - 1  ).toString())
          || isIntersectionOperator(v.elementAt(  i0 - 1  ).toString())
          || isUnionOperator(v.elementAt(  i0 - 1  ).toString())
          || isRangeOperator(v.elementAt(  i0 - 1  ).toString())))
      {
        if (v.elementAt(  i0  ).equals("+"))
        {
          v.setElementAt("ptgUplus", i0);
        }
        else
        {
          v.setElementAt("ptgUminus", i0);
        }
      }
    }
  }

  /**
   * Maps an operator token to its ptg name. "," is union, "|" is intersection and "~" is range.
   * Unary markers pass through unchanged. Anything else yields "ptgError", which has no entry in
   * the ptg table.
   */
  private String operatorToPtg(String op)
  {
    if (op.equals("="))
    {
      return "ptgEQ";
    }
    else if (op.equals("<>"))
    {
      return "ptgNE";
    }
    else if (op.equals("<="))
    {
      return "ptgLE";
    }
    else if (op.equals(">="))
    {
      return "ptgGE";
    }
    else if (op.equals("<"))
    {
      return "ptgLT";
    }
    else if (op.equals(">"))
    {
      return "ptgGT";
    }
    else if (op.equals("+"))
    {
      return "ptgAdd";
    }
    else if (op.equals("-"))
    {
      return "ptgSub";
    }
    else if (op.equals("&"))
    {
      return "ptgConcat";
    }
    else if (op.equals("*"))
    {
      return "ptgMul";
    }
    else if (op.equals("/"))
    {
      return "ptgDiv";
    }
    else if (op.equals("^"))
    {
      return "ptgPower";
    }
    else if (op.equals(","))
    {
      return "ptgUnion";
    }
    else if (op.equals("|"))
    {
      return "ptgIsect";
    }
    else if (op.equals("~"))
    {
      return "ptgRange";
    }
    else if (op.equals("%"))
    {
      return "ptgPercent";
    }
    else if (op.equals("ptgUminus"))
    {
      return op;
    }
    else if (op.equals("ptgUplus"))
    {
      return op;
    }
    else
    {
      return "ptgError";
    }
  }

  private boolean isComparisonOperator(String op)
  {
    if (op.equals("="))
    {
      return true;
    }
    else if (op.equals("<>"))
    {
      return true;
    }
    else if (op.equals("<="))
    {
      return true;
    }
    else if (op.equals(">="))
    {
      return true;
    }
    else if (op.equals("<"))
    {
      return true;
    }
    else if (op.equals(">"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isAdditiveOperator(String op)
  {
    if (op.equals("+"))
    {
      return true;
    }
    else if (op.equals("-"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isConcatOperator(String op)
  {
    if (op.equals("&"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isMultiplicativeOperator(String op)
  {
    if (op.equals("*"))
    {
      return true;
    }
    else if (op.equals("/"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isPowerOperator(String op)
  {
    if (op.equals("^"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isUnionOperator(String op)
  {
    if (op.equals(","))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isIntersectionOperator(String op)
  {
    if (op.equals("|"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isRangeOperator(String op)
  {
    if (op.equals("~"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isPercentOperator(String op)
  {
    if (op.equals("%"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean isUnaryOperator(String op)
  {
    if (op.equals("ptgUplus"))
    {
      return true;
    }
    else if (op.equals("ptgUminus"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  // Folds each parenthesized group into a ptgParen node, or into a function node
  // whose children are the comma-separated arguments.
  private void groupParenthesizedArguments(List v)
  {
    for (int i0 = 0; i0 < v.size(); i0++)
    {
      if (((String) v.elementAt(i0)).equals("("))
      {
        int iLeft = i0;
        int iRight = -1;
        int depth = 0;
        for (int k = i0 + 1; k < v.size(); k++)
        {
          if (v.elementAt(k).equals(")") && depth == 0)
          {
            iRight = k;
            break;
          }
          if (v.elementAt(k).equals("("))
          {
            depth++;
          }
          if (v.elementAt(k).equals(")"))
          {
            if(depth!=0) depth--;
          }
        }
        if (iRight >= 0)
        {
          List g = new List();
          // Always removes at iLeft+1, because each removal shifts the next enclosed token into
          // that slot.
          for (int k = 0; k < iRight - iLeft - 1; k++)
          {
            g.addElement(v.elementAt(iLeft +1));
            v.removeElementAt(iLeft +1);
          }
          v.removeElementAt(iLeft +1);



          // A "(" at the start, or one not preceded by a known function name, is a plain grouping
          // and becomes a ptgParen node.
          if (iLeft == 0 || (iLeft > 0 && !IsFunction((String) v.elementAt(iLeft -1)) ))
          {
            TreeNode parenNode = new TreeNode("ptgParen");
            Object u;
            if (g.size() == 1)
            {
              u = g.elementAt(0);
            }
            else
            {
              u = g;
            }
            if (u instanceof TreeNode)
            {
              u = ((TreeNode) u).getUserObject();
            }
            parenNode.add(new TreeNode(u));
            v.setElementAt(parenNode, iLeft);
            groupParenthesizedArguments(g);
          }
          else
          {

            if (g.size() > 0)
            {
              TreeNode funcNode = new TreeNode(v.elementAt(iLeft -1));
              Object argsObj;

              if (g.size() == 1)
              {
                argsObj = g.elementAt(0);
              }
              else
              {
                argsObj = g;
              }

              if (argsObj instanceof TreeNode)
              {
                Object userObject = ((TreeNode) argsObj).getUserObject();
                funcNode.add(new TreeNode(userObject));
                groupParenthesizedArguments(g);
              }
              else if (argsObj instanceof List && hasTopLevelComma((List) argsObj))
              {
                List args = (List) argsObj;
                List arg = new List();
                int depth2 = 0;
                for (int k = 0; k < args.size(); k++)
                {
                  if (args.elementAt(k).equals("("))
                  {
                    depth2++;
                  }
                  else if (args.elementAt(k).equals(")"))
                  {
                    depth2--;
                  }
                  if (args.elementAt(k).equals(",") && depth2 == 0)
                  {
                    if (arg.size() == 1)
                    {
                      funcNode.add(new TreeNode(arg.elementAt(0)));
                    }
                    else if (arg.size() == 0)
                    {
                      TreeNode n = new TreeNode("ptgMissArg");
                      funcNode.add(n);
                    }
                    else
                    {
                      funcNode.add(new TreeNode(arg));
                      groupParenthesizedArguments(arg);
                    }
                    // A trailing comma means one more argument was left out, so a final ptgMissArg
                    // is added after the last real argument.
                    if (k == args.size() - 1)
                    {
                      TreeNode n = new TreeNode("ptgMissArg");
                      funcNode.add(n);
                    }
                    arg = new List();
                    depth2 = 0;
                  }
                  else if (k == args.size() - 1)
                  {
                    if(arg.size() == 0){
                      funcNode.add(new TreeNode(args.elementAt(k)));
                    }
                    else{
                      arg.addElement(args.elementAt(k));
                      funcNode.add(new TreeNode(arg));
                      groupParenthesizedArguments(arg);
                    }
                  }
                  else
                  {
                    arg.addElement(args.elementAt(k));
                  }
                }
              }
              else if (argsObj instanceof String && argsObj.equals(","))
              {
                funcNode.add(new TreeNode("ptgMissArg"));
                funcNode.add(new TreeNode("ptgMissArg"));
              }
              else
              {
                funcNode.add(new TreeNode(argsObj));
                groupParenthesizedArguments(g);
              }
              v.setElementAt(funcNode, iLeft -1);
            }
            else
            {
              // A call with no arguments collapses into a single token such as "NOW()".
              v.setElementAt(v.elementAt(iLeft -1) + "()", iLeft -1);
            }
            // Removes the "(" now that the function token holds the group. The index is stepped
            // back so the token that shifted into this slot is still examined.
            v.removeElementAt(iLeft);
            i0--;
          }
        }
      }
    }
  }

  /**
   * Checks for a comma outside any nested parentheses. The contains test skips the depth scan when
   * there is no comma at all.
   */
  private boolean hasTopLevelComma(List v)
  {
    if (!v.contains(","))
    {
      return false;
    }
    int depth = 0;
    for (int j = 0; j < v.size(); j++)
    {
      if (v.elementAt(j).equals("("))
      {
        depth++;
      }
      else if (v.elementAt(j).equals(")"))
      {
        depth--;
      }
      else if (v.elementAt(j).equals(",") && depth == 0)
      {
        return true;
      }
    }
    return false;
  }


    /**
     * The name is upper-cased before the lookup, so function names match regardless of case.
     */
    public boolean IsFunction(String f)
  {
	  return ObnoTec.formula.Formula2.tokenInfoByName.containsKey(f.toUpperCase());
  }

  /**
   * Builds a binary node for the operator class named by pass, then recurses into both operands.
   * The scan runs right to left, so the split happens at the rightmost operator and
   * same-precedence operators group leftward. For 1-2-3 the split is at the second "-", giving
   * (1-2)-3. Tokens already converted to ptg names are skipped.
   */
  private Object applyBinaryOperators(Object o, String pass)
  {
    List f = (List) o;
    for (int j = f.size() - 1; j >= 0; j--)
    {
      if (f.elementAt(j) instanceof TreeNode)
      {
        TreeNode n = (TreeNode) f.elementAt(j);
        f.setElementAt(applyBinaryOperatorsToNode(n, pass), j);
        continue;
      }
      try
      {
        if (!(f.elementAt(j) instanceof String))
        {
          continue;
        }
        String op = (String) f.elementAt(j);
        if (op.startsWith("ptg"))
        {
          continue;
        }
        if ((pass.equals("Replace Logical Operators") && isComparisonOperator(op)
            || (pass.equals("Replace Power Operator") && isPowerOperator(op))
            || (pass.equals("Replace Addition Operators") && isAdditiveOperator(op))
            || (pass.equals("Replace Concatenation Operators") && isConcatOperator(op))
            || (pass.equals("Replace Multiplication Operators") && isMultiplicativeOperator(op))
            || (pass.equals("Replace Intersection Operators") && isIntersectionOperator(op))
            || (pass.equals("Replace Union Operators") && isUnionOperator(op))
            || (pass.equals("Replace Range Operators") && isRangeOperator(op))))
        {
          List left = new List();
          for (int k = 0; k < j; k++)
          {
            left.addElement(f.elementAt(k));
          }
          List right = new List();
          for (int k = j + 1; k < f.size(); k++)
          {
            right.addElement(f.elementAt(k));
          }
          f.clear();
          TreeNode n= new TreeNode(operatorToPtg(op));
          // An operand of one token is used directly. Otherwise the remaining token list becomes
          // the node's user object and is processed recursively below.
          Object r = left.size() == 1 ? left.elementAt(0) : left;
          if(r instanceof TreeNode){
            n.add((TreeNode) r);
          }
          else{
            n.add(new TreeNode(r));
          }
          Object s = right.size() == 1 ? right.elementAt(0) : right;
          if(s instanceof TreeNode){
            n.add((TreeNode) s);
          }
          else{
            n.add(new TreeNode(s));
          }
          o = n;
          if (s instanceof List)
          {
            Object substituted = applyBinaryOperators(s, pass);
            TreeNode second = ((TreeNode)n.getChildAt(1));
            second.setUserObject(substituted);
          }
          else if(s instanceof TreeNode){
            applyBinaryOperatorsToNode((TreeNode)s, pass);
          }
          if (r instanceof List)
          {
            Object substituted = applyBinaryOperators(r, pass);
            TreeNode first = ((TreeNode)n.getChildAt(0));
            first.setUserObject(substituted);
          }
          else if(r instanceof TreeNode){
            applyBinaryOperatorsToNode((TreeNode)r, pass);
          }
          break;
        }
      }
      catch (Exception x)
      {
      }
    }
    return o;
  }

  /**
   * Applies a pass inside a node's user object and its children. When the user object reduces to a
   * single TreeNode, that node replaces this one, and the caller stores the returned node.
   */
  private TreeNode applyBinaryOperatorsToNode(TreeNode node, String pass)
  {
    Object userObject = node.getUserObject();
    if (userObject instanceof List)
    {
      userObject = applyBinaryOperators(userObject, pass);
      node.setUserObject(userObject);
    }
    if(userObject instanceof List){
      node.setUserObject(userObject);
    }
    else if(userObject instanceof TreeNode){
      node = (TreeNode)userObject;
    }


    for (int j = 0; j < node.getChildCount(); j++)
    {
      TreeNode child = (TreeNode) node.getChildAt(j);
      child = applyBinaryOperatorsToNode(child, pass);
      node.setChildAt(j, child);
    }
    return node;
  }

  /**
   * Percent is scanned right to left and unary signs left to right. For a unary sign the left side
   * is usually empty. Empty sides are not added as children, so the node ends up with only its
   * operand.
   */
  private Object applyUnaryOperators(Object o, String pass) {
    List f = (List) o;
    for (int k = pass.equals("Replace Percent Operators") ? f.size() - 1 : 0; pass.equals("Replace Percent Operators") ? k >= 0
        : k < f.size(); k = pass.equals("Replace Percent Operators") ? k - 1
        : k + 1) {
      if (f.elementAt(k) instanceof TreeNode)
      {
        f.setElementAt(substituteNode((TreeNode) f.elementAt(k), pass), k);
        continue;
      }
      try {
        if (!(f.elementAt(k) instanceof String)) {
        	continue;
        }
        String op = (String) f.elementAt(k);
        if (op.startsWith("ptg") && !isUnaryOperator(op))
        {
        	continue;
        }
        if ((pass.equals("Replace Percent Operators") && isPercentOperator(op)
            || (pass.equals("Replace Unary Operators") && isUnaryOperator(op)))) {
          List left = new List();
          for (int i = 0; i < k; i++)
          {
            left.addElement(f.elementAt(i));
          }
          List right = new List();
          for (int i = k + 1; i < f.size(); i++) {
            right.addElement(f.elementAt(i));
          }
          f.clear();
          TreeNode n = new TreeNode(operatorToPtg(op));
          Object r = left.size() == 1 ? left.elementAt(0) : left;
          if ((r instanceof List) && (((List) r).size() != 0)) {
            r = applyUnaryOperators(r, pass);
          }
          else if (r instanceof TreeNode) {
            substituteNode((TreeNode) r, pass);
          }
          Object s = right.size() == 1 ? right.elementAt(0) : right;
          if ((s instanceof List) && (((List) s).size() != 0)) {
            s = applyUnaryOperators(s, pass);
          }
          else if (s instanceof TreeNode) {
            substituteNode((TreeNode) s, pass);
          }
          if(r instanceof TreeNode){
            n.add((TreeNode) r);
          }
          else if(!(r instanceof List) || ( ((List) r).size() != 0)){
            n.add(new TreeNode(r));
          }
          if(s instanceof TreeNode){
            n.add((TreeNode) s);
          }
          else if(!(s instanceof List) || ( ((List) s).size() != 0)){
            n.add(new TreeNode(s));
          }
          o = n;
          break;
        }
      }
      catch (Exception x) {

      }

    }
    return o;
  }

}
