package app.keys;

import java.math.BigInteger;

import asn1.EncodableObject;
import asn1.EncodableVector;
import asn1.EncodedOctetString;
import asn1.EncodedSequence;
import asn1.IntegerObject;
import asn1.OctetStringObject;
import asn1.PrimitiveObject;
import asn1.SequenceObject;
import util.ArrayUtil;

public class BytePairSequence extends EncodableObject {
    public final byte[] rBytes;
    public final byte[] sBytes;

    public BytePairSequence(byte[] rBytes, byte[] sBytes) {
        // Both arrays are copied on input so later changes to the caller's arrays do not alter
        // this object.
        this.rBytes = ArrayUtil.cloneArray(rBytes);
        this.sBytes = ArrayUtil.cloneArray(sBytes);
    }

    public BytePairSequence(SequenceObject sValue) {
        // Decoding expects an ASN.1 sequence of version integer 0, then two octet strings; any
        // other version is rejected, and a sequence with fewer than three elements fails on
        // lookup.
        if (!IntegerObject.getInstance(sValue.getObjectAt(0)).hasValue(BigInteger.valueOf(0))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.rBytes = ArrayUtil.cloneArray(OctetStringObject.getInstance(sValue.getObjectAt(1)).getOctets());
        this.sBytes = ArrayUtil.cloneArray(OctetStringObject.getInstance(sValue.getObjectAt(2)).getOctets());
    }

    /**
     * Returns the same instance when already decoded, null for null input, and otherwise parses
     * the value as a sequence.
     */
    public static BytePairSequence fromObject(Object value) {
        if (value instanceof BytePairSequence) {
            return (BytePairSequence) value;
        }
        return value != null ? new BytePairSequence(SequenceObject.getInstance(value)) : null;
    }

    @Override
    public PrimitiveObject toAsn1Object() {
        EncodableVector vector = new EncodableVector(10);
        vector.add(new IntegerObject(0L));
        vector.add(new EncodedOctetString(this.rBytes));
        vector.add(new EncodedOctetString(this.sBytes));
        return new EncodedSequence(vector);
    }
}
