/*
 * Models the ASN.1 structure SEQUENCE { INTEGER 0, OCTET STRING r, OCTET STRING s }. It can be
 * built from two byte arrays or parsed from a sequence, and toASN1Primitive writes it back in DER.
 */
package app.keys;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class BytePairSequence extends ASN1Object {
    public final byte[] rBytes;
    public final byte[] sBytes;

    /**
     * Both arrays are copied, so later edits to the caller's arrays do not change this object.
     */
    public BytePairSequence(byte[] rBytes, byte[] sBytes) {
        this.rBytes = Arrays.clone(rBytes);
        this.sBytes = Arrays.clone(sBytes);
    }

    public BytePairSequence(ASN1Sequence sValue) {
        // Element 0 must be the integer 0. Any other value throws; a non-integer makes getInstance
        // throw.
        if (!ASN1Integer.getInstance(sValue.getObjectAt(0)).hasValue(BigInteger.valueOf(0))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.rBytes = Arrays.clone(ASN1OctetString.getInstance(sValue.getObjectAt(1)).getOctets());
        this.sBytes = Arrays.clone(ASN1OctetString.getInstance(sValue.getObjectAt(2)).getOctets());
    }

    /**
     * An existing instance is returned as is, and null gives null. Anything else is parsed as a
     * sequence.
     */
    public static BytePairSequence fromObject(Object value) {
        if (value instanceof BytePairSequence) {
            return (BytePairSequence) value;
        }
        return value != null ? new BytePairSequence(ASN1Sequence.getInstance(value)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The 10 only sets the vector's starting capacity; three elements are added.
        ASN1EncodableVector vector = new ASN1EncodableVector(10);
        vector.add(new ASN1Integer(0L));
        vector.add(new DEROctetString(this.rBytes));
        vector.add(new DEROctetString(this.sBytes));
        return new DERSequence(vector);
    }
}
