/*
 * Implements a JCA key factory that turns encoded XMSS or XMSS^MT keys into Bouncy Castle key
 * objects and turns them back into encoded specs. The variant field, fixed at construction, picks
 * the key family in every method: 0 means XMSS and any other value means XMSS^MT. The engine
 * methods accept only PKCS#8 specs for private keys and X.509 specs for public keys. They parse
 * these into PrivateKeyInfo or SubjectPublicKeyInfo and pass them to generatePrivateKey or
 * generatePublicKey, which build the concrete key. A parsing or construction failure surfaces as
 * InvalidKeySpecException carrying the cause's text.
 */
package app.crypto.xmss;

import app.crypto.keys.KeyProvider;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSMTPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSMTPublicKey;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSPublicKey;

public class XmssKeyFactory extends KeyFactorySpi implements KeyProvider {
    // 0 selects XMSS keys, any other value XMSS^MT keys
    public final int variant;

    /**
     * The variant is not checked, so any non-zero value, negative ones included, selects XMSS^MT
     * in every method.
     */
    public XmssKeyFactory(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public PublicKey generatePublicKey(SubjectPublicKeyInfo parser) throws IOException {
        switch (variant) {
            case 0:
                return new BCXMSSPublicKey(parser);
            default:
                return new BCXMSSMTPublicKey(parser);
        }
    }

    @Override
    public PrivateKey generatePrivateKey(PrivateKeyInfo parser) throws IOException {
        switch (variant) {
            case 0:
                return new BCXMSSPrivateKey(parser);
            default:
                return new BCXMSSMTPrivateKey(parser);
        }
    }

    @Override // java.security.KeyFactorySpi
    public PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
        // Only PKCS#8 specs are accepted. The bytes are read as an ASN.1 object before parsing,
        // while the public-key path parses the X.509 bytes directly.
        switch (variant) {
            case 0:
                if (spec instanceof PKCS8EncodedKeySpec) {
                    byte[] encoded = ((PKCS8EncodedKeySpec) spec).getEncoded();
                    try {
                        return generatePrivateKey(PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(encoded)));
                    } catch (Exception e) {
                        // Only the exception's toString text is kept in the message; the original
                        // exception is not attached as a cause.
                        throw new InvalidKeySpecException(e.toString());
                    }
                } else {
                    throw new InvalidKeySpecException("unsupported key specification: " + spec.getClass() + ".");
                }
            // These steps are the same as in case 0; the result is an XMSS^MT key only because
            // generatePrivateKey checks the variant again.
            default:
                if (spec instanceof PKCS8EncodedKeySpec) {
                    byte[] encoded2 = ((PKCS8EncodedKeySpec) spec).getEncoded();
                    try {
                        return generatePrivateKey(PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(encoded2)));
                    } catch (Exception e2) {
                        throw new InvalidKeySpecException(e2.toString());
                    }
                } else {
                    throw new InvalidKeySpecException("unsupported key specification: " + spec.getClass() + ".");
                }
        }
    }

    @Override // java.security.KeyFactorySpi
    public PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
        switch (variant) {
            case 0:
                if (spec instanceof X509EncodedKeySpec) {
                    byte[] encoded = ((X509EncodedKeySpec) spec).getEncoded();
                    try {
                        // SubjectPublicKeyInfo.getInstance takes the raw byte array itself, so no
                        // separate ASN.1 read happens on this path.
                        return generatePublicKey(SubjectPublicKeyInfo.getInstance(encoded));
                    } catch (Exception e) {
                        throw new InvalidKeySpecException(e.toString());
                    }
                } else {
                    // Unlike the private-key path, this message uses the spec's toString rather
                    // than its class.
                    throw new InvalidKeySpecException("unknown key specification: " + spec + ".");
                }
            default:
                if (spec instanceof X509EncodedKeySpec) {
                    byte[] encoded2 = ((X509EncodedKeySpec) spec).getEncoded();
                    try {
                        return generatePublicKey(SubjectPublicKeyInfo.getInstance(encoded2));
                    } catch (Exception e2) {
                        throw new InvalidKeySpecException(e2.toString());
                    }
                } else {
                    throw new InvalidKeySpecException("unknown key specification: " + spec + ".");
                }
        }
    }

    @Override // java.security.KeyFactorySpi
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        switch (variant) {
            case 0:
                if (key instanceof BCXMSSPrivateKey) {
                    if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new PKCS8EncodedKeySpec(key.getEncoded());
                    }
                } else if (key instanceof BCXMSSPublicKey) {
                    if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new X509EncodedKeySpec(key.getEncoded());
                    }
                } else {
                    throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
                }
                break;
            default:
                if (key instanceof BCXMSSMTPrivateKey) {
                    if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new PKCS8EncodedKeySpec(key.getEncoded());
                    }
                } else if (key instanceof BCXMSSMTPublicKey) {
                    if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                        return new X509EncodedKeySpec(key.getEncoded());
                    }
                } else {
                    throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
                }
                break;
        }
        throw new InvalidKeySpecException("unknown key specification: " + cls + ".");
    }

    @Override // java.security.KeyFactorySpi
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        switch (variant) {
            case 0:
                if ((key instanceof BCXMSSPrivateKey) || (key instanceof BCXMSSPublicKey)) {
                    return key;
                }
                throw new InvalidKeyException("unsupported key type");
            default:
                if ((key instanceof BCXMSSMTPrivateKey) || (key instanceof BCXMSSMTPublicKey)) {
                    return key;
                }
                throw new InvalidKeyException("unsupported key type");
        }
    }
}
