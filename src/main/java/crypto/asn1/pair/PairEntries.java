package crypto.asn1.pair;

import ss.e_2;
import ss.m_2;
import ss.r;
import ss.v_2;

public class PairEntries
        extends m_2
{
    public v_2 sequence;

    /**
     * Returns null for an empty set, so callers must check before reading fields.
     */
    public PairEntry getFirst()
    {
        e_2[] elements = sequence.a_4;

        if (elements.length == 0)
        {
            return null;
        }

        return PairEntry.getInstance(elements[0]);
    }

    /**
     * Every element is converted again on each call; nothing is cached.
     */
    public PairEntry[] getEntries()
    {
        PairEntry[] entries = new PairEntry[sequence.a_4.length];
        for (int i = 0; i != entries.length; i++)
        {
            entries[i] = PairEntry.getInstance(sequence.a_4[i]);
        }

        return entries;
    }

    public PairEntries(v_2 seq)
    {
        this.sequence = seq;
    }

    @Override
    public r c()
    {
        return sequence;
    }
}
