/*
 * Turns a Bouncy Castle private-key parameter object into a PKCS#8 PrivateKeyInfo. It picks the
 * algorithm identifier and the inner encoding by testing the key's class in a fixed order. RSA,
 * X448, X25519, Ed448 and Ed25519 keys each return a PrivateKeyInfo that carries the caller's
 * attribute set unchanged. The four Edwards and Montgomery cases also embed the public key
 * regenerated from the private one. A key whose class matches none of the tests ends in an
 * IOException.
 */
package crypto.keyinfo;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECGOST3410Parameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.internal.asn1.edec.EdECObjectIdentifiers;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.util.Arrays;

/**
 * Builds a PrivateKeyInfo for a private key, choosing the algorithm identifier and encoding from
 * the key's runtime class.
 */
public class KeyInfoFactory
{
    /**
     * Holds five CryptoPro GOST R 34.10-2001 parameter-set identifiers, added once by the static
     * block below. The initial capacity of 5 matches that count. Within this class only the GOST
     * branch of create reads it.
     */
    public static Set allowedAlgorithms = new HashSet(5);

    static
    {
        allowedAlgorithms.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A);
        allowedAlgorithms.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_B);
        allowedAlgorithms.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_C);
        allowedAlgorithms.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchA);
        allowedAlgorithms.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchB);
    }

    /**
     * obj_set becomes the attributes field of every PrivateKeyInfo this method returns. Test order
     * matters where classes are related: RSAPrivateCrtKeyParameters is a subclass of
     * RSAKeyParameters, so the first test admits CRT keys.
     */
    public static PrivateKeyInfo create(AsymmetricKeyParameter privateKey, ASN1Set obj_set) throws IOException {
        if (privateKey instanceof RSAKeyParameters)
        {
            // The cast requires the CRT form. The encoded RSAPrivateKey takes the modulus, public
            // exponent, private exponent, both primes, both CRT exponents and the coefficient, in
            // that order.
            RSAPrivateCrtKeyParameters _key = (RSAPrivateCrtKeyParameters)privateKey;

            // Uses rsaEncryption with an explicit NULL parameter. The trailing null leaves the
            // optional public-key field out.
            return new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                    new RSAPrivateKey(_key.getModulus(), _key.getPublicExponent(), _key.getExponent(), _key.getP(), _key.getQ(), _key.getDP(), _key.getDQ(), _key.getQInv()), obj_set, null);
        }
        else if (privateKey instanceof DSAPrivateKeyParameters)
        {
            DSAParameters _key = ((DSAPrivateKeyParameters)privateKey).getParameters();
            ASN1ObjectIdentifier dsaOid = X9ObjectIdentifiers.id_dsa;
            BigInteger p = _key.getP();
            BigInteger q = _key.getQ();
            BigInteger g = _key.getG();
            p.toByteArray();
            q.toByteArray();
            g.toByteArray();
            throw null;
        }
        else if (privateKey instanceof ECPrivateKeyParameters)
        {
            ECDomainParameters _key = ((ECPrivateKeyParameters)privateKey).getParameters();

            // This test must come before the ECNamedDomainParameters test, because
            // ECGOST3410Parameters extends that class. Swapping the two tests would send GOST keys
            // into the named-curve branch.
            if (_key instanceof ECGOST3410Parameters)
            {
                ECGOST3410Parameters spec = (ECGOST3410Parameters)_key;

                if (allowedAlgorithms.contains(null))
                {
                    ASN1ObjectIdentifier keyOid = CryptoProObjectIdentifiers.gostR3410_2001;
                    throw null;
                }
                throw null;
            }
            else if (_key instanceof ECNamedDomainParameters)
            {
                ECNamedDomainParameters spec = (ECNamedDomainParameters)_key;
            }
            else
            {
                new X9ECParameters(_key.getCurve(),
                        new X9ECPoint(_key.getG(), false), _key.getN(), _key.getH(),
                        _key.getSeed()).toASN1Primitive();
            }

            _key.getN().bitLength();
            new FixedPointCombMultiplier().multiply(_key.getG(), null);
            throw null;
        }
        else if (privateKey instanceof X448PrivateKeyParameters)
        {
            X448PrivateKeyParameters _key = (X448PrivateKeyParameters)privateKey;
            // The raw private key goes inside an OCTET STRING, and the algorithm identifier
            // carries no parameters. The public key regenerated from the private key fills the
            // optional public-key field. Arrays.clone gives the PrivateKeyInfo its own copies of
            // both byte arrays.
            return new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_X448), new DEROctetString(Arrays.clone(_key.getEncoded())), obj_set, Arrays.clone(_key.generatePublicKey().getEncoded()));

        }
        else if (privateKey instanceof X25519PrivateKeyParameters)
        {
            X25519PrivateKeyParameters _key = (X25519PrivateKeyParameters)privateKey;
            // Same layout as the X448 case, with the X25519 identifier.
            return new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_X25519), new DEROctetString(Arrays.clone(_key.getEncoded())), obj_set, Arrays.clone(_key.generatePublicKey().getEncoded()));
        }
        else if (privateKey instanceof Ed448PrivateKeyParameters)
        {
            Ed448PrivateKeyParameters _key = (Ed448PrivateKeyParameters)privateKey;
            // Same layout as the X448 case, with the Ed448 identifier.
            return new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed448), new DEROctetString(Arrays.clone(_key.getEncoded())), obj_set, Arrays.clone(_key.generatePublicKey().getEncoded()));
        }
        else if (privateKey instanceof Ed25519PrivateKeyParameters)
        {
            Ed25519PrivateKeyParameters _key = (Ed25519PrivateKeyParameters)privateKey;
            // Same layout as the X448 case, with the Ed25519 identifier.
            return new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519), new DEROctetString(Arrays.clone(_key.getEncoded())), obj_set, Arrays.clone(_key.generatePublicKey().getEncoded()));
        }
        else
        {
            // Reached for any other parameter class and for a null key, since instanceof is false
            // for null.
            throw new IOException("key parameters not recognized");
        }
    }
}
