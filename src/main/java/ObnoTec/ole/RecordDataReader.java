package ObnoTec.ole;

import ObnoTec.ExcelDocument;
import ObnoTec.ExcelOptions;
import ObnoTec.Parser.TreeNode;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.List;
import ObnoTec.Util.crypto.Encryption;
import ObnoTec.Util.io.BiffStreamReader;
import ObnoTec.Util.io.BiffStreamWriter;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.pivot2.PivotCacheSheet;
import ObnoTec.chart.BiffSheetReader;
import ObnoTec.ole.template.CryptoProviderTemplate;
import ObnoTec.ole.template.DirectoryEntryTemplate;
import ObnoTec.ole.template.ObjectDataTemplate;
import ObnoTec.ole.template.StreamHeaderTemplate;
import ObnoTec.ole.template.StreamNameTemplate;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the OLE compound document structure of a workbook.
 */
public class RecordDataReader {

    //Error reporting functions

    /**
     * The Error Message
     */
    private String value = "";

   /**
     * Returns the Error Message
     * @return String The Error Message
     */
    public String getValue() {
        return value;
    }

    /**
     * Reads a chunk of data from a stream
     * @param reader The input stream
     * @param st An array with info about the stream to be read
     * @param master The master table of the stream to be read
     * @param miniReader True if the data is in the ministream
     * @param miniMaster The master table of the ministream
     * @param richDim The size of the chunk to be read
     * @return The chunk read
     */
    public short[] readChunk(BiffStreamReader reader, Object st[], SectorChain master, boolean miniReader, SectorChain miniMaster, int richDim ) {

        short[] dest = new short[  richDim  ];

        short[] mem_buf =  (short[])  st[ 0 ];
        int mem_position = Integer.parseInt( st[ 1 ].toString() );
        int STD_SECTOR_DIM =  Integer.parseInt( st[ 2 ].toString() );

        int Dim = 0;

        if ( ! miniReader ) {

            if ( mem_position + richDim >= STD_SECTOR_DIM ) { //read more memory

                  while ( Dim < richDim ) {
                    for (int i = mem_position; i < STD_SECTOR_DIM; i++) {
                        if ( Dim == richDim ) {
                            st[ 0 ] = mem_buf;
                            st[ 1 ] = HtmlTextParser.intToString(i);
                            return dest;
                        }

                        dest[ Dim ] = mem_buf[ i ];
                        Dim++;
                    }

                    if ( master.size() != 0 ) {
                        master.removeElementAt(0);
                    }

                    if ( master.size() == 0 ) {
                        break;
                    }

                    reader.skip( SectorChain.sectorOffset(master.sectorAt(0L), STD_SECTOR_DIM) - reader.getPosition());
                    reader.read(mem_buf );
                    mem_position = 0;
                }

            } else {
                dest = copyRange(mem_position, richDim, mem_buf);
                mem_position += richDim;
            }
        } else {
            int MINI_SECTOR_DIM =  Integer.parseInt( st[ 3 ].toString() );

            if ( mem_position % MINI_SECTOR_DIM + richDim >= MINI_SECTOR_DIM ) {

                for (; Dim < richDim; ) {

                    for (int i = mem_position; i < ( (mem_position / MINI_SECTOR_DIM) + 1 ) * MINI_SECTOR_DIM; i++) {
                        if  ( Dim == richDim ) {
                            st[ 0 ] = mem_buf;
                            st[ 1 ] = HtmlTextParser.intToString(i);
                            return dest;
                        }
                        dest[ Dim ] = mem_buf[ i ];
                        Dim++;
                    }

                    master.removeElementAt(0);

                    if ( master.size() == 0 ) {
                        break;
                    }

                    long xxx = master.sectorAt(0L);
                    long ueee = miniMaster.sectorAt((xxx * MINI_SECTOR_DIM) / STD_SECTOR_DIM);

                    mem_position = (int) ((xxx * MINI_SECTOR_DIM) % STD_SECTOR_DIM);
                    reader.skip( SectorChain.sectorOffset(ueee, STD_SECTOR_DIM) - reader.getPosition());
                    reader.read( mem_buf );
                }

            } else {
                dest = copyRange(mem_position, richDim, mem_buf);

                mem_position += richDim;
            }
        }

        st[ 0 ] = mem_buf;
        st[ 1 ] = HtmlTextParser.intToString(mem_position);

        mem_buf= null;

        return  dest;
    }

    /**
     * Copies a range from a buffer to another buffer
     * @param mem_position The start point in the buffer from which the data is copied
     * @param richDim The dimension of the range to be copied
     * @param mem_buf_old The original buffer
     * @return The new buffer with copied data
     */
    private short[] copyRange(int mem_position, int richDim, short[] mem_buf_old ) {
        try {
            short[] mem_buf = new short[  richDim  ];
            for (int i = 0; i < richDim; i++)
                mem_buf[ i ] = mem_buf_old[ i + mem_position ];
            return mem_buf;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Positions the input stream at the beginning of the Workbook stream
     * @param reader The input stream
     * @param lstStream A list containing containing the structure of the input file
     * @param params An array of parameters that will be used to read and return the workbook
     * @return True if the workbook was successfully read, false otherwise
     */
    public boolean readWorkbook( BiffStreamReader reader, List lstStream, Object[] params ) {
        try {
            int[] r = new int[2];

            if (readEntries(  reader,   lstStream,  r ) == false) {
                return false;
            }

            boolean found = false;
            Object book_record[] = null;
            Object root_record[] = null;

            for (int i = 0; i < lstStream.size(); i++) {
                Object[] v = (Object[]) lstStream.elementAt(i);
                if (v[ 0 ].equals("Workbook") || v[ 0 ].equals("WORKBOOK")) {
                    if ( ! found  ) {
                        book_record = v;
                        found = true;
                    }
                } else if (v[ 0 ].equals("Book")) {
                    value = "MS Excel 5.0/95 workbook. Version not supported";
                    return false;
                } else if (v[ 0 ].equals("Root Entry")) {
                    root_record = v;
                }
            }

            if ( book_record == null ) {
                value = value + "Invalid file format! Workbook not found; the file is not a valid MS Excel 97-2003 document.\n\r";
                return false;
            }

            int SECTOR_DIM = r[ 0 ];
            int MINI_SECTOR_DIM = r[ 1 ];

            int MEM_SIZE_TO_ALLOCATE = SECTOR_DIM;


            short[] mem_buf = new short[MEM_SIZE_TO_ALLOCATE];

            long mem_position = 0;
            long new_sector_size;

            if ( book_record[ 2 ].equals("false") ) {
                new_sector_size = SectorChain.sectorOffset( ((SectorChain)book_record[ 1 ]).sectorAt(0L), SECTOR_DIM);
            } else {
                long xxx = ((SectorChain)book_record[ 1 ]).sectorAt(0L);
                long ueee = ((SectorChain)root_record[ 1 ]).sectorAt(( xxx * MINI_SECTOR_DIM) / SECTOR_DIM);
                new_sector_size = SectorChain.sectorOffset(ueee, SECTOR_DIM);
                mem_position = (xxx * MINI_SECTOR_DIM) % SECTOR_DIM;
            }

            reader.skip(  new_sector_size - reader.getPosition());
            reader.read( mem_buf );

            params[ 0 ] = mem_buf;
            params[ 1 ] = HtmlTextParser.longToString(mem_position);
            params[ 2 ] = HtmlTextParser.intToString(SECTOR_DIM);
            params[ 3 ] = HtmlTextParser.intToString(MINI_SECTOR_DIM);
            params[ 4 ] = "0";

            mem_buf = null;
            book_record = null;
            root_record = null;
        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
            return false;
        }

        return true;
    }

    /**
     * Reads the stream of an entry
     * @param reader The input stream
     * @param en An array with info about the stream
     * @param master The master table of the ministream
     * @param SECTOR_DIM The Sector Size 
     * @param MINI_SECTOR_DIM The MiniSector Size
     * @return The stream of the entry
     */
    private short[] readStream( BiffStreamReader reader, Object[] en, SectorChain master, int SECTOR_DIM, int MINI_SECTOR_DIM) {
        int size = Integer.parseInt(en[ 6 ].toString());

        if ( size > 0 ) {
            short[] mem_buf = new short[ SECTOR_DIM ];
            SectorChain newMaster = (SectorChain) en[ 1 ];
            boolean mini = en[ 2 ].equals("true");
            long mini_pos = 0;
            long xxx;
            if (!mini) {
                xxx = newMaster.sectorAt(0L);
            } else {
                //the ministream resides in the root entry
                xxx = newMaster.sectorAt(0L);
                long ueee = master.sectorAt((xxx * MINI_SECTOR_DIM) / SECTOR_DIM);
                mini_pos = ((xxx * MINI_SECTOR_DIM) % SECTOR_DIM);
                xxx = ueee;
            }
            reader.skip( SectorChain.sectorOffset(xxx, SECTOR_DIM) - reader.getPosition());
            reader.read( mem_buf );

            //the stream cannot be longer than its sector chain
            long capacity = (long) newMaster.size() * ( mini ? MINI_SECTOR_DIM : SECTOR_DIM );
            if ( size > capacity ) {
                size = (int) capacity;
            }

            short[] result = new short[ size ];

            Object st[] = new Object[5];

            st[ 0 ] = mem_buf;
            st[ 1 ] = HtmlTextParser.longToString(mini_pos);
            st[ 2 ] = HtmlTextParser.intToString(SECTOR_DIM);
            st[ 3 ] = HtmlTextParser.intToString(MINI_SECTOR_DIM);

            result = readChunk( reader, st, newMaster, mini, master, size );

            en = null;

            mem_buf=null;
            mini_pos = 0;
            st = null;

            return result;
        } else {
            return null;
        }
    }

    /**
     * Adds an entry node to a TreeNode
     * @param reader The input stream
     * @param en The entry to be added
     * @param node The node to which the entry is added
     * @param lstStream A list containing the structure of the input stream
     * @param master The master table of the ministream
     * @param SECTOR_DIM The Sector Size 
     * @param MINI_SECTOR_DIM The MiniSector Size
     * @return The node created for the entry
     */
    public TreeNode addEntryNode( BiffStreamReader reader, Object[] en, TreeNode node, List lstStream, SectorChain master, int SECTOR_DIM, int MINI_SECTOR_DIM ) {

        OleDirectoryEntry ole = new OleDirectoryEntry(true);
        ole.setName( en[ 0 ].toString() + (char)0 );

        short isTreeValue = Short.parseShort(en[ 7 ].toString());
        ole.setType(  isTreeValue  );
        short dtz[] = readStream( reader,   en,   master,  SECTOR_DIM, MINI_SECTOR_DIM);
        if (dtz == null) {
         ole.setSize( 0 );
        } else {
         ole.setSize( dtz.length );
        }

        int X = Integer.parseInt(en[ 4 ].toString());
        if ( X != -1 ) {
            addEntryNode( reader, (Object[]) lstStream.elementAt( X ), node, lstStream, master, SECTOR_DIM, MINI_SECTOR_DIM );
        }

        TreeNode subnode = new TreeNode( new Object[] { ole, dtz, "" } );
        node.add(  subnode   );

        X = Integer.parseInt(en[ 3 ].toString());
        if ( isTreeValue  == 1 && X != -1 ) {
            addEntryNode( reader, (Object[]) lstStream.elementAt( X ), subnode, lstStream, master, SECTOR_DIM, MINI_SECTOR_DIM );
        }

        X = Integer.parseInt(en[ 5 ].toString());
        if ( X != -1 ) {
            addEntryNode( reader, (Object[]) lstStream.elementAt( X ), node, lstStream, master, SECTOR_DIM, MINI_SECTOR_DIM );
        }
        return subnode;
    }

    /**
     * Reads the entries from a stream
     * @param reader The input stream
     * @param lstStream The list of entries to which they entries are added after reading
     * @param r Receives the Sector Size and the MiniSector Size
     * @return True if the entries were successfully read, false otherwise
     */
    private boolean readEntries( BiffStreamReader reader, List lstStream, int[]r ) {
        OleHeader header = null;

        try {
            header = new OleHeader(false);
            short[] buffer1 = new short[  512  ];

            reader.read( buffer1 );
            header.parse( buffer1 );

            //compound document signature
            if (buffer1[ 0 ] != 0xD0 || buffer1[ 1 ] != 0xCF || buffer1[ 2 ] != 0x11
                    || buffer1[ 3 ] != 0xE0 || buffer1[ 4 ] != 0xA1 || buffer1[ 5 ] != 0xB1
                    || buffer1[ 6 ] != 0x1A || buffer1[ 7 ] != 0xE1) {
                value = value + "Invalid file format!\n\r";

                if (ExcelOptions.DisplayErrors()) {
                    System.out.println(getValue());
                }

                if ( header != null) {
                    header.release();
                    header = null;
                }
                return false;
            }

            final int STD_SECTOR_SIZE = header.getSectorSize();
            final int MINI_SECTOR_SIZE = header.getMiniSectorSize();

            //sector sizes defined by the compound document format
            if ( ( STD_SECTOR_SIZE != 512 && STD_SECTOR_SIZE != 4096 ) || MINI_SECTOR_SIZE <= 0
                    || MINI_SECTOR_SIZE > STD_SECTOR_SIZE || STD_SECTOR_SIZE % MINI_SECTOR_SIZE != 0 ) {
                value = value + "Invalid file format!\n\r";

                if (ExcelOptions.DisplayErrors()) {
                    System.out.println(getValue());
                }

                header.release();
                header = null;
                return false;
            }

            long fat_count = header.getFatSectorCount();
            long start_first_directory_sector = header.getDirectoryStart();
            long mini_stream_cutoff_size = header.getMiniStreamCutoff();
            long startDIFAT = header.getDifatStart();

            //the first 109 DIFAT entries are stored in the header
            SectorChain masterDif = new SectorChain();

            masterDif.addFromBuffer( copyRange( 76, 436, buffer1) );

            buffer1 = new short[ STD_SECTOR_SIZE ];

            if ( startDIFAT  != -2L ) {
                long sector_pos = startDIFAT ;
                Set<Long> difatSectors = new HashSet<Long>();
                while (  masterDif.size() < fat_count && sector_pos >= 0 && difatSectors.add( sector_pos ) ) {
                    reader.skip( SectorChain.sectorOffset(  sector_pos, STD_SECTOR_SIZE ) - reader.getPosition());
                    reader.read( buffer1 );

                    masterDif.addFromBuffer( buffer1 );
                    //the last entry of a DIFAT sector points to the next DIFAT sector
                    sector_pos = Integer.parseInt( masterDif.elementAt(  masterDif.size() - 1 ).toString() );
                    masterDif.removeElementAt(  masterDif.size() - 1 );
                }
            }

            buffer1 = null;

            SectorChain master = new SectorChain();
            long sector_pos = -1;
            buffer1 = new short[ STD_SECTOR_SIZE ];

            //read the FAT sectors, skipping free, FAT and DIFAT markers
            for (int i = 0; i < masterDif.size(); i++) {
                sector_pos = masterDif.sectorAt(i);
                if (sector_pos != -1L && sector_pos != -3L && sector_pos != -4L ) {
                    reader.skip( SectorChain.sectorOffset(  sector_pos, STD_SECTOR_SIZE ) - reader.getPosition() );
                    reader.read( buffer1 );
                    master.addFromBuffer( buffer1 );
                }
            }

            buffer1 = null;

            if ( masterDif != null) {
                masterDif.release();
                masterDif = null;
            }

            SectorChain MiniMaster = new SectorChain();

            SectorChain directory = master.chainFrom( start_first_directory_sector );

            OleDirectoryEntry si = null;

            for (int q = 0; q < directory.size(); q++) {

               sector_pos = directory.sectorAt(q);

                //directory entries of 128 bytes fill each directory sector
                for ( int i = 0; i < STD_SECTOR_SIZE / 128; i++) {

                    reader.skip( SectorChain.sectorOffset(  sector_pos, STD_SECTOR_SIZE ) + i * 128 - reader.getPosition());

                    buffer1 = new short[ 128 ];

                    reader.read( buffer1 );

                    si = new OleDirectoryEntry( buffer1 );
                    if ( si.getName().equals("Root Entry") || si.getType() == 5) {
      
                        long startAt = header.getMiniFatStart();
                        if ( startAt  != -2L ) {
                            //read MiniFAT

                            SectorChain miniFatChain = master.chainFrom( startAt );
                            short[] bufffer = new short[  STD_SECTOR_SIZE  ];

                            long mSector_pos = -1;
                            for ( int k = 0; k < miniFatChain.size(); k++) {
                                mSector_pos = miniFatChain.sectorAt(k);

                                if ( mSector_pos != -1L && mSector_pos != -3L && mSector_pos != -4L ) {

                                    reader.skip( SectorChain.sectorOffset(  mSector_pos, STD_SECTOR_SIZE ) - reader.getPosition());
                                    reader.read( bufffer );
                                    MiniMaster.addFromBuffer( bufffer );
                                }
                            }

                            bufffer = null;

                            if ( miniFatChain != null) {
                                miniFatChain.release();
                                miniFatChain = null;
                            }
                        }

                        //the ministream resides in the root entry

                        SectorChain t = null;

                        if ( si.getStartSector() != -2L) {
                            t  =  master.chainFrom( si.getStartSector() );
                        }

                           Object[] en = new Object[]{ "Root Entry", t, "false", HtmlTextParser.longToString(si.getChildId()), HtmlTextParser.longToString(si.getLeftSiblingId()), HtmlTextParser.longToString(si.getRightSiblingId()), HtmlTextParser.longToString(si.getSize()), HtmlTextParser.shortToString(si.getType())};
                           lstStream.addElement(en);

                        continue;
                    }

                    //an unused directory entry keeps its place, as the child and sibling ids count it
                    if ( si.getName().equals("") ) {
                      lstStream.addElement( new Object[]{ "", null, "false", "-1", "-1", "-1", "0", "0" } );
                      continue;
                    }

                    SectorChain t = null;

                    if ( si.getSize() > 0) {
                          if (si.getSize() >= mini_stream_cutoff_size) {
                              t = master.chainFrom( si.getStartSector() );
                         } else {
                             t = MiniMaster.chainFrom( si.getStartSector() );
                         }
                     }

                    if ( si.getSize() >= mini_stream_cutoff_size) {
                       Object[] en = new Object[]{ si.getName(), t, "false", HtmlTextParser.longToString(si.getChildId()), HtmlTextParser.longToString(si.getLeftSiblingId()), HtmlTextParser.longToString(si.getRightSiblingId()), HtmlTextParser.longToString(si.getSize()), HtmlTextParser.shortToString(si.getType())};
                       lstStream.addElement(en);
                    } else {
                       Object[] en = new Object[]{ si.getName(), t, "true", HtmlTextParser.longToString(si.getChildId()), HtmlTextParser.longToString(si.getLeftSiblingId()), HtmlTextParser.longToString(si.getRightSiblingId()), HtmlTextParser.longToString(si.getSize()), HtmlTextParser.shortToString(si.getType())};
                       lstStream.addElement(en);
                    }
                }
            }

            r[ 0 ] = STD_SECTOR_SIZE;
            r[ 1 ] = MINI_SECTOR_SIZE;

            if ( master != null ) {
                master.release();
                master = null;
            }

            if ( MiniMaster != null) {
                MiniMaster.release();
                MiniMaster = null;
            }

            if ( directory != null) {
                directory.release();
                directory = null;
            }

            if ( si != null) {
                si.release();
                si = null;
            }

        } catch ( Exception e ) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
            return false;
        }

        header = null;

        return true;
    }

    /**
     * Tells whether a compound file contains an encrypted package
     * @param reader The input stream
     * @param lstStream A list containing the structure of the input stream
     * @param r An array of parameters that will be used to read the entries
     * @return True if the entries contain an encrypted package stream, false otherwise
     */
    public boolean containsEncryptedPackage(BiffStreamReader reader, List lstStream, int[] r) {
        try {
            if (readEntries(  reader,  lstStream, r) == false) {
                return false;
            }

            for (int i = 0; i < lstStream.size(); i++) {
                if ( ((Object[])lstStream.elementAt(i))[0].equals("EncryptedPackage") ) {
                    return true;
                }
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
            return false;
        }

        return false;
    }

    /**
     * Decrypts the EncryptedPackage stream and writes it as a zip file.
     * @param password The password supplied by the user to open the document
     * @param reader The input stream
     * @param lstStream A list containing the structure of the input stream
     * @param SECTOR_DIM The value of the Sector Size 
     * @param MINI_SECTOR_DIM The value of the MiniSector Size
     * @param tempFolder The folder in which the decrypted package is written
     * @param documentName The name prefix of the decrypted package file
     * @return True if the package was decrypted, false otherwise
     */
     public boolean decryptPackage(String password, BiffStreamReader reader, List lstStream, int SECTOR_DIM, int MINI_SECTOR_DIM, String tempFolder, String documentName) {

        try {

        SectorChain tree = null;

        Object[] st = null;
        boolean found_st = false;
        Object[] ed = null;
        boolean found_ed = false;

        for (int i = 0; i < lstStream.size(); i++) {
            Object[] en = (Object[]) lstStream.elementAt(i);
            if ( en[0].equals("Root Entry") ) {
                tree = (SectorChain)en[1];
            } else if (en[0].equals("EncryptionInfo") && found_st == false  ) {
                st = en;
                found_st = true;
            } else if (en[0].equals("EncryptedPackage") && found_ed == false ) {
                ed = en;
                found_ed = true;
            }
        }

        //read the EncryptionInfo stream

        CryptoProviderTemplate mkey = new CryptoProviderTemplate(false);
        mkey.setData( readStream( reader,  st,  tree,  SECTOR_DIM,  MINI_SECTOR_DIM ));

        short[] masterKey = Encryption.deriveKey( password, mkey.getSalt(), mkey.getKeySize(), mkey.getAlgorithmId() );
        if ( masterKey == null) {
          return false;
        }

        if ( ! Encryption.verifyKey( masterKey, mkey.getVerifier(), mkey.getVerifierHash(), mkey.getKeySize() )) {
           value = "The password supplied for opening the document is not correct!";
            return false;
        }

        short[] result = readStream( reader, ed, tree, SECTOR_DIM, MINI_SECTOR_DIM );

        //the first 8 bytes hold the size of the decrypted package
        int nSize = (int)ByteConversion.getLong(  new short[] { result[ 0 ], result[ 1 ], result[ 2 ], result[ 3 ], result[4], result[5], result[6], result[7] } );

        short[] decData = Encryption.decrypt( result, 8, result.length - 8, masterKey, mkey.getKeySize() );

        short[] decDatabody = decData;

        if ( decData.length > nSize ) {
            decDatabody = new short[ nSize ];
            for ( int i = 0; i < decDatabody.length; i ++ ) {
                decDatabody[ i ] = decData[ i ] ;
            }
        }

        BiffStreamWriter A = new BiffStreamWriter(tempFolder + documentName + "EncryptedPackage.zip");
        A.write (decDatabody );
        A.flush();
        A.close();

        return true;

        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
        }

        return false;
     }

    /**
     * Tells whether the file is a valid OLE document
     * @param reader The input stream
     * @param lstStream A list containing the structure of the input stream
     * @param r An array of parameters that will be used to read the entries
     * @return True if the file is an OLE document, false otherwise 
     */
    public boolean isOleDocument( BiffStreamReader reader, List lstStream, int[] r) {

        try {
        
            if (readEntries( reader, lstStream, r ) == false) {
                return false;
            }

            return true;

        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";        
        }

        return false;
    }

    /**
     * Writes the EncryptedPackage stream
     * @param A The output stream  
     * @param SECTOR_SIZE The value of the Sector Size 
     * @param small_stream_cutoff_size The stream cuttoff size
     * @param MINI_SECTOR_SIZE The value of the MiniSector Size
     * @param buffer The document to be encrypted
     * @param SecretKey The key used to encrypt the buffer
     * @param start_MiniFAT The value passed to the encryption routine together with the key
     */
    public void writeEncryptedPackage(BiffStreamWriter A, int SECTOR_SIZE, long small_stream_cutoff_size, int MINI_SECTOR_SIZE, byte[] buffer, short[] SecretKey, long start_MiniFAT)
    {
        try {
           long length = buffer.length;
           
            //write the length
           A.write( ByteConversion.getBytes( length, 8 ) );
           
           int blockSize = 16; //bytes
           int padlen = blockSize - (  (int)(length % blockSize) );
           if ( padlen == blockSize ) {
            padlen = 0;
           }
           short[] bt = new short[(int)(length + padlen)];

            int i = 0;
            for ( ; i < length; i++ ) {
                bt[ i ] = ( short )( buffer[ i ] & 0xFF );
            }

            short[] p_stream = Encryption.encrypt(bt, 0, (int) length, SecretKey, start_MiniFAT);

            A.write( p_stream );
            A.flush();

            long stream_size = length + ( 8 + padlen);

            if ( stream_size >= small_stream_cutoff_size) {

               if (stream_size < small_stream_cutoff_size) {
                   i = (int)(small_stream_cutoff_size - stream_size  );
               } else {
                   //append to fulfill the preset sector size
                   i =  SECTOR_SIZE - (int)(stream_size % SECTOR_SIZE);
                   if ( i == SECTOR_SIZE ) {
                       i = 0;
                   }
               }

                short[] endData = new short[i];

                A.write( endData );
                A.flush();

                endData = null;
            } else {

                 //append to fulfill the preset MINI_SECTOR_SIZE
                 i = MINI_SECTOR_SIZE - ((int)(stream_size % MINI_SECTOR_SIZE));
                 if ( i == MINI_SECTOR_SIZE ) {
                     i = 0;
                 }                           

                 short[] endData = new short[i];

                 A.write( endData );
                 A.flush();

                 endData = null;
            }

        } catch(Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
        }
    }

    /**
     * Writes the EncryptionInfo stream
     * @param A The output stream  
     * @param SECTOR_SIZE The value of the Sector Size 
     * @param password The password to encrypt the EncryptionInfo stream
     * @param mkey The CryptoProviderTemplate containing the EncryptionInfo stream
     * @throws IOException
     */
    private void writeEncryptionInfoStream(BiffStreamWriter A, int SECTOR_SIZE, String password, CryptoProviderTemplate mkey ) throws IOException {
        //**********************************************************************************************
        //write EncryptionInfo stream
        //**********************************************************************************************  

         mkey.randomizeSalt();
         mkey.randomizeVerifier();
         mkey.setPassword( password );

         short[] buffer = mkey.getData();

         long  length = buffer.length; 

         A.write( buffer );
         A.flush();

         //append to fulfill the preset sector size
         int padlen = SECTOR_SIZE - ((int)( length % SECTOR_SIZE ) );
         if ( padlen == SECTOR_SIZE ) {
             padlen = 0;
         }

         A.write( new short[padlen] );
         A.flush();
    }

    /**
     * Writes the VersionStream of an OLE document
     * @param A The output stream  
     * @param SECTOR_SIZE The value of the Sector Size 
     * @throws IOException
     */
    private void writeVersionStream(BiffStreamWriter A, int SECTOR_SIZE) throws IOException {
         //**********************************************************************************************
         //write Version stream
         //**********************************************************************************************  

        ObjectDataTemplate ver = new ObjectDataTemplate(true);

         short[] buffer = ver.getData();

         long  length = buffer.length; 

         A.write( buffer );
         A.flush();

         ver.release();

         //append to fulfill the preset sector size
         int padlen = SECTOR_SIZE - ((int)( length % SECTOR_SIZE ) );
         if ( padlen == SECTOR_SIZE ) {
             padlen = 0;
         }

         A.write( new short[padlen] );
         A.flush();        
    }

    /**
     * Writes the DataSpaceMapStream of an OLE document
     * @param A The output stream 
     * @param SECTOR_SIZE The value of the Sector Size
     * @throws IOException
     */
    private void writeDataSpaceMapStream(BiffStreamWriter A, int SECTOR_SIZE) throws IOException {
     //**********************************************************************************************
         //write DataSpaceMap stream
         //**********************************************************************************************        

        StreamHeaderTemplate shd = new StreamHeaderTemplate(true);

         short[] buffer = shd.getData();

         long  length = buffer.length; 

         A.write( buffer );
         A.flush();

         shd.release();

         //append to fulfill the preset sector size
         int padlen = SECTOR_SIZE - ((int)( length % SECTOR_SIZE ) );
         if ( padlen == SECTOR_SIZE ) {
             padlen = 0;
         }

         A.write( new short[padlen] );
         A.flush();      
    }

    /**
     * Writes the StrongEncryptionDataSpace of an OLE document
     * @param A The output stream 
     * @param SECTOR_SIZE The value of the Sector Size 
     * @throws IOException
     */
    private void writeStrongEncryptionDataSpace(BiffStreamWriter A, int SECTOR_SIZE) throws IOException {
         //**********************************************************************************************
         //write StrongEncryptionDataSpace stream
         //**********************************************************************************************     

        StreamNameTemplate sn = new StreamNameTemplate(true);

         short[] buffer = sn.getData();

         long  length = buffer.length; 

         A.write( buffer );
         A.flush();

         sn.release();

         //append to fulfill the preset sector size
         int padlen = SECTOR_SIZE - ((int)( length % SECTOR_SIZE ) );
         if ( padlen == SECTOR_SIZE ) {
             padlen = 0;
         }

         A.write( new short[padlen] );
         A.flush();          
    }

    /**
     * Writes the PrimaryStream of an OLE document
     * @param A The output stream 
     * @param SECTOR_SIZE The value of the Sector Size 
     * @throws IOException
     */
    private void writePrimaryStream(BiffStreamWriter A, int SECTOR_SIZE) throws IOException {
         //**********************************************************************************************
         //write Primary stream
         //**********************************************************************************************     

        DirectoryEntryTemplate de = new DirectoryEntryTemplate(true);

         short[] buffer = de.getData();

         long  length = buffer.length; 

         A.write( buffer );
         A.flush();

         de.release();

         //append to fulfill the preset sector size
         int padlen = SECTOR_SIZE - ((int)( length % SECTOR_SIZE ) );
         if ( padlen == SECTOR_SIZE ) {
             padlen = 0;
         }

         A.write( new short[padlen] );
         A.flush();         
    }

    /**
     * Builds a List with the data about an output file
     * @param book_size The value of the Workbook stream size
     * @param BigStreamCuttoff The stream size below which streams are stored in the ministream
     * @param STD_SECTOR_SIZE The value of the Sector Size
     * @param pivotTable The root TreeNode of the pivot tables of the workbook
     * @param pivotCache The list of pivot cache streams
     * @return List with the data about an output file
     */
    public List buildWorkbookTree(long book_size, long BigStreamCuttoff, int STD_SECTOR_SIZE, TreeNode pivotTable, List pivotCache) {

        int order = 0;
        OleDirectoryEntry ole = new OleDirectoryEntry(true);
        ole.setType( (short)5 );
        ole.setName( "Root Entry" );
        ole.setSize( 0L );
        ole.setColor( 1 );
        short[] clsid = new short[16];
        clsid[0] = 0x20;
        clsid[1] = 0x08;
        clsid[2] = 0x02;
        clsid[8] = 0xC0;
        clsid[15] = 0x46;
        ole.setClsid( clsid );

        List dumb = new List();
        TreeNode Root = new TreeNode( new Object[] { ole, dumb, HtmlTextParser.intToString(order) });
        order++;

        int nrExternals = pivotCache.size();

        if (pivotTable != null || nrExternals != 0) {
          ole = new OleDirectoryEntry(true);
          ole.setType( (short)2  );
          ole.setName( "\u0001CompObj" );
          ole.setSize( 0x66L );
          ole.setColor(   0 );
          Root.add( new TreeNode( new Object[] { ole, "CompObj stream", HtmlTextParser.intToString(order)}  ));
          order++;
        }

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2  );
        ole.setName( "Workbook" );
        ole.setSize( book_size );
        Root.add( new TreeNode( new Object[] { ole, "Workbook stream", HtmlTextParser.intToString(order)}  ));
        order++;

        if (pivotTable != null) {
           Root.add(pivotTable);
           order = numberNodes( pivotTable, order);
        }
        if (nrExternals != 0) {
            ole = new OleDirectoryEntry(true);
            ole.setType( (short)1 );
            ole.setName( "_SX_DB_CUR" );
            ole.setSize( 0L);

            TreeNode externalReferences = new TreeNode( new Object[] { ole, null , "?"});
            Root.add( externalReferences);

            for (int i = 0; i < nrExternals; i++) {
                ole = new OleDirectoryEntry(true);
                String ltr = HtmlTextParser.intToString(i + 1);
                int nrZeros = 4 - ltr.length();
                for (int j = 0; j < nrZeros; j++) {
                    ltr = "0" + ltr;
                }

                ole.setName( ltr + (char)0);
                ole.setType( (short)2  );
                ole.setSize( ((PivotCacheSheet)pivotCache.elementAt(i)).BIFFsLength() );
                externalReferences.add( new TreeNode( new Object[] { ole, "Pivot Table stream", "?"}  ));
            }
            order = numberNodes( externalReferences, order);
        }

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "\u0005SummaryInformation" );
        //the SummaryInformation stream size is 4096
        ole.setSize( 1024 * 4 );
        Root.add( new TreeNode( new Object[] { ole, "SummaryInformation stream",  HtmlTextParser.intToString(order)}  ));
        order++;

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "\u0005DocumentSummaryInformation" );
        //the DocumentSummaryInformation stream size is 4096
        ole.setSize( 1024 * 4 );
        Root.add( new TreeNode( new Object[] { ole, "DocumentSummaryInformation stream", HtmlTextParser.intToString(order)}  ));

        List t = new List();
        collectStreams(  t, Root, Root, pivotTable, BigStreamCuttoff, STD_SECTOR_SIZE);
        return t;
    }

    /**
     * Numbers a node and its descendants in depth-first order
     * @param root The node to be numbered
     * @param order The number given to the node
     * @return The next free number
     */
    private int numberNodes(TreeNode root, int order) {
        ((Object[]) ((TreeNode) root).getUserObject())[ 2 ] = HtmlTextParser.intToString(order);
        order++;
        for (int i = 0; i < root.getChildCount(); i++) {
            order = numberNodes(  (TreeNode) root.getChildAt(i),  order);
        }
        return order;
    }

    /**
     * Collect streams of an output file
     * @param t The List to which the streams are added 
     * @param cur The current node
     * @param Root The root node of the tree
     * @param piv The pivot table data
     * @param BigStreamCuttoff The streams cuttoff size
     * @param STD_SECTOR_SIZE The Sector Size
     */
    private void collectStreams(List t, TreeNode cur, TreeNode Root, TreeNode piv, long BigStreamCuttoff, int STD_SECTOR_SIZE) {
        Object[] obj = ((Object[]) ((TreeNode) cur).getUserObject());
        OleDirectoryEntry ole = (OleDirectoryEntry) obj[ 0 ];
        t.addElement(obj);
        //small streams are stored in the ministream of the root entry
        if ( ole.getSize()  != 0L && ole.getSize()  < BigStreamCuttoff && ole.getType() != 5 && !(ole.getName().equals("Workbook") && piv == null)) {
            Object[] obj2 = ((Object[]) ((TreeNode) Root).getUserObject());
            ((List) obj2[ 1 ]).addElement(obj[ 1 ]);
            int _nrOfSectors = 0;
            long streamSize = ((OleDirectoryEntry) obj[ 0 ]).getSize();
            if (streamSize % STD_SECTOR_SIZE == 0L) {
                _nrOfSectors = (int) streamSize / STD_SECTOR_SIZE;
            } else {
                _nrOfSectors = (int) (streamSize / STD_SECTOR_SIZE) + 1;
            }
            OleDirectoryEntry ole2 = ((OleDirectoryEntry) obj2[ 0 ]);
            ole2.setSize( ole2.getSize() + (_nrOfSectors * STD_SECTOR_SIZE) );
        }
        int childCount = ((TreeNode) cur).getChildCount();
        if (childCount > 0) {
            int mid = childCount / 2;
            ole.setChildId( Long.parseLong(((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(mid)).getUserObject())[2].toString()));
            OleDirectoryEntry ole2 = ((OleDirectoryEntry) (((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(mid)).getUserObject())[ 0 ]));
            ole2.setColor( 0 );

            if (mid - 1 >= 0) {
                ole2.setLeftSiblingId( Long.parseLong(((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(mid - 1)).getUserObject())[2].toString()));
            }

            if (mid + 1 < childCount) {
                ole2.setRightSiblingId( Long.parseLong(((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(mid + 1)).getUserObject())[2].toString()));
            }

            for (int i = 1; i < mid; i++) {
                OleDirectoryEntry ole3 = ((OleDirectoryEntry) (((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(i)).getUserObject())[ 0 ]));
                ole3.setColor( 0 );
                ole3.setLeftSiblingId( Long.parseLong(((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(i - 1)).getUserObject())[2].toString()));
            }

            for (int i = mid + 1; i < childCount - 1; i++) {
                OleDirectoryEntry ole4 = ((OleDirectoryEntry) (((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(i)).getUserObject())[ 0 ]));
                ole4.setColor( 0 );
                ole4.setRightSiblingId( Long.parseLong(((Object[]) ((TreeNode) ((TreeNode) cur).getChildAt(i + 1)).getUserObject())[2].toString()));
            }
        }
        for (int i = 0; i < childCount; i++) {
            collectStreams(  t,   (TreeNode) ((TreeNode) cur).getChildAt(i),  Root, piv, BigStreamCuttoff, STD_SECTOR_SIZE);
        }
    }

    /**
     * Builds the OLE tree for an encrypted XLSX document
     * @param book_size The EncryptedPackage stream size
     * @param BigStreamCuttoff The stream cuttoff size
     * @param STD_SECTOR_SIZE The Sector Size
     * @return List with the data about an ouput file
     */
    public List buildEncryptedTree(long book_size, long BigStreamCuttoff, int STD_SECTOR_SIZE) {
        int order = 0;
        OleDirectoryEntry ole = new OleDirectoryEntry(true);
        ole.setType( (short)5 );
        ole.setName( "Root Entry" );
        ole.setSize( 0L );
        ole.setColor(   0 );
        List dumb = new List();
        TreeNode Root = new TreeNode( new Object[] { ole, dumb, HtmlTextParser.intToString(order) });
        order++;
        ole = new OleDirectoryEntry(true);
        ole.setType( (short)1 );
        ole.setName( "\u0006DataSpaces" );
        ole.setSize( 0L );

        TreeNode dataSpaces = new TreeNode( new Object[] { ole, "DataSpaces stream",  HtmlTextParser.intToString(order)}  );
        Root.add( dataSpaces );

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "Version" );
        ole.setSize( 0x4CL );
        dataSpaces.add( new TreeNode( new Object[] { ole, "Version stream",  HtmlTextParser.intToString(order)}  ));

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "DataSpaceMap" );
        ole.setSize( 0x70L );
        dataSpaces.add( new TreeNode( new Object[] { ole, "DataSpaceMap stream",  HtmlTextParser.intToString(order)}  ));

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)1 );
        ole.setName( "DataSpaceInfo" );
        ole.setSize( 0L );

        TreeNode dataSpaceInfo = new TreeNode( new Object[] { ole, "DataSpaceInfo stream",  HtmlTextParser.intToString(order)}  );
        dataSpaces.add( dataSpaceInfo );

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "StrongEncryptionDataSpace" );
        ole.setSize( 0x40L );
        dataSpaceInfo.add( new TreeNode( new Object[] { ole, "StrongEncryptionDataSpace stream",  HtmlTextParser.intToString(order)}  ));

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)1 );
        ole.setName( "TransformInfo" );
        ole.setSize( 0L );

        TreeNode TransformInfo = new TreeNode( new Object[] { ole, "TransformInfo stream",  HtmlTextParser.intToString(order)}  );
        dataSpaces.add( TransformInfo );

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)1 );
        ole.setName( "StrongEncryptionTransform" );
        ole.setSize( 0L );

        TreeNode encrTransfInfo = new TreeNode( new Object[] { ole, "StrongEncryptionTransform stream",  HtmlTextParser.intToString(order)}  );
        TransformInfo.add( encrTransfInfo );

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "\u0006Primary" );
        ole.setSize( 0xD0L );
        encrTransfInfo.add( new TreeNode( new Object[] { ole, "Primary stream",  HtmlTextParser.intToString(order)}  ));

        order = numberNodes( dataSpaces, order);

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2 );
        ole.setName( "EncryptionInfo" );
        ole.setSize( 0xF8L );
        Root.add( new TreeNode( new Object[] { ole, "EncryptionInfo stream", HtmlTextParser.intToString(order)}  ));
        order++;

        ole = new OleDirectoryEntry(true);
        ole.setType( (short)2  );
        ole.setName( "EncryptedPackage" );
        ole.setSize( book_size );
        Root.add( new TreeNode( new Object[] { ole, "EncryptedPackage stream",  HtmlTextParser.intToString(order)}  ));

        List t = new List();
        collectStreams(  t, Root, Root, null, BigStreamCuttoff, STD_SECTOR_SIZE);
        return t;
    }

    /**
     * Build the output file tree with children
     * @param book_size The stream cuttoff size
     * @param STD_SECTOR_SIZE The Sector Size
     * @param pvtChildren The TreeNode with the children from which the output file will be built
     * @return List with the data about an output file
     */
    public List buildTreeWithChildren(long book_size, int STD_SECTOR_SIZE, TreeNode pvtChildren) {

        int order = 0;
        OleDirectoryEntry ole = new OleDirectoryEntry(true);
        ole.setType( (short)5 );
        ole.setName( "Root Entry" );
        ole.setSize( 0L );
        ole.setColor( 1 );
        List dumb = new List();
        TreeNode Root = new TreeNode( new Object[] { ole, dumb, HtmlTextParser.intToString(order) });
        order++;

        //moves the children under the new root
        int cnt = pvtChildren.getChildCount();
        for (int i = 0; i < cnt; i++) {
            TreeNode ttt = (TreeNode) pvtChildren.getChildAt(0);
            Root.add( ttt);
            order = numberNodes( ttt, order);
        }

        List t = new List();
        collectStreams(  t, Root, Root, null, book_size, STD_SECTOR_SIZE);
        
        //moves the children back
        for (int i = 0; i < cnt; i++) {
            TreeNode ttt = (TreeNode) Root.getChildAt(0);
            pvtChildren.add(ttt);
        }

        return t;
    }

    /**
     * Allocates sectors in the output file
     * @param t List containing the data about the output file which will be examined for allocating the sectors
     * @param A The compound document header
     * @param TreeRootPvt The root of the pivot table data
     * @return The header, the FAT, the DIFAT entries and the MiniFAT
     */
    public Object[] allocateSectors(List t, OleHeader A,  TreeNode TreeRootPvt) {

        int SECTOR_SIZE = A.getSectorSize();
        int MINI_SECTOR_SIZE = A.getMiniSectorSize();

        int leng = 1;
        int shortLength = 1;

        SectorChain arrBFAT = new SectorChain();
        SectorChain arrSBAT = new SectorChain();

        int posDIFAT = 0;
        int posSBAT = 0;

        for (int i = 0; i < t.size(); i++) {
           OleDirectoryEntry ole = (OleDirectoryEntry)((Object[]) t.elementAt(i))[ 0 ];
           long dataSize = ole.getSize();
           if ( dataSize != 0L && ole.getType() != 5 && ( !ole.getName().equals("Workbook") || TreeRootPvt != null) && dataSize < A.getLargeStreamThreshold() ) {
              //stream stored in the ministream

              int nrShort = 0;

              if (dataSize % MINI_SECTOR_SIZE == 0) {
                  nrShort = ((int)dataSize / MINI_SECTOR_SIZE);
              } else {
                 nrShort = ((int)(dataSize / MINI_SECTOR_SIZE)) + 1;
              }

               for (int j = 0; j < nrShort; j++) {
                   if (j == nrShort - 1) {
                          arrSBAT.addSector( -2L );
                     } else {
                         arrSBAT.addSector(  shortLength  );
                     }
                   shortLength++;
               }
                              
               ole.setStartSector( posSBAT );
               posSBAT += nrShort;
           } else {
               int nr = 0;

               if (dataSize % SECTOR_SIZE == 0) {
                   nr = ((int)dataSize / SECTOR_SIZE);
               } else {
                   nr = (((int)(dataSize / SECTOR_SIZE)) + 1);
               }
               
               if (nr != 0 && dataSize  < A.getLargeStreamThreshold() && ole.getType() != 5 ) {
                  nr = (int)A.getLargeStreamThreshold() / SECTOR_SIZE;
                   if ( ole.getType() != 5 ) {
                       ole.setSize( nr * SECTOR_SIZE );
                   }
               }

               for (int j = 0; j < nr; j++) {
                     if (j == nr - 1) {
                           arrBFAT.addSector( -2L );
                     } else {
                         arrBFAT.addSector(  leng  );
                     }
                     leng++;
               }

               if ( nr != 0) { 
                  ole.setStartSector( posDIFAT );
                } else {
                    if (ole.getType() != 5) {
                        ole.setStartSector( 0L );
                    } 
                }
               posDIFAT += nr; 
           }
        }

        //sectors of the MiniFAT
        if ( posSBAT > 0) {
             long tmp = posSBAT * 4;
             int sectorsSBAT = 0;
             if (tmp % SECTOR_SIZE == 0) {
                 sectorsSBAT = (int) tmp / SECTOR_SIZE;
             } else {
                 sectorsSBAT = (int) (tmp / SECTOR_SIZE) + 1;
             }
             A.setMiniFatStart( posDIFAT );
             A.setMiniFatSectorCount( sectorsSBAT );
             posDIFAT  += sectorsSBAT;
             for (int i = 0; i < sectorsSBAT; i++) {
                 if (i == sectorsSBAT - 1) {
                     arrBFAT.addSector( -2L );
                  } else {
                       arrBFAT.addSector(  leng  );
                   }
                 leng++;
              }
         }

        int number = posDIFAT;

        //sectors of the directory
        long tmp = t.size() * 128;
        int pos = 0;
        if (tmp % SECTOR_SIZE == 0) {
            pos = (int) tmp / SECTOR_SIZE;
        } else {
            pos = (int) (tmp / SECTOR_SIZE) + 1;
        }

        int nonFatSectors = posDIFAT + pos;

        tmp = nonFatSectors * 4;
        int fatEstimate = 0;
        if (tmp % SECTOR_SIZE == 0) {
           fatEstimate = (int) tmp / SECTOR_SIZE;
        } else {
           fatEstimate = (int) (tmp / SECTOR_SIZE) + 1;
        }

        //sectors of the FAT
        tmp = nonFatSectors * 4 + fatEstimate * 4;
        int sectorsMSAT = 0;
        if (tmp % SECTOR_SIZE == 0) {
          sectorsMSAT = (int) tmp / SECTOR_SIZE;
        } else {
          sectorsMSAT = (int) (tmp / SECTOR_SIZE) + 1;
        }

        int secondTier = 0;
        if (sectorsMSAT >= 110) {
            //the header holds only 109 FAT sector positions, the rest go to DIFAT sectors
            int more = sectorsMSAT - 109;

            tmp = more * 4 + 4 * (more / (SECTOR_SIZE / 4));
            int sectorsPerTier = 0;
            if (tmp % SECTOR_SIZE == 0) {
                sectorsPerTier = (int) tmp / SECTOR_SIZE;
            } else {
                sectorsPerTier = (int) (tmp / SECTOR_SIZE) + 1;
            }

            tmp = (more + sectorsPerTier) * 4;
            if (tmp % SECTOR_SIZE == 0) {
                secondTier = (int) tmp / SECTOR_SIZE;
            } else {
                secondTier = (int) (tmp / SECTOR_SIZE) + 1;
            }

            tmp = nonFatSectors * 4 + sectorsMSAT * 4 + 4 * secondTier;
            if (tmp % SECTOR_SIZE == 0) {
               sectorsMSAT = (int) tmp / SECTOR_SIZE;
            } else {
               sectorsMSAT = (int) (tmp / SECTOR_SIZE) + 1;
            }

            nonFatSectors += secondTier;
        }

        int posBFAT = nonFatSectors + sectorsMSAT;
        A.setFatSectorCount( sectorsMSAT );

        for (int i = 0; i < secondTier; i++) {
            arrBFAT.addSector( -4L );
        }

        for (int i = 0; i < sectorsMSAT;i++ ) {
            arrBFAT.addSector( -3L );
        }

        for (int i = 0; i < pos; i++) {
            if (i == pos - 1) {
               arrBFAT.addSector( -2L );
             } else {
                arrBFAT.addSector( posBFAT - pos + i + 1 );
             }
        }

        A.setDirectoryStart(posBFAT - pos);        

        SectorChain arrMSAT = new SectorChain();

       int index = 1;
       int nrOfCurentEntries = 1;

       for (int k = 0; k < sectorsMSAT; k++) {  
                if (k >= 109 && (index == SECTOR_SIZE / 4)) {
                   index = 1;
                    arrMSAT.addSector(  number + nrOfCurentEntries  );
                   nrOfCurentEntries++;
                   k--;
                } else {
                 arrMSAT.addSector(  number + secondTier + k  );
                 if (k >= 109) {
                   index++;
                 }
               }
        }

        if (secondTier > 0) {
           A.setDifatStart( number );
           A.setDifatSectorCount( secondTier );
        }

        return new Object[] { A, arrBFAT, arrMSAT, arrSBAT };
    }

    /**
     * Writes the CompObj stream.
     * @param A The output stream
     * @param STD_SECTOR_SIZE The size to which the stream is padded
     * @throws IOException
     */
    private void writeCompObj(BiffStreamWriter A, int STD_SECTOR_SIZE) throws IOException {
        int _bytesWritten = 0;
        short[] sArr = new short[ 12 ];

        sArr[ 0 ] = 0x01;
        sArr[ 1 ] = 0x00;
        sArr[ 2 ] = 0xFE;
        sArr[ 3 ] = 0xFF;

        sArr[ 4 ] = 0x03;
        sArr[ 5 ] = 0x0A;

        sArr[ 6 ] = 0x00;
        sArr[ 7 ] = 0x00;

        sArr[ 8 ] = 0xFF;
        sArr[ 9 ] = 0xFF;

        sArr[ 10 ] = 0xFF;
        sArr[ 11 ] = 0xFF;

        A.write( sArr );
        _bytesWritten += sArr.length;
        sArr = new short[ 16 ];

        sArr[ 0 ] = 0x20;
        sArr[ 1 ] = 0x08;
        sArr[ 2 ] = 0x02;
        sArr[ 8 ] = 0xC0;
        sArr[ 15 ] = 0x46;

        A.write( sArr );
        _bytesWritten += sArr.length;
        sArr = null;

        String userType = "";

        sArr = new short[ 4 + userType.length() + 1 ];
        short[] len = ByteConversion.getBytes( (userType.length() + 1), 4);

        sArr[ 0 ] = len[ 0 ];
        sArr[ 1 ] = len[ 1 ];
        sArr[ 2 ] = len[ 2 ];
        sArr[ 3 ] = len[ 3 ];

        for (int i = 0; i < userType.length(); i++) {
            sArr[ 4 + i ] = (short) userType.toCharArray()[ i ];
        }

        A.write(  sArr );
        _bytesWritten += sArr.length;
        sArr = null;
        len = null;

        String clipboard = "Biff8";

        sArr = new short[ 4 + clipboard.length() + 1 ];
        len = ByteConversion.getBytes( (clipboard.length() + 1), 4);

        sArr[ 0 ] = len[ 0 ];
        sArr[ 1 ] = len[ 1 ];
        sArr[ 2 ] = len[ 2 ];
        sArr[ 3 ] = len[ 3 ];

        for (int i = 0; i < clipboard.length(); i++) {
            sArr[ 4 + i ] = (short) clipboard.toCharArray()[ i ];
        }

        A.write(  sArr );
        _bytesWritten += sArr.length;
        sArr = null;
        len = null;

        String pid = "Excel.Sheet.8";

        sArr = new short[ 4 + pid.length() + 1 ];
        len = ByteConversion.getBytes( (pid.length() + 1), 4);

        sArr[ 0 ] = len[ 0 ];
        sArr[ 1 ] = len[ 1 ];
        sArr[ 2 ] = len[ 2 ];
        sArr[ 3 ] = len[ 3 ];

        for (int i = 0; i < pid.length(); i++) {
            sArr[ 4 + i ] = (short) pid.toCharArray()[ i ];
        }

        A.write(  sArr );
        _bytesWritten += sArr.length;
        sArr = null;
        len = null;

        A.write( new short[ 4 ] );
        _bytesWritten += 4;

        sArr = new short[ 12 ];
        A.write(  sArr );

        _bytesWritten += sArr.length;
        sArr = null;

        A.flush();

        int padlen = STD_SECTOR_SIZE - (_bytesWritten % STD_SECTOR_SIZE);
        if (padlen == STD_SECTOR_SIZE) {
            padlen = 0;
        }

         sArr = new short[ padlen ];
         A.write( sArr );
         A.flush();
    }

    /**
     * Write the header of a compound document
     * @param A The BiffStreamWriter
     * @param t The header and the sector tables built by allocateSectors
     */
    public void writeHeader(BiffStreamWriter A, Object[] t) {
        OleHeader header = (OleHeader)t[ 0 ];
        
        try {
            SectorChain longstream = (SectorChain) t[ 2 ];

            //the header holds the first 109 DIFAT entries
            int k = 0;
            for (; ( longstream.size() > 0 && k < 109); k++) {
                header.setDifatEntry( k, Integer.parseInt(longstream.elementAt(0).toString()) );
                longstream.removeElementAt(0);
            }

            A.write( header.toBytes() );
            header.release();
               
        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
        }
    }

    /**
     * Writes the directories of a compound document
     * @param A The BiffStreamWriter
     * @param t List with the data about directories to be written
     * @param STD_SECTOR_SIZE The Standard Sector Size
     * @throws IOException
     */
    public void writeDirectory(BiffStreamWriter A, List t, int STD_SECTOR_SIZE) throws IOException {
        try {
        for (int i = 0; i < t.size(); i++) {

            OleDirectoryEntry ole = (OleDirectoryEntry)((Object[]) t.elementAt(i))[ 0 ];

            if (ole.getName().equals("Root Entry")) {
               ole.setColor( 0 );
            } else if (ole.getName().equals("Workbook")) {
               ole.setColor( 1 );
            } else if (ole.getName().equals("_VBA_PROJECT_CUR")) {
               ole.setColor( 1 );
            } else if (ole.getName().equals("")) {
                ole.setColor(   0 );
            } else if (ole.getName().equals("ThisWorkbook")) {
               ole.setColor( 1 );
            } else if (ole.getName().equals("Sheet1")) {
               ole.setColor( 1 );
            } else if (ole.getName().equals("_VBA_PROJECT")) {
               ole.setColor( 1 );
            } else if (ole.getName().equals("dir")) {
                ole.setColor(   0 );
            } else if (ole.getName().equals("")) {
                ole.setColor(   0 );
            } else if (ole.getName().equals("PROJECT")) {
               ole.setColor( 1 );
            } else if (ole.getName().equals("")) {
                ole.setColor(   1 );
            } else if (ole.getName().equals("")) {
                ole.setColor(   0 );
            } else if (ole.getName().equals("")) {
                ole.setColor(   0 );
            }

            A.write( ole.toBytes() );
        }

            int padlen = (STD_SECTOR_SIZE - ( (t.size() * 128) % STD_SECTOR_SIZE));
            if (padlen == STD_SECTOR_SIZE) {
                padlen = 0;
            }

            A.write( new short[ padlen ] );
        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
        }

        A.flush();
    }

    /**
     * Writes a sector table
     * @param A The BiffStreamWriter
     * @param doc The SectorChain that will be written
     * @param STD_SECTOR_SIZE The Standard Sector Size
     * @throws IOException
     */
    public void writeChainTable(BiffStreamWriter A, SectorChain doc, int STD_SECTOR_SIZE) throws IOException {
        try {
        if (doc.size() > 0) {
           for (int i = 0; i < doc.size(); i++) {
                A.write( ByteConversion.getBytes( Integer.parseInt(doc.elementAt(i).toString()), 4) );
           }
           int padlen = STD_SECTOR_SIZE - ((4 * doc.size()) % STD_SECTOR_SIZE);
           if (padlen == STD_SECTOR_SIZE) {
                padlen = 0;
           }
           for (int k = 0; k < padlen; k++) {
                A.writeByte( (short) 0xFF );
           }
       }
       } catch (Exception e) {
           ErrorReporter.report(e);
           value = value + e.getMessage() + "\n\r";
       }

        A.flush();
    }

    /**
     * Writes the streams of a compound document
     * @param document The ExcelDocument containing the data querried
     * @param sheet The DefaultBiffSheet with the data to be written
     * @param Workbook The TreeNode with the nodes about streams to be written
     * @param A The BiffStreamWriter
     * @param t List of streams to be written
     * @param total_file_dim The size used for the final padding
     * @param STD_SECTOR_SIZE The Standard Sector Size
     * @param iniOffset The initial offset
     * @param MINI_SECTOR_SIZE The MiniSector Size
     * @param BigStreamCuttoff The stream cuttoff size
     * @param mkProv The CryptoProviderTemplate with the Encrypted Package data
     * @param TreeRootPvt The list of pivot cache sheets
     * @throws IOException
     */
    public void writeStreams(ExcelDocument document, DefaultBiffSheet sheet, TreeNode Workbook, BiffStreamWriter A, List t, long total_file_dim, int STD_SECTOR_SIZE, long iniOffset, int MINI_SECTOR_SIZE, long BigStreamCuttoff,  CryptoProviderTemplate mkProv,  List TreeRootPvt) throws IOException {
        if (t.size() > 0) {
            int counterPvt =0;
            for (int k = 0; k < t.size(); k++) {

               if ( t.elementAt(k).equals("CompObj stream") ) {
                    writeCompObj(  A,  MINI_SECTOR_SIZE);
                } else if (t.elementAt(k).equals("Workbook stream") ) {
                   BiffSheetReader biffWriter = new BiffSheetReader();
                   biffWriter.writeToStream(document, sheet, Workbook, A, STD_SECTOR_SIZE, iniOffset,  MINI_SECTOR_SIZE, BigStreamCuttoff);
                   value = value + biffWriter.getErrorLog();
               } else if (t.elementAt(k).equals("EncryptionInfo stream") ) {
                   writeEncryptionInfoStream(  A, MINI_SECTOR_SIZE, document.easy_getOptions().getPasswordToOpen(), mkProv  );
               } else if (t.elementAt(k).equals("Version stream") ) {                 
                   writeVersionStream(A, MINI_SECTOR_SIZE);
               } else if (t.elementAt(k).equals("DataSpaceMap stream") ) {                 
                   writeDataSpaceMapStream(A, MINI_SECTOR_SIZE);
               } else if (t.elementAt(k).equals("StrongEncryptionDataSpace stream") ) {                 
                   writeStrongEncryptionDataSpace(A, MINI_SECTOR_SIZE);
               } else if (t.elementAt(k).equals("Primary stream") ) {                 
                   writePrimaryStream(A, MINI_SECTOR_SIZE);
               } else if (t.elementAt(k).equals("Pivot Table stream") )  {

                  BiffSheetReader biffWriter = new BiffSheetReader();
                  biffWriter.writePivotCacheStream( (PivotCacheSheet)TreeRootPvt.elementAt(counterPvt), A, STD_SECTOR_SIZE, MINI_SECTOR_SIZE);
                  value = value + biffWriter.getErrorLog(); 
                  counterPvt++;
               } else {

                   short[] ddd = (short[]) t.elementAt(k);

                   A.write( ddd );

                   A.flush();

                   int padlen = MINI_SECTOR_SIZE - (ddd.length % MINI_SECTOR_SIZE);
                   if (padlen == MINI_SECTOR_SIZE) {
                       padlen = 0;
                   }

                   A.write( new short[padlen] );
                   A.flush();
                   ddd = null;
               }
            }

            int padlen = STD_SECTOR_SIZE - ((int) (total_file_dim % STD_SECTOR_SIZE));
            if (padlen == STD_SECTOR_SIZE) {
                padlen = 0;
            }
            A.write( new short[padlen]);           

            A.flush();            
        }
    }

    /**
     * Writes a DIFAT table
     * @param A The BiffStreamWriter with the data to be written
     * @param difatTable The SectorChain that will be written
     * @param STD_SECTOR_SIZE The Standard Sector Size
     * @throws IOException
     */
    public void writeDifatTableUnused(BiffStreamWriter A, SectorChain difatTable,  int STD_SECTOR_SIZE) throws IOException {

        try {
            for (int i = 0; i < difatTable.size(); i++) {
                A.write( ByteConversion.getBytes( Integer.parseInt(difatTable.elementAt(i).toString()), 4) );
            }
            int padlen = STD_SECTOR_SIZE - ((4 * difatTable.size()) % STD_SECTOR_SIZE);
            if (padlen == STD_SECTOR_SIZE) {
                padlen = 0;
            }
            for (int k = 0; k < padlen; k++) {
                A.writeByte( (short) 0xFF );
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            value = value + e.getMessage() + "\n\r";
        }

        A.flush();

    }

    /**
     * Writes the MiniFat table of a compound document
     * @param TableMiniMaster The SectorChain to be written
     * @param A The BiffStreamWriter
     * @param STD_SECTOR_SIZE The Standard Sector Size
     * @throws IOException
     */
    public void writeMiniChainTable(BiffStreamWriter A, SectorChain TableMiniMaster, int STD_SECTOR_SIZE) throws IOException {
        try {
        if ( TableMiniMaster.size() > 0) {
           for (int i = 0; i < TableMiniMaster.size(); i++) {
                A.write( ByteConversion.getBytes( Integer.parseInt(TableMiniMaster.elementAt(i).toString()), 4) );
           }
           int padlen = STD_SECTOR_SIZE - ((4 * TableMiniMaster.size()) % STD_SECTOR_SIZE);
           if (padlen == STD_SECTOR_SIZE) {
                padlen = 0;
           }
           for (int k = 0; k < padlen; k++) {
                A.writeByte( (short) 0xFF );
           }                
        }
         } catch (Exception e) {
           ErrorReporter.report(e);
           value = value + e.getMessage() + "\n\r";
        }

        A.flush();
    }

    /**
     * Writes a stream of a compound document
     * @param A The BiffStreamWriter
     * @param td The stream to be written
     * @param STD_SECTOR_SIZE The Standard Sector Size
     * @param BigStreamCutoff The stream cuttoff size
     * @throws IOException
     */
    public void writeShortStream(BiffStreamWriter A, short[] td, int STD_SECTOR_SIZE,  long BigStreamCutoff) throws IOException {

        long length = td.length;

        if ( length < BigStreamCutoff) {
            return;
        }

        A.write( td );

        A.flush();

        int padlen = STD_SECTOR_SIZE - ((int) (length % STD_SECTOR_SIZE));
        if (length < BigStreamCutoff) {
            padlen = (int) (BigStreamCutoff - length);
        }
        if (padlen == STD_SECTOR_SIZE) {
             padlen = 0;
        }

        A.write( new short[padlen] );

        A.flush();
    }
}
