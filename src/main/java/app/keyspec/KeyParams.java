/*
 * Holds two byte-sized numbers, their difference and several nested short arrays, with value
 * equality and hashing over all of them.
 */
package app.keyspec;

import app.util4.ConfigHelper;

import org.bouncycastle.util.Arrays;

public class KeyParams
{
    public int major;
    public int minor;
    public int delta;
    public short[][][] rows;
    public short[][][] cols;
    public short[][] matrix;
    public short[] vector;
    
     public KeyParams(byte major, byte minor, short[][][] rows, short[][][] cols, short[][] matrix, short[] vector)
     {
          // Masking reads the bytes as unsigned 0..255, e.g. (byte)0x80 gives 128; with minor 5,
          // delta is 5 - 128 = -123.
          this.major = (major & 0xFF);
          this.minor = (minor & 0xFF);
          this.delta = this.minor - this.major;
          this.rows = rows;
          this.cols = cols;
          this.matrix = matrix;
          this.vector = vector;
     }
     
     @Override
     public boolean equals(Object o)
     {
          if ((o == null) || (!(o instanceof KeyParams)))
          {
               return false;
          }
          
          KeyParams other = (KeyParams) o;
          
          // Scalars are compared directly, and the arrays through ConfigHelper helpers for each
          // depth.
          if ((this.major != other.major) || (this.minor != other.minor) || (this.delta != other.delta) || (!ConfigHelper.equals3d(this.rows, other.rows)) || (!ConfigHelper.equals3d(this.cols, other.cols)) || (!ConfigHelper.equals2d(this.matrix, other.matrix)) || (!ConfigHelper.equals1d(this.vector, other.vector)))
          {
               return false;
          }
          
          return true;
     }
     
     @Override
     public int hashCode()
     {
          // Each field is folded in with multiplier 37, wrapping on int overflow. The arrays
          // contribute content hashes from Bouncy Castle Arrays, so arrays with equal contents add
          // the same amount.
          int value = this.major;
          value = value * 37 + this.minor;
          value = value * 37 + this.delta;
          value = value * 37 + Arrays.hashCode(this.rows);
          value = value * 37 + Arrays.hashCode(this.cols);
          value = value * 37 + Arrays.hashCode(this.matrix);
          value = value * 37 + Arrays.hashCode(this.vector);
          
          return value;
     }
}
