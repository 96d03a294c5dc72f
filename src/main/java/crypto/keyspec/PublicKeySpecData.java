/*
 * A key spec holding a size, two matrices and a vector, stored by reference exactly as passed in,
 * with no checks on their shapes.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

public class PublicKeySpecData
        implements KeySpec
{

    public int size;
    public short[][] matrixA;
    public short[][] matrixB;
    public short[] vector;

    public PublicKeySpecData(int size, short[][] matrixA, short[][] matrixB, short[] vector)
    {
        this.size = size;
        this.matrixA = matrixA;
        this.matrixB = matrixB;
        this.vector = vector;
    }

}
