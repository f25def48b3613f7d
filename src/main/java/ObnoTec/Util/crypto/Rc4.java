/*
 * Produces an RC4-style keystream: init builds a 256-entry permutation from the key and zeroes the
 * indices, and process advances i and j, swaps entries and XORs a keystream byte into each data
 * element. The indices are saved back into the state, so successive process calls continue one
 * stream.
 */
package ObnoTec.Util.crypto;

public class Rc4
{
  public static class Rc4State
  {
    public int i; 
    public int j;
    private short[] sbox;
    public int count; 
    
    public Rc4State(int i, int j, int count)
    {
        super();
        this.i = i;
        this.j = j;
        this.count = count;
        this.sbox = new short[256];
    }
    
    public short[] getSbox()
    {
      return sbox;
    }
    
    public void swap( int a, int b )
    {
      short t = sbox[ a ];
      sbox[ a ] = sbox[ b ];
      sbox[ b ] = t;
    }
  }
  
  public static void init( short key[], Rc4State state ) 
  {
    short i, keyPosition, j;
    short sbox[] = state.getSbox();
    int keyLength;

    /* Begin with the identity permutation. */
    for( i = 0; i < 256; ++i )
      sbox[i] = i;
    state.i = 0;
    state.j = 0;
    
    /* Permute the S-Box based on the key. */
    keyLength = key.length;
    keyPosition = 0;
    j = 0;
    for( i = 0; i < 256; ++i )
    {
      // The key is reused cyclically through keyPosition, and an empty key makes the modulo throw
      // ArithmeticException.
      j = (short)( (key[ keyPosition ] + sbox[ i ] + j) % 256 );
      state.swap( i, j );
      
      keyPosition = (short)( (keyPosition + 1) % keyLength );
    }
  } /* of init */

  public static void process( short[] data, long len, Rc4State state )
  {
    int i = state.i;
    int j = state.j;
    int k;
    int t;
    int n;
    short[] sbox = state.getSbox();
    
    for( n = 0 ; n < len ; n++ )
    {
      i = (i + 1) % 256;
      j = (sbox[ i ] + j) % 256;
      state.swap( i, j );
     
      // With null data the permutation still advances len steps, so the stream moves on without
      // producing output.
      if( data != null )
      {
        t = (sbox[ i ] + sbox[ j ]) % 256;
        k = sbox[ t ];
        data[ n ] ^= k;
      }
    }
    state.i = i;
    state.j = j;
  } /* of process */
}
