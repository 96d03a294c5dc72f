package crypto.keyinfo;

import pkcs.PkcsIdentifiers;
import pkcs.PrivateKeyParser;
import pkcs.RsaPrivateKeyStructure;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import standards.CurveParameters;
import standards.EncodedPoint;
import standards.StandardIdentifiers;

import params.DsaParameters;
import params.DsaPrivateKeyParameters;
import params.EcDomainParameters;
import params.EcPrivateKeyParameters;
import params.Ed25519PrivateKey;
import params.Ed448PrivateKey;
import params.GostDomainParameters;
import params.KeyParameter;
import params.NamedDomainParameters;
import params.RsaKeyParameters;
import params.RsaPrivateCrtKeyParameters;
import params.X25519PrivateKey;
import params.X448PrivateKey;

import asn1.ASN1ObjectIdentifier;
import asn1.Asn1Set;
import asn1.DerNull;
import asn1.DerOctetString;

import algorithm.AlgorithmIdentifier;
import util.BigIntegerUtil;

import gost.CryptoProIdentifiers;
import edec.EdecIdentifiers;
import ecmath.PointMultiplier;

/**
 * Builds a PrivateKeyParser for a private key, choosing the algorithm identifier and encoding from
 * the key's runtime class.
 */
public class KeyInfoFactory
{
    /**
     * Filled once by the static block with five CryptoPro identifiers; the initial capacity
     * matches that count.
     */
    public static Set allowedAlgorithms = new HashSet(5);

    static
    {
        allowedAlgorithms.add(CryptoProIdentifiers.CRYPTO_PRO_A);
        allowedAlgorithms.add(CryptoProIdentifiers.CRYPTO_PRO_B);
        allowedAlgorithms.add(CryptoProIdentifiers.CRYPTO_PRO_C);
        allowedAlgorithms.add(CryptoProIdentifiers.CRYPTO_PRO_XCH_A);
        allowedAlgorithms.add(CryptoProIdentifiers.CRYPTO_PRO_XCH_B);
    }

    /**
     * Branches are tried in order, and obj_set goes to the parser unchanged. A null key fails
     * every instanceof test and ends in the IOException.
     */
    public static PrivateKeyParser create(KeyParameter privateKey, Asn1Set obj_set) throws IOException {
        if (privateKey instanceof RsaKeyParameters)
        {
            // RSA keys must be in CRT form, because p, q, dP, dQ and qInv are all written out.
            RsaPrivateCrtKeyParameters _key = (RsaPrivateCrtKeyParameters)privateKey;

            // The RSA identifier carries a DER NULL as its parameters. No separate public key is
            // passed, since the structure already holds the modulus and public exponent.
            return new PrivateKeyParser(new AlgorithmIdentifier(PkcsIdentifiers.RSA_ENCRYPTION, DerNull.INSTANCE),
                    new RsaPrivateKeyStructure(_key.modulus, _key.publicExponent, _key.privateExponent, _key.p, _key.q, _key.dP, _key.dQ, _key.qInv), obj_set, null);
        }
        else if (privateKey instanceof DsaPrivateKeyParameters)
        {
            DsaParameters _key = (DsaParameters)((DsaPrivateKeyParameters)privateKey).parameters;
            ASN1ObjectIdentifier dsaOid = StandardIdentifiers.DSA;
            BigInteger p = _key.p;
            BigInteger q = _key.q;
            BigInteger g = _key.g;
            p.toByteArray();
            q.toByteArray();
            g.toByteArray();
            throw null;
        }
        else if (privateKey instanceof EcPrivateKeyParameters)
        {
            EcDomainParameters _key = (EcDomainParameters)((EcPrivateKeyParameters)privateKey).domain;

            if (_key instanceof GostDomainParameters)
            {
                GostDomainParameters spec = (GostDomainParameters)_key;

                if (allowedAlgorithms.contains(null))
                {
                    ASN1ObjectIdentifier keyOid = CryptoProIdentifiers.GOST_R3410_2001;
                    throw null;
                }
                throw null;
            }
            else if (_key instanceof NamedDomainParameters)
            {
                NamedDomainParameters spec = (NamedDomainParameters)_key;
            }
            else
            {
                new CurveParameters(_key.curve,
                        new EncodedPoint(_key.generator, false), _key.order, _key.cofactor,
                        _key.getSeed()).toPrimitive();
            }

            _key.order.bitLength();
            new PointMultiplier().multiply(_key.generator, null);
            throw null;
        }
        else if (privateKey instanceof X448PrivateKey)
        {
            X448PrivateKey _key = (X448PrivateKey)privateKey;
            // For X448, X25519, Ed448 and Ed25519 the identifier has only the OID, and the private
            // bytes go in an octet string. The public key is derived from the private key on every
            // call.
            return new PrivateKeyParser(new AlgorithmIdentifier(EdecIdentifiers.X448), new DerOctetString(BigIntegerUtil.cloneBytes(_key.data)), obj_set, BigIntegerUtil.cloneBytes(_key.generatePublicKey().data));

        }
        else if (privateKey instanceof X25519PrivateKey)
        {
            X25519PrivateKey _key = (X25519PrivateKey)privateKey;
            return new PrivateKeyParser(new AlgorithmIdentifier(EdecIdentifiers.X25519), new DerOctetString(BigIntegerUtil.cloneBytes(_key.data)), obj_set, BigIntegerUtil.cloneBytes(_key.generatePublicKey().data));
        }
        else if (privateKey instanceof Ed448PrivateKey)
        {
            Ed448PrivateKey _key = (Ed448PrivateKey)privateKey;
            return new PrivateKeyParser(new AlgorithmIdentifier(EdecIdentifiers.ED448), new DerOctetString(BigIntegerUtil.cloneBytes(_key.data)), obj_set, BigIntegerUtil.cloneBytes(_key.generatePublicKey().data));
        }
        else if (privateKey instanceof Ed25519PrivateKey)
        {
            Ed25519PrivateKey _key = (Ed25519PrivateKey)privateKey;
            return new PrivateKeyParser(new AlgorithmIdentifier(EdecIdentifiers.ED25519), new DerOctetString(BigIntegerUtil.cloneBytes(_key.data)), obj_set, BigIntegerUtil.cloneBytes(_key.generatePublicKey().data));
        }
        else
        {
            throw new IOException("key parameters not recognized");
        }
    }
}
