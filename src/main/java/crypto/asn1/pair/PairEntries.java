/*
 * Wraps an ASN.1 SET whose elements are decoded as PairEntry on demand; the set itself is the
 * encoded form and is returned unchanged by toASN1Primitive.
 */
package crypto.asn1.pair;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;

public class PairEntries
        extends ASN1Object
{
    public ASN1Set sequence;

    public PairEntry getFirst()
    {
        ASN1Encodable[] elements = sequence.toArray();

        if (elements.length == 0)
        {
            return null;
        }

        return PairEntry.getInstance(elements[0]);
    }

    public PairEntry[] getEntries()
    {
        // Each element is decoded anew on every call, so an element that is not a sequence
        // starting with an identifier fails inside PairEntry.
        PairEntry[] entries = new PairEntry[sequence.size()];
        for (int i = 0; i != entries.length; i++)
        {
            entries[i] = PairEntry.getInstance(sequence.getObjectAt(i));
        }

        return entries;
    }

    public PairEntries(ASN1Set seq)
    {
        this.sequence = seq;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return sequence;
    }
}
