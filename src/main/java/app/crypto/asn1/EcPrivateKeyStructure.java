/*
 * Holds the same elliptic-curve private key sequence as EcKeyStructure, but pads the private value
 * to the byte length of the group order. It can also wrap an existing sequence through
 * getInstance, and then read back the private value and the element tagged 1. Reads check nothing
 * up front: they assume index 1 holds an octet string and that any tag-1 element wraps a bit
 * string.
 */
package app.crypto.asn1;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.BigIntegers;

public class EcPrivateKeyStructure extends ASN1Object {
    public ASN1Sequence sequence;

    /**
     * Creates the structure from the passed in key material.
     *
     * @param orderBitLength the bit length of the order of G.
     * @param d the d value.
     * @param publicKey the public key point.
     * @param parameters the domain parameters.
     */
    public EcPrivateKeyStructure(int orderBitLength, BigInteger d, ASN1BitString publicKey, ASN1Encodable parameters) {
        // Rounds the order's bit length up to whole bytes (256 bits gives 32, 521 gives 66) and
        // left-pads d with zeros to that length; the library rejects a d that needs more bytes.
        byte[] bytes = BigIntegers.asUnsignedByteArray((orderBitLength + 7) / 8, d);
        ASN1EncodableVector v = new ASN1EncodableVector(4);
        v.add(new ASN1Integer(1L));
        v.add(new DEROctetString(bytes));
        if (parameters != null) {
        	v.add(new DERTaggedObject(true, 0, parameters));
        }

        if (publicKey != null) {
        	v.add(new DERTaggedObject(true, 1, publicKey));
        }

        sequence = new DERSequence(v);
    }

    /**
     * Takes the sequence as given without checking its shape; the accessors below cast its
     * elements when they are read.
     */
    public EcPrivateKeyStructure(ASN1Sequence seq) {
        sequence = seq;
    }

    /**
     * Returns an existing instance unchanged, returns null for null, and otherwise coerces through
     * ASN1Sequence.getInstance, which throws for input that is not a sequence.
     */
    public static EcPrivateKeyStructure getInstance(Object obj) {
        if (obj instanceof EcPrivateKeyStructure) {
            return (EcPrivateKeyStructure)obj;
        }

        if (obj != null) {
            return new EcPrivateKeyStructure(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }


    /**
     * Reads the bytes as a positive magnitude, so zero padding does not change the value: bytes 00
     * 00 01 give 1.
     */
    public BigInteger getPrivateKey() {
        ASN1Encodable a = sequence.getObjectAt(1);
        byte[] bytes = ((ASN1OctetString)a).getOctets();

        return new BigInteger(1, bytes);
    }

    /**
     * Returns the content of the first element tagged 1 (the public key bit string) and skips tag
     * 0 and untagged elements; it returns null when there is no tag-1 element.
     */
    public ASN1BitString getParameters() {
        ASN1Primitive k = null;
        Enumeration e = sequence.getObjects();

        while (e.hasMoreElements()) {
            ASN1Encodable o = (ASN1Encodable)e.nextElement();
            if (o instanceof ASN1TaggedObject) {
                ASN1TaggedObject obj = (ASN1TaggedObject)o;

                if (obj.getTagNo() == 1) {
                    k = obj.getExplicitBaseObject().toASN1Primitive();
                    return (ASN1BitString)k;
                }
            }
        }
        return (ASN1BitString)k;
    }
}
