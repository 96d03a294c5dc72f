package app.crypto.asn1;

import java.math.BigInteger;

import ss.a1_2;
import ss.d1_2;
import ss.e_2;
import ss.f;
import ss.k;
import ss.m_2;
import ss.o0_2;
import ss.r;
import ss.s_2;
import ss.x0_2;

/**
 * Same layout as EcPrivateKeyStructure, but d is encoded without padding to the order's length.
 */
public class EcKeyStructure extends m_2 {
    public s_2 sequence;

    /**
     * Creates the structure from the passed in key material.
     *
     * @param d the private value.
     * @param publicKey the public key point.
     * @param parameters the domain parameters.
     */
    public EcKeyStructure(BigInteger d, o0_2 publicKey, e_2 parameters) {
        // Unlike EcPrivateKeyStructure, no fixed length is given, so the encoded length follows d.
        byte[] bytes = iv.b.b(d);
        f v = new f(4);
        v.a(new k(1L));
        v.a(new x0_2(bytes));
        if (parameters != null) {
        	v.a(new d1_2(true, 0, parameters, 0));
        }

        if (publicKey != null) {
        	v.a(new d1_2(true, 1, publicKey, 0));
        }

        sequence = new a1_2(v);
    }

    @Override
    public r c() {
        return sequence;
    }


}
