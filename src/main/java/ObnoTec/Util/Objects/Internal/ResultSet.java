/*
 * Holds query results in memory as a java.sql.ResultSet. rows is a list of Object arrays with one
 * slot per column, and columnNames holds the labels. Values are kept as text, so every typed
 * getter reads through getString and parses the result, and every update method turns its value
 * into a String and stores it through updateString. rowCursor is 1-based: -1 means next() has not
 * run yet, 0 is before the first row and RowCount()+1 is after the last. Callers add columns with
 * insertColumn and rows with insertRow, fill the current row with the update methods, and must
 * place the cursor on a row before any getter reads.
 */
package ObnoTec.Util.Objects.Internal;

import ObnoTec.Util.List;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Methods for refs, LOBs, arrays, row ids and XML return null, do nothing or throw SQLException.
 * The working part is the cursor, getString/updateString and the text parsing built on them.
 */
public class ResultSet implements java.sql.ResultSet
{
    /**
     * Each element is an Object[] for one row. An array can be shorter than ColumnCount() when
     * columns were added after the row was created, and getString treats the missing slots as
     * null.
     */
    private List rows;
    /**
     * Position i holds the label of column i+1. insertColumn adds null here, and findColumn skips
     * null slots, so only non-null names can be looked up by name.
     */
    private List columnNames;
    /**
     * Row n is rows.elementAt(n-1). Besides 1..RowCount(), the cursor takes -1 (initial), 0
     * (before first) and RowCount()+1 (after last), and relative or previous can push it further
     * out of range.
     */
    private int rowCursor = -1;
    /**
     * Set by each getString and getNString call. The typed getters all call getString, so wasNull
     * also reflects them.
     */
    private boolean lastValueNull = false;
    /**
     * Starts as the empty SQLWarning made by the constructor and becomes null on the first
     * successful next() or clearWarnings call.
     */
    private SQLWarning warnings = null;
    /**
     * Written only by close and read only by isClosed; no other method checks it.
     */
    private boolean closed = false;

    /**
     Default constructor.<br>
     This constructor initializes the internal data structures and the warnings object.
     */
    public ResultSet()
    {
        // Both lists start empty, so a new result set has no columns and getString throws until
        // insertColumn has run.
        rows = new List();
        columnNames = new List();
        warnings = new SQLWarning();
    }
    /**
     * detectDatePattern tries these in order and keeps the first one whose parse and re-format
     * give back the exact input. "01/02/2000" matches the first entry, while "1/2/2000" fails the
     * first two and matches "M/d/yyyy". The array is public and belongs to each instance, so a
     * caller can replace it before reading dates.
     */
    public String[] dateFormatVector =
            {
                "MM/dd/yyyy", "M/dd/yyyy", "M/d/yyyy", "MM/d/yyyy",
                "MM/dd/yy", "M/dd/yy", "M/d/yy", "MM/d/yy",
                "MM-dd-yyyy", "M-dd-yyyy", "M-d-yyyy", "MM-d-yyyy",
                "MM-dd-yy", "M-dd-yy", "M-d-yy", "MM-d-yy",
                "MM/dd/yyyy HH:mm:ss", "M/dd/yyyy HH:mm:ss", "M/d/yyyy HH:mm:ss", "MM/d/yyyy HH:mm:ss",
                "MM/dd/yy HH:mm:ss", "M/dd/yy HH:mm:ss", "M/d/yy HH:mm:ss", "MM/d/yy HH:mm:ss",
                "MM-dd-yyyy HH:mm:ss", "M-dd-yyyy HH:mm:ss", "M-d-yyyy HH:mm:ss", "MM-d-yyyy HH:mm:ss",
                "MM-dd-yy HH:mm:ss", "M-dd-yy HH:mm:ss", "M-d-yy HH:mm:ss", "MM-d-yy HH:mm:ss",
                "MM/dd/yyyy HH", "M/dd/yyyy HH", "M/d/yyyy HH", "MM/d/yyyy HH", "MM/dd/yy HH",
                "M/dd/yy HH", "M/d/yy HH", "MM/d/yy HH",
                "MM/dd/yyyy HH:mm", "M/dd/yyyy HH:mm", "M/d/yyyy HH:mm", "MM/d/yyyy HH:mm",
                "MM/dd/yy HH:mm", "M/dd/yy HH:mm", "M/d/yy HH:mm", "MM/d/yy HH:mm",
                "MM-dd-yyyy HH", "M-dd-yyyy HH", "M-d-yyyy HH", "MM-d-yyyy HH", "MM-dd-yy HH",
                "M-dd-yy HH", "M-d-yy HH", "MM-d-yy HH",
                "MM-dd-yyyy HH:mm", "M-dd-yyyy HH:mm", "M-d-yyyy HH:mm", "MM-d-yyyy HH:mm",
                "MM-dd-yy HH:mm", "M-dd-yy HH:mm", "M-d-yy HH:mm", "MM-d-yy HH:mm",
            };


    /**
     Cursor name.
     @return Cursor name.
     @throws SQLException Exception - the requested action is not supported.
     */
    public String getCursorName() throws SQLException
    {
        // Always throws, because no cursor name exists for in-memory rows.
        throw new SQLException("Positioned Update not supported.");
    }

    //Move the cursor relative to current position.
    /**
     Move the cursor relative to current position.<br>
     @param rows Rows.
     @return Returns true if the cursor is on the result set; returns false otherwise.
     */
    public boolean relative(int rows)
    {
        // The cursor moves first and is checked afterwards, so an out-of-range result stays in
        // place. With 3 rows at row 2, relative(5) leaves 7 and returns false, and relative(-3)
        // leaves -1.
        this.rowCursor += rows;

        if (this.rowCursor < 0)
        {
            return false;
        }

        // RowCount() is itself the last row, so only values above it fail.
        if (this.rowCursor > this.RowCount())
        {
            return false;
        }

        return true;
    }


    //Move the cursor to an absolute row number		
    /**
     Move the cursor to an absolute row number.<br>
     @param row Row.
     @return Returns true if the cursor is on the result set; returns false otherwise.
     */
    public boolean absolute(int row)
    {
        // Out-of-range requests are clamped, not rejected. A negative row parks the cursor before
        // the first row, and with 3 rows absolute(5) lands on row 3 but still returns false.
        // absolute(0) returns true with the cursor before the first row.
        if (row < 0)
        {
            this.rowCursor = 0;
            return false;
        }

        if (row > RowCount())
        {
            this.rowCursor = RowCount();
            return false;
        }

        rowCursor = row;
        return true;
    }

    /**
     Move the cursor down one row from its current position.<br>
     @return Returns true if the cursor is on a valid row; returns false if there are no further rows.
     */
    public boolean next()
    {
        // Math.max treats the initial -1 like 0, so the first call on a non-empty set lands on row
        // 1. With 2 rows: -1 becomes 1 (true), 1 becomes 2 (true), 2 becomes 3 (false). An empty
        // set goes from -1 to 0 and returns false.
        if (Math.max(this.rowCursor, 0) < this.RowCount())
        {
            // Warnings are dropped each time the cursor reaches a row, so getWarnings returns null
            // afterwards.
            clearWarnings();

            // From -1 a plain increment would stop at 0, before the first row, so the cursor jumps
            // straight to 1.
            if (this.rowCursor < 0)
            {
                this.rowCursor = 1;
            }
            else
            {
                this.rowCursor++;
            }

            return true;
        }
        else
        {
            // Each further call keeps counting upward past RowCount()+1. isAfterLast stays true,
            // and getRow reports 0.
            this.rowCursor++;
            return false;
        }
    }

    /**
     Move the cursor to the previous row in this ResultSet object.<br>
     @return Returns true if the cursor is on a valid row; returns false if there are no further rows.
     */
    public boolean previous()
    {
        // Only a cursor above 1 can step back onto a row. From anywhere after the last row it
        // snaps to the last row: with 3 rows, 5 becomes 3 and returns true. From row 1 it moves to
        // 0, before the first row, and returns false.
        if (this.rowCursor > 1)
        {
            if (this.rowCursor > this.RowCount())
            {
                this.rowCursor = this.RowCount();
            }
            else
            {
                this.rowCursor--;
            }

            return true;
        }
        else
        {
            // Below 1 the cursor keeps going down to -1 and lower. next() still recovers from
            // there, because Math.max treats any negative value like 0.
            this.rowCursor--;
            return false;
        }
    }

    /**
     * The last row sits at position size() because positions are 1-based. An empty set leaves the
     * cursor where it was.
     */
    public boolean last()
    {
        if (rows.size() > 0)
        {
            this.rowCursor = rows.size();
            return true;
        }
        return false;
    }

    /**
     * size()+1 is the first position that isAfterLast accepts.
     */
    public void afterLast()
    {
        this.rowCursor = rows.size() + 1;
    }


    /**
     Move the cursor to the first row in the result set.<br>
     @return Returns true if the cursor is on a valid row; returns false if the result set contains no rows.
     */
    public boolean first()
    {
        // Position 1 is rows.elementAt(0). With no rows the cursor does not move.
        if (rows.size() > 0)
        {
            this.rowCursor = 1;
            return true;
        }
        return false;
    }

    /**
     Move the cursor to the front of the result set, just before the first row.<br>
     */
    public void beforeFirst()
    {
        // Uses 0 rather than -1. next() treats both the same way and moves to row 1.
        this.rowCursor = 0;
    }

    /**
     Determine if the cursor is on the last row of the result set.<br>
     @return Returns true if the cursor is on the last row; returns false otherwise.
     */
    public boolean isLast()
    {
        // Compares with size(), the 1-based position of the last row.
        if (this.rowCursor == this.rows.size())
        {
            return true;
        }
        else
            return false;
    }

    /**
     Determine if the cursor is on the first row of the result set.<br>
     @return Returns true if the cursor is on the first row; returns false otherwise.
     */
    public boolean isFirst()
    {
        if (this.rowCursor == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //Determine if the cursor is before the first row in the result set. 		
    /**
     Determine if the cursor is before the first row in the result set.<br>
     @return Returns true if the cursor is before the first row; returns false if the cursor is at any other position.
     */
    public boolean isBeforeFirst()
    {
        // Covers 0, the initial -1 and any lower value that previous or relative can leave.
        if (this.rowCursor < 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //Determine if the cursor is after the last row in the result set. 		
    /**
     Determine if the cursor is after the last row in the result set.<br>
     @return Returns true if the cursor is after the last row; returns false if the cursor is at any other position.
     */
    public boolean isAfterLast()
    {
        // True for RowCount()+1 and for anything further that next or relative produced.
        if (this.rowCursor > this.RowCount())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * No separate insert row exists: insertRow appends a row and positions the cursor itself, so
     * this method and moveToCurrentRow do nothing.
     */
    public void moveToInsertRow()
    {
    }

    public void moveToCurrentRow()
    {
    }

    /**
     Index of current row.
     @return Index of current row.
     */
    public int getRow()
    {
        // Positions outside 0..RowCount() report 0, so the initial -1 and any after-last position
        // look the same as before-first.
        if (this.rowCursor >= 0 && this.rowCursor <= this.RowCount())
        {
            return this.rowCursor;
        }
        else
        {
            return 0;
        }
    }

    /**
     * The cursor checks use this count. After close it is 0, because close empties rows.
     */
    public int RowCount()
    {
        return rows.size();
    }

    public int ColumnCount()
    {
        return columnNames.size();
    }

    public void close()
    {
        // Only rows is emptied. columnNames is kept, so ColumnCount() and the metadata still
        // report the columns.
        if (rows != null)
            rows.removeAllElements();
        closed = true;
    }

    public int findColumn(String name) throws SQLException
    {
        // Linear scan with case-sensitive equals. The first match wins, so duplicate names resolve
        // to the lower index. The result is 1-based: names [null, "id"] give findColumn("id") = 2.
        for (int i = 0; i < columnNames.size(); i++)
        {
            if ((columnNames.elementAt(i) != null) && (columnNames.elementAt(i).equals(name)))
            {
                return i + 1;
            }
        }
        // Null slots never match, so a null name also reaches this throw.
        throw new SQLException("Column '" + name + "' not found.");
    }

    /**
     * Fetch hints have no effect, since every row is already in memory.
     */
    public void setFetchSize(int size)
    {
    }



    public int getFetchSize()
    {
        return 0;
    }


    public void setFetchDirection(int direction)
    {
    }



    public int getFetchDirection()
    {
        return FETCH_FORWARD;
    }


    public String getString(int columnIndex) throws SQLException
    {

        // With no columns there is no valid index at all, so this case gets its own message before
        // the range check.
        if (columnNames.size() == 0)
        {
            throw new SQLException("Query generated no fields for ResultSet");
        }

        if (columnIndex < 1 || columnIndex > columnNames.size())
        {
            throw new SQLException("Column Index out of range ( " + columnIndex + " >= " + columnNames.size() + ").");
        }

        // The cursor must be on a row (1..RowCount()), because position rowCursor-1 is read
        // directly with no cursor check here.
        Object[] rowElement = (Object[]) rows.elementAt(rowCursor - 1);

        // A row created before later insertColumn calls is shorter than ColumnCount(). Reading
        // past its end counts as SQL NULL, not an error.
        if (rowElement.length >= columnIndex && rowElement[columnIndex - 1] != null)
        {
            lastValueNull = false;
            // The cell is read through toString, so it does not need to be a String.
            return new String(rowElement[columnIndex - 1].toString());
        }


        lastValueNull = true;
        return null;
    }


    /**
     * Every by-name getter resolves the name with findColumn first, so an unknown name throws
     * before the row is read.
     */
    public String getString(String columnName) throws SQLException
    {
        return getString(findColumn(columnName));

    }


    ////////////////////////// Updatable resultset methods //////////////////////////////

    public void updateString(String columnName, String value) throws SQLException
    {
        updateString(findColumn(columnName), value);
    }


    public void updateString(int columnIndex, String value) throws SQLException
    {
        // Only the upper bound is checked here. With the cursor on a row, the value goes into slot
        // columnIndex-1 of that row's array.
        if (columnIndex > ColumnCount())
        {
            throw new SQLException("Column index out of range ( " + columnIndex + " > " + ColumnCount() + ").");
        }

        // Like getString, this needs the cursor on a row. Right after insertRow, the cursor points
        // at the new empty row.
        Object[] rowElement = (Object[]) rows.elementAt(rowCursor - 1);

        // A row shorter than the current column count is copied into a new array of ColumnCount()
        // slots, and the copy replaces it in rows. Example: a row made with 2 columns, now 4, and
        // updateString(4, "x") keeps slots 0 and 1, leaves slot 2 null and puts "x" in slot 3.
        if (rowElement.length < columnIndex)
        {
            Object[] rowElement2 = new Object[ColumnCount()];
            for (int i = 0; i < rowElement.length; i++)
            {
                rowElement2[i] = rowElement[i];
            }
            rowElement2[columnIndex - 1] = value;

            rows.setElementAt(rowElement2, rowCursor - 1);
        }
        else
            rowElement[columnIndex - 1] = value;

    }


    /**
     * Accepts true/yes/1 and false/no/0 in any letter case. Null, empty and any other text throw
     * instead of returning false, so callers reading unset cells must handle SQLException.
     */
    public boolean getBoolean(int columnIndex) throws SQLException
    {
        String columnValue = getString(columnIndex);

        if (columnValue != null && columnValue.length() > 0)
        {
            if (columnValue.toLowerCase().equalsIgnoreCase("true") ||
                    columnValue.toLowerCase().equalsIgnoreCase("yes") ||
                    columnValue.toLowerCase().equalsIgnoreCase("1"))
            {
                return true;
            }
            else if (columnValue.toLowerCase().equalsIgnoreCase("false") ||
                    columnValue.toLowerCase().equalsIgnoreCase("no") ||
                    columnValue.toLowerCase().equalsIgnoreCase("0"))
            {
                return false;
            }

        }

        throw new SQLException("Bad format for Boolean '" + columnValue + "' in column " + columnIndex + ".");

    }



    public boolean getBoolean(String columnName) throws SQLException
    {
        return getBoolean(findColumn(columnName));
    }


    public void updateBoolean(String columnName, boolean value) throws SQLException
    {
        // Stored as "true" or "false", which getBoolean reads back.
        updateString(findColumn(columnName), value + "");
    }



    public void updateBoolean(int columnIndex, boolean value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }



    /**
     * Null and empty cells both throw; there is no default of 0. Byte.parseByte rejects values
     * outside -128..127 and any decimal point, so "128" and "1.0" also end in SQLException.
     */
    public byte getByte(int columnIndex) throws SQLException
    {
        byte retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                throw new SQLException("Bad format for byte '" + columnValue + "' in column " + columnIndex + ".");

            try
            {
                retValue = Byte.parseByte(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for byte '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            throw new SQLException("Bad format for byteort '" + columnValue + "' in column " + columnIndex + ".");
        }

        return retValue;
    }


    public byte getByte(String columnName) throws SQLException
    {
        return getByte(findColumn(columnName));
    }



    public void updateByte(String columnName, byte value) throws SQLException
    {
        updateString(columnName, value + "");
    }



    public void updateByte(int columnIndex, byte value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }



    /**
     * Same flow as getByte, with the range -32768..32767.
     */
    public short getShort(int columnIndex) throws SQLException
    {
        short retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                throw new SQLException("Bad format for short '" + columnValue + "' in column " + columnIndex + ".");

            try
            {
                retValue = Short.parseShort(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for short '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            throw new SQLException("Bad format for short '" + columnValue + "' in column " + columnIndex + ".");
        }

        return retValue;
    }


    public short getShort(String columnName) throws SQLException
    {
        return getShort(findColumn(columnName));
    }



    public void updateShort(String columnName, short value) throws SQLException
    {
        updateString(columnName, value + "");
    }



    public void updateShort(int columnIndex, short value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }



    /**
     * Integer.parseInt accepts only an optional sign and digits. So " 5" with a space and "1.0"
     * fail, and values above 2147483647 fail too; getObject relies on that failure to fall through
     * to Long.
     */
    public int getInt(int columnIndex) throws SQLException
    {
        int retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                throw new SQLException("Bad format for integer '" + columnValue + "' in column " + columnIndex + ".");

            try
            {
                retValue = Integer.parseInt(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for integer '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            throw new SQLException("Bad format for integer '" + columnValue + "' in column " + columnIndex + ".");
        }

        return retValue;
    }



    public int getInt(String columnName) throws SQLException
    {
        return getInt(findColumn(columnName));
    }



    public void updateInt(String columnName, int value) throws SQLException
    {
        updateString(columnName, value + "");
    }



    public void updateInt(int columnIndex, int value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }



    /**
     * Same flow as getInt over the long range. updateLong writes the decimal form that this method
     * parses back.
     */
    public long getLong(int columnIndex) throws SQLException
    {
        long retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                throw new SQLException("Bad format for long '" + columnValue + "' in column " + columnIndex + ".");

            try
            {
                retValue = Long.parseLong(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for long '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            throw new SQLException("Bad format for long '" + columnValue + "' in column " + columnIndex + ".");
        }

        return retValue;
    }


    public long getLong(String columnName) throws SQLException
    {
        return getLong(findColumn(columnName));
    }


    public void updateLong(String columnName, long value) throws SQLException
    {
        updateString(columnName, value + "");
    }

    public void updateLong(int columnIndex, long value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }

    /**
     * Float.valueOf is looser than the integer parsers: it trims surrounding whitespace and
     * accepts exponents, "NaN", "Infinity" and a trailing f or d. So " 5" and "1.5f" both read as
     * floats.
     */
    public float getFloat(int columnIndex) throws SQLException
    {
        float retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                throw new SQLException("Bad format for long '" + columnValue + "' in column " + columnIndex + ".");

            try
            {
                // The Float is unboxed to the primitive return type.
                retValue = Float.valueOf(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for float '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            throw new SQLException("Bad format for long '" + columnValue + "' in column " + columnIndex + ".");
        }

        return retValue;
    }

    public float getFloat(String columnName) throws SQLException
    {
        return getFloat(findColumn(columnName));
    }

    public void updateFloat(String columnName, float value) throws SQLException
    {
        updateString(columnName, value + "");
    }


    public void updateFloat(int columnIndex, float value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }

    /**
     * Accepts the same text forms as getFloat but keeps double precision.
     */
    public double getDouble(int columnIndex) throws SQLException
    {
        double retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                throw new SQLException("Bad format for double '" + columnValue + "' in column " + columnIndex + ".");

            try
            {
                retValue = Double.valueOf(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for double '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            throw new SQLException("Bad format for double '" + columnValue + "' in column " + columnIndex + ".");
        }

        return retValue;
    }

    public double getDouble(String columnName) throws SQLException
    {
        return getDouble(findColumn(columnName));
    }

    public void updateDouble(String columnName, double value) throws SQLException
    {
        updateString(columnName, value + "");
    }

    public void updateDouble(int columnIndex, double value) throws SQLException
    {
        updateString(columnIndex, value + "");
    }

    /**
     * Unlike the primitive getters, a null cell gives null here and an empty cell gives zero.
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
    {
        BigDecimal retValue;

        String columnValue = getString(columnIndex);

        if (columnValue != null)
        {
            if (columnValue.length() == 0)
                return new BigDecimal(0).setScale(scale);

            try
            {
                retValue = new BigDecimal(columnValue);
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("Bad format for BigDecimal '" + columnValue + "' in column " + columnIndex + ".");
            }

            try
            {
                // setScale without a rounding mode throws when digits would be lost. With
                // scale 0, "2.0" gives 2 but "2.5" throws and is reported as a bad format.
                // "1.25" at scale 1 fails the same way.
                return retValue.setScale(scale);
            }
            catch (ArithmeticException e)
            {
                throw new SQLException("Bad format for BigDecimal '" + columnValue + "' in column " + columnIndex + ".");
            }
        }
        else
        {
            return null;
        }
    }

    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException
    {
        return getBigDecimal(findColumn(columnName), scale);
    }

    public BigDecimal getBigDecimal(String columnName) throws SQLException
    {
        return getBigDecimal(findColumn(columnName));
    }

    /**
     * Same null and empty rules as the scaled form, but the value keeps the scale of its text:
     * "2.50" stays 2.50.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException
    {
        String columnValue = getString(columnIndex);

        if (columnValue == null)
            return null;

        if (columnValue.length() == 0)
            return new BigDecimal(0);

        try
        {
            return new BigDecimal(columnValue);
        }
        catch (NumberFormatException e)
        {
            throw new SQLException("Bad format for BigDecimal '" + columnValue + "' in column " + columnIndex + ".");
        }
    }

    public void updateBigDecimal(String columnName, BigDecimal bigDecimal) throws SQLException
    {
        // toString can produce exponent notation such as 1E+3, which the BigDecimal constructor in
        // getBigDecimal reads back.
        updateString(columnName, bigDecimal.toString());
    }

    public void updateBigDecimal(int columnIndex, BigDecimal bigDecimal) throws SQLException
    {
        updateString(columnIndex, bigDecimal.toString());
    }

    /**
     * The text is encoded in the platform default charset. updateBytes decodes with that same
     * default.
     */
    public byte[] getBytes(int columnIndex) throws SQLException
    {
        String str = getString(columnIndex);

        if (str != null)
        {
            return str.getBytes();
        }
        else
        {
            return null;
        }
    }


    public byte[] getBytes(String columnName) throws SQLException
    {
        return getBytes(findColumn(columnName));
    }

    public void updateBytes(String columnName, byte[] bytes) throws SQLException
    {
        // The bytes are stored as text decoded with the default charset; getBytes encodes that
        // text again.
        updateString(findColumn(columnName), new String(bytes));
    }

    public void updateBytes(int columnIndex, byte[] bytes) throws SQLException
    {
        updateString(columnIndex, new String(bytes));
    }

    /**
     * detectDatePattern picks the pattern for each value separately, so one column can mix
     * formats. Time parts are kept: "01/02/2000 10:30:00" gives a Date whose millisecond value
     * includes 10:30. Parsing uses the default locale and time zone.
     */
    public Date getDate(int columnIndex) throws SQLException
    {
        String str = getString(columnIndex);

        if (str != null)
        {
            try
            {
                String pattern = detectDatePattern(str);
                if (pattern.equalsIgnoreCase("No matching pattern."))
                {
                    // This is thrown inside the try, so the catch below rethrows it with the same
                    // message.
                    throw new SQLException("Bad format for Date '" + str + "' in column " + columnIndex + ".");
                }
                else
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    java.util.Date utilDate = sdf.parse(str);
                    return new Date(utilDate.getTime());
                }
            }
            catch (Exception e)
            {
                throw new SQLException("Bad format for Date '" + str + "' in column " + columnIndex + ".");
            }
        }

        // A null cell gives null and leaves wasNull true.
        return null;
    }

    public Date getDate(String columnName) throws SQLException
    {
        return getDate(findColumn(columnName));
    }

    /**
     * The Calendar is ignored; parsing always uses the default time zone.
     */
    public Date getDate(String columnName, Calendar cal) throws SQLException
    {
        return getDate(findColumn(columnName));
    }

    public Date getDate(int columnIndex, Calendar cal) throws SQLException
    {
        return getDate(columnIndex);
    }

    public void updateDate(String columnName, Date date) throws SQLException
    {
        // MM/dd/yyyy is the first entry in dateFormatVector, so the stored text reads back with
        // that pattern.
        updateString(columnName, new SimpleDateFormat("MM/dd/yyyy").format(date));
    }

    public void updateDate(int columnIndex, Date date) throws SQLException
    {
        updateString(columnIndex, new SimpleDateFormat("MM/dd/yyyy").format(date));
    }

    /**
     * Hours, minutes and seconds are taken in the default time zone and rebuilt as a Time, so the
     * date part is dropped. Date-only text gives 00:00:00.
     */
    public Time getTime(int columnIndex) throws SQLException
    {
        String str = getString(columnIndex);
        if (str != null)
        {
            try
            {
                String pattern = detectDatePattern(str);
                if (pattern.equalsIgnoreCase("No matching pattern."))
                {
                    throw new SQLException("Bad format for Time '" + str + "' in column " + columnIndex + ".");
                }
                else
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    java.util.Date utilDate = sdf.parse(str);
                    int hour = 0;
                    int minutes = 0;
                    int seconds = 0;
                    hour = utilDate.getHours();
                    minutes = utilDate.getMinutes();
                    seconds = utilDate.getSeconds();
                    return new Time(hour, minutes, seconds);
                }
            }
            catch (Exception e)
            {
                throw new SQLException("Bad format for Time '" + str + "' in column " + columnIndex + ".");
            }
        }
        return null;
    }

    public Time getTime(String columnName) throws SQLException
    {
        return getTime(findColumn(columnName));
    }

    public Time getTime(String columnName, Calendar cal) throws SQLException
    {
        return getTime(findColumn(columnName));
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException
    {
        return getTime(columnIndex);
    }

    public void updateTime(String columnName, Time time) throws SQLException
    {
        // The date part written comes from the Time value's own milliseconds; getTime discards it
        // again when reading.
        updateString(columnName, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(time));
    }

    public void updateTime(int columnIndex, Time time) throws SQLException
    {
        updateString(columnIndex, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(time));
    }

    /**
     * Parses like getDate, but only ParseException is caught. The no-match SQLException passes
     * straight through, with the same wording.
     */
    public Timestamp getTimestamp(int columnIndex) throws SQLException
    {
        String str = getString(columnIndex);

        if (str != null)
        {
            try
            {
                String pattern = detectDatePattern(str);
                if (pattern.equalsIgnoreCase("No matching pattern."))
                {
                    throw new SQLException("Bad format for Timestamp '" + str + "' in column " + columnIndex + ".");
                }
                else
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    java.util.Date utilDate = sdf.parse(str);
                    return new Timestamp(utilDate.getTime());
                }
            }
            catch (ParseException ex)
            {
                throw new SQLException("Bad format for Timestamp '" + str + "' in column " + columnIndex + ".");
            }
        }
        return null;
    }

    /**
     * The Calendar is ignored, as in the Date and Time overloads.
     */
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
    {
        return getTimestamp(columnIndex);
    }

    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException
    {
        return getTimestamp(findColumn(columnName));
    }

    public Timestamp getTimestamp(String columnName) throws SQLException
    {
        return getTimestamp(findColumn(columnName));
    }

    public void updateTimestamp(String columnName, Timestamp timestamp) throws SQLException
    {
        // Seconds are the finest unit written, so the Timestamp's milliseconds and nanos are not
        // kept.
        updateString(columnName, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(timestamp));
    }

    public void updateTimestamp(int columnIndex, Timestamp timestamp) throws SQLException
    {
        updateString(columnIndex, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(timestamp));
    }

    // Returns the first pattern that parses and re-formats to the same text, or "No matching pattern."
    private String detectDatePattern(String date)
    {
        // The date getters compare the result with this sentinel text to detect failure.
        String result = "No matching pattern.";
        // One formatter is reused, and applyPattern switches it to each candidate. It parses
        // leniently by default and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat();
        for (int i = 0; i < dateFormatVector.length; i++)
        {
            // A candidate that fails to parse is skipped, and the loop moves on to the next
            // pattern.
            try
            {
                sdf.applyPattern(dateFormatVector[i]);
                // parse stops at the first character it cannot use and ignores the rest. So
                // "01/02/2000 10:30" parses under "MM/dd/yyyy", and only the re-format check below
                // rejects it, because the output lacks the time.
                java.util.Date formatedDate = sdf.parse(date);
                String newDate = sdf.format(formatedDate);
                // The round trip also enforces field widths and year digits. "1/2/2000" re-formats
                // under "MM/dd/yyyy" as "01/02/2000" and is skipped. "01/02/99" under "MM/dd/yyyy"
                // becomes year 99, re-formatted "01/02/0099", so it reaches the two-digit-year
                // patterns.
                if (date.equalsIgnoreCase(newDate))
                {
                    Calendar cal = new GregorianCalendar();
                    cal.setTime(formatedDate);
                    int year = cal.get(Calendar.YEAR);

                    // A round-trip match outside 1900..9999 ends the search with the sentinel, and
                    // later patterns are not tried. Example: "01/01/0021" matches "MM/dd/yyyy"
                    // with year 21 and fails.
                    if (year >= 1900 && year <= 9999)
                    {
                        result = dateFormatVector[i];
                    }
                    return result;
                }
            }
            catch (Exception e)
            {
            }
        }
        // Reached only when no pattern round-trips, empty text included.
        return result;
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException
    {
        // ASCII and Unicode streams return the same bytes as getBinaryStream: the default-charset
        // encoding of the text.
        return getBinaryStream(columnIndex);
    }

    public InputStream getAsciiStream(String columnName) throws SQLException
    {
        return getAsciiStream(findColumn(columnName));
    }

    public void updateAsciiStream(String columnName, InputStream inputstream, int length) throws SQLException
    {
        // Each updateAsciiStream form forwards to the matching updateBinaryStream.
        updateBinaryStream(columnName, inputstream, length);
    }

    public void updateAsciiStream(int columnIndex, InputStream inputstream, int length) throws SQLException
    {
        updateBinaryStream(columnIndex, inputstream, length);
    }

    public void updateAsciiStream(int columnIndex, InputStream inputstream, long length) throws SQLException
    {
        updateBinaryStream(columnIndex, inputstream, length);
    }

    public void updateAsciiStream(int columnIndex, InputStream inputstream)
    {
        updateBinaryStream(columnIndex, inputstream);
    }

    public void updateAsciiStream(String columnName, InputStream inputstream, long length) throws SQLException
    {
        updateBinaryStream(columnName, inputstream, length);
    }

    public void updateAsciiStream(String columnName, InputStream inputstream) throws SQLException
    {
        updateBinaryStream(columnName, inputstream);
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException
    {
        return getBinaryStream(columnIndex);
    }

    public InputStream getUnicodeStream(String columnName) throws SQLException
    {
        return getUnicodeStream(findColumn(columnName));
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException
    {
        // Each call wraps a fresh byte array, so streams are independent of the row and of each
        // other. A null cell gives null.
        byte[] bytes = getBytes(columnIndex);

        if (bytes != null)
        {
            return new ByteArrayInputStream(bytes);
        }
        else
        {
            return null;
        }
    }

    public InputStream getBinaryStream(String columnName) throws SQLException
    {
        return getBinaryStream(findColumn(columnName));
    }

    public void updateBinaryStream(String columnName, InputStream inputstream, int length) throws SQLException
    {
        updateBinaryStream(findColumn(columnName), inputstream, length);
    }

    public void updateBinaryStream(int columnIndex, InputStream inputstream, int length) throws SQLException
    {
        try
        {
            // The buffer is sized from length and filled by one read call. The bytes are then
            // stored through updateBytes, so they end up as default-charset text.
            byte[] bytes = new byte[length];
            inputstream.read(bytes);
            updateBytes(columnIndex, bytes);
        }
        catch (IOException e)
        {
            // An IOException is printed and swallowed, and the column keeps its old value.
            e.printStackTrace();
        }
    }

    public void updateBinaryStream(int columnIndex, InputStream inputstream, long length) throws SQLException
    {
        // The long length is cast to int to size the buffer.
        updateBinaryStream(columnIndex, inputstream, (int) length);
    }

    public void updateBinaryStream(int columnIndex, InputStream inputstream)
    {
        // todo
    }

    public void updateBinaryStream(String columnName, InputStream inputstream, long length) throws SQLException
    {
        updateBinaryStream(findColumn(columnName), inputstream, (int) length);
    }

    public void updateBinaryStream(String columnName, InputStream inputstream) throws SQLException
    {
        updateBinaryStream(findColumn(columnName), inputstream);
    }

    public Object getObject(int columnIndex) throws SQLException
    {
        // Columns and range are checked first, so these errors reach the caller instead of being
        // swallowed by the fallback chain below.
        if (columnNames.size() == 0)
        {
            throw new SQLException("Query generated no fields for ResultSet");
        }

        if (columnIndex < 1 || columnIndex > columnNames.size())
        {
            throw new SQLException("Column Index out of range ( " + columnIndex + " >= " + columnNames.size() + ").");
        }

        // The attempts run in a fixed order and the first parse that succeeds decides the type.
        // "1" and "0" skip the Boolean read and come back as Integer, so only the words getBoolean
        // accepts give a Boolean. A whole number that fits in an int is an Integer, and only
        // larger ones become Long. Any text that Float.valueOf accepts is a Float, so Double is
        // reached only when the float parse fails.
        try
        {
            if ("1".equals(getString(columnIndex)) || "0".equals(getString(columnIndex)))
                throw new SQLException("A number, not a Boolean, in column " + columnIndex + ".");
            return new Boolean(getBoolean(columnIndex));
        }
        catch (Exception e)
        {
            try
            {
                // "42" stops here as an Integer. "5000000000" exceeds int and falls through to
                // Long.
                return new Integer(getInt(columnIndex));
            }
            catch (Exception ex)
            {
                try
                {
                    return new Long(getLong(columnIndex));
                }
                catch (Exception exc)
                {
                    try
                    {
                        // Text that the integer parsers reject but Float.valueOf accepts ends
                        // here, such as "2.5", " 5" with a space, or "NaN".
                        return new Float(getFloat(columnIndex));
                    }
                    catch (Exception exce)
                    {
                        try
                        {
                            return new Double(getDouble(columnIndex));
                        }
                        catch (Exception excep)
                        {
                            try
                            {
                                // getDate returns null for a null cell, so a null cell comes back
                                // as null here and never reaches getString. Non-date text throws
                                // and falls through.
                                return getDate(columnIndex);
                            }
                            catch (Exception exception)
                            {
                                try
                                {
                                    // Text that no attempt accepts, including the empty string, is
                                    // returned unchanged.
                                    return getString(columnIndex);
                                }
                                catch (Exception excep2)
                                {
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public Object getObject(String columnName) throws SQLException
    {
        return getObject(findColumn(columnName));
    }

    /**
     * The type map is ignored, and the same type guessing applies.
     */
    public Object getObject(String columnName, Map map) throws SQLException
    {
        return getObject(findColumn(columnName));
    }

    public Object getObject(int columnIndex, Map map) throws SQLException
    {
        return getObject(columnIndex);
    }

    /**
     * Conversion to a requested class is not offered; both overloads throw.
     */
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public void updateObject(String columnName, Object x) throws SQLException
    {
        updateObject(findColumn(columnName), x);
    }

    public void updateObject(int columnIndex, Object x) throws SQLException
    {
        // Any object is stored as its toString. A null x throws NullPointerException from that
        // call.
        updateString(columnIndex, x.toString());
    }

    public void updateObject(String columnName, Object x, int scale) throws SQLException
    {
        updateObject(findColumn(columnName), x, scale);
    }

    /**
     * The scale is ignored.
     */
    public void updateObject(int columnIndex, Object x, int scale) throws SQLException
    {
        updateString(columnIndex, x.toString());
    }

    /**
     * Ref, Clob, Blob and Array getters return null, and their update methods do nothing.
     */
    public Ref getRef(String columnName)
    {
        return null;
    }

    public Ref getRef(int columnIndex)
    {
        return null;
    }

    public void updateRef(String columnName, Ref x)
    {
        //todo
    }

    public void updateRef(int columnIndex, Ref x)
    {
        //todo
    }

    public void updateNull(String columnName) throws SQLException
    {
        // Stores a real null, so a later getString returns null and wasNull returns true.
        updateString(columnName, null);
    }

    public void updateNull(int columnIndex) throws SQLException
    {
        updateString(columnIndex, null);
    }

    public boolean wasNull()
    {
        // Reflects only the most recent getString or getNString call, including the calls made
        // inside the typed getters and getObject.
        return lastValueNull;
    }

    public Clob getClob(String i)
    {
        return null;
    }

    public Clob getClob(int i)
    {
        return null;
    }

    public void updateClob(String columnName, Clob x)
    {
        //todo
    }

    public void updateClob(int columnIndex, Clob x)
    {
        //todo
    }

    public void updateClob(int columnIndex, Reader x, long length)
    {
        //todo
    }

    public void updateClob(int columnIndex, Reader x)
    {
        //todo
    }

    public void updateClob(String columnLabel, Reader x, long length)
    {
        //todo
    }

    public void updateClob(String columnLabel, Reader x)
    {
        //todo
    }

    public Blob getBlob(String columnName)
    {
        return null;
    }

    public Blob getBlob(int columnIndex)
    {
        return null;
    }

    public void updateBlob(String columnName, Blob x)
    {
        //todo
    }

    public void updateBlob(int columnIndex, Blob x)
    {
        //todo
    }

    public void updateBlob(int columnIndex, InputStream is, long length)
    {
        //todo
    }

    public void updateBlob(int columnIndex, InputStream is)
    {
        //todo
    }

    public void updateBlob(String columnName, InputStream is, long length)
    {
        //todo
    }

    public void updateBlob(String columnName, InputStream is)
    {
        //todo
    }

    public Array getArray(String colName)
    {
        return null;
    }

    public Array getArray(int i)
    {
        return null;
    }

    public void updateArray(String columnName, Array x)
    {
        //todo
    }

    public void updateArray(int columnIndex, Array x)
    {
        //todo
    }

    public URL getURL(String columnName) throws SQLException
    {
        return getURL(findColumn(columnName));
    }

    public URL getURL(int columnIndex) throws SQLException
    {
        // A null or empty cell throws, but text that the URL constructor rejects prints the
        // exception and returns null.
        String str = getString(columnIndex);

        if (str != null)
        {
            if (str.length() == 0)
                throw new SQLException("Bad format for URL '" + str + "' in column " + columnIndex + ".");

            try
            {
                return new URL(str);
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        else
        {
            throw new SQLException("Bad format for URL '" + str + "' in column " + columnIndex + ".");
        }
    }


    public Reader getCharacterStream(String columnName) throws SQLException
    {
        return getCharacterStream(findColumn(columnName));
    }


    /**
     * The reader works over a copy of the text's characters.
     */
    public Reader getCharacterStream(int columnIndex) throws SQLException
    {
        String str = getString(columnIndex);

        if (str != null)
        {
            return new CharArrayReader(str.toCharArray());
        }
        else
        {
            return null;
        }
    }


    public void updateCharacterStream(String columnName, Reader readerobject, int length) throws SQLException
    {
        updateCharacterStream(findColumn(columnName), readerobject, length);
    }


    public void updateCharacterStream(int columnIndex, Reader readerobject, int length) throws SQLException
    {
        try
        {
            // Reads once into a char buffer of the given length and stores the buffer as the new
            // text. An IOException is printed, and the column keeps its old value.
            char[] chars = new char[length];
            readerobject.read(chars);
            updateString(columnIndex, new String(chars));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    public void updateCharacterStream(int columnIndex, Reader readerobject, long length) throws SQLException
    {
        updateCharacterStream(columnIndex, readerobject, (int) length);
    }

    /**
     * Reads the reader one char at a time until it ends, then stores the whole text, so no length
     * is needed.
     */
    public void updateCharacterStream(int columnIndex, Reader readerobject)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = readerobject.read()) != -1)
            {
                sb.append((char) c);
            }
            updateString(columnIndex, sb.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            // This overload declares no SQLException, so errors from updateString are wrapped in a
            // RuntimeException that keeps the original as its cause.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), reader, length);
    }

    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), reader);
    }

    /**
     * No owning Statement is held, so null is returned.
     */
    public Statement getStatement()
    {
        return null;
    }

    public SQLWarning getWarnings()
    {
        // Returns the empty SQLWarning made by the constructor until next() reaches a row or
        // clearWarnings runs; after that it returns null.
        return warnings;
    }

    public void clearWarnings()
    {
        warnings = null;
    }

    /**
     * No change tracking is kept, so rowUpdated, rowInserted and rowDeleted all report false.
     */
    public boolean rowUpdated()
    {
        return false;
    }

    public boolean rowInserted()
    {
        return false;
    }

    public boolean rowDeleted()
    {
        return false;
    }

    /**
     * Updates have already written into the row arrays, so there is nothing to commit.
     */
    public void updateRow()
    {
    }

    public void refreshRow()
    {
        // todo
    }

    public void insertRow()
    {
        // Appends a row of ColumnCount() nulls and puts the cursor on it, so the following update
        // calls fill that row. With 2 rows, insertRow makes row 3 current. Columns that exist now
        // get slots; columns added later are filled in by updateString when first written.
        rows.addElement(new Object[ColumnCount()]);

        this.rowCursor = rows.size();

    }

    public void insertColumn()
    {
        // Appends a column with a null name without widening existing rows, since getString and
        // updateString handle short rows. A null-named column cannot be found by findColumn and is
        // reachable only by index.
        columnNames.addElement(null);
    }

    public void deleteRow()
    {
    }

    public void cancelRowUpdates()
    {
        //todo
    }

    /**
     * These are constants, returned the same way however the cursor is moved.
     */
    public int getType()
    {
        return TYPE_FORWARD_ONLY;
    }

    public int getConcurrency()
    {
        return CONCUR_READ_ONLY;
    }

    public int getHoldability()
    {
        return HOLD_CURSORS_OVER_COMMIT;
    }

    public Reader getNCharacterStream(String columnLabel) throws SQLException
    {
        return getNCharacterStream(findColumn(columnLabel));
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException
    {
        // Reads through getNString, which applies the same checks as getString.
        String str = getNString(columnIndex);

        if (str != null)
        {
            return new CharArrayReader(str.toCharArray());
        }
        else
        {
            return null;
        }
    }

    public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException
    {
        // The N-variants store through the same character-stream path, since all text is kept as a
        // plain String.
        updateCharacterStream(columnIndex, reader, (int) length);
    }

    public void updateNCharacterStream(int columnIndex, Reader reader)
    {
        updateCharacterStream(columnIndex, reader);
    }

    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), reader, length);
    }

    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException
    {
        updateCharacterStream(findColumn(columnLabel), reader);
    }

    public NClob getNClob(String columnLabel)
    {
        return null;
    }

    public NClob getNClob(int columnIndex)
    {
        return null;
    }

    public void updateNClob(String columnLabel, NClob nClob)
    {
        //todo
    }

    public void updateNClob(int columnIndex, NClob nClob)
    {
        //todo
    }

    public void updateNClob(int columnIndex, Reader reader, long length)
    {
        //todo
    }

    public void updateNClob(int columnIndex, Reader reader)
    {
        //todo
    }

    public void updateNClob(String columnLabel, Reader reader, long length)
    {
        //todo
    }

    public void updateNClob(String columnLabel, Reader reader)
    {
        //todo
    }

    /**
     * Same checks, cursor precondition and wasNull tracking as getString.
     */
    public String getNString(int columnIndex) throws SQLException
    {
        if (columnNames.size() == 0)
        {
            throw new SQLException("Query generated no fields for ResultSet");
        }

        if (columnIndex < 1 || columnIndex > columnNames.size())
        {
            throw new SQLException("Column Index out of range ( " + columnIndex + " >= " + columnNames.size() + ").");
        }

        Object[] rowElement = (Object[]) rows.elementAt(rowCursor - 1);

        if (rowElement.length >= columnIndex && rowElement[columnIndex - 1] != null)
        {
            lastValueNull = false;
            return new String(rowElement[columnIndex - 1].toString());
        }


        lastValueNull = true;
        return null;
    }

    public String getNString(String columnLabel) throws SQLException
    {
        return getNString(findColumn(columnLabel));
    }

    public void updateNString(String columnLabel, String nString) throws SQLException
    {
        updateNString(findColumn(columnLabel), nString);
    }

    public void updateNString(int columnIndex, String nString) throws SQLException
    {
        updateString(columnIndex, nString);
    }

    /**
     * RowId and SQLXML getters throw, and their update methods do nothing.
     */
    public RowId getRowId(int columnIndex) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public RowId getRowId(String columnLabel) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public void updateRowId(String columnLabel, RowId rowid)
    {
        //todo
    }

    public void updateRowId(int columnIndex, RowId x)
    {
        //todo
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public SQLXML getSQLXML(String columnLabel) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public void updateSQLXML(String columnLabel, SQLXML xmlObject)
    {
        // todo
    }

    public void updateSQLXML(int columnIndex, SQLXML xmlObject)
    {
        // todo
    }

    public boolean isClosed()
    {
        return closed;
    }

    /**
     * Wrapping is not supported, so both isWrapperFor and unwrap throw.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        throw new SQLException("Method not supported");
    }

    public ResultSetMetaData getMetaData()
    {
        // The metadata holds the same rows and columnNames list objects, so columns added later
        // show up in it.
        return new ColumnMetaData(rows, columnNames);
    }



    /* Inner class: column meta data */
    public class ColumnMetaData implements ResultSetMetaData
    {
        /**
         Vectors of rows.<br>
         */
        private List rows;

        /**
         Vectors of column names.<br>
         */
        private List columnNames;

        /**
         Default constructor.<br>
         @param rows Vectors of rows.
         @param columnNames Vectors of column names.
         */
        public ColumnMetaData(List rows, List columnNames)
        {
            // References are stored, not copies.
            this.rows = rows;
            this.columnNames = columnNames;
        }

        public String getTableName(int column)
        {
            return null;
        }

        public String getSchemaName(int column)
        {
            return null;
        }

        public String getColumnTypeName(int column)
        {
            return null;
        }

        public String getColumnName(int column)
        {
            // Column numbers are 1-based, as in the result set. A column added by insertColumn has
            // a null name here.
            return (String) columnNames.elementAt(column - 1);
        }

        public String getColumnLabel(int column)
        {
            return (String) columnNames.elementAt(column - 1);
        }

        public String getColumnClassName(int column)
        {
            // Every column is described as text: class name "String", type VARCHAR, display size
            // 255, unknown nullability, and scale and precision 0. This matches how the values are
            // stored.
            return "String";
        }

        public String getCatalogName(int column)
        {
            return null;
        }

        public boolean isWritable(int column)
        {
            return false;
        }

        public boolean isSigned(int column)
        {
            return false;
        }

        public boolean isSearchable(int column)
        {
            return false;
        }

        /**
         * Constant answers, the same for every column.
         */
        public boolean isReadOnly(int column)
        {
            return true;
        }

        public boolean isDefinitelyWritable(int column)
        {
            return false;
        }

        public boolean isCurrency(int column)
        {
            return false;
        }

        public boolean isCaseSensitive(int column)
        {
            return true;
        }

        public boolean isAutoIncrement(int column)
        {
            return false;
        }

        public int isNullable(int column)
        {
            return ResultSetMetaData.columnNullableUnknown;
        }

        public int getScale(int column)
        {
            return 0;
        }

        public int getPrecision(int column)
        {
            return 0;
        }

        public int getColumnType(int column)
        {
            return Types.VARCHAR;
        }

        public int getColumnDisplaySize(int column)
        {
            return 255;
        }

        public int getColumnCount()
        {
            // Read live from the shared list, so it always equals the result set's ColumnCount().
            return columnNames.size();
        }

        public boolean isWrapperFor(Class<?> iface) throws SQLException
        {
            throw new SQLException("Method not supported");
        }

        public <T> T unwrap(Class<T> iface) throws SQLException
        {
            throw new SQLException("Method not supported");
        }
    }

}
