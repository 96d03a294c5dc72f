/*
 * Empty subclass that adds nothing to AppHelper and inherits all its behavior.
 */
package provider;

import app.jsbridge.AppHelper;

public class ProviderBase extends AppHelper {
}
