package ObnoTec.Constants;

/**
 * Contains constants used to define page setup for a worksheet. 
 *
 * This class is part of: ObnoTec
 */
public class PageSetup
{
    /**
     * Defines Portrait mode.
     */
   public static final String ORIENTATION_PORTRAIT = "Portrait";

   /**
    * Defines Landscape mode.
    */
   public static final String ORIENTATION_LANDSCAPE = "Landscape";
  
   /**
    * Custom paper size
    */
   public static final int PAPER_SIZE_CUSTOM = 0;
   
   /**
    * Letter paper
    */
   public static final int PAPER_SIZE_LETTER = 1;
   
   /**
    * Letter small paper
    */
   public static final int PAPER_SIZE_LETTER_SMALL = 2;
    
   /**
    * Tabloid paper
    */
   public static final int PAPER_SIZE_TABLOID = 3;
   
   /**
    * Ledger paper
    */
   public static final int PAPER_SIZE_LEDGER = 4;
   
   /**
    * Legal paper size
    */
   public static final int PAPER_SIZE_LEGAL = 5;
    
   /**
    * Statement paper size
    */
   public static final int PAPER_SIZE_STATEMENT  = 6;
   
   /**
    * Executive paper size
    */
   public static final int PAPER_SIZE_EXECUTIVE  = 7;
   
   /**
    * A3 paper size
    */
   public static final int PAPER_SIZE_A3  = 8;
 
   /**
    * A4 paper size
    */
   public static final int PAPER_SIZE_A4  = 9;
   
   /**
    * A4 small paper size
    */
   public static final int PAPER_SIZE_A4_SMALL  = 10;
   
   /**
    * A5 paper size
    */
   public static final int PAPER_SIZE_A5  = 11;
   
   /**
    * B4 paper size
    */
   public static final int PAPER_SIZE_B4  = 12;

   /**
    * B5 (JIS)  paper size
    */
   public static final int PAPER_SIZE_B5_JIS  = 13;
 
   /**
    * Folio paper size
    */
   public static final int PAPER_SIZE_FOLIO_PAPER = 14;
   
   /**
    * Quarto paper size
    */
   public static final int PAPER_SIZE_QUARTO_PAPER = 15;
   
   /**
    * Standard paper 10X14 size
    */
   public static final int PAPER_SIZE_STANDARD_PAPER_10_BY_14 = 16;
   
   /**
    * Standard paper 11X17 size
    */
   public static final int PAPER_SIZE_STANDARD_PAPER_11_BY_17 = 17;
  
   /**
    * Note paper size
    */
   public static final int PAPER_SIZE_NOTE_PAPER = 18;
   
   /**
    * Envelope 9 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_9 = 19;
    
   /**
    * Envelope 10 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_10 = 20;
   
   /**
    * Envelope 11 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_11  = 21;
   
   /**
    * Envelope 12 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_12  = 22;
   
   /**
    * Envelope 14 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_14 = 23;
   
   /**
    * C paper size
    */
   public static final int PAPER_SIZE_C_PAPER  = 24;
   
   
   /**
    * D paper size
    */
   public static final int PAPER_SIZE_D_PAPER  = 25;
 
   /**
    *  E paper size
    */
   public static final int PAPER_SIZE_E_PAPER  = 26;
   
   /**
    * Envelope DL paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_DL = 27;
   
   /**
    * Envelope C5 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_C5  = 28;
   
   /**
    * Envelope C3 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_C3  = 29;
   
   /**
    * Envelope C4 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_C4  = 30;
 
   
   /**
    * Envelope C6 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_C6 = 31;
   
   /**
    * Envelope C65 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_C65 = 32;
   
   /**
    * Envelope B4 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_B4  = 33;
   
   
   /**
    * Envelope B5 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_B5  = 34;
 
   /**
    *  Envelope B6 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_B6   = 35;
   
   /**
    * Envelope Italy paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_ITALY   = 36;
   
   /**
    * Envelope Monarch paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_MONARCH  = 37;
  
   /**
    * Envelope 6 3per4 paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_6_3PER4  = 38;
 
   /**
    * US standard fanfold paper size
    */
   public static final int PAPER_SIZE_US_STANDARD_FANFOLD = 39;
   
   /**
    * German standard fanfold paper size
    */
   public static final int PAPER_SIZE_GERMAN_STANDARD_FANFOLD = 40;

   /**
    * German legal fanfold paper size
    */
   public static final int PAPER_SIZE_GERMAN_LEGAL_FANFOLD  = 41;
  
   /**
    * B4 ISO paper size
    */
   public static final int PAPER_SIZE_B4_ISO  = 42;
   
   /**
    * Japanese double postcard paper size
    */
   public static final int PAPER_SIZE_JAPANESE_DOUBLE_POSTCARD  = 43;
   
   /**
    * Standard 9X11 paper size
    */
   public static final int PAPER_SIZE_STANDARD_PAPER_9_BY_11 = 44;
   
   /**
    * Standard 10X11 paper size
    */
   public static final int PAPER_SIZE_STANDARD_PAPER_10_BY_11  = 45;
 
   /**
    * Standard 15X11 paper size
    */
   public static final int PAPER_SIZE_STANDARD_PAPER_15_BY_11  = 46;
   
   /**
    * Envelope invite paper size
    */
   public static final int PAPER_SIZE_ENVELOPE_INVITE = 47;
   
   /**
    * Letter extra paper size
    */
   public static final int PAPER_SIZE_LETTER_EXTRA_PAPER = 50;

   /**
    * Legal extra paper size
    */
   public static final int PAPER_SIZE_LEGAL_EXTRA_PAPER = 51;
 
   /**
    * Tabloid extra paper size
    */
   public static final int PAPER_SIZE_TABLOID_EXTRA_PAPER = 52;
   
   /**
    * A4 extra paper size
    */
   public static final int PAPER_SIZE_A4_EXTRA_PAPER = 53;
   
   /**
    * Letter transverse paper size
    */
   public static final int PAPER_SIZE_LETTER_TRANSVERSE_PAPER = 54;
   
   /**
    * A4 transverse paper size
    */
   public static final int PAPER_SIZE_A4_TRANSVERSE_PAPER = 55;
  
   /**
    * Letter extra transverse paper size
    */
   public static final int PAPER_SIZE_LETTER_EXTRA_TRANSVERSE_PAPER = 56;
   
   /**
    * Super A per super a per A4 paper size
    */
   public static final int PAPER_SIZE_SUPER_A_PER_SUPER_A_PER_A4  = 57;
   
   /**
    * Super B per super B per A3 paper size
    */
   public static final int PAPER_SIZE_SUPER_B_PER_SUPER_B_PER_A3  = 58;
 
   /**
    * Letter plus paper size
    */
   public static final int PAPER_SIZE_LETTER_PLUS_PAPER  = 59;
   
   /**
    * A4 plus paper size
    */
   public static final int PAPER_SIZE_A4_PLUS_PAPER  = 60;
  
   /**
    * A5 transverse paper size
    */
   public static final int PAPER_SIZE_A5_TRANSVERSE_PAPER = 61;
   
   /**
    * b5 JIS transverse paper size
    */
   public static final int PAPER_SIZE_B5_JIS_TRANSVERSE_PAPER = 62;

   /**
    * A3 extra paper size
    */
   public static final int PAPER_SIZE_A3_EXTRA_PAPER = 63;
  
   /**
    * A5 extra paper size
    */
   public static final int PAPER_SIZE_A5_EXTRA_PAPER = 64;
 
   /**
    * B5  ISO extra paper size
    */
   public static final int PAPER_SIZE_B5_EXTRA_PAPER_ISO = 65;
   
   /**
    * A2 paper size
    */
   public static final int PAPER_SIZE_A2_PAPER = 66;
   
   /**
    * A3 transverse paper size
    */
   public static final int PAPER_SIZE_A3_TRANSVERSE_PAPER = 67;
 
   /**
    * A3 extra TRANSVERSE  paper size
    */
   public static final int PAPER_SIZE_A3_EXTRA_TRANSVERSE_PAPER = 68;
   
   /**
    * A6 paper size
    */
   public static final int PAPER_SIZE_A6 = 70;

   /**
    * B5 ISO paper size
    */
   public static final int PAPER_SIZE_B5_ISO = 119;
   
   /**
    * Double Post card paper size
    */
   public static final int PAPER_SIZE_DOUBLE_POST_CARD = 120;
   
   /**
    * Post card paper size
    */
   public static final int PAPER_SIZE_POST_CARD = 121;
   
   /**
    * 16K paper size
    */
   public static final int PAPER_SIZE_16K = 123;
   
   /**
    * Specify no comments
    */
   public static final int COMMENTS_NONE = 0;
   
   /**
    * Place comments at end of sheet
    */
   public static final int COMMENTS_AT_END_OF_SHEET = 1;
   
   /**
    * Places comments as displayed on sheet
    */
   public static final int COMMENTS_AS_DISPLAYED_ON_SHEET = 2;
   
   /**
    * Page Order Down, then over
    */
   public static final int PAGE_ORDER_DOWN_THEN_OVER = 0;
   
   /**
    * Page order over, then down
    */
   public static final int PAGE_ORDER_OVER_THEN_DOWN = 1;

}
