package app.crypto.keys;

import bt.d_2;

import it.g_2;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Builds public and private keys from their request types.
 */
public interface KeyProvider
{
	/**
	 * Reading the key request may fail with IOException.
	 */
	PublicKey generatePublicKey(g_2 keyRequest) throws IOException;
	PrivateKey generatePrivateKey(d_2 keyRequest) throws IOException;
}
