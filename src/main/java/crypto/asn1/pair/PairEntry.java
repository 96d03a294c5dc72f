package crypto.asn1.pair;

import ss.a1_2;
import ss.e_2;
import ss.f;
import ss.m_2;
import ss.n_2;
import ss.r;
import ss.s_2;

public class PairEntry
        extends m_2
{
    public n_2 first;
    public e_2 second;

    /**
     * Reads only the first two elements; the first must be an n_2 or the cast fails, and any
     * further elements are ignored.
     */
    public PairEntry(
            s_2 seq)
    {
        this.first = (n_2) seq.t(0);
        this.second = seq.t(1);
    }

    public static PairEntry getInstance(
            Object o)
    {
        if (o instanceof PairEntry)
        {
            return (PairEntry)o;
        }
        else if (o != null)
        {
            return new PairEntry(s_2.r(o));
        }

        // Null is rejected here, unlike PairList.getInstance, which returns null.
        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public r c()
    {
        f v = new f(2);

        v.a(this.first);
        v.a(this.second);

        return new a1_2(v);
    }
}
