/*
 * A key spec bundling the arrays of a Rainbow private key with its Layer array. The constructor
 * stores each reference as given, so later changes to the caller's arrays show through in this
 * object.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

import org.bouncycastle.pqc.legacy.crypto.rainbow.Layer;

public class PrivateKeySpecData
        implements KeySpec
{

    public short[][] vectorsA;
    public short[] vectorB;
    public short[][] matrixC;
    public short[] vectorD;
    public int[] indices;
    public Layer[] layers;

    public PrivateKeySpecData(short[][] vectorsA, short[] vectorB, short[][] matrixC, short[] vectorD, int[] indices, Layer[] tmpT)
    {
        this.vectorsA = vectorsA;
        this.vectorB = vectorB;
        this.matrixC = matrixC;
        this.vectorD = vectorD;
        this.indices = indices;
        this.layers = tmpT;
    }

}
