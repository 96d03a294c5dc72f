package oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ObjectIds {
  /**
   * Static and final, so built once at class load; the order of the branch calls sets the order of
   * the three suffix arguments.
   */
  public static final ASN1ObjectIdentifier cryptoOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.3029").branch("1").branch("5").branch("1");
}
