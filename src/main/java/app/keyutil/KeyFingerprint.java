/*
 * Makes a colon-separated hex fingerprint of a DSA public key and its parameters, and converts DSA
 * parameters to Bouncy Castle's form.
 */
package app.keyutil;

import core.BitUtil;

import org.bouncycastle.util.Arrays;

import org.bouncycastle.crypto.digests.SHAKEDigest;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

import org.bouncycastle.crypto.params.DSAParameters;

import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers;

import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

public class KeyFingerprint
{
    public static String fingerprint(BigInteger publicValue, DSAParams params)
    {
         // The public value, p, q and g as two's-complement big-endian bytes, joined with no
         // length prefixes.
         byte[] encoded = Arrays.concatenate(publicValue.toByteArray(), params.getP().toByteArray(), params.getQ().toByteArray(), params.getG().toByteArray());

         if (160 % 8 != 0)
         {
              throw new IllegalArgumentException("bitLength must be a multiple of 8");
         }
         
         // SHAKE256 squeezed to 160 bits gives 20 output bytes.
         SHAKEDigest digest = new SHAKEDigest(256);
         digest.update(encoded, 0, encoded.length);
         byte[] outBuf = new byte[160 / 8];
         digest.doFinal(outBuf, 0, outBuf.length);
         
         StringBuffer buf = new StringBuffer();
         
         for (int i = 0; i != outBuf.length; i++)
         {
              if (i > 0)
              {
                   buf.append(":");
              }
              char[] chars = BitUtil.HEX_CHARS;
              // The mask after the unsigned shift drops sign-extended bits, e.g. byte 0xAB gives
              // digit A then B; 20 bytes give 40 hex digits and 19 colons.
              buf.append(chars[outBuf[i] >>> 4 & 0xF]);
              buf.append(chars[outBuf[i] & 0xF]);
         }
         
         return buf.toString();
    }
    
    public static DSAParameters toKeySpec(DSAParams params)
    {
         // Null params give null.
         if (params != null)
         {
              return new DSAParameters(params.getP(), params.getQ(), params.getG());
         }
         
         return null;
    }
    
    static
    {
         ASN1ObjectIdentifier primary = X9ObjectIdentifiers.id_dsa;
         ASN1ObjectIdentifier registered = OIWObjectIdentifiers.dsaWithSHA1;
         ASN1ObjectIdentifier secondary = X9ObjectIdentifiers.id_dsa_with_sha1;
    }
}
