package crypto.asn1.principal;

import it.i_2;

import java.security.Principal;

public class PrincipalName
        extends i_2
        implements Principal
{
    /**
     * The principal name is whatever toString produces.
     */
    @Override
    public String getName()
    {
        return this.toString();
    }
}
