/*
 * Base class whose protected constructor passes false to BaseComponent, so it is built only
 * through subclasses or from its own package.
 */
package support;

import runtime.BaseComponent;

public class ProtectedSupportBase extends BaseComponent {

    protected ProtectedSupportBase()
    {
        super(false);
    }
}
