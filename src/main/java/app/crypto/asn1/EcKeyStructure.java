/*
 * Builds an elliptic-curve private key as a DER sequence: the version integer 1, the private value
 * as an octet string, then the optional parameters under explicit tag 0 and the optional public
 * key under explicit tag 1. The whole sequence is built once in the constructor, and
 * toASN1Primitive hands it back unchanged.
 */
package app.crypto.asn1;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.BigIntegers;

public class EcKeyStructure extends ASN1Object {
    public ASN1Sequence sequence;

    /**
     * Creates the structure from the passed in key material.
     *
     * @param d the private value.
     * @param publicKey the public key point.
     * @param parameters the domain parameters.
     */
    public EcKeyStructure(BigInteger d, ASN1BitString publicKey, ASN1Encodable parameters) {
        // Unlike EcPrivateKeyStructure, no fixed length is applied, so the octet string has the
        // minimal unsigned length of d: 255 becomes the single byte 0xFF, and a small d loses its
        // leading zero bytes.
        byte[] bytes = BigIntegers.asUnsignedByteArray(d);
        ASN1EncodableVector v = new ASN1EncodableVector(4);
        v.add(new ASN1Integer(1L));
        v.add(new DEROctetString(bytes));
        // The order of the add calls fixes the element order, so tag 0 always precedes tag 1;
        // either one may be absent on its own.
        if (parameters != null) {
        	v.add(new DERTaggedObject(true, 0, parameters));
        }

        if (publicKey != null) {
        	v.add(new DERTaggedObject(true, 1, publicKey));
        }

        sequence = new DERSequence(v);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }


}
