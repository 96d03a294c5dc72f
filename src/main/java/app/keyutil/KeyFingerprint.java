package app.keyutil;

import core.BitUtil;

import arrays.ArrayUtils;

import digests.VariableLengthDigest;

import identifiers.Identifier;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

import params.DsaParameters;

import registry.RegistryIds;

import standards.StandardIds;

public class KeyFingerprint
{
    /**
     * Digest of the public value followed by p, q and g, each in two's-complement big-endian form,
     * truncated to 160 bits and printed as colon-separated hex pairs, for example 20 bytes giving
     * "ab:01:...".
     */
    public static String fingerprint(BigInteger publicValue, DSAParams params)
    {
         byte[] encoded = ArrayUtils.concatenate(publicValue.toByteArray(), params.getP().toByteArray(), params.getQ().toByteArray(), params.getG().toByteArray());

         // The constant bit length is checked so the output array holds whole bytes; 160 / 8 gives
         // 20.
         if (160 % 8 != 0)
         {
              throw new IllegalArgumentException("bitLength must be a multiple of 8");
         }
         
         VariableLengthDigest digest = new VariableLengthDigest(256);
         digest.update(encoded, 0, encoded.length);
         byte[] outBuf = new byte[160 / 8];
         // Only the first 20 bytes of output are requested from a digest constructed with 256.
         digest.doFinal(outBuf, 0, outBuf.length);
         
         StringBuffer buf = new StringBuffer();
         
         for (int i = 0; i != outBuf.length; i++)
         {
              if (i > 0)
              {
                   buf.append(":");
              }
              char[] chars = BitUtil.HEX_CHARS;
              // Unsigned shift then mask picks the high nibble even for negative bytes, so 0xF3
              // yields index 15 then 3.
              buf.append(chars[outBuf[i] >>> 4 & 0xF]);
              buf.append(chars[outBuf[i] & 0xF]);
         }
         
         return buf.toString();
    }
    
    /**
     * Returns null when params is null instead of throwing.
     */
    public static DsaParameters toKeySpec(DSAParams params)
    {
         if (params != null)
         {
              return new DsaParameters(params.getP(), params.getQ(), params.getG());
         }
         
         return null;
    }
    
    static
    {
         Identifier primary = StandardIds.primaryId;
         Identifier registered = RegistryIds.defaultId;
         Identifier secondary = StandardIds.secondaryId;
    }
}
