package ObnoTec.Util;

/**
 * Class representing a cell
 * 
 * 
 */
public class Cell
{
  /** The row. */
  public int Row;
  /** The column. */
  public int Column;
}
