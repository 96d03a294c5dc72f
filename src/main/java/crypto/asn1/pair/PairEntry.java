/*
 * Models one ASN.1 pair of an object identifier and any value, decoded from a sequence by
 * getInstance and re-encoded as a DER sequence of the same two items.
 */
package crypto.asn1.pair;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class PairEntry
        extends ASN1Object
{
    public ASN1ObjectIdentifier first;
    public ASN1Encodable second;

    /**
     * Reads only the first two elements; the first must be an ASN1ObjectIdentifier or the cast
     * fails, and any further elements are ignored.
     */
    public PairEntry(
            ASN1Sequence seq)
    {
        this.first = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        this.second = seq.getObjectAt(1);
    }

    public static PairEntry getInstance(
            Object o)
    {
        // An existing PairEntry is returned as is; anything else non-null goes through
        // ASN1Sequence.getInstance, and null is rejected with IllegalArgumentException.
        if (o instanceof PairEntry)
        {
            return (PairEntry)o;
        }
        else if (o != null)
        {
            return new PairEntry(ASN1Sequence.getInstance(o));
        }

        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 2 matches the fixed pair; extra elements dropped when reading are not written
        // back, so the re-encoding can differ from the source sequence.
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(this.first);
        v.add(this.second);

        return new DERSequence(v);
    }
}
