/*
 * Recolors images band by band through one static lookup table shared by all instances; each
 * constructor call refills that table before shiftIt applies it in a new LookupOp.
 */
import java.awt.image.BufferedImage;
import java.awt.image.ByteLookupTable;
import java.awt.image.LookupOp;

public final class ColShifter
implements Statics {

  // [0] r
  // [1] g
  // [2] b
  // [3] alpha
  protected static byte[][] lookupTable = new byte[4][];
  protected int shift;
  
  static {
    for( int i = 0; i < 4; i++ )
      lookupTable[i] = new byte[256];
  }
  
  public static void setLookupTable( int shift ){
    // Red becomes 0 and green is kept; blue maps 0 to 0 and any other a to (a % 128) + 73, e.g.
    // 200 to 145; alpha is set to byte -128, which reads as 128 unsigned.
    for( int a = 0; a < 256; a++ ){      
      lookupTable[0][a] = 0;
      lookupTable[1][a] = (byte)a;
      if(a == 0)
        lookupTable[2][a] = 0;     
      else
        lookupTable[2][a] = (byte)( ( a % 128) + 73 );
      lookupTable[3][a] = -128;
    }
  }
    
  public ColShifter( int shift ){
    setLookupTable( shift );
  }
  
  public BufferedImage shiftIt( BufferedImage bi ){
    ByteLookupTable lookup = new ByteLookupTable( 0, lookupTable );     
    LookupOp op = new LookupOp( lookup,null );
    return( op.filter( bi,null ));
  }
  
}
