package ObnoTec.Util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File copy and delete helpers.
 * 
 */
public class FileUtils
{

    private String error;

    /**
     * Constructor.
     */
    public FileUtils()
    {
        error = "";
    }

    /**
     * Copy contents from the file at the specified path to a file from another path.
     * 
     * @param sourceFilePath 
     * the path to the source file
     * @param destinationFilePath 
     * the path to the destination file
     * @param isBinary 
     * if the binary type is set or not (ignored)
     * @throws IOException 
     * if an IO error occur 
     */
    public void copyFile
    (
        String sourceFilePath, String destinationFilePath, boolean isBinary
    ) throws IOException
    {
        // isBinary has no effect; every file is copied byte for byte.
        copyFileContents(sourceFilePath, destinationFilePath, isBinary);
    }

    /**
     * Copy the contents of a file to another file.
     *
     * Warning: The 'isBinary' parameter is ignored.
     * 
     * @param sourceFilePath 
     * the source file
     * @param destinationFilePath 
     * the destination file
     * @param isBinary 
     * if the file is a binary file or not
     * @throws IOException 
     * if an IO error occur
     */
    public void copyFileContents
    (
        String sourceFilePath, String destinationFilePath, boolean isBinary
    ) throws IOException
    {
        FileInputStream inStream = new FileInputStream(sourceFilePath);
        FileOutputStream outStream = new FileOutputStream(destinationFilePath);

        int c;
        // One byte per read call, without buffering; the output is an exact copy of the input.
        while ((c = inStream.read()) != -1)
        {
            outStream.write(c);
        }
        inStream.close();
        outStream.close();
    }

    /**
     * Delete the data recursive.
     * 
     * @param file 
     * the file with the source path
     * @return true if the delete operation is successful
     */
    public boolean deleteRecursive(File file)
    {
        // Children go first because File.delete fails on a directory that is not empty.
        if (file.isDirectory())
        {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean ok = deleteRecursive(new File(file, children[i]));
                if (!ok)
                {
                    // The message names the parent directory, not the child that failed; messages
                    // pile up across calls because only the constructor resets error.
                    error += "Error deleting " + file.getAbsolutePath() +
                            " directory.";
                    return false;
                }
    }
        }

        // Reached for plain files and for emptied directories; returns false when the file cannot
        // be deleted or does not exist.
        return file.delete();
}

    /**
     * Get the error message.
     * 
     * @return the error message
     */
    public String getError()
    {
        return error;
    }

}
