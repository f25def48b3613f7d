package ObnoTec;

import ObnoTec.Parser.TreeNode;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.FormulaParser;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.formula.CellRange;
import ObnoTec.formula.Formula2;
import ObnoTec.styles2.BiffContext;

/**
 * The class defines methods and procedures that work with Excel formulas.
 */
public class Formula {

  /**
   * Maps the names of the operator tokens ("ptg...") to their encoded values.
   */
  protected static ObjectMap ptg;

  /**
   * The encoded formula tokens, one byte value written as a string per element.
   */
  private List tokens = new List();

  private List pendingTokens = new List();

  private ExcelWorksheet worksheet;

  private BiffContext context;

  /**
   * Applies the unary operators given by {@code str} to the list operands of the tree
   * and replaces the nodes that wrap another node by the wrapped node.
   *
   * @param dataIn the tree to be processed
   * @param str    the unary operators to apply
   * @return the processed tree
   */
  private TreeNode substituteNode(TreeNode dataIn, String str) {
    // Unary operators are applied only to list data. A node wrapping another node is replaced by
    // the node it wraps, and then the children of the resulting node are processed.
    Object data = dataIn.getUserObject();
    if (data instanceof List) {
      data = applyUnaryOperators(data, str);
      dataIn.setUserObject(data);
    }
    if (data instanceof List) {
      dataIn.setUserObject(data);
    } else if (data instanceof TreeNode) {
      dataIn = (TreeNode) data;
    }
    for (int k = 0; k < dataIn.getChildCount(); k++) {
      dataIn.setChildAt(k, substituteNode((TreeNode) dataIn.getChildAt(k), str));
    }
    return dataIn;
  }

  private void resolveFunctionNames(List data) {
    for (int k = 0; k < data.size(); k++) {
      if (data.elementAt(k) instanceof TreeNode) {
        resolveFunctionNode((TreeNode) data.elementAt(k));
      } else {
        String str = (String) data.elementAt(k);
        // Only entries ending in "()" are looked up as functions. The entry is replaced by the
        // token info for the uppercased name.
        if (str.endsWith("()")) {
          str = str.substring(0, str.length() - 2);
          if (IsFunction(str)) {
            data.setElementAt(Formula2.tokenInfoByName.get(str.toUpperCase()), k);
          }
        }
      }
    }
  }

  private void resolveFunctionNode(TreeNode dataIn) {
    Object data = dataIn.getUserObject();
    if (data instanceof List) {
      resolveFunctionNames((List) data);
    } else {
      if (((String) data).endsWith("()")) {
        data = ((String) data).substring(0, ((String) data).length() - 2);
      }
      // TRUE and FALSE are kept as text so they can later be encoded as boolean constants and not
      // as functions.
      if (IsFunction((String) data) && !((String) data).equals("TRUE") && !((String) data).equals("FALSE")) {
        dataIn.setUserObject(Formula2.tokenInfoByName.get(((String) data).toUpperCase()));
      }
    }
    for (int k = 0; k < dataIn.getChildCount(); k++) {
      resolveFunctionNode((TreeNode) dataIn.getChildAt(k));
    }
  }

  /**
   * The method assigning token classes on tree nodes.
   *
   * @param dataIn    the tree node
   * @param tokenType the token class of the node being processed
   * @param derived   whether the node lies inside a function
   * @param original  whether operator tokens get the reference or value class
   * @param funcParam list whose first element holds the index of the next IF function
   * @param addInMode indicate if the processing is in AddInMode
   */
  private void assignTokenClasses(TreeNode dataIn, int tokenType, boolean derived, boolean original, List funcParam, boolean addInMode) {
    int[] addInfo = null;
    int originalTokenType = tokenType;
    boolean processingDone = false;
    if (dataIn.getUserObject() instanceof int[]) {
      try {
        addInfo = (int[]) dataIn.getUserObject();
        // Classes above 2 are kept in the upper band by adding 3 to the function's class.
        if (tokenType <= 2) {
          tokenType = addInfo[2];
        } else {
          tokenType = addInfo[2] + 3;
        }
        // Recomputed per function, so it reaches the descendants through the recursive calls.
        original = isSupportedPtg(addInfo[0]);
        int childCount = 0;
        // A single child holding a list means the operands were flattened into that list, so they
        // are counted from the list.
        if (dataIn.getChildCount() == 1 && ((TreeNode) dataIn.getChildAt(0)).getUserObject() instanceof List) {
          childCount = ((List) (((TreeNode) dataIn.getChildAt(0)).getUserObject())).size();
        } else {
          childCount = dataIn.getChildCount();
        }
        int[] oldAddInfo = addInfo;
        // Outside add-in mode, analysis and add-in functions get their name node inserted as
        // operand 0. That is why childCount goes up and why getTokenClass shifts operandNumber
        // down by one for these functions.
        if (!addInMode && Formula2.analysisFunctionNames.containsKey((HtmlTextParser.intToString(addInfo[0])))) {
          dataIn.insert(new TreeNode(Formula2.analysisFunctionNames.get(HtmlTextParser.intToString(addInfo[0]))), 0);
          childCount++;
        } else if (!addInMode && Formula2.addInFunctionNames.containsKey((HtmlTextParser.intToString(addInfo[0])))) {
          dataIn.insert(new TreeNode(Formula2.addInFunctionNames.get(HtmlTextParser.intToString(addInfo[0]))), 0);
          childCount++;
        }
        // The fifth element stores the operand count, including any inserted name node.
        addInfo = new int[]{oldAddInfo[0], oldAddInfo[1], oldAddInfo[2], oldAddInfo[3], childCount};

        // An IF with exactly three operands gets a numbered marker so its jumps can be resolved
        // later. The index comes from funcParam element 0, which the caller has to seed with a
        // numeric string.
        if (oldAddInfo[0] == 1 && childCount == 3) { // IF function
          int funcIndex = Integer.parseInt((String) funcParam.elementAt(0));
          if (derived) {
            dataIn.setUserObject(new Object[]
            {addInfo, HtmlTextParser.intToString(tokenType), "@IFFunction" + funcIndex});
          } else {
            dataIn.setUserObject(new Object[]
            {addInfo, "-1", "@IFFunction" + funcIndex});
          }
        } else if (derived && oldAddInfo[0] != 148 && oldAddInfo[0] != 78) { // Function
          dataIn.setUserObject(new Object[]
          {addInfo, HtmlTextParser.intToString(tokenType)});
        } else if (originalTokenType == 0 && (oldAddInfo[0] == 148 || oldAddInfo[0] == 78)) {
          dataIn.setUserObject(new Object[]
          {addInfo, HtmlTextParser.intToString(originalTokenType)});
        } else {
          dataIn.setUserObject(new Object[]
          {addInfo, "-1"});
        }
        // From here on, descendants are treated as lying inside a function.
        derived = true;
        processingDone = true;
        // Inserting at 1 and then at 3 places the markers after the condition and after the true
        // branch, because the first insert shifts the later children by one. Example: children [c,
        // t, f] become [c, m1, t, m2, f].
        if (oldAddInfo[0] == 1 && childCount == 3) { // IF function
          int funcIndex = Integer.parseInt((String) funcParam.elementAt(0));
          dataIn.insert(new TreeNode("@IFstartFirstParam" + funcIndex), 1);
          dataIn.insert(new TreeNode("@IFstartSecondParam" + funcIndex), 3);
          // The shared counter advances here so that nested IFs get distinct markers.
          funcIndex++;
          funcParam.setElementAt(HtmlTextParser.intToString(funcIndex), 0);
        }
      } catch (Exception e) {
        ErrorReporter.report(e);
      }
    } else if (dataIn.getUserObject() instanceof List) {
      List data = (List) dataIn.getUserObject();
      for (int k = 0; k < data.size(); k++) {
        if (data.elementAt(k) instanceof TreeNode) {
          assignTokenClasses((TreeNode) data.elementAt(k), tokenType, derived, original, funcParam, addInMode);
        } else if (data.elementAt(k) instanceof int[]) {
          try {
            addInfo = (int[]) data.elementAt(k);
            if (tokenType <= 2) {
              tokenType = addInfo[2];
            } else {
              tokenType = addInfo[2] + 3;
            }
            derived = true;
            int[] oldAddInfo = addInfo;
            addInfo = new int[5];
            addInfo[0] = oldAddInfo[0];
            addInfo[1] = oldAddInfo[1];
            addInfo[2] = oldAddInfo[2];
            addInfo[3] = oldAddInfo[3];
            data.setElementAt(addInfo, k);

          } catch (Exception e) {
          }
        }
      }
    } else if (dataIn.getUserObject() instanceof TreeNode) {
      assignTokenClasses((TreeNode) dataIn.getUserObject(), tokenType, derived, original, funcParam, addInMode);
    } else if (dataIn.getUserObject() instanceof String) {
      // With original set, operators other than union, intersection and range are forced to class
      // 1, or to 4 in the upper band. Union and intersection always get class 0.
      if (original && isOperatorToken(dataIn.getUserObject().toString()) && !dataIn.getUserObject().toString().equals("ptgUnion") && !dataIn.getUserObject().toString().equals("ptgIsect") && !dataIn.getUserObject().toString().equals("ptgRange")) {
        if (tokenType <= 2) {
          tokenType = 1;
        } else {
          tokenType = 4;
        }
      } else if (dataIn.getUserObject().toString().equals("ptgUnion") || dataIn.getUserObject().toString().equals("ptgIsect")) {
        tokenType = 0;
      } else if (IsArray(dataIn.getUserObject().toString())) {
        if (derived) {
          tokenType = 2;
        }
      }
    }
    // Function nodes already replaced their user object above; every other node gets the pair
    // [object, class] here. collectTokens expects this pair shape on every node.
    if (!processingDone) {
      dataIn.setUserObject(new Object[]
      {dataIn.getUserObject(), HtmlTextParser.intToString(tokenType)});
    }
    for (int k = 0; k < dataIn.getChildCount(); k++) {
      // Function operands get a class chosen per position. Because of the inserted IF markers, the
      // positions k seen here are shifted for IF.
      if (processingDone) {
        assignTokenClasses((TreeNode) dataIn.getChildAt(k), getTokenClass(addInfo[0], k, tokenType, originalTokenType, addInMode), derived, original, funcParam, addInMode);
      } else {
        assignTokenClasses((TreeNode) dataIn.getChildAt(k), tokenType, derived, original, funcParam, addInMode);
      }
    }
  }

  private boolean isSupportedPtg(int ptg) {
    if (ptg == 228) {
      return false;
    }
    return true;
  }

  /**
   * Returns the class for operand operandNumber of function ptg and falls back to newToken for
   * functions not listed. The second 0x134 branch can never be reached, because the one above
   * matches first.
   */
  private int getTokenClass(int ptg, int operandNumber, int newToken, int originalToken, boolean addInMode) {
    int res = newToken;
    if (ptg == 1) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 11) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 28) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 29) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 36) {
      res = 0;
    } else if (ptg == 0x24) {
      res = 0;
    } else if (ptg == 0x31) {
      if (operandNumber == 0 || operandNumber == 1) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x32) {
      if (operandNumber == 3) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x33) {
      if (operandNumber == 0 || operandNumber == 1) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x34) {
      if (operandNumber == 3) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x3D) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x3E) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x40) {
      if (operandNumber == 0) {
        // The upper-band class 4 is chosen only when the incoming class was 3 or more.
        if (originalToken >= 3) {
          res = 4;
        } else {
          res = 1;
        }
      } else {
        res = 0;
      }
    } else if (ptg == 0x4E) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x53) {
      res = 2;
    } else if (ptg == 0x64) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x65) {
      if (operandNumber == 0 || operandNumber == 3) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x66) {
      if (operandNumber == 0 || operandNumber == 3) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x7D) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x94) {
      res = 1;
    } else if (ptg == 0xA3) {
      res = 2;
    } else if (ptg == 0xD8) {
      if (operandNumber == 1) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0xFC) {
      res = 0;
    } else if (ptg == 0x134) {
      res = 2;
    } else if (ptg == 0x134) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 2;
      }
    } else if (ptg == 0x13C) {
      if (operandNumber == 0 || operandNumber == 1) {
        res = 2;
      } else {
        res = 1;
      }
    } else if (ptg == 0x13D) {
      if (operandNumber == 0 || operandNumber == 1) {
        res = 2;
      } else {
        res = 1;
      }
    } else if (ptg == 0x144) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x145) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x146) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x147) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x148) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x149) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x14B) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x158) {
      if (operandNumber == 0) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x159) {
      if (operandNumber == 1) {
        res = 1;
      } else {
        res = 0;
      }
    } else if (ptg == 0x15A) {
      if (operandNumber == 0) {
        res = 0;
      } else {
        res = 1;
      }
    } else if (ptg == 0x15E) {
      res = 1;
    } else if (ptg == 0x167) {
      res = 1;
    } else if (ptg == 0x170) {
      if (addInMode) {
        res = 1;
      } else {
        if (operandNumber == 0) {
          res = 0;
        } else {
          res = 1;
        }
      }
    } else if (ptg == 0x17B) {
      if (addInMode) {
        res = 1;
      } else {
        if (operandNumber == 0) {
          res = 0;
        } else {
          res = 1;
        }
      }
    } else if (ptg == 0x1E0) {
      if (!addInMode && operandNumber == 0) {
        res = 0;
      } else {
        if (!addInMode) {
          // Outside add-in mode operand 0 is the inserted name node and gets class 0. The
          // remaining operands are renumbered from 0 before the pattern is applied.
          operandNumber--;
        }
        if (operandNumber == 0) {
          res = 1;
        } else {
          res = 0;
        }
      }
    } else if (ptg == 0x1E1) {
      if (!addInMode && operandNumber == 0) {
        res = 0;
      } else {
        if (!addInMode) {
          operandNumber--;
        }
        // Alternating operands: the second operand of each pair gets class 1.
        if (operandNumber % 2 == 1) {
          res = 1;
        } else {
          res = 0;
        }
      }
    } else if (ptg == 0x1E2) {
      if (!addInMode && operandNumber == 0) {
        res = 0;
      } else {
        if (!addInMode) {
          operandNumber--;
        }
        // Every third operand, starting from the third, gets class 1.
        if (operandNumber % 3 == 2) {
          res = 1;
        } else {
          res = 0;
        }
      }
    } else if (ptg == 0x1E3) {
      if (!addInMode && operandNumber == 0) {
        res = 0;
      } else {
        if (!addInMode) {
          operandNumber--;
        }
        if (operandNumber % 2 == 1) {
          res = 1;
        } else {
          res = 0;
        }
      }
    } else if (ptg == 0x1E4) {
      if (!addInMode && operandNumber == 0) {
        res = 0;
      } else {
        if (!addInMode) {
          operandNumber--;
        }
        if (operandNumber % 3 == 2) {
          res = 1;
        } else {
          res = 0;
        }
      }
    }
    return res;
  }

  /**
   * Collects the token entries of the tree, children before their parent.
   *
   * @param dataIn tree data
   * @param data   the list receiving the token entries
   */
  private void collectTokens(TreeNode dataIn, List data) {
    // Children are collected before their parent, which gives postfix order: operands come before
    // the operator or function that uses them.
    for (int k = 0; k < dataIn.getChildCount(); k++) {
      collectTokens((TreeNode) dataIn.getChildAt(k), data);
    }
    Object[] node = (Object[]) dataIn.getUserObject();
    if (node[0] instanceof List) {
      List data2 = (List) node[0];
      for (int k = 0; k < data2.size(); k++) {
        if (data2.elementAt(k) instanceof TreeNode) {
          collectTokens((TreeNode) data2.elementAt(k), data);
        } else {
          // Plain entries in a node's list inherit that node's class.
          int tokenType = Integer.parseInt(node[1].toString());
          data.addElement(new Object[]
          {data2.elementAt(k), HtmlTextParser.intToString(tokenType)});
        }
      }
    } else if (node[0] instanceof TreeNode) {
      collectTokens((TreeNode) node[0], data);
    } else {
      data.addElement(node);
    }
  }

  private boolean containsFlaggedToken(List data) {
    for (int k = 0; k < data.size(); k++) {
      try {
        Object[] node = (Object[]) data.elementAt(k);
        if (node[0] instanceof int[]) {
          int[] addInfo = (int[]) node[0];
          // Only entries whose function info has element 3 set to 1 count; any malformed entry is
          // ignored.
          if (addInfo[3] == 1) {
            return true;
          }
        }
      } catch (Exception e) {
      }
    }
    return false;
  }

  /**
   * Encodes the collected token entries into the token list and then resolves the jumps of the IF functions.
   *
   * @param data         list with the token entries that are to be encoded
   * @param rowNumber    the row number passed to the reference encoders
   * @param colNumber    the column number passed to the reference encoders
   * @param absoluteCell a boolean passed to the cell and range encoders
   * @param absoluteName a boolean passed to the name encoder
   * @param addInMode    indicate if the processing is in AddInMode
   */
  private void encodeTokens(List data, int rowNumber, int colNumber, boolean absoluteCell, boolean absoluteName, boolean addInMode) {
    String outsideSheet;
    // The size is read once into len. Entries whose encoding throws are skipped without a report,
    // so a bad operand just leaves no tokens.
    for (int k = 0, len = data.size(); k < len; k++) {
      Object[] currentPtg = (Object[]) data.elementAt(k);
      try {
        if (currentPtg[0] instanceof String) {
          outsideSheet = (String) currentPtg[0];
          int tokenType = Integer.parseInt(currentPtg[1].toString());
          // Each marker takes four slots: the name and three nulls, which the jump pass after this
          // loop overwrites. These slots count toward the distances computed there.
          if (outsideSheet.startsWith("@IFstartFirstParam") || outsideSheet.startsWith("@IFstartSecondParam")) {
            // placeholders, replaced by the jump tokens below
            tokens.addElement(outsideSheet);
            tokens.addElement(null);
            tokens.addElement(null);
            tokens.addElement(null);
          } else if (outsideSheet.startsWith("ptg")) {
            tokens.addElement(ptg.get(outsideSheet).toString());
          } else if (FormulaParser.IsUnsignedInteger(outsideSheet)) {// constant!
            addIntOperand(outsideSheet);
          } else if (IsDouble(outsideSheet)) {// constant!
            addNumberOperand(outsideSheet);
          } else if (IsBoolean(outsideSheet)) {// constant!
            addBoolOperand(outsideSheet);
          } else if (!isR1C1ReferenceStyle() && Is2DRange(outsideSheet)) {
            addAreaReference(outsideSheet, tokenType, absoluteCell, rowNumber, colNumber, addInMode);
          } else if (!isR1C1ReferenceStyle() && Is3DRange(outsideSheet)) {
            addArea3DPtgs(outsideSheet, tokenType, addInMode);
          } else if (!isR1C1ReferenceStyle() && Is2DCellReference(outsideSheet)) {
            addRef(outsideSheet, tokenType, absoluteCell, rowNumber, colNumber, addInMode);
          } else if (!isR1C1ReferenceStyle() && Is3DCellReference(outsideSheet)) {
            addRef3d(outsideSheet, tokenType, addInMode);
          } else if (IsName(outsideSheet)) {
            encodeName(outsideSheet, tokenType, absoluteName, addInMode);
          } else if (Is3DName(outsideSheet)) {
            encodeName(outsideSheet, tokenType, true, addInMode);
          } else if (IsString(outsideSheet)) {
            encodeString(outsideSheet, addInMode);
          } else if (IsArray(outsideSheet)) {
            encodeArray(outsideSheet, tokenType, addInMode);
          } else if (isVolatile(outsideSheet)) {
            encodeAttr();
          } else if (isError(outsideSheet)) {
            encodeError(outsideSheet);
          } else if (isDeletedReference(outsideSheet)) {
            encodeError("#REF!");
          } else if (isR1C1ReferenceStyle() && Is2DRangeR1C1style(outsideSheet)) {
            addRangeR1C1(outsideSheet, tokenType, absoluteCell, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is2DRowRangeR1C1style(outsideSheet)) {
            addRowRangeR1C1(outsideSheet, tokenType, absoluteCell, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is2DColumnRangeR1C1style(outsideSheet)) {
            addArea2DPtgs(outsideSheet, tokenType, absoluteCell, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is3DRangeR1C1style(outsideSheet)) {
            addArea3d(outsideSheet, tokenType, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is3DRowRangeR1C1style(outsideSheet)) {
            addRowArea3d(outsideSheet, tokenType, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is3DColumnRangeR1C1style(outsideSheet)) {
            addArea3d2(outsideSheet, tokenType, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is2DCellReferenceR1C1style(outsideSheet)) {
            addCellRef(outsideSheet, tokenType, absoluteCell, rowNumber, colNumber, addInMode);
          } else if (isR1C1ReferenceStyle() && Is3DCellReferenceR1C1style(outsideSheet)) {
            addArea3d3(outsideSheet, tokenType, rowNumber, colNumber, addInMode);
          } else {
            // Plain names that match analysis or add-in function names are written as names.
            // Add-in names get the "_xlfn." prefix and are uppercased.
            if (!addInMode && Formula2.analysisFunctionNames.containsValue(outsideSheet)) {
              encodeName(outsideSheet, tokenType, true, addInMode);
            } else if (!addInMode && Formula2.addInFunctionNames.containsValue(outsideSheet)) {
              encodeName("_xlfn." + outsideSheet.toUpperCase(), tokenType, false, addInMode);
            } else {
              encodeName(outsideSheet, tokenType, false, addInMode);
            }
          }
        } else {
          // Three-element entries come only from IF functions with three operands and carry the
          // "@IFFunction" marker name for addFunction.
          if (currentPtg.length == 3) {
            addFunction((int[]) currentPtg[0], Integer.parseInt(currentPtg[1].toString()), (String) currentPtg[2], addInMode);
          } else {
            addFunction((int[]) currentPtg[0], Integer.parseInt(currentPtg[1].toString()), null, addInMode);
          }
        }
      } catch (Exception e) {
      }
    }

    // Runs only after every entry is encoded, so the "@IF..." markers sit at their final positions
    // and the distances between them can be measured. The outer loop goes from the end backwards,
    // so an IF nested in a later branch resolves its own markers first.
    for (int k = tokens.size() - 1; k >= 0; k--) {
      if (tokens.elementAt(k) != null && ((String) tokens.elementAt(k)).startsWith("@IFFunction")) {
        String param = ((String) tokens.elementAt(k)).substring("@IFFunction".length());
        int i = 0;
        // Walks back from the function marker. It meets the second-parameter marker before the
        // first-parameter one, so i already holds the position of the second marker when the first
        // one is patched.
        for (int j = k - 1; j >= 0; j--) {
          if (tokens.elementAt(j) != null && ((String) tokens.elementAt(j)).equals("@IFstartSecondParam" + param)) {
            tokens.setElementAt("25", j);
            tokens.setElementAt("8", j + 1);
            i = j;
            // The jump counts from the second marker to just past the four slots of the function
            // marker. Example: second marker at 10, function at 20 gives 20 - 10 + 3 = 13, written
            // as two bytes.
            short[] ar = ByteConversion.getBytes(k - j + 3, 2);
            tokens.setElementAt(HtmlTextParser.shortToString(ar[0]), j + 2);
            tokens.setElementAt(HtmlTextParser.shortToString(ar[1]), j + 3);
          } else if (tokens.elementAt(j) != null && ((String) tokens.elementAt(j)).equals("@IFstartFirstParam" + param)) {
            tokens.setElementAt("25", j);
            tokens.setElementAt("2", j + 1);

            // The first marker's jump covers the tokens up to the second marker. Example: first at
            // 4, second at 10 gives 6. This relies on the second marker having been found first;
            // otherwise i is still 0 and the value goes negative.
            short[] ar = ByteConversion.getBytes(i - j, 2);
            tokens.setElementAt(HtmlTextParser.shortToString(ar[0]), j + 2);
            tokens.setElementAt(HtmlTextParser.shortToString(ar[1]), j + 3);
          }
        }
        // The function marker's four slots are overwritten with fixed values "25", "8", "3", "0"
        // in place of the IF function's own entry.
        tokens.setElementAt("25", k);
        tokens.setElementAt("8", k + 1);
        tokens.setElementAt("3", k + 2);
        tokens.setElementAt("0", k + 3);
      }
    }
  }

  /**
   * The method used to verify whether value is integer or not.
   *
   * @param value the checked string value
   * @return true if the String parameter can be parsed as a integer number,and false otherwise
   */
  public static boolean IsInteger(String value) {
    try {
      if (!ByteConversion.IsInteger(value)) {
        return false;
      }
      // The extra parse rejects values that pass the format check but overflow an int.
      Integer.parseInt(value);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * The method used to verify whether value is double or not.
   *
   * @param value the checked string value
   * @return true if the String parameter can be parsed as a float number, and false otherwise
   */
  public static boolean IsDouble(String value) {
    return ByteConversion.IsDouble(value);
  }

  /**
   * The method used to verify whether value is boolean or not.
   *
   * @param value the checked string value
   * @return true if the String parameter can be parsed as a boolean value, and false otherwise
   */
  public static boolean IsBoolean(String value) {
    // Matching ignores case, so "True" and "FALSE" are both accepted.
    if (value.toLowerCase().equals("true") || value.toLowerCase().equals("false")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The method Is2DCellReference verifies if the string entered is a correct cell reference without a sheet name.
   *
   * @param value string value
   * @return true if the String parameter can be parsed as a valid Cell reference, and false otherwise
   */
  public static boolean Is2DCellReference(String value) {
    // A "!" after the first character means there is a sheet part, so this is not a 2D reference.
    if (value.indexOf("!") > 0) {
      return false;
    }
    value = value.toUpperCase();
    if (value.startsWith("$")) {
      value = value.substring(1);
    }
    int length = value.length();
    if (length == 0) {
      return false;
    }
    String col = "";
    String row = "";
    int i;
    // The scan stops at the first digit or '$'. Everything before it is the column, which may hold
    // at most 3 letters A to Z. Example: "$AB$12" gives column "AB" and row "12".
    for (i = 0; i < length; i++) {
      if (!FormulaParser.IsUnsignedInteger((value.charAt(i) + ""))) {
        if (value.charAt(i) != '$') {
          if (((short) value.charAt(i)) >= 65 && ((short) value.charAt(i)) <= 90) {
          } else {
            return false;
          }
        }
      }
      if (FormulaParser.IsUnsignedInteger(value.charAt(i) + "") || value.charAt(i) == '$') {
        col = value.substring(0, i);
        if (col.length() > 3) {
          return false;
        }
        row = value.substring(i);
        break;
      }
    }
    if (row.startsWith("$")) {
      row = row.substring(1);
    }
    if (row.length() == 0) {
      return false;
    }
    if (col.length() == 0) {
      return false;
    }
    // The column must fall within CellRange.MAX_COLUMNS, and the row must be in the range 1 to
    // MAX_ROWS.
    if (getColumnNumberFromLetters(new StringBuffer(col)) > CellRange.MAX_COLUMNS - 1) {
      return false;
    }
    int row2 = -1;
    try {
      if (ByteConversion.IsInteger(row)) {
        row2 = Integer.parseInt(row);
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
    if (row2 < 1 || row2 > CellRange.MAX_ROWS) {
      return false;
    }
    return true;
  }

}
