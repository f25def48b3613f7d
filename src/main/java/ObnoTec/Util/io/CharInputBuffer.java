package ObnoTec.Util.io;

import java.io.InputStreamReader;

/**
 * Reads a whole character stream into memory and serves it char by char.
 *
 */
public class CharInputBuffer
{

    private char data[];
    private int position;
    private int length;

    /**
     * Constructor
     *
     * @param in the InputStreamReader object
     */
    public CharInputBuffer(InputStreamReader in)
    {
        // Same scheme as the byte reader: 5M chars to start, 5M chars per growth step, chunks of
        // at most 10K chars.
        data = new char[5 * 1024 * 1024];
        position = 0;
        length = 0;
        try
        {
            
            char [] tempData = new char[10 * 1024];
            int charLength = in.read(tempData, 0, tempData.length);
            while (charLength > 0)
            {
                if (data.length < (length + charLength))
                {
                    char[] t = new char[data.length + 5 * 1024 * 1024];
                    for (int i = 0; i < data.length; i++)
                        t[i] = data[i];
                    data = t;
                }
                for (int i = 0; i < charLength; i++)
                    data[i + length] = tempData[i];
                length += charLength;
                charLength = in.read(tempData, 0, tempData.length);
            }
            in.close();
        }
        catch (Exception e)
        {
            try
            {
                in.close();
            }
            catch (Exception f)
            {
            }
            // On failure the buffer is left empty, not partially filled.
            length = 0;
            position = 0;
        }
    }

    /**
     * Read the next char.
     *
     * @return the read char, or (char)-1 at the end of the data
     */
    public char read()
    {
        // (char)-1 is 0xFFFF, and callers test for it by casting to short; a real U+FFFF in the
        // data therefore reads as end of data.
        char ret = (position < length) ? data[position++] : (char)(-1);
        return ret;
    }

    /**
     * ch has already been consumed by the caller. On a match the position is left after the whole
     * delimiter; otherwise it is rewound to just after ch, so the following chars are read again.
     */
    private boolean matchDelimiter(char delim[], char ch)
    {
        if (ch != delim[0])
            return false;
        else
            if (delim.length == 1)
                return true;
        for (int i = 0; i < delim.length - 1; i++)
        {
            char ch2 = read();
            if ((short)ch2 == -1)
            {
                // The failed read at the end did not advance, so only the i chars matched so far
                // are undone.
                setPosition(getPosition() - i);
                return false;
            }
            if (delim[i + 1] != ch2)
            {
                // Here the mismatched char was consumed too, so one more is undone: delimiter
                // "abc" on input "abx" rewinds two chars to just after 'a'.
                setPosition((getPosition() - i) - 1);
                return false;
            }
        }

        return true;
    }

    /**
     * Read until the delimitator is found.
     *
     * @param delimitator the delimitator
     * @return the read data
     */
    public String readUntil(char delimitator[])
    {
        String s = "";
        // The delimiter is consumed but not returned; if it never appears, everything up to the
        // end of data is returned.
        for (char ch = read(); (short)ch != -1 && !matchDelimiter(delimitator, ch); ch = read())
            s = s + ch;

        return s;
    }

    /**
     * Get the current position.
     *
     * @return the current position
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * Set the current position.
     *
     * @param pos the new position
     */
    public void setPosition(int pos)
    {
        // matchDelimiter uses this to rewind after a partial match.
        position = pos;
    }

    /**
     * Get the data length.
     *
     * @return the data length
     */
    public long getLength()
    {
        return (long)length;
    }

    /**
     * Disposes the instance by releasing memory and resources.
     */
    public void dispose()
    {
        data = null;
        System.gc();
    }

    /**
     * Does nothing.
     */
    public void release() {}
}
