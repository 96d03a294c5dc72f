/*
 * A parameter spec whose constructor ignores its name; loading the class calls f.m with 5 and then
 * 6.
 */
package crypto.keyspec;

import java.security.spec.AlgorithmParameterSpec;

import guide.f;

public class NamedParameterSpec
        implements AlgorithmParameterSpec
{
    static
    {
        f.m(5);
        f.m(6);
    }

    public NamedParameterSpec(String name)
    {

    }
}
