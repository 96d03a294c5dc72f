package app.crypto.asn1;

import java.math.BigInteger;
import java.util.Enumeration;

import ss.a1_2;
import ss.d1_2;
import ss.e_2;
import ss.f;
import ss.k;
import ss.m_2;
import ss.o0_2;
import ss.o_2;
import ss.r;
import ss.s_2;
import ss.x0_2;
import ss.z_2;

/**
 * EC private key as a sequence: version 1, the private octets, then optional tagged [0] parameters
 * and [1] public key.
 */
public class EcPrivateKeyStructure extends m_2 {
    public s_2 sequence;

    /**
     * Creates the structure from the passed in key material.
     *
     * @param orderBitLength the bit length of the order of G.
     * @param d the d value.
     * @param publicKey the public key point.
     * @param parameters the domain parameters.
     */
    public EcPrivateKeyStructure(int orderBitLength, BigInteger d, o0_2 publicKey, e_2 parameters) {
        // Pads d to the order's byte length, rounding bits up; a 521-bit order gives (521 + 7) / 8
        // = 66 bytes.
        byte[] bytes = iv.b.a((orderBitLength + 7) / 8, d);
        f v = new f(4);
        // Version field, always 1.
        v.a(new k(1L));
        v.a(new x0_2(bytes));
        // The parameters go before the public key, so tag [0] precedes tag [1] in the encoding.
        if (parameters != null) {
        	v.a(new d1_2(true, 0, parameters, 0));
        }

        if (publicKey != null) {
        	v.a(new d1_2(true, 1, publicKey, 0));
        }

        sequence = new a1_2(v);
    }

    public EcPrivateKeyStructure(s_2 seq) {
        sequence = seq;
    }

    /**
     * Returns the same instance when given one, wraps any other non-null object as a sequence, and
     * returns null for null.
     */
    public static EcPrivateKeyStructure getInstance(Object obj) {
        if (obj instanceof EcPrivateKeyStructure) {
            return (EcPrivateKeyStructure)obj;
        }

        if (obj != null) {
            return new EcPrivateKeyStructure(s_2.r(obj));
        }

        return null;
    }

    @Override
    public r c() {
        return sequence;
    }


    /**
     * Reads element 1, the private octets, as an unsigned value, so a leading high bit never gives
     * a negative key.
     */
    public BigInteger getPrivateKey() {
        e_2 a = sequence.t(1);
        byte[] bytes = ((o_2)a).t();

        return new BigInteger(1, bytes);
    }

    /**
     * Returns the contents of the first tagged element with tag 1, or null if there is none.
     */
    public o0_2 getParameters() {
        r k = null;
        Enumeration e = sequence.u();

        while (e.hasMoreElements()) {
            e_2 o = (e_2)e.nextElement();
            if (o instanceof z_2) {
                z_2 obj = (z_2)o;

                if (obj.a_4  == 1) {
                    k = obj.s();
                    return (o0_2)k;
                }
            }
        }
        return (o0_2)k;
    }
}
