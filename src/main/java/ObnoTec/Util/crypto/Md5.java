/*
 * Hashes byte values held in shorts with the MD5 compression scheme, keeping every 32-bit quantity
 * in the low half of a long and masking with 0xFFFFFFFF after each sum. init loads the chaining
 * words into a context. update appends input to a 64-entry buffer and, whenever it fills, packs it
 * into sixteen little-endian words and runs transform over the state. writeDigest spreads the four
 * state words into sixteen bytes. Calls run init, then update any number of times, then
 * writeDigest, with the context carrying bit count, buffered bytes and state between calls.
 */
package ObnoTec.Util.crypto;

public class Md5
{
  /**
   * Running state shared by init, update and writeDigest; one context serves one message at a
   * time.
   */
  public static class Md5Context
  {    
    /**
     * Message length in bits, with count[0] as the low part and count[1] taking the carry and high
     * bits.
     */
    public long[] count;
    /**
     * Four chaining words, each held in the low 32 bits of a long.
     */
    public long[] state;
    /**
     * Partial block; entries should be byte values 0–255, since packing ORs them into shifted
     * positions without masking each one.
     */
    public short[] buffer;
    /**
     * Sixteen output bytes, filled only by writeDigest.
     */
    public short[] digest;
    
    public Md5Context()
    {
    	count = new long[2];
    	state = new long[4];
    	buffer = new short[64];
    	digest = new short[16];
    }
  }
  
  /**
   * Buffer contents need no clearing here, because the bit count alone decides how many buffered
   * bytes are live.
   */
  public static void init( Md5Context context )
  {
    context.count[0] = context.count[1] = 0;
    context.state[0] = 0x67452301L;
    context.state[1] = 0xefcdab89L;
    context.state[2] = 0x98badcfeL;
    context.state[3] = 0x10325476L;
  }

  /******************************** Support Functions ********************************/
  public static void update( Md5Context context, short[] input )
  {
    // Scratch words reused for every full block compressed in this call.
    long x[] = new long[ 16 ];
    int i;
    int index;
    int inputLength;
    
    inputLength = input.length; /* length of input block */
    
    /* number of bytes we have in the buffer */
    index = (int)((context.count[0] >> 3) & 0x3f);
    
    /* update number of bits */
    if( ( context.count[0] + (inputLength << 3) ) < context.count[0] )
      context.count[1]++;
    
    // The buffer index was read before this addition: with 100 bytes already hashed, count[0] is
    // 800, 800 >> 3 is 100, and 100 & 63 leaves 36 bytes waiting.
    context.count[0] += (inputLength << 3);
    // inputLength >> 29 is the part of inputLength * 8 that lies above the low 32 bits.
    context.count[1] += (inputLength >> 29);
      
    i = 0; /* index in input buffer */
    
    /* transform as many times as possible */
    while( i < inputLength )
    {
      /* add bytes to buffer */
      context.buffer[ index++ ] = input[ i++ ];
      // A full buffer is compressed at once and the loop goes on, so one call can process many
      // blocks; bytes after the last full block stay buffered for the next call.
      if( index == 64 )
      {
        int j;
        int fromIndex;
        
        // Lowest buffer index becomes the least significant byte: bytes 0x01, 0x02, 0x03, 0x04
        // pack to 0x04030201.
        for( j = 0, fromIndex = 0; j < 16; j++, fromIndex += 4 )
          x[ j ] = ( (long)context.buffer[ fromIndex + 3 ] << 24 | 
        		     (long)context.buffer[ fromIndex + 2 ] << 16 | 
        	         (long)context.buffer[ fromIndex + 1 ] << 8 | 
        	         (long)context.buffer[ fromIndex ] ) & 0xFFFFFFFFL;
        transform( context.state, x);
        // The next block overwrites the buffer from the start.
        index = 0;
      } /* of if */
    } /* of while */
  } /* of update */
  
  /**
   * Runs the 64 steps of four rounds on one 16-word block, each round with its own mixing
   * function, word order, shifts and constants, rotating the roles of a, d, c, b, then adds the
   * results back into state.
   */
  private static void transform( long[] state, long[] block )
  {
    long a = state[ 0 ];
    long b = state[ 1 ];
    long c = state[ 2 ];
    long d = state[ 3 ];
  
    /* round 1 */
    long s11 = 7L;
    long s12 = 12L;
    long s13 = 17L;
    long s14 = 22L;
    // Round 1 reads the words in order 0 to 15 with shifts 7, 12, 17, 22.
    a = stepF( a, b, c, d, block[  0 ], 7, (long)3614090360L ); /* 1 */
    d = stepF( d, a, b, c, block[  1 ], 12, (long)3905402710L ); /* 2 */
    c = stepF( c, d, a, b, block[  2 ], 17, (long)606105819L ); /* 3 */
    b = stepF( b, c, d, a, block[  3 ], 22, (long)3250441966L ); /* 4 */
    a = stepF( a, b, c, d, block[  4 ], 7, (long)4118548399L ); /* 5 */
    d = stepF( d, a, b, c, block[  5 ], 12, (long)1200080426L ); /* 6 */
    c = stepF( c, d, a, b, block[  6 ], 17, (long)2821735955L ); /* 7 */
    b = stepF( b, c, d, a, block[  7 ], 22, (long)4249261313L ); /* 8 */
    a = stepF( a, b, c, d, block[  8 ], 7, (long)1770035416L ); /* 9 */
    d = stepF( d, a, b, c, block[  9 ], 12, (long)2336552879L ); /* 10 */
    c = stepF( c, d, a, b, block[ 10 ], 17, (long)4294925233L ); /* 11 */
    b = stepF( b, c, d, a, block[ 11 ], 22, (long)2304563134L ); /* 12 */
    a = stepF( a, b, c, d, block[ 12 ], 7, (long)1804603682L ); /* 13 */
    d = stepF( d, a, b, c, block[ 13 ], 12, (long)4254626195L ); /* 14 */
    c = stepF( c, d, a, b, block[ 14 ], 17, (long)2792965006L ); /* 15 */
    b = stepF( b, c, d, a, block[ 15 ], 22, (long)1236535329L ); /* 16 */
    
    /* round 2 */
    long s21 = 5L;
    long s22 = 9L;
    long s23 = 14L;
    long s24 = 20L;
    // Round 2 reads word (1 + 5k) mod 16, giving 1, 6, 11, 0, 5 and so on, with shifts 5, 9, 14,
    // 20.
    a = stepG( a, b, c, d, block[  1 ], 5, (long)4129170786L ); /* 17 */
    d = stepG( d, a, b, c, block[  6 ], 9, (long)3225465664L ); /* 18 */
    c = stepG( c, d, a, b, block[ 11 ], 14, (long)643717713L ); /* 19 */
    b = stepG( b, c, d, a, block[  0 ], 20, (long)3921069994L ); /* 20 */
    a = stepG( a, b, c, d, block[  5 ], 5, (long)3593408605L ); /* 21 */
    d = stepG( d, a, b, c, block[ 10 ], 9, (long)38016083L ); /* 22 */
    c = stepG( c, d, a, b, block[ 15 ], 14, (long)3634488961L ); /* 23 */
    b = stepG( b, c, d, a, block[  4 ], 20, (long)3889429448L ); /* 24 */
    a = stepG( a, b, c, d, block[  9 ], 5, (long)568446438L ); /* 25 */
    d = stepG( d, a, b, c, block[ 14 ], 9, (long)3275163606L ); /* 26 */
    c = stepG( c, d, a, b, block[  3 ], 14, (long)4107603335L ); /* 27 */
    b = stepG( b, c, d, a, block[  8 ], 20, (long)1163531501L ); /* 28 */
    a = stepG( a, b, c, d, block[ 13 ], 5, (long)2850285829L ); /* 29 */
    d = stepG( d, a, b, c, block[  2 ], 9, (long)4243563512L ); /* 30 */
    c = stepG( c, d, a, b, block[  7 ], 14, (long)1735328473L ); /* 31 */
    b = stepG( b, c, d, a, block[ 12 ], 20, (long)2368359562L ); /* 32 */
    
    /* round 3 */
    long s31 = 4L;
    long s32 = 11L;
    long s33 = 16L;
    long s34 = 23L;
    // Round 3 reads word (5 + 3k) mod 16, giving 5, 8, 11, 14, 1 and so on, with shifts 4, 11, 16,
    // 23.
    a = stepH( a, b, c, d, block[  5 ], 4, (long)4294588738L ); /* 33 */
    d = stepH( d, a, b, c, block[  8 ], 11, (long)2272392833L ); /* 34 */
    c = stepH( c, d, a, b, block[ 11 ], 16, (long)1839030562L ); /* 35 */
    b = stepH( b, c, d, a, block[ 14 ], 23, (long)4259657740L ); /* 36 */
    a = stepH( a, b, c, d, block[  1 ], 4, (long)2763975236L ); /* 37 */
    d = stepH( d, a, b, c, block[  4 ], 11, (long)1272893353L ); /* 38 */
    c = stepH( c, d, a, b, block[  7 ], 16, (long)4139469664L ); /* 39 */
    b = stepH( b, c, d, a, block[ 10 ], 23, (long)3200236656L ); /* 40 */
    a = stepH( a, b, c, d, block[ 13 ], 4, (long)681279174L ); /* 41 */
    d = stepH( d, a, b, c, block[  0 ], 11, (long)3936430074L ); /* 42 */
    c = stepH( c, d, a, b, block[  3 ], 16, (long)3572445317L ); /* 43 */
    b = stepH( b, c, d, a, block[  6 ], 23, (long)76029189L ); /* 44 */
    a = stepH( a, b, c, d, block[  9 ], 4, (long)3654602809L ); /* 45 */
    d = stepH( d, a, b, c, block[ 12 ], 11, (long)3873151461L ); /* 46 */
    c = stepH( c, d, a, b, block[ 15 ], 16, (long)530742520L ); /* 47 */
    b = stepH( b, c, d, a, block[  2 ], 23, (long)3299628645L ); /* 48 */
     
    /* round 4 */
    long s41 = 6L;
    long s42 = 10L;
    long s43 = 15L;
    long s44 = 21L;
    // Round 4 reads word 7k mod 16, giving 0, 7, 14, 5, 12 and so on, with shifts 6, 10, 15, 21.
    a = stepI( a, b, c, d, block[  0 ], 6, (long)4096336452L ); /* 49 */
    d = stepI( d, a, b, c, block[  7 ], 10, (long)1126891415L ); /* 50 */
    c = stepI( c, d, a, b, block[ 14 ], 15, (long)2878612391L ); /* 51 */
    b = stepI( b, c, d, a, block[  5 ], 21, (long)4237533241L ); /* 52 */
    a = stepI( a, b, c, d, block[ 12 ], 6, (long)1700485571L ); /* 53 */
    d = stepI( d, a, b, c, block[  3 ], 10, (long)2399980690L ); /* 54 */
    c = stepI( c, d, a, b, block[ 10 ], 15, (long)4293915773L ); /* 55 */
    b = stepI( b, c, d, a, block[  1 ], 21, (long)2240044497L ); /* 56 */
    a = stepI( a, b, c, d, block[  8 ], 6, (long)1873313359L ); /* 57 */
    d = stepI( d, a, b, c, block[ 15 ], 10, (long)4264355552L ); /* 58 */
    c = stepI( c, d, a, b, block[  6 ], 15, (long)2734768916L ); /* 59 */
    b = stepI( b, c, d, a, block[ 13 ], 21, (long)1309151649L ); /* 60 */
    a = stepI( a, b, c, d, block[  4 ], 6, (long)4149444226L ); /* 61 */
    d = stepI( d, a, b, c, block[ 11 ], 10, (long)3174756917L ); /* 62 */
    c = stepI( c, d, a, b, block[  2 ], 15, (long)718787259L ); /* 63 */
    b = stepI( b, c, d, a, block[  9 ], 21, (long)3951481745L ); /* 64 */
    
    // Masking after each add keeps the sum modulo 2^32, so 0xFFFFFFFF + 2 stores 1.
    state[ 0 ] += a;
    state[ 0 ] &= 0xFFFFFFFFL;
    state[ 1 ] += b;
    state[ 1 ] &= 0xFFFFFFFFL;
    state[ 2 ] += c;
    state[ 2 ] &= 0xFFFFFFFFL;
    state[ 3 ] += d;
    state[ 3 ] &= 0xFFFFFFFFL;
  } /* of transform */
  
  /*********************************** Helpers ***********************************/
  private static long F( long x, long y, long z )
  {
    // Takes bits of y where x is 1 and bits of z where x is 0.
    return ((x & y) | ((~x) & z));
  } /* of F */
  
  private static long G( long x, long y, long z )
  {
    // Takes bits of x where z is 1 and bits of y where z is 0.
    return ((x & z) | (y & (~z)));
  } /* of G */
  
  private static long H( long x, long y, long z )
  {
    // Bitwise parity of the three words.
    return (x ^ y ^ z);
  } /* of H */
  
  private static long I( long x, long y, long z )
  {
    // ~z also sets the upper 32 bits of the long, so this result only becomes a 32-bit value when
    // stepI masks the sum.
    return (y ^ (x | (~z)));
  } /* of I */
  
  /**
   * Returns b + rotl(a + F(b, c, d) + word + constant, s), all modulo 2^32.
   */
  private static long stepF( long a, long b, long c, long d, 
  						     long xK, long s, long tI )
  {
    long xResult = a + F(b, c, d) + xK + tI;
    // The sum must be cut to 32 bits before rotating, since rotateLeft shifts any higher bits down
    // into the result.
    xResult &= 0xffffffffL;
    a = xResult;
    a = rotateLeft( a, (int)s );
    a += b;
    return a & 0xffffffffL;
  } /* of stepF */
  
  /**
   * Same step as stepF, mixing with G.
   */
  private static long stepG( long a, long b, long c, long d, 
		  					long xK, long s, long tI )
  {
    long xResult = a + G(b, c, d) + xK + tI;
    xResult &= 0xffffffffL;
    a = xResult & 0xffffffffL;
    a = rotateLeft (a, (int)s);
    a += b;
    return a & 0xffffffffL;
  } /* of stepG */
  
  /**
   * Same step as stepF, mixing with H.
   */
  private static long stepH( long a, long b, long c, long d, 
		  					long xK, long s, long tI )
  {
    long xResult = a + H(b, c, d) + xK + tI;
    xResult &= 0xffffffffL;
    a = xResult;
    a = rotateLeft (a, (int)s);
    a += b;
    return a & 0xffffffffL;
  } /* of stepH */
  
  /**
   * Same step as stepF, mixing with I.
   */
  private static long stepI( long a, long b, long c, long d, 
		  					long xK, long s, long tI )
  {
    long xResult = a + I(b, c, d) + xK + tI;
    xResult &= 0xffffffffL;
    a = xResult;
    a = rotateLeft (a, (int)s);
    a += b;
    return a & 0xffffffffL;
  } /* of stepI */
  
  public static long rotateLeft( long operand, int count)
  {
    // rotate(11110000111100001111000011110000, 4) returns 00001111000011110000111100001111
    long result;
    long shiftedbits;
    int nbits = 32;
    long mask = 0xffffffffL;
    
    // Moves the low bits up and drops whatever passes bit 31.
    shiftedbits = ( operand << count ) & mask;
    // Brings the top count bits down to the bottom: rotating 0x80000001 by 7 gives 0x00000080 |
    // 0x40 = 0xC0, given the operand fits in 32 bits.
    result = ( shiftedbits | ( operand >> ( nbits - count ) ) ) & mask;
    return result;
  } /* of rotate */
  
  /**
   * Writes each state word low byte first, so the init value 0x67452301 in state[0] would give
   * digest bytes 0x01, 0x23, 0x45, 0x67.
   */
  public static void writeDigest( Md5Context context )
  {
    int i;
    int toInx;
    
    for( i = 0, toInx = 0; i < 4; i++, toInx += 4 )
    {
      context.digest[ toInx ] = (short)(context.state[ i ] & 0xff);
      context.digest[ toInx + 1 ] = (short)((context.state[ i ] >> 8) & 0xff);
      context.digest[ toInx + 2 ] = (short)((context.state[ i ] >> 16) & 0xff);
      context.digest[ toInx + 3 ] = (short)((context.state[ i ] >> 24) & 0xff);
    } /* of for */
  } /* of writeDigest */
}
