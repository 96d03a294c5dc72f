/*
 * Exposes an X509Name as a java.security.Principal whose getName is the name's toString text.
 */
package crypto.asn1.principal;

import org.bouncycastle.asn1.x509.X509Name;

import java.security.Principal;

public class PrincipalName
        extends X509Name
        implements Principal
{
    @Override
    public String getName()
    {
        return this.toString();
    }
}
