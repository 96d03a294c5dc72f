package crypto.keyspec;

import java.security.spec.KeySpec;

import app.keyspec.a_2;

public class PrivateKeySpecData
        implements KeySpec
{

    public short[][] vectorsA;
    public short[] vectorB;
    public short[][] matrixC;
    public short[] vectorD;
    public int[] indices;
    public a_2[] layers;

    /**
     * All arrays are kept by reference, not copied, so later changes by the caller show through
     * this spec.
     */
    public PrivateKeySpecData(short[][] vectorsA, short[] vectorB, short[][] matrixC, short[] vectorD, int[] indices, a_2[] tmpT)
    {
        this.vectorsA = vectorsA;
        this.vectorB = vectorB;
        this.matrixC = matrixC;
        this.vectorD = vectorD;
        this.indices = indices;
        this.layers = tmpT;
    }

}
