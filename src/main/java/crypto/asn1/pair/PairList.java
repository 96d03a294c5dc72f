/*
 * Holds a list of PairEntries built from a sequence-like input, keeping both the decoded entries
 * and an encoding used for comparison and output. Equality first compares encodings and only then
 * defers to the provider's A method. hashCode is computed once and cached, and toString is
 * delegated to the provider.
 */
package crypto.asn1.pair;

import app.analytics.h_2;

import java.util.Enumeration;

import ss.a1_2;
import ss.d_2;
import ss.e_2;
import ss.m_2;
import ss.r;
import ss.s_2;
import ss.v_2;

public class PairList
        extends m_2
        implements d_2
{
    public static h_2 defaultProvider = ht.a_2.d;

    public h_2 provider;

    public PairEntries[] entries;
    public a1_2 encoding;
    public boolean hashed;
    public int cachedHash;

    /**
     * Returns the same object for a PairList, decodes anything else non-null with defaultProvider,
     * and returns null for null.
     */
    public static PairList getInstance(
            Object obj)
    {
        if (obj instanceof PairList)
        {
            return (PairList)obj;
        }
        else if (obj != null)
        {
            return new PairList(defaultProvider, s_2.r(obj));
        }

        return null;
    }

    public PairList(
            h_2 provider,
            s_2 seq)
    {
        this.provider = provider;
        this.entries = new PairEntries[seq.size()];

        Enumeration en = seq.u();
        // This stays true unless some element had to be converted. A null element leaves it
        // unchanged, since both sides of the comparison are null.
        boolean allPairEntries = true;

        int count = 0;
        while (en.hasMoreElements())
        {
            Object element = en.nextElement();
            PairEntries pairs;
            if (element instanceof PairEntries)
            {
                pairs = (PairEntries)element;
            }
            else if (element != null)
            {
                pairs = new PairEntries(v_2.s(element));
            }
            else
            {
                pairs = null;
            }

            allPairEntries &= pairs == element;

            this.entries[count++] = pairs;
        }

        // the original sequence is reused when no element had to be converted
        this.encoding = allPairEntries ? (a1_2)seq.p() : new a1_2(entries);
    }

    /**
     * Shares the other list's entries array and encoding rather than copying them; hashed is not
     * carried over, so this copy computes its hash again.
     */
    public PairList(h_2 provider, PairList other)
    {
        this.provider = provider;
        this.entries = other.entries;
        this.encoding = other.encoding;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof PairList) && !(o instanceof s_2))
        {
            return false;
        }

        r other = ((e_2)o).c();

        if (this.encoding.m(other))
        {
            return true;
        }

        // Any exception from decoding the other object or from the provider's comparison counts as
        // not equal.
        try
        {
            return provider.A(this, new PairList(defaultProvider, s_2.r(((e_2)o).c())));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        if (hashed)
        {
            return cachedHash;
        }

        hashed = true;

        // Each pair's identifier hash is XORed with the app.sign.D value of its second item, so
        // the result does not depend on entry order.
        int hc = 0;
        PairEntries[] entries = this.copyEntries();

        h_2 p = this.provider;

        for (int i = 0; i != entries.length; i++)
        {
            // Sets with more than one element contribute every pair; otherwise only the first pair
            // is used.
            if (entries[i].sequence.a_4.length > 1)
            {
                PairEntry[] pairs = entries[i].getEntries();
                for (int t = 0; t != pairs.length; t++)
                {
                    hc = hc ^ pairs[t].first.hashCode() ^ app.sign.D(pairs[t].second);
                }
            }
            else
            {
                hc = hc ^ entries[i].getFirst().first.hashCode() ^ app.sign.D(entries[i].getFirst().second);
            }
        }

        this.cachedHash = hc;

        return hc;
    }

    @Override
    public r c()
    {
        return encoding;
    }

    /**
     * Makes a shallow copy: the array is new, but the PairEntries objects are shared with this
     * list.
     */
    public PairEntries[] copyEntries()
    {
        PairEntries[] entries = new PairEntries[this.entries.length];
        System.arraycopy(this.entries, 0, entries, 0, entries.length);
        return entries;
    }

    @Override
    public String toString()
    {
        return this.provider.D2(this);
    }
}
