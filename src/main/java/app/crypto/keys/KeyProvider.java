/*
 * Turns encoded key structures into Java key objects, a public key from SubjectPublicKeyInfo and a
 * private key from PrivateKeyInfo; either conversion may throw IOException.
 */
package app.crypto.keys;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public interface KeyProvider
{
	PublicKey generatePublicKey(SubjectPublicKeyInfo keyRequest) throws IOException;
	PrivateKey generatePrivateKey(PrivateKeyInfo keyRequest) throws IOException;
}
